// Stand-in for the Linphone SIP engine's Java API (no SIP stack, see LinphoneCoreImpl): the core's settings.
package org.linphone.core;

public interface LpConfig {
	void setInt(String section, String key, int value);
}
