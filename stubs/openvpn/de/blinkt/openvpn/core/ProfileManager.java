// Stand-in for the VPN engine's profile list (no tunnel): the profiles imported in this process.
package de.blinkt.openvpn.core;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import de.blinkt.openvpn.VpnProfile;

public class ProfileManager {
	private static final ProfileManager instance = new ProfileManager();
	private final Map<String, VpnProfile> profiles = new ConcurrentHashMap<>();

	public static ProfileManager getInstance(Context context) {
		return instance;
	}

	public VpnProfile getProfileByName(String name) {
		return profiles.get(name);
	}

	public void addProfile(VpnProfile profile) {
		profiles.put(profile.mName, profile);
	}
}
