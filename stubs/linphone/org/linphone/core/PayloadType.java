// Stand-in for the Linphone SIP engine's Java API (no SIP stack, see LinphoneCoreImpl): an audio codec.
package org.linphone.core;

public interface PayloadType {
	String getMime();

	int getRate();
}
