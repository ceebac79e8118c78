/*
 * Places SIP calls to the PTI recipients one at a time until one answers, and reports progress to
 * the alert screen through CaptchaAlerteReceiver status codes. Once SIP registration succeeds, the
 * recipient list and timeout are read from SettingsAll and the first number is dialled; levelCall
 * indexes the current recipient. On early media, a watcher thread counts time and moves to the
 * next recipient when the timeout is reached. A connection reached too early is also skipped, and
 * running streams stop the chain. When the last recipient fails, failure is reported; when its
 * call ends, the account is unregistered.
 */
package fr.seltetix.supervisionagent.pti;

import android.content.Context;

import fr.seltetix.pushtotalk.callManager.CallManager;
import fr.seltetix.supervisionagent.util.SettingsAll;

import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneProxyConfig;
import org.linphone.mediastream.Log;

public class CallManagerPti extends CallManager {


    private final String TAG = "CallManagerPti";
    private String[] destinataires;
    /**
     * Wait per recipient in milliseconds before moving on; it is compared with time, which grows
     * by 1000 on each watcher pass.
     */
    private int timeout = 0; // en millisecond
    /**
     * Index into destinataires of the recipient being called; volatile because the watcher thread
     * reads it and nextCall advances it.
     */
    private volatile int levelCall = 0;
    /**
     * Cleared when a call's streams run or when the last recipient's call ends, which stops any
     * watcher thread and further dialling.
     */
    private volatile boolean multipleDestCall = true;
    /**
     * Milliseconds counted by the watcher thread since the current call reached early media.
     */
    private volatile long time;

    public CallManagerPti(Context context) {
        super(context);
        CaptchaAlerteReceiver.sendAlerteCallSipOnAlertActivity(context, 0); // afficher Envoie en cour d'alerte appel

    }

    /*
    * Start calling the PTI recipients, one after the other
    * */
    public void callDestinatairesPti(String[] destinataires, int timeout) {
        this.destinataires = destinataires;
        this.timeout = timeout;
        // A null or empty list places no call and sends no status.
        if (this.destinataires != null && this.destinataires.length > 0) {
            // levelCall is not reset here, so a second call of this method resumes at the current
            // index.
            this.initCallOneAgent(this.destinataires[levelCall]);
        }
    }

    @Override
    public void registrationState(LinphoneCore core, LinphoneProxyConfig proxy, LinphoneCore.RegistrationState state, String smessage) {


        if (state == LinphoneCore.RegistrationState.RegistrationOk) {
            Log.i(TAG, "RegistrationOk");
            this.callDestinatairesPti(SettingsAll.ptiCallMobilesPhones, SettingsAll.ptiCallTimeOutMax);

        } else if (state == LinphoneCore.RegistrationState.RegistrationNone) {
            Log.i(TAG, "RegistrationNone");
            CaptchaAlerteReceiver.sendAlerteCallSipOnAlertActivity(this.context, -1); // afficher echec appel

        } else if (state == LinphoneCore.RegistrationState.RegistrationFailed) {
            Log.i(TAG, "RegistrationFailed");
            CaptchaAlerteReceiver.sendAlerteCallSipOnAlertActivity(this.context, -1); // afficher echec appel

        } else if (state == LinphoneCore.RegistrationState.RegistrationProgress) {
            Log.i(TAG, "RegistrationProgress");

        } else if (state == LinphoneCore.RegistrationState.RegistrationCleared) {
            Log.i(TAG, "RegistrationCleared");
            CaptchaAlerteReceiver.sendAlerteCallSipOnAlertActivity(this.context, -1); // afficher echec appel
        }
    }

    @Override
    public void callState(LinphoneCore core, final LinphoneCall call, LinphoneCall.State call_state, String message) {
        Log.e("event", "call state function not call stats: " + call_state + " ------" + message);

        // Each branch compares the int values of the states; empty branches leave those states
        // unhandled.
        if (call_state.value() == LinphoneCall.State.IncomingReceived.value()) {

        } else if (call_state.value() == LinphoneCall.State.Connected.value()) {

            // A connection reached while time is at or under ptiCallTimeOutMin is hung up and the
            // next recipient is dialled. With a minimum of 2000, a connection at a count of 1000
            // is skipped and one at 5000 is kept.
            if (this.time <= SettingsAll.ptiCallTimeOutMin) {
                this.terminateCall();
                nextCall();
            } else {
                CaptchaAlerteReceiver.sendAlerteCallSipOnAlertActivity(this.context, 0); // afficher Envoie en cour d'alerte appel
            }

        } else if (call_state.value() == LinphoneCall.State.CallEnd.value()) {
            lc.terminateCall(call);
            CaptchaAlerteReceiver.sendAlerteCallSipOnAlertActivity(this.context, 2); // afficher appelants
            // Only the end of the last recipient's call stops the chain; earlier ends leave the
            // decision to other states.
            if (this.levelCall == (this.destinataires.length - 1)) {
                this.multipleDestCall = false;
                this.unregister();
            }

        } else if (call_state.value() == LinphoneCall.State.CallReleased.value()) {

        } else if (call_state.value() == LinphoneCall.State.Error.value()) {
            lc.terminateCall(call);
            CaptchaAlerteReceiver.sendAlerteCallSipOnAlertActivity(this.context, -1); // afficher echec appel

        } else if (call_state.value() == LinphoneCall.State.Idle.value()) {

        } else if (call_state.value() == LinphoneCall.State.OutgoingInit.value()) {

        } else if (call_state.value() == LinphoneCall.State.OutgoingProgress.value()) {

        } else if (call_state.value() == LinphoneCall.State.OutgoingEarlyMedia.value()) {

            // Time out on destinatais
            final int level = this.levelCall;
            new Thread() {
                public void run() {
                    super.run();
                    CallManagerPti.this.time = 0;
                    while (CallManagerPti.this.multipleDestCall && level == CallManagerPti.this.levelCall) {
                        if (CallManagerPti.this.time >= CallManagerPti.this.timeout && CallManagerPti.this.multipleDestCall && level == CallManagerPti.this.levelCall) {
                            CallManagerPti.this.terminateCall();
                            nextCall();
                            break;
                        } else if (CallManagerPti.this.multipleDestCall) {
                            CallManagerPti.this.time += 1000;
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
            }.start();

        } else if (call_state.value() == LinphoneCall.State.OutgoingRinging.value()) {

        } else if (call_state.value() == LinphoneCall.State.Pausing.value()) {

        } else if (call_state.value() == LinphoneCall.State.Paused.value()) {

        } else if (call_state.value() == LinphoneCall.State.Resuming.value()) {

        } else if (call_state.value() == LinphoneCall.State.Refered.value()) {

        } else if (call_state.value() == LinphoneCall.State.StreamsRunning.value()) {
            this.multipleDestCall = false;
            CaptchaAlerteReceiver.sendAlerteCallSipOnAlertActivity(this.context, 1); // afficher succes appel

        } else if (call_state.value() == LinphoneCall.State.CallUpdating.value()) {

        } else if (call_state.value() == LinphoneCall.State.CallUpdatedByRemote.value()) {

        } else if (call_state.value() == LinphoneCall.State.CallEarlyUpdatedByRemote.value()) {

        } else if (call_state.value() == LinphoneCall.State.CallEarlyUpdating.value()) {

        } else if (call_state.value() == LinphoneCall.State.CallIncomingEarlyMedia.value()) {

        }
    }

    private void nextCall() {
        // At the last index there is no one left, so only failure is reported; otherwise the index
        // advances and the next number is dialled.
        if (this.levelCall == (this.destinataires.length - 1)) {
            CaptchaAlerteReceiver.sendAlerteCallSipOnAlertActivity(this.context, -1); // afficher echec appel
        } else {
            CaptchaAlerteReceiver.sendAlerteCallSipOnAlertActivity(this.context, 0); // afficher Envoie en cour d'alerte appel
            this.levelCall = this.levelCall + 1;
            this.initCallOneAgent(this.destinataires[this.levelCall]);
        }
    }

    /////////---------- CALL SIP ----------/////////
    public void waitCall() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
    }


}
