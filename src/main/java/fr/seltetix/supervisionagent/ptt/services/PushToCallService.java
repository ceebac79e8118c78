/*
 * Started and bound Android service that, on each start command, loads the toolkit session on a
 * background thread, then brings up the optional VPN and the push-to-talk connection through
 * CallManager. When the IPBX period is positive, a Timer repeatedly runs UsersListIpbx with
 * credentials from PushToTalkData. Clients bind through PttBinder to reach this instance and query
 * call state, and those queries return neutral defaults until a start command has created the
 * CallManager. On destroy the timer stops and the CallManager is unregistered and destroyed.
 */
package fr.seltetix.supervisionagent.ptt.services;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.preference.PreferenceManager;


import fr.seltetix.pushtotalk.callManager.CallManager;
import fr.seltetix.supervisionagent.ptt.apivodia.method.UsersListIpbx;
import fr.seltetix.supervisionagent.ptt.data.PushToTalkData;
import fr.seltetix.supervisionagent.ptt.receivers.PttReceiverVpnActivated;
import fr.seltetix.supervisionagent.toolkit.ToolkitManager;
import fr.seltetix.vpn.Config;
import fr.seltetix.vpn.OpenVpnManager;

import java.util.Timer;
import java.util.TimerTask;

public class PushToCallService extends Service {
    private final String TAG = "PushToCallService";
    /**
     * Created lazily in onStartCommand and null before the first start command, which the query
     * methods below guard against.
     */
    private CallManager cm;
    private boolean speakerActivated;
    /**
     * Static, so it can be read without a bound instance; set in onCreate and cleared in
     * onDestroy.
     */
    public static boolean running;
    private final IBinder mBinder = new PttBinder();
    private UsersListIpbx usersListIpbx;
    /**
     * Non-null only while polling is scheduled; stopTimerVodiaExt resets it to null.
     */
    private Timer timer;
    private TimerTask timerTask;
    private ToolkitManager tk;

    public PushToCallService() {
        this.usersListIpbx = new UsersListIpbx();
        this.tk = ToolkitManager.getInstance();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (!running) {
            running = true;
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("fr.seltetix.vpn.action.CONNECTED");
    }

    /**
     * charge le token et alias en session toolkit si pas encor fait
     */
    private boolean loadSessionToolkit() {
        // Starts true, so an existing session key, or any missing stored login, password or user,
        // counts as success. Only a failed connectAlias or a null connectUser result yields false.
        boolean result = true;
        String key = tk.getSessionKey();

        if (key == null) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
            String alias = sp.getString("login", null);
            String token = sp.getString("password", null);
            String user = sp.getString("user", null);
            if (alias != null && token != null && user != null) {
                // && short-circuits, so connectUser is tried only after connectAlias succeeds.
                result = tk.connectAlias(alias, token) && tk.connectUser(user) != null;
            }
        }
        return result;
    }

    private void checkConnectionPtt() {
        Thread t = new Thread() {
            @Override
            public void run() {
                super.run();
                while (true) {
                    cm.isRunning();
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        t.start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Reused across repeated start commands so only one CallManager is created.
        if (cm == null) {
            cm = new CallManager(this);
        }
        // Session loading and connecting run off the main thread; each start command starts a new
        // thread.
        Thread t = new Thread() {
            @Override
            public void run() {
                super.run();
                if (loadSessionToolkit()) {
                    connectVpnAndPtt();
                }
            }
        };
        t.start();

        // START_STICKY asks the system to recreate the service after it is killed and call
        // onStartCommand again, possibly with a null intent.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        running = false;
        // The polling timer stops before the CallManager is torn down.
        stopTimerVodiaExt();
        cm.unregister();
        cm.destroy();
    }


    public void connectVpnAndPtt(){
        // Does nothing while the CallManager reports running, so repeated start commands do not
        // reconnect.
        if (!cm.isRunning()) {
            Config.loadConfig(this, tk.getSessionKey());
            //Si le vpn doit être activé.
            if (Config.vpnActivate) {
                // With the VPN enabled, PTT connects only after the VPN connects. The state-1
                // broadcast lets a registered PttReceiverVpnActivated show its icon, and
                // setPackage keeps delivery inside this app.
                if(OpenVpnManager.getInstance().connectVpn(this)){
                    sendBroadcast(new Intent(PttReceiverVpnActivated.ACTION_PTT_NOTIF_VPN_ACTIVATED).setPackage(getPackageName()).putExtra("state", 1));
                    connectPtt();
                }
            } else {
                connectPtt();
            }
        }
    }

    public CallManager getCm() {
        return cm;
    }

    public boolean pttIsConnected() {
        return cm.isRunning();
    }

    private void connectPtt() {
        String key = tk.getSessionKey();

        // A session key is required, and the PTT config loaded for the toolkit alias must return a
        // value above zero before anything connects.
        if (key != null) {
            if (fr.seltetix.supervisionagent.ptt.utils.Config.loadConfig(tk.getAlias()) > 0) {
                // Polling is started before connecting and only for a positive period, because
                // Timer.schedule rejects a zero or negative period.
                if (PushToTalkData.ipbx_frequency > 0) {
                    startTimerVodiaExt();
                }
                cm.connect(PushToTalkData.domain, PushToTalkData.username, PushToTalkData.password, PushToTalkData.codecs, PushToTalkData.protocole, PushToTalkData.port);
            }
        }
    }

    public class PttBinder extends Binder {
        public PushToCallService getService() {
            // Return this instance so clients can call public methods
            return PushToCallService.this;
        }
    }

    /**
     * These queries return false or an empty message while cm is null, that is, before the first
     * start command.
     */
    public boolean isEnableSpeaker() {
        return (cm != null) ? cm.isEnableSpeaker() : false;
    }

    public void enableSpeaker(boolean enable) {
        if (cm != null)
            cm.enableSpeaker(enable);
    }

    public boolean isInCall() {
        return (cm != null) ? cm.isInCall() : false;
    }

    public boolean isReceiveCall() {
        return (cm != null) ? cm.isReceiveCall() : false;
    }

    public String getMsg() {
        return (cm != null) ? cm.getMsg() : "";
    }

    public void initializeTimerVodiaExt() {
        // A fresh task is built for each start, because a TimerTask that was scheduled once cannot
        // be scheduled again on a new Timer.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // The fields are read at each tick, so later changes in PushToTalkData take effect
                // on the next run.
                usersListIpbx.run(PushToTalkData.ipbx_username, PushToTalkData.ipbx_password_md5, PushToTalkData.ipbx_frequency);
            }
        };
    }

    /**
     * lance la recuperation periodique des extensions Vodia
     */
    public void startTimerVodiaExt() {
        // Any previous timer is cancelled first, so a restart never leaves two pollers running.
        stopTimerVodiaExt();
        timer = new Timer();
        // This runs before scheduling, so timerTask is the new, unscheduled task. The first run
        // waits one full period and then repeats: 30000 gives runs at 30 s, 60 s, 90 s.
        initializeTimerVodiaExt();
        // Execute
        timer.schedule(timerTask, PushToTalkData.ipbx_frequency, PushToTalkData.ipbx_frequency);
    }

    public void stopTimerVodiaExt() {
        if (timer != null) {
            // cancel drops pending runs but lets a run already executing finish. Setting timer to
            // null makes repeated stop calls harmless.
            timer.cancel();
            timer = null;
        }
    }

}
