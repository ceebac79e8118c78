/*
 * Receives SMS_SENT result broadcasts and reports the outcome to the current
 * CaptchaAlerteSendActivity instance.
 */
package fr.seltetix.supervisionagent.pti;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

public class SendBroadcastReceiver extends BroadcastReceiver {

	private static final String ACTION_SMS_SENT = "SMS_SENT";
	private final String DEBUG_TAG = getClass().getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent.getAction().equals(ACTION_SMS_SENT)) {
			int resultCode = getResultCode();
			// RESULT_OK reports 1, and each of the four listed SmsManager errors reports 0. Any
			// other result code leaves the SMS status display unchanged.
			switch (resultCode) {
			case Activity.RESULT_OK:
				CaptchaAlerteSendActivity.getInstance().updateTextViewSms(1);
				break;
			case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
				CaptchaAlerteSendActivity.getInstance().updateTextViewSms(0);
				break;
			case SmsManager.RESULT_ERROR_NO_SERVICE:
				CaptchaAlerteSendActivity.getInstance().updateTextViewSms(0);
				break;
			case SmsManager.RESULT_ERROR_NULL_PDU:
				CaptchaAlerteSendActivity.getInstance().updateTextViewSms(0);
				break;
			case SmsManager.RESULT_ERROR_RADIO_OFF:
				CaptchaAlerteSendActivity.getInstance().updateTextViewSms(0);
				break;
			}
		}
	}
}
