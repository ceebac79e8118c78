/*
 * Sends a connection state as a broadcast and, when it comes back, shows or hides the disconnect
 * icon on the activity returned by MyActivity.getInstance(). refreshDisconnectIcon puts the flag
 * into an intent with the DECONNECT action. onReceive reads that flag back once it is registered
 * for the action.
 */
package fr.seltetix.supervisionagent.broadcast.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import fr.seltetix.supervisionagent.util.MyActivity;

public class ReceiverConnectionDetector extends BroadcastReceiver {
    /**
     * The action is shared by the sender and the receiver, and onReceive ignores intents that
     * carry any other action.
     */
    public static final String DECONNECT = "DECONNECTED";
    public static final String ISCONNECTED_KEY = "state";
    private ImageView imgConnectionDetector;

    /**
     *
     * @param context : context from with the method is called
     * @param isConnected : true if there is connection, false otherwise
     */
    public static void refreshDisconnectIcon(Context context, boolean isConnected) {

        Intent i = new Intent();
        i.setAction(DECONNECT);
        i.putExtra(ISCONNECTED_KEY, isConnected);
        // Every receiver registered for DECONNECT gets the flag, so the icon state follows the
        // last broadcast sent.
        context.sendBroadcast(i);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // data should be extracted from the intent
        if (intent.getAction().equals(DECONNECT)) {
            // get the parameter
            if (intent.getBooleanExtra(ISCONNECTED_KEY, false)){
                // изчезва логото от десктоп викона
                MyActivity.getInstance().hideIconDisconnect();
            }
            else {
                // да покаже логото  от десктоп викона
                MyActivity.getInstance().showIconDisconnect();
            }
        }
    }
}
