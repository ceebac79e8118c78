/*
 * Broadcast receiver bound to one ImageView; it mirrors NOTIF_CALL_ACTIVATED broadcasts into the
 * static callActivated flag and the view's visibility. The view arrives through the constructor
 * and there is no no-arg constructor, so the receiver is registered in code by whoever owns that
 * view.
 */
package fr.seltetix.supervisionagent.ptt.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

public class PttReceiverCallActivated extends BroadcastReceiver {

    private final String TAG = "PttReceiverCallActivated";
    public static final String ACTION_PTT_NOTIF_CALL_ACTIVATED = "fr.seltetix.supervisionagent.ptt.action.NOTIF_CALL_ACTIVATED";
    private ImageView ivCallActivated;
    public static boolean callActivated = false;

    public PttReceiverCallActivated(ImageView ivCallActivated){
        this.ivCallActivated = ivCallActivated;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals(ACTION_PTT_NOTIF_CALL_ACTIVATED)){
            // A "state" extra of exactly 1 shows the icon. Any other value, or a missing extra
            // read as the default 0, hides it with GONE, which also frees its layout space.
            if(intent.getIntExtra("state", 0) == 1){
                callActivated = true;
                ivCallActivated.setVisibility(View.VISIBLE);
            }else{
                callActivated = false;
                ivCallActivated.setVisibility(View.GONE);
            }
        }
    }
}
