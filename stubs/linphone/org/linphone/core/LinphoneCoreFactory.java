// Stand-in for the Linphone SIP engine's Java API (no SIP stack, see LinphoneCoreImpl): makes the core, addresses and credentials.
package org.linphone.core;

import android.content.Context;

public class LinphoneCoreFactory {
	private static final LinphoneCoreFactory instance = new LinphoneCoreFactory();

	public static LinphoneCoreFactory instance() {
		return instance;
	}

	public void setDebugMode(boolean enable, String tag) {
	}

	public LinphoneCore createLinphoneCore(LinphoneCoreListener listener, Context context) throws LinphoneCoreException {
		return new LinphoneCoreImpl(listener);
	}

	public LinphoneAddress createLinphoneAddress(String address) throws LinphoneCoreException {
		return LinphoneCoreImpl.address(address);
	}

	public LinphoneAuthInfo createAuthInfo(String username, String password, String realm, String domain) {
		return new LinphoneAuthInfo() {
		};
	}
}
