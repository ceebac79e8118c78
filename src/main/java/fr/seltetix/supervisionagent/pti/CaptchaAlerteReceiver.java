/*
 * Carries alert-sending status to CaptchaAlerteSendActivity by broadcast. The static helpers send
 * an intent with one action and one int status extra. onReceive matches the action, forwards the
 * status to the send activity's current instance and ignores any exception from that call.
 */
package fr.seltetix.supervisionagent.pti;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import fr.seltetix.supervisionagent.util.ConnectionDetector;

public class CaptchaAlerteReceiver extends BroadcastReceiver {

    public static final String ACTION_SMS_BY_TK = "fr.seltetix.supervisionagent.pti.action.NOTIFY_SMS_BY_TK";
    public static final String ACTION_CALL_SIP = "fr.seltetix.supervisionagent.pti.action.NOTIFY_CALL_SIP";
    public static final String ACTION_SMS_BY_PHONE = "fr.seltetix.supervisionagent.pti.action.NOTIFY_SMS_BY_PHONE";

    public static final String STATUS_SEND_SMS_BY_TK_KEY = "statusSendSmsByTkKey";
    public static final String STATUS_CALL_SIP_KEY = "statusCallSipKey";
    public static final String STATUS_SEND_SMS_BY_PHONE_KEY = "statusSendSmsByPhoneKey";


    /**
     * The intent names no component, so it reaches whichever receivers are registered for
     * ACTION_SMS_BY_TK.
     */
    public static void sendAlerteSmsOnAlertActivity(Context ctx, int statusSmsByTk) {
        Intent intent = new Intent();
        intent.setAction(ACTION_SMS_BY_TK);
        intent.putExtra(STATUS_SEND_SMS_BY_TK_KEY, statusSmsByTk);
        ctx.sendBroadcast(intent);
    }

    public static void sendAlerteCallSipOnAlertActivity(Context ctx, int statusCallSip) {
        Intent intent = new Intent();
        intent.setAction(ACTION_CALL_SIP);
        intent.putExtra(STATUS_CALL_SIP_KEY, statusCallSip);
        ctx.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        if (intent.getAction().equals(ACTION_SMS_BY_TK)) {
            int statusSendSmsByTk = intent.getIntExtra(STATUS_SEND_SMS_BY_TK_KEY, 0);
            // A status of 0 or less, including a missing extra, updates nothing; otherwise the SMS
            // text view is also passed -1.
            if (statusSendSmsByTk > 0) {
                try {
                    CaptchaAlerteSendActivity.getInstance().updateTextViewAlertSend(statusSendSmsByTk);
                    CaptchaAlerteSendActivity.getInstance().updateTextViewSms(-1);
                } catch (Exception e) {
                    /*
                    * rien
                    */
                }
            }
        } else if (intent.getAction().equals(ACTION_CALL_SIP)) {
            // The SIP status is forwarded only when ConnectionDetector reports internet and
            // toolkit connectivity; a missing extra gives -1.
            if (ConnectionDetector.getInstance().isConnectingInternetAndToolkit(ctx)) {
                int statusCallSip = intent.getIntExtra(STATUS_CALL_SIP_KEY, -1);
                try {
                    CaptchaAlerteSendActivity.getInstance().updateTextViewCallSip(statusCallSip);
                } catch (Exception e) {
                    /*
                    * rien
                    */
                }
            }
        } else if (intent.getAction().equals(ACTION_SMS_BY_PHONE)) {
            // This action carries its status in the broadcast result code, not in an extra.
            int statusSendSmsByPhone = getResultCode();
        }
    }
}
