/*
 * Forwards SMS delivery results to the alert status screen: on SMS_DELIVERED, RESULT_OK turns the
 * SMS row's status green, RESULT_CANCELED gray, and other result codes leave it unchanged.
 */
package fr.seltetix.supervisionagent.pti;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DeliveryBroadcastReceiver extends BroadcastReceiver {

    private final String TAG = "DeliveryBroadcast";

    private static final String ACTION_SMS_DELIVERED = "SMS_DELIVERED";
    public DeliveryBroadcastReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ACTION_SMS_DELIVERED)) {
            switch (getResultCode()) {
                case Activity.RESULT_OK:
                    // Reaches the screen through its static instance, so CaptchaAlerteSendActivity
                    // must have been created before a delivery result arrives.
                    CaptchaAlerteSendActivity.getInstance().updateTextViewSms(1);
                    break;
                case Activity.RESULT_CANCELED:
                    CaptchaAlerteSendActivity.getInstance().updateTextViewSms(0);
                    break;
            }

        }
    }
}
