package fr.seltetix.pushtotalk.utils;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class PttNotifier {
    private Handler handler;
    private TextView tvOutputStatus;
    private Button btnCallAgent, btnHangUpAgent, btnActivateSpeaker;

    public PttNotifier(Handler handler, TextView tvOutputStatus, Button btnCallAgent, Button btnHangUpAgent, Button btnActivateSpeaker) {
        this.handler = handler;
        this.tvOutputStatus = tvOutputStatus;
        this.btnCallAgent = btnCallAgent;
        this.btnHangUpAgent = btnHangUpAgent;
        this.btnActivateSpeaker = btnActivateSpeaker;
    }

    public void notifyStatus(final String status) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                tvOutputStatus.setText(status);
            }
        });
    }

    /**
     * @param inCall <b>TRUE</b> : raccrocher et haut-parleur visibles, <b>FALSE</b> : appeler visible
     */
    public void switchButton(final boolean inCall) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                btnCallAgent.setVisibility(inCall ? View.GONE : View.VISIBLE);
                btnHangUpAgent.setVisibility(inCall ? View.VISIBLE : View.GONE);
                btnActivateSpeaker.setVisibility(inCall ? View.VISIBLE : View.GONE);
            }
        });
    }
}
