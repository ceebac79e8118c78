/*
 * Holds numeric codes for VPN connection levels and a static flag telling whether the VPN is
 * connected.
 */
package fr.seltetix.vpn;

/**
 * Hold data about vpn state
 */
public class VpnData {

    public static final int LEVEL_AUTH_FAILED = -1;
    public static final int LEVEL_NONETWORK = -2;
    public static final int LEVEL_NOTCONNECTED = -3;
    public static final int LEVEL_CONNECTING_NO_SERVER_REPLY_YET = -4;
    public static final int LEVEL_CONNECTING_SERVER_REPLIED = -5;
    public static final int LEVEL_VPNPAUSED = -6;
    public static final int UNKNOWN_LEVEL = -7;
    /**
     * All the levels that mean "not connected" are zero or negative. LEVEL_CONNECTED is the only
     * positive one.
     */
    public static final int LEVEL_WAITING_FOR_USER_INPUT = 0;
    public static final int LEVEL_CONNECTED = 1;

    /**
     * Say if the vpn is connected
     */
    public static boolean connected = false;

}
