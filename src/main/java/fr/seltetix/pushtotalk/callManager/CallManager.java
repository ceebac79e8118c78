/*
 * Wraps one Linphone SIP core for push-to-talk calling. The constructor creates the core with this
 * object as its listener and publishes it as the shared instance. connect() enables the chosen
 * codecs, registers a proxy and starts a 20 ms timer that pumps lc.iterate(), and the core's
 * callbacks (registrationState, callState) arrive through that loop. A group call dials listGroup
 * one entry at a time, each StreamsRunning or Error callback advancing groupIndex to the next
 * entry, and after the last entry the live calls are merged into a conference. Status text goes
 * through writeStatus to the optional notifier and is kept in msg.
 */
package fr.seltetix.pushtotalk.callManager;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;

import fr.seltetix.pushtotalk.R;
import fr.seltetix.pushtotalk.utils.PttBroadcast;
import fr.seltetix.pushtotalk.utils.PttNotifier;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneAuthInfo;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCall.State;
import org.linphone.core.LinphoneCallParams;
import org.linphone.core.LinphoneCallStats;
import org.linphone.core.LinphoneChatMessage;
import org.linphone.core.LinphoneChatRoom;
import org.linphone.core.LinphoneContent;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCore.AuthMethod;
import org.linphone.core.LinphoneCore.EcCalibratorStatus;
import org.linphone.core.LinphoneCore.GlobalState;
import org.linphone.core.LinphoneCore.LogCollectionUploadState;
import org.linphone.core.LinphoneCore.RegistrationState;
import org.linphone.core.LinphoneCore.RemoteProvisioningState;
import org.linphone.core.LinphoneCore.Transports;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.LinphoneCoreFactory;
import org.linphone.core.LinphoneCoreListener;
import org.linphone.core.LinphoneEvent;
import org.linphone.core.LinphoneFriend;
import org.linphone.core.LinphoneFriendList;
import org.linphone.core.LinphoneInfoMessage;
import org.linphone.core.LinphoneProxyConfig;
import org.linphone.core.PayloadType;
import org.linphone.core.PublishState;
import org.linphone.core.SubscriptionState;
import org.linphone.mediastream.Log;

public class CallManager  implements LinphoneCoreListener {

	/**
	 * Set by the constructor under the class lock, so the most recently built manager is the one
	 * the static getters return.
	 */
	private static CallManager instance;
	/**
	 * Mime names of the codecs to enable; null enables none explicitly.
	 */
	private String codecs[];
	/**
	 * Set true on RegistrationOk and also whenever makeCall places a call; set false by the other
	 * handled registration states.
	 */
	protected boolean running = false;
	/**
	 * Last call returned by makeCall; it is null when the invite could not be placed.
	 */
	private LinphoneCall call;
	protected LinphoneCore lc;
	private LinphoneProxyConfig lpc;
	private final String TAG = "CallManagerLog";
	private static boolean sExited;
	private Handler handler;
	private String username;
	private String password;
	private String domain;
	private String protocole;
	private String port;
	private static final int RECEIVE_CALL = 0;
	/**
	 * Guards requestAudioFocus so focus is requested only once until the Connected handler clears
	 * it.
	 */
	private boolean mAudioFocused;
	private AudioManager mAudioManager;
	/**
	 * Non-null only while the iterate loop is live; destroy() nulls it under the same lock the
	 * timer task takes.
	 */
	private Timer mTimer = null;
	protected Context context;

	protected PttNotifier notifier;
	// group call
	private String[] listGroup = null;
	/**
	 * True once a one-to-one call is streaming or a group call has been merged, which stops the
	 * conference merge from running twice.
	 */
	private boolean inCall = false;
	private boolean receiveCall = false;
	/**
	 * Chooses the group branch in stateErreur and stateEnCommunication.
	 */
	private boolean callAllAgent = false;
	/**
	 * Last status text; the delayed clear in callState compares against it.
	 */
	private String msg = null;


	/**
	 * Stores the account settings, enables the codecs on the core, then registers the identity
	 * "sip:" + username + "@" + domain.
	 */
	public void connect(String domain, String username, String password,
						String[] codecs, String protocole, String port) {

		this.domain = domain;
		this.protocole = protocole;
		this.port = port;
		this.username = username;
		this.password = password;
		this.codecs = codecs;

		loadCodec(codecs);
		// gestion des sip address
		String sip_adress = "";

		sip_adress = "sip:" + this.username + "@" + this.domain;

		Log.i(TAG, "connect : " + sip_adress);
		Log.i(TAG, "codecs : " + Arrays.toString(codecs));
		// Registration completes asynchronously; its outcome is reported through registrationState
		// and the PttBroadcast intents.
		register(sip_adress, password, protocole, port);
	}

	/**
	 * Returns null until some CallManager has been constructed.
	 */
	public static final synchronized LinphoneCore getLc() {
		return instance != null ? instance.lc : null;
	}

	/**
	 * Same as getLc(), but null while sExited is set.
	 */
	public synchronized static LinphoneCore getLcIfManagerNotDestroyedOrNull() {
		if (sExited || instance == null) {
			return null;
		}
		return getLc();
	}
	/**
	 * Position in listGroup of the extension currently being dialed; it starts at 0 and only
	 * terminateCall() resets it.
	 */
	private int groupIndex = 0;
	
	
	/**
	 * Requires register() to have run so that lpc refers to the proxy it added.
	 */
	public void unregister() {
		lc.removeProxyConfig(lpc);
	}
	/**
	 * One-to-one call: passing false means a failure shows a status text instead of dialing
	 * another extension.
	 */
	public void initCallOneAgent(String msisdn) {
		makeCall(msisdn, false);
	}
	
	/**
	 * Builds "sip:" + msisdn + "@" + domain, using the domain from connect(). A null return from
	 * the invite is only logged. A LinphoneCoreException goes to stateErreur, which in group mode
	 * moves on to the next extension.
	 */
	private void makeCall(String msisdn, boolean callAllAgent) {
		this.callAllAgent=callAllAgent;
		String recipient = "";
		try {
			recipient = "sip:" + msisdn + "@" + domain;
			Log.i(TAG, "makeCall : " + recipient);
			LinphoneAddress lAddress = lc.interpretUrl(recipient);
			LinphoneCallParams params = lc.createCallParams(null);
			call = lc.inviteAddressWithParams(lAddress, params);
			if (call == null) {
				Log.i(TAG, "Could not place call to " + recipient);
				Log.i(TAG, "Aborting");
			} else {
				Log.i(TAG, "Call to " + recipient + " is in progress...");
				running = true;
			}
		} catch (LinphoneCoreException e) {
			e.printStackTrace();
			stateErreur(msisdn);
		}
	}


	public void muteMic(boolean on) {
		Log.i(TAG, "Mute : " + on);
		lc.muteMic(on);

	}

	public boolean isRunning(){
		return running;
	}




	/**
	 * A single call is resumed rather than conferenced. Two or more calls are each added to the
	 * conference, and with no calls nothing happens.
	 */
	public void addAllToConference() {
		LinphoneCall[] calls = lc.getCalls();
		if (calls.length == 1) {
			lc.resumeCall(calls[0]);
		} else
			for (LinphoneCall lcp : calls) {
				Log.i(TAG, "lcp : " + lcp.getRemoteAddress());
				lc.addToConference(lcp);
			}
	}

	/**
	 * Dials only destTab[0]; the remaining entries are dialed from the call-state callbacks.
	 * destTab must be non-empty, and groupIndex is expected to be 0 here. For example, with
	 * [A,B,C], A streams so B is dialed, B errors so C is dialed, and C streams so index 3 reaches
	 * the length and the calls are merged.
	 */
	public void initCallMultipleAgent(String[] destTab) {
		listGroup = destTab;
		callAllAgent=true; 
		makeCall(destTab[0], callAllAgent);

		
	}

	/**
	 * Hangs up every call and clears inCall, but leaves callAllAgent, groupIndex and the status
	 * untouched.
	 */
	public void terminateCallAgent() {
		inCall =false;
		LinphoneCall[] calls = lc.getCalls();
		for (LinphoneCall call : calls) {
			Log.i(TAG, "Call : " + call.getRemoteAddress() + " - state : "
					+ call.getState());
			lc.terminateCall(call);
		}
	}
	
	/**
	 * Full reset: leaves group mode, writes the end status, hangs up every call and rewinds
	 * groupIndex. The CallEnd handler also calls this, so any one call ending hangs up the rest.
	 */
	public void terminateCall() {
		inCall =false;
		 callAllAgent=false;
		 writeStatus(context.getString(R.string.communication_termine));
		LinphoneCall[] calls = lc.getCalls();
		for (LinphoneCall call : calls) {
			Log.i(TAG, "terminateCall : Call : " + call.getRemoteAddress()
					+ " - state : " + call.getState());
			lc.terminateCall(call);
		}
		
		this.groupIndex=0;
	}

	/**
	 * Asks the core, whereas isInCall() returns the local flag.
	 */
	public boolean isCall() {
		
		return lc.isIncall();
	}

	/**
	 * Parses the identity to get the user and domain for the auth info, which is added only when a
	 * password is given. The last createProxyConfig argument enables registration. Making the
	 * proxy the default lets later invites go out through it.
	 */
	private void register(String sip_address, String password, String protocole, String port) {
		try {
			LinphoneAddress lAddress = LinphoneCoreFactory.instance()
					.createLinphoneAddress(sip_address);
			String username = lAddress.getUserName();
			String domain = lAddress.getDomain();

			if (password != null) {
				lc.addAuthInfo(LinphoneCoreFactory.instance().createAuthInfo(
						username, password, null, domain));
			}
			lpc = lc.createProxyConfig(sip_address, domain, null, true);
			lpc.enablePublish(true);
			lc.addProxyConfig(lpc);
			lc.setDefaultProxyConfig(lpc);

			// All ports are zeroed and then only the matching transport gets the port. An unknown
			// protocol leaves all three at 0. For example, "tcp" with "5080" gives tcp=5080 and
			// the others 0. A null or non-numeric port makes parseInt throw and selects the
			// fallback. A null protocole leaves the core's transports unchanged.
			if (protocole != null) {
				Transports t = new Transports();
				try {
					t.tls = 0;
					t.udp = 0;
					t.tcp = 0;
					if (protocole.equals("tcp")) {
						t.tcp = Integer.parseInt(port);
					}
					
					else if (protocole.equals("udp")) {
						t.udp = Integer.parseInt(port);
					} 
					else if (protocole.equals("tls")) {
						t.tls = Integer.parseInt(port);
					}
				} catch (Exception e) {
					// fall back to UDP on the default SIP port
					t.tls = 0;
					t.udp = 5060;
					t.tcp = 0;
				}
				lc.setSignalingTransportPorts(t);
			}

			// Started only after the proxy is set up; on LinphoneCoreException the loop is not
			// started and a disconnected broadcast is sent instead.
			startIterate();
		} catch (LinphoneCoreException e) {
			e.printStackTrace();
			PttBroadcast.sendBroadcastSipDisconnected(context);
		}

	}

	public LinphoneProxyConfig getLpc() {
		return lpc;
	}

	/**
	 * Runs first immediately and then every 20 ms on a single timer thread.
	 */
	private void startIterate() {
		// drives the core's event loop every 20 ms
		TimerTask lTask = new TimerTask() {
			@Override
			public void run() {
				// Takes the same lock as destroy(), and the mTimer check lets a tick already
				// queued skip iterate() once the core has been destroyed.
				synchronized (CallManager.this) {
					if (mTimer != null) {
						lc.iterate();
					}
				}
			}
		};
		mTimer = new Timer("LinphoneMini scheduler");
		mTimer.schedule(lTask, 0, 20);
	}

	/**
	 * The timer is stopped before lc.destroy() so that no iterate() can run on a destroyed core.
	 */
	public synchronized void destroy() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer.purge();
			mTimer = null;
		}
		lc.destroy();
	}

	public void enableVoice() {
		writeStatus("main libre activé");
		routeAudioToSpeaker();
		setAudioManagerInCallMode();
	}

	
	/**
	 * Always passes true; there is no earpiece counterpart in this class.
	 */
	public void routeAudioToSpeaker() {
		routeAudioToSpeakerHelper(true);
	}
	private void routeAudioToSpeakerHelper(boolean speakerOn) {
		Log.w(
				"Routing audio to "
				+ (speakerOn ? "speaker" : "earpiece")
				+ ", disabling bluetooth audio route");

		lc.enableSpeaker(speakerOn);
	}

	/**
	 * Skips setMode when the mode is already MODE_IN_COMMUNICATION.
	 */
	public void setAudioManagerInCallMode() {
		if (mAudioManager.getMode() == AudioManager.MODE_IN_COMMUNICATION) {
			Log.w("[AudioManager] already in MODE_IN_COMMUNICATION, skipping...");
			return;
		}
		Log.d("[AudioManager] Mode: MODE_IN_COMMUNICATION");
		mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
	}

	/**
	 * Sets the voice-call and music streams to their maximum volume with flags 0, so no volume UI
	 * is shown. Registering this as listener routes the core's callbacks here. instance is
	 * assigned last, under the class lock that the static getters also use.
	 */
	public CallManager(Context m) {
		context=m;
		LinphoneCoreFactory factory = LinphoneCoreFactory.instance();
		factory.setDebugMode(true, TAG);

		mAudioManager = (AudioManager) m.getSystemService(Context.AUDIO_SERVICE);
		mAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, mAudioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);


		try {
			lc = factory.createLinphoneCore(this, m);
		} catch (LinphoneCoreException e) {
			e.printStackTrace();
		}
		lc.enableSpeaker(true);
		synchronized (CallManager.class) {
			instance = this;
		}

	}

	public void setNotifier(PttNotifier notifier) {
		this.notifier = notifier;
	}

	/**
	 * Records msg even without a notifier, so getMsg() and the delayed clear still work with no UI
	 * attached.
	 */
	protected void writeStatus(String s) {
		msg=s;
		if(notifier != null) {
			notifier.notifyStatus(s);
		}
	}

	protected void switchButton(boolean b) {
		if(notifier != null) {
			notifier.switchButton(b);
		}
	}

	/**
	 * Below JELLY_BEAN, mpeg4-generic is disabled. Any other codec is enabled only if it is
	 * listed, and unlisted codecs keep their current state. Each variable-bitrate codec sets the
	 * same audio codec_bitrate_limit of 128.
	 */
	private void loadCodec(String[] codecs) {
		try {
			for (PayloadType pt : lc.getAudioCodecs()) {
				if(pt.getMime().equals("mpeg4-generic") && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
					try {
						lc.enablePayloadType(pt, false);
					} catch (LinphoneCoreException e) {
						Log.e(e);
					}
				} else {
					if(isCodecIsInCodecArray(pt.getMime(), codecs)) {
						lc.enablePayloadType(pt, true);
					}
					if (lc.payloadTypeIsVbr(pt)) {
						lc.getConfig().setInt("audio", "codec_bitrate_limit", 128);
					}
					Log.i("PayloadType ", (pt.getMime())+ ";" + pt.getRate() + ";" + lc.isPayloadTypeEnabled(pt));
				}
			}
		} catch (LinphoneCoreException e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * Exact, case-sensitive linear search that stops at the first match; a null array gives false.
	 */
	private boolean isCodecIsInCodecArray(String codecName, String[] codecs) {
		boolean match = false;
		if (codecs != null) {
			int i = 0;
			while (!match && i < codecs.length) {
				match = (codecs[i].equals(codecName));
				i++;
			}
		}
		return match;
	}

	/**
	 * Only RegistrationOk broadcasts "connected". Progress, None, Failed and Cleared all broadcast
	 * "disconnected", so the UI shows disconnected while registration is in progress. Other states
	 * leave running unchanged.
	 */
	@Override
	public void registrationState(LinphoneCore lc, LinphoneProxyConfig cfg,
			RegistrationState state, String message) {
		if(state == RegistrationState.RegistrationOk){
			Log.i(TAG, "RegistrationOk");
			running=true;
			PttBroadcast.sendBroadcastSipConnected(context);
		} else if(state == RegistrationState.RegistrationNone){
			Log.i(TAG, "RegistrationNone");
			PttBroadcast.sendBroadcastSipDisconnected(context);
			running=false;
		}else if(state == RegistrationState.RegistrationFailed){
			Log.i(TAG, "RegistrationFailed");
			PttBroadcast.sendBroadcastSipDisconnected(context);
			running=false;
		}else if(state == RegistrationState.RegistrationProgress){
			Log.i(TAG, "RegistrationProgress");
			PttBroadcast.sendBroadcastSipDisconnected(context);
			running=false;
		}else if(state == RegistrationState.RegistrationCleared ){
			Log.i(TAG, "RegistrationCleared");
			PttBroadcast.sendBroadcastSipDisconnected(context);
			running=false;
		}
	}
	 /**
	  * Requests transient focus; the flag is set only when focus is granted, so a denied request
	  * is tried again next time.
	  */
	 private void requestAudioFocus(int stream) {
	        if (!mAudioFocused) {
	            int res = mAudioManager.requestAudioFocus(null, stream, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
	            Log.d("Audio focus requested: " + (res == AudioManager.AUDIOFOCUS_REQUEST_GRANTED ? "Granted" : "Denied"));
	            if (res == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
	                mAudioFocused = true;
	            }   
	        }
	    }
	 
	/**
	 * comm is the remote user name, or "" when it is unavailable. Incoming calls are accepted
	 * automatically. Connected releases focus and clears the flag before requesting it again,
	 * which forces a fresh request for each call. Error and StreamsRunning hand comm to the group
	 * or single-call logic.
	 */
	@Override
	public void callState(LinphoneCore core, LinphoneCall call, State state,
			String message) {
		
		
		String comm ="";
		if(core!=null){
			if(call.getRemoteAddress()!=null){
				comm = call.getRemoteAddress().getUserName();
			}
		}
		
		Log.e("event", "call state function not call stats: " +state+" ------"+message+" - Extension : "+comm);
		if (state.value() == State.IncomingReceived.value()) {
			receiveCall=true;
			Log.i("AgentCallManager", "call state call : INCOMING RECIEVED");
			try {
				core.acceptCall(call);
			} catch (LinphoneCoreException e) {
				e.printStackTrace();
			}
		} else if(state.value() == State.Connected.value()) {
			setAudioManagerInCallMode();
		     mAudioManager.abandonAudioFocus(null);
		     mAudioFocused = false;
		     requestAudioFocus(AudioManager.STREAM_VOICE_CALL);
		} else if(state.value() == State.CallEnd.value()) {
			PttBroadcast.sendBroadcastCallEnd(context);
			switchButton(false);
			receiveCall=false;
			// Hangs up any calls still open and resets group progress before the final status is
			// written.
			terminateCall();
			final String endStatus = context.getString(R.string.communication_termine);
			writeStatus(endStatus);
			
			
			// clear the status after 5 seconds
			new Thread(){
				public void run(){
					super.run();
					try {
						sleep(5000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if (endStatus.equals(msg)) {
						writeStatus("");
					}
				};
			}.start();
			
			
		} else if (state.value() ==State.CallReleased.value()) {
		} else if(state.value() == State.Error.value()) {
			stateErreur(comm);

		} else if (state.value() ==State.Idle.value()) {
			writeStatus("call state call : IDLE");
		} else if (state.value() ==State.OutgoingInit.value()) {
		} else if (state.value() ==State.OutgoingProgress.value()) {
		} else if (state.value() ==State.OutgoingRinging.value()) {
		} else if (state.value() ==State.Pausing.value()) {
		} else if (state.value() ==State.Paused.value()) {
		} else if (state.value() ==State.Resuming.value()) {
		} else if (state.value() ==State.Refered.value()) {
		} else if (state.value() ==State.StreamsRunning.value()) {
			stateEnCommunication(comm);
		} else if (state.value() ==State.CallUpdating.value()) {
		} else if (state.value() ==State.CallUpdatedByRemote.value()) {
		} else if (state.value() ==State.CallEarlyUpdatedByRemote.value()) {
		} else if (state.value() ==State.CallIncomingEarlyMedia.value()) {
			
		} else if (state.value() ==State.CallEarlyUpdating.value()) {
		}
	
	}

	/**
	 * In group mode the failed extension is skipped and the next one dialed. After the last one,
	 * the surviving calls are merged once, guarded by inCall. For example, with [A,B], A fails so
	 * index 1 dials B, then B fails so index 2 merges whatever calls remain. Outside group mode
	 * only the status text is written.
	 */
	private void stateErreur(String comm) {
		if(callAllAgent) {
			groupIndex++;
			if(groupIndex<listGroup.length){
				Log.e(TAG, "Extension "+listGroup[groupIndex]+" injoignable");
				Log.e(TAG, "Error => i="+groupIndex
						+ " - listGroup.length="+listGroup.length+ " - Appel : "+listGroup[groupIndex]);
				makeCall(listGroup[groupIndex], true);
			}else {
				if(!inCall) {
					Log.e(TAG, "Mise en conférence (error)");
					addAllToConference();
					inCall=true;
				}
			}
		}else {
			writeStatus(context.getString(R.string.numero_injoignable));
		}
	}
	/**
	 * Uses notification id 0, so each post replaces the previous one. Builder.build() exists only
	 * from API 16, so older releases use getNotification().
	 */
	private void showNotificationReceiveCall() {
		NotificationManager notifManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder = new Notification.Builder(context);
		builder.setContentTitle("Conversation en cours");
		builder.setOnlyAlertOnce(true);
		builder.setOngoing(true);
		if (Build.VERSION.SDK_INT < 16) {
			notifManager.notify(0, builder.getNotification());
		} else {
			notifManager.notify(0, builder.build());
		}
	}

	/**
	 * Null-guarded, so it is harmless if the core was never created.
	 */
	public void enableSpeaker(boolean b) {
		if(lc!=null) {
			lc.enableSpeaker(b);
		}
		
	}
	 public boolean isEnableSpeaker(){
		 if(lc!=null) {
			return lc.isSpeakerEnabled();
		}
		return false; 

	 }

	/**
	 * State of the last call placed by makeCall, or null if there is none.
	 */
	public State getStateCall() {
		if(call==null)
			return null;
		return call.getState();
	}
	/**
	 * In group mode each newly streaming call writes the conference status, turns the button on
	 * and dials the next extension. Once the list is exhausted the calls are merged once. In
	 * single mode the call is marked in progress.
	 */
	public void stateEnCommunication(String comm) {
		PttBroadcast.sendBroadcastInCall(context);
		if(callAllAgent) {
			writeStatus(context.getString(R.string.en_conference));
			switchButton(true);
			groupIndex++;
			if(groupIndex<listGroup.length){
				Log.e(TAG, "Extention "+listGroup[groupIndex]+" en communication");
				Log.e(TAG, "StreamsRunning => i="+groupIndex
						+ " - listGroup.length="+listGroup.length+ " - Appel de : "+listGroup[groupIndex]);
				
					makeCall(listGroup[groupIndex], true);
				
			}else {
				if(!inCall) {
					Log.e(TAG, "Mise en conférence (streamsRunning)");
					addAllToConference();
					inCall=true;
				}
			}
			
		}else {
			inCall=true;
			switchButton(true);
			
			writeStatus(context.getString(R.string.en_communication));
		}
	}

	public boolean isInCall() {
		return inCall;
	}

	public boolean isReceiveCall() {
		return receiveCall;
	}

	
	/**
	 * This and the following empty overrides exist only to satisfy LinphoneCoreListener; those
	 * events are ignored.
	 */
	@Override
	public void authInfoRequested(LinphoneCore lc, String realm, String username,
			String Domain) {
				
	}

	@Override
	public void authenticationRequested(LinphoneCore lc, LinphoneAuthInfo authInfo,
			AuthMethod method) {
	}

	@Override
	public void callEncryptionChanged(LinphoneCore lc, LinphoneCall call,
			boolean encrypted, String authenticationToken) {
	}

	@Override
	public void callStatsUpdated(LinphoneCore lc, LinphoneCall call,
			LinphoneCallStats stats) {
	}

	@Override
	public void configuringStatus(LinphoneCore lc, RemoteProvisioningState state,
			String message) {
	}

	@Override
	public void displayMessage(LinphoneCore lc, String message) {
	}

	@Override
	public void displayStatus(LinphoneCore lc, String message) {
	}

	@Override
	public void displayWarning(LinphoneCore lc, String message) {
	}

	@Override
	public void dtmfReceived(LinphoneCore lc, LinphoneCall call, int dtmf) {
	}

	@Override
	public void ecCalibrationStatus(LinphoneCore lc, EcCalibratorStatus status,
			int delay_ms, Object data) {
	}

	@Override
	public void fileTransferProgressIndication(LinphoneCore lc,
			LinphoneChatMessage message, LinphoneContent content, int progress) {
	}

	@Override
	public void fileTransferRecv(LinphoneCore lc, LinphoneChatMessage message,
			LinphoneContent content, byte[] buffer, int size) {
	}

	/**
	 * Returns 0, so no file data is supplied.
	 */
	@Override
	public int fileTransferSend(LinphoneCore lc, LinphoneChatMessage message,
			LinphoneContent content, ByteBuffer buffer, int size) {
		return 0;
	}

	@Override
	public void friendListCreated(LinphoneCore lc, LinphoneFriendList list) {
	}

	@Override
	public void friendListRemoved(LinphoneCore lc, LinphoneFriendList list) {
	}

	@Override
	public void globalState(LinphoneCore lc, GlobalState state, String message) {
	}

	@Override
	public void infoReceived(LinphoneCore lc, LinphoneCall call,
			LinphoneInfoMessage info) {
	}

	@Override
	public void isComposingReceived(LinphoneCore lc, LinphoneChatRoom cr) {
	}

	@Override
	public void messageReceived(LinphoneCore lc, LinphoneChatRoom cr,
			LinphoneChatMessage message) {
	}

	@Override
	public void messageReceivedUnableToDecrypted(LinphoneCore lc,
			LinphoneChatRoom cr, LinphoneChatMessage message) {
	}

	@Override
	public void networkReachableChanged(LinphoneCore lc, boolean enable) {
	}

	@Override
	public void newSubscriptionRequest(LinphoneCore lc, LinphoneFriend lf,
			String url) {
	}

	@Override
	public void notifyPresenceReceived(LinphoneCore lc, LinphoneFriend lf) {
	}

	@Override
	public void notifyReceived(LinphoneCore lc, LinphoneCall call,
			LinphoneAddress from, byte[] event) {
	}
	 @Override
	 public void notifyReceived(LinphoneCore lc, LinphoneEvent ev, String eventName, LinphoneContent content) {
	        
	    }
	    
	
	@Override
	public void publishStateChanged(LinphoneCore lc, LinphoneEvent ev,
			PublishState state) {
	}

	@Override
	public void show(LinphoneCore lc) {
	}

	@Override
	public void subscriptionStateChanged(LinphoneCore lc, LinphoneEvent ev,
			SubscriptionState state) {
	}

	@Override
	public void transferState(LinphoneCore lc, LinphoneCall call,
			State new_call_state) {
	}

	@Override
	public void uploadProgressIndication(LinphoneCore lc, int offset, int tatal) {
	}

	@Override
	public void uploadStateChanged(LinphoneCore lc, LogCollectionUploadState state,
			String info) {
	}


	
	/**
	 * null before any status has been written, and "" after the delayed clear.
	 */
	public String getMsg() {
		return msg;
	}

}
