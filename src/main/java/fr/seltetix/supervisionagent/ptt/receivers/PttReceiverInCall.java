/*
 * Broadcast receiver bound to one ImageView that tracks NOTIF_IN_CALL broadcasts in the static
 * inCall flag and the icon's visibility. It needs its view at construction, so it is registered
 * from code.
 */
package fr.seltetix.supervisionagent.ptt.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

public class PttReceiverInCall extends BroadcastReceiver {

    private final String TAG = "PttReceiverInCall";
    public static final String ACTION_PTT_NOTIF_IN_CALL = "fr.seltetix.supervisionagent.ptt.action.NOTIF_IN_CALL";
    private ImageView ivIncall;
    public static boolean inCall = false;


    public PttReceiverInCall(ImageView ivIncall){
        this.ivIncall = ivIncall;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals(ACTION_PTT_NOTIF_IN_CALL)){
            // Only state 1 counts as in call. Any other value or an absent extra (default 0)
            // clears the flag and hides the icon.
            if(intent.getIntExtra("state", 0) == 1){
                inCall = true;
                ivIncall.setVisibility(View.VISIBLE);
            }else{
                inCall = false;
                ivIncall.setVisibility(View.GONE);
            }
        }
    }
}
