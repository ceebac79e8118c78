// Stand-in for the Linphone SIP engine's Java API (no SIP stack, see LinphoneCoreImpl): a SIP address.
package org.linphone.core;

public interface LinphoneAddress {
	String getUserName();

	String getDomain();
}
