// Stand-in for the Linphone SIP engine's Java API (no SIP stack, see LinphoneCoreImpl): the account that the core registers.
package org.linphone.core;

public interface LinphoneProxyConfig {
	void enablePublish(boolean enable);
}
