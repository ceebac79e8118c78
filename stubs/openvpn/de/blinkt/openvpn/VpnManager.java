// Stand-in for the VPN engine's entry point (no tunnel): importing an .ovpn file that exists makes a profile
// named after the file; starting a profile sets OpenVPNService.status to 1 (connected).
package de.blinkt.openvpn;

import android.content.Context;
import android.net.Uri;

import java.io.File;

import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.ProfileManager;

public class VpnManager {
	private static final VpnManager instance = new VpnManager();
	private Context context;

	public static VpnManager getInstance() {
		return instance;
	}

	public void init(Context context) {
		this.context = context;
	}

	public void startVPN(VpnProfile profile) {
		OpenVPNService.status = 1;
	}

	public void importConfigFileAndConnect(Uri uri) {
		if (uri.getPath() == null || !new File(uri.getPath()).isFile()) {
			return;
		}
		VpnProfile profile = new VpnProfile(uri.getLastPathSegment().replaceFirst("\\.(ovpn|conf)$", ""));
		ProfileManager.getInstance(context).addProfile(profile);
		startVPN(profile);
	}
}
