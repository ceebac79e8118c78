// Stand-in for the Linphone SIP engine's Java API (no SIP stack, see LinphoneCoreImpl): the engine's checked error.
package org.linphone.core;

public class LinphoneCoreException extends Exception {
	public LinphoneCoreException(String message) {
		super(message);
	}
}
