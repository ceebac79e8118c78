package fr.seltetix.vpn;

import android.content.Context;
import android.net.Uri;

import de.blinkt.openvpn.VpnManager;
import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.ProfileManager;

/**
 * Make a VPN connection
 */
public class OpenVpnManager {

    private final String TAG = OpenVpnManager.class.getSimpleName();
    public static final String BROADCAST_VPN_CONNECTED_ACTION = "fr.seltetix.vpn.action.CONNECTED";
    private static OpenVpnManager instance;
    private VpnManager vpnManager;
    private VpnProfile vpnProfile;

    private OpenVpnManager() {
        vpnManager = VpnManager.getInstance();
    }

    /**
     * Static to get the instance of OpenVpnManager
     */
    public static OpenVpnManager getInstance() {
        if (instance == null) {
            instance = new OpenVpnManager();
        }
        return instance;
    }

    /**
     * Connect to the VPN, blocking until the service reports a connection or 30 seconds have passed
     *
     * @param context Application context
     * @return true once the connection is established, false if it is not within 30 seconds
     */
    public boolean connectVpn(Context context) {
        if (OpenVPNService.status > 0) return true;
        ProfileManager pm = ProfileManager.getInstance(context.getApplicationContext());
        vpnManager.init(context.getApplicationContext());

        VpnProfile profile = pm.getProfileByName("seltetixVPN");
        if (profile==null) {
            startImportConfigAndStartVPN(context);
        } else {
            vpnManager.startVPN(profile);
        }

        for (int i = 0; i < 60 && OpenVPNService.status <= 0; i++) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                break;
            }
        }

        return OpenVPNService.status > 0;
    }

    public boolean reconnectVpn(Context context) {
        OpenVPNService.status = 0;
        return connectVpn(context);
    }

    private void startImportConfigAndStartVPN(Context context) {
        Uri uri = new Uri.Builder().path(Config.pathClientOvpn).scheme("file").build();
        startConfigImport(uri);
    }

    private void startConfigImport(Uri configUri) {
        vpnManager.importConfigFileAndConnect(configUri);
    }

}
