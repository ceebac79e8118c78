// Stand-in for the Linphone SIP engine's Java API (no SIP stack, see LinphoneCoreImpl): a type only.
package org.linphone.core;

public interface LinphoneChatRoom {
}
