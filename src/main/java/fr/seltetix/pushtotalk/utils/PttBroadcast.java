package fr.seltetix.pushtotalk.utils;

import android.content.Context;
import android.content.Intent;

import fr.seltetix.supervisionagent.ptt.receivers.PttReceiverCallActivated;
import fr.seltetix.supervisionagent.ptt.receivers.PttReceiverInCall;

public class PttBroadcast {

    public static void sendBroadcastSipConnected(Context context) {
        send(context, PttReceiverCallActivated.ACTION_PTT_NOTIF_CALL_ACTIVATED, 1);
    }

    public static void sendBroadcastSipDisconnected(Context context) {
        send(context, PttReceiverCallActivated.ACTION_PTT_NOTIF_CALL_ACTIVATED, 0);
    }

    public static void sendBroadcastInCall(Context context) {
        send(context, PttReceiverInCall.ACTION_PTT_NOTIF_IN_CALL, 1);
    }

    public static void sendBroadcastCallEnd(Context context) {
        send(context, PttReceiverInCall.ACTION_PTT_NOTIF_IN_CALL, 0);
    }

    private static void send(Context context, String action, int state) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra("state", state);
        context.sendBroadcast(intent);
    }
}
