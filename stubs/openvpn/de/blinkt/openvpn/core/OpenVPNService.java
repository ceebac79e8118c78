// Stand-in for the VPN engine's service (no tunnel): its connection level, >0 once a profile is started.
package de.blinkt.openvpn.core;

public class OpenVPNService {
	public static volatile int status;
}
