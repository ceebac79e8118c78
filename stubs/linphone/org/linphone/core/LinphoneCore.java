// Stand-in for the Linphone SIP engine's Java API (no SIP stack, see LinphoneCoreImpl): the core, with the members that the app calls.
package org.linphone.core;

public interface LinphoneCore {
	enum RegistrationState {
		RegistrationNone, RegistrationProgress, RegistrationOk, RegistrationCleared, RegistrationFailed
	}

	interface AuthMethod {
	}

	interface EcCalibratorStatus {
	}

	interface GlobalState {
	}

	interface LogCollectionUploadState {
	}

	interface RemoteProvisioningState {
	}

	class Transports {
		public int udp;
		public int tcp;
		public int tls;
	}

	void addAuthInfo(LinphoneAuthInfo info);

	LinphoneProxyConfig createProxyConfig(String identity, String proxy, String route, boolean enableRegister) throws LinphoneCoreException;

	void addProxyConfig(LinphoneProxyConfig proxyCfg) throws LinphoneCoreException;

	void setDefaultProxyConfig(LinphoneProxyConfig proxyCfg);

	void removeProxyConfig(LinphoneProxyConfig proxyCfg);

	void setSignalingTransportPorts(Transports transports);

	void iterate();

	void destroy();

	LinphoneAddress interpretUrl(String destination) throws LinphoneCoreException;

	LinphoneCallParams createCallParams(LinphoneCall call);

	LinphoneCall inviteAddressWithParams(LinphoneAddress destination, LinphoneCallParams params) throws LinphoneCoreException;

	void acceptCall(LinphoneCall call) throws LinphoneCoreException;

	void terminateCall(LinphoneCall call);

	LinphoneCall[] getCalls();

	void resumeCall(LinphoneCall call);

	void addToConference(LinphoneCall call);

	boolean isIncall();

	void muteMic(boolean isMuted);

	void enableSpeaker(boolean value);

	boolean isSpeakerEnabled();

	PayloadType[] getAudioCodecs();

	void enablePayloadType(PayloadType pt, boolean enable) throws LinphoneCoreException;

	boolean isPayloadTypeEnabled(PayloadType pt);

	boolean payloadTypeIsVbr(PayloadType pt);

	LpConfig getConfig();
}
