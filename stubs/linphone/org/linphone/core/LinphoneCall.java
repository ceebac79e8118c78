// Stand-in for the Linphone SIP engine's Java API (no SIP stack, see LinphoneCoreImpl): a call and its states.
package org.linphone.core;

public interface LinphoneCall {
	enum State {
		Idle, IncomingReceived, OutgoingInit, OutgoingProgress, OutgoingRinging, OutgoingEarlyMedia,
		Connected, StreamsRunning, Pausing, Paused, Resuming, Refered, Error, CallEnd,
		CallUpdatedByRemote, CallIncomingEarlyMedia, CallUpdating, CallReleased,
		CallEarlyUpdatedByRemote, CallEarlyUpdating;

		public int value() {
			return ordinal();
		}
	}

	LinphoneAddress getRemoteAddress();

	State getState();
}
