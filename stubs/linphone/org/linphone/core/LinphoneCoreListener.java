// Stand-in for the Linphone SIP engine's Java API (no SIP stack, see LinphoneCoreImpl): the events that a core hands to the app.
package org.linphone.core;

import java.nio.ByteBuffer;

import org.linphone.core.LinphoneCore.AuthMethod;
import org.linphone.core.LinphoneCore.EcCalibratorStatus;
import org.linphone.core.LinphoneCore.GlobalState;
import org.linphone.core.LinphoneCore.LogCollectionUploadState;
import org.linphone.core.LinphoneCore.RegistrationState;
import org.linphone.core.LinphoneCore.RemoteProvisioningState;

public interface LinphoneCoreListener {
	void authInfoRequested(LinphoneCore lc, String realm, String username, String domain);

	void authenticationRequested(LinphoneCore lc, LinphoneAuthInfo authInfo, AuthMethod method);

	void callEncryptionChanged(LinphoneCore lc, LinphoneCall call, boolean encrypted, String authenticationToken);

	void callState(LinphoneCore lc, LinphoneCall call, LinphoneCall.State state, String message);

	void callStatsUpdated(LinphoneCore lc, LinphoneCall call, LinphoneCallStats stats);

	void configuringStatus(LinphoneCore lc, RemoteProvisioningState state, String message);

	void displayMessage(LinphoneCore lc, String message);

	void displayStatus(LinphoneCore lc, String message);

	void displayWarning(LinphoneCore lc, String message);

	void dtmfReceived(LinphoneCore lc, LinphoneCall call, int dtmf);

	void ecCalibrationStatus(LinphoneCore lc, EcCalibratorStatus status, int delayMs, Object data);

	void fileTransferProgressIndication(LinphoneCore lc, LinphoneChatMessage message, LinphoneContent content, int progress);

	void fileTransferRecv(LinphoneCore lc, LinphoneChatMessage message, LinphoneContent content, byte[] buffer, int size);

	int fileTransferSend(LinphoneCore lc, LinphoneChatMessage message, LinphoneContent content, ByteBuffer buffer, int size);

	void friendListCreated(LinphoneCore lc, LinphoneFriendList list);

	void friendListRemoved(LinphoneCore lc, LinphoneFriendList list);

	void globalState(LinphoneCore lc, GlobalState state, String message);

	void infoReceived(LinphoneCore lc, LinphoneCall call, LinphoneInfoMessage info);

	void isComposingReceived(LinphoneCore lc, LinphoneChatRoom cr);

	void messageReceived(LinphoneCore lc, LinphoneChatRoom cr, LinphoneChatMessage message);

	void messageReceivedUnableToDecrypted(LinphoneCore lc, LinphoneChatRoom cr, LinphoneChatMessage message);

	void networkReachableChanged(LinphoneCore lc, boolean enable);

	void newSubscriptionRequest(LinphoneCore lc, LinphoneFriend lf, String url);

	void notifyPresenceReceived(LinphoneCore lc, LinphoneFriend lf);

	void notifyReceived(LinphoneCore lc, LinphoneCall call, LinphoneAddress from, byte[] event);

	void notifyReceived(LinphoneCore lc, LinphoneEvent ev, String eventName, LinphoneContent content);

	void publishStateChanged(LinphoneCore lc, LinphoneEvent ev, PublishState state);

	void registrationState(LinphoneCore lc, LinphoneProxyConfig cfg, RegistrationState state, String message);

	void show(LinphoneCore lc);

	void subscriptionStateChanged(LinphoneCore lc, LinphoneEvent ev, SubscriptionState state);

	void transferState(LinphoneCore lc, LinphoneCall call, LinphoneCall.State newCallState);

	void uploadProgressIndication(LinphoneCore lc, int offset, int total);

	void uploadStateChanged(LinphoneCore lc, LogCollectionUploadState state, String info);
}
