// Stand-in for the VPN engine's profile (no tunnel): an imported configuration, known by its name.
package de.blinkt.openvpn;

public class VpnProfile {
	public final String mName;

	public VpnProfile(String name) {
		mName = name;
	}
}
