/*
 * Base activity that other screens extend to share two behaviours: a permission re-check each time
 * the screen comes back to the foreground, and a set of toolbar status icons kept in sync by
 * broadcast receivers. A subclass calls loadNotifToolbar with its toolbar; that call finds the
 * icons, sets their starting visibility from static flags held by the receiver classes and
 * ConnectionDetector, and then registers the receivers. onDestroy unregisters whichever receivers
 * were created, so the two methods pair up over the activity's lifetime. The most recently resumed
 * activity is exposed through getInstance, which gives access to showIconDisconnect and
 * hideIconDisconnect.
 */
package fr.seltetix.supervisionagent.util;

import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import fr.seltetix.supervisionagent.ErrorAutorisationActivity;
import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.broadcast.receiver.ReceiverConnectionDetector;
import fr.seltetix.supervisionagent.ptt.receivers.PttReceiverCallActivated;
import fr.seltetix.supervisionagent.ptt.receivers.PttReceiverInCall;
import fr.seltetix.supervisionagent.ptt.receivers.PttReceiverVpnActivated;

/**
 * Activité de base gérant les permissions et les icônes de notification de la barre d'outils
 */
public class MyActivity extends AppCompatActivity implements ComponentCallbacks2
{
    private static boolean activityVisible;

    /**
     * Per-instance flag: the first onResume skips the permission check and every later resume
     * performs it, because the flag is never set back to true.
     */
    boolean firstTime = true;


    /**
     * Created in loadNotifToolbar and released in onDestroy; a field left null because
     * loadNotifToolbar was never called is skipped at unregister time.
     */
    private BroadcastReceiver broadcastReceiverCallActivated, broadcastReceiverVpnActivated,
            broadcastReceiverInCall, broadcastReceiverConnectionDetector;

    /**
     * Kept as a field, unlike the other icons, so showIconDisconnect and hideIconDisconnect can
     * toggle it later; it stays null until loadNotifToolbar runs.
     */
    private ImageView imgConnectionDetector;

    /**
     * Overwritten in every onResume and never cleared here, so it refers to the last activity of
     * this hierarchy that was brought to the foreground.
     */
    private static MyActivity instance;


    /**
     * Returns null until some MyActivity subclass has been resumed at least once.
     */
    public static MyActivity getInstance()
    {
        return instance;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy()
    {
        // Each receiver is unregistered only if it exists, since a subclass that never called
        // loadNotifToolbar has none.
        super.onDestroy();

        if (broadcastReceiverInCall != null)
            unregisterReceiver(broadcastReceiverInCall);

        if (broadcastReceiverCallActivated != null)
            unregisterReceiver(broadcastReceiverCallActivated);

        if (broadcastReceiverVpnActivated != null)
            unregisterReceiver(broadcastReceiverVpnActivated);

        if (broadcastReceiverConnectionDetector != null)
            unregisterReceiver(broadcastReceiverConnectionDetector);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        instance = this;

        // On the first resume the connection flag is set to connected and the permission check is
        // left for later resumes.
        if(firstTime)
        {
            try
            {
                // Sets the static connection flag that loadNotifToolbar later reads to decide
                // whether the disconnect icon shows.
                ConnectionDetector.isConnect = true;
            }
            catch (Exception ex)
            {}

            firstTime = false;
        }
        else
        {
            // checkPermissions returns true only when every listed permission is granted, and may
            // itself open the error screen or request permissions before returning false.
            boolean authorised = Permissions.getInstance().checkPermissions(this);

            if (!authorised)
            {
                goToErrorAutorisation();
            }
        }
    }



    /**
     * Opens the authorisation error screen on top of this one; this activity is not finished.
     */
    public void goToErrorAutorisation()
    {
        Intent intent = new Intent(MyActivity.this, ErrorAutorisationActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    /**
     * The toolbar layout must contain the four icon ids, and each icon is handed to its receiver
     * so that receiver can toggle it when its broadcast arrives.
     */
    public void loadNotifToolbar(Toolbar toolbar)
    {
        ImageView imgCallSip = (ImageView) toolbar.findViewById(R.id.imgCallSip);
        ImageView imgCallActivated = (ImageView) toolbar.findViewById(R.id.imgCallActivated);
        ImageView imgVpnActivated = (ImageView) toolbar.findViewById(R.id.imgVpnActivated);
        imgConnectionDetector = (ImageView) toolbar.findViewById(R.id.imgConnectionDetector);
        
        broadcastReceiverInCall = new PttReceiverInCall(imgCallSip);
        broadcastReceiverCallActivated = new PttReceiverCallActivated(imgCallActivated);
        broadcastReceiverVpnActivated = new PttReceiverVpnActivated(imgVpnActivated);
        broadcastReceiverConnectionDetector = new ReceiverConnectionDetector();

        // Starting visibility comes from static flags on the receiver classes, so each icon
        // reflects state reached before this screen registered its receivers.
        if(PttReceiverInCall.inCall)
        {
            imgCallSip.setVisibility(View.VISIBLE);
        }
        else
        {
            imgCallSip.setVisibility(View.GONE);
        }

        if(PttReceiverCallActivated.callActivated)
        {
            imgCallActivated.setVisibility(View.VISIBLE);
        }
        else
        {
            imgCallActivated.setVisibility(View.GONE);
        }

        if(PttReceiverVpnActivated.vpnActivated)
        {
            imgVpnActivated.setVisibility(View.VISIBLE);
        }
        else
        {
            imgVpnActivated.setVisibility(View.GONE);
        }

        // A connected state hides the disconnect icon and a disconnected one shows it;
        // imgConnectionDetector was assigned above, so the toggle takes effect here.
        if(ConnectionDetector.getInstance().isConnect)
            hideIconDisconnect();
        else
            showIconDisconnect();
        // Registering BroadcastReceiver
        registerReceiver(broadcastReceiverInCall, new IntentFilter("fr.seltetix.supervisionagent.ptt.action.NOTIF_IN_CALL"));
        // Each receiver listens for its own custom action string.
        registerReceiver(broadcastReceiverCallActivated, new IntentFilter("fr.seltetix.supervisionagent.ptt.action.NOTIF_CALL_ACTIVATED"));
        registerReceiver(broadcastReceiverVpnActivated, new IntentFilter("fr.seltetix.supervisionagent.ptt.action.NOTIF_VPN_ACTIVATED"));
        registerReceiver(broadcastReceiverConnectionDetector, new IntentFilter("DECONNECTED"));

    }

    /**
     * Does nothing until loadNotifToolbar has stored the icon.
     */
    public void showIconDisconnect()
    {
        if(imgConnectionDetector != null)
        {
            imgConnectionDetector.setVisibility(View.VISIBLE);
        }

    }

    public void hideIconDisconnect()
    {
        if(imgConnectionDetector != null)
        {
            imgConnectionDetector.setVisibility(View.GONE);
        }
    }
}
