/*
 * Broadcast receiver bound to one ImageView that reflects NOTIF_VPN_ACTIVATED broadcasts, such as
 * the one PushToCallService sends after a successful VPN connection, in the static vpnActivated
 * flag and the icon's visibility.
 */
package fr.seltetix.supervisionagent.ptt.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

public class PttReceiverVpnActivated extends BroadcastReceiver {

    private final String TAG = "PttReceiverVpnActivated";
    public static final String ACTION_PTT_NOTIF_VPN_ACTIVATED = "fr.seltetix.supervisionagent.ptt.action.NOTIF_VPN_ACTIVATED";
    private ImageView ivVpnActivated;
    public static boolean vpnActivated = false;

    public PttReceiverVpnActivated(ImageView ivVpnActivated){
        this.ivVpnActivated = ivVpnActivated;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals(ACTION_PTT_NOTIF_VPN_ACTIVATED)){
            // The sender puts state 1 for connected. Any other value or a missing extra (default
            // 0) marks the VPN as off and hides the icon with GONE.
            if(intent.getIntExtra("state", 0) == 1){
                vpnActivated = true;
                ivVpnActivated.setVisibility(View.VISIBLE);
            }else {
                vpnActivated = false;
                ivVpnActivated.setVisibility(View.GONE);
            }
        }
    }
}
