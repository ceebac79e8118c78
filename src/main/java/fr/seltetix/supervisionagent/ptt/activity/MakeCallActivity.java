/*
 * Screen for launching a push-to-talk call to every agent of the fleet, hanging up, toggling the
 * speaker and opening the agent list. onCreate lays out the views with a loading message and binds
 * to PushToCallService; on connection, the screen is filled either at once or after waiting for
 * the PTT link. loadData loads the agents' phones off the UI thread. It then sets button
 * visibility from the service's call state and installs a PttNotifier so the CallManager can
 * update the status text and buttons itself. Call and hang-up clicks, and a RESULT_OK return from
 * AgentListActivity, toggle the shared makeCall flag that decides whether the hang-up button is
 * shown.
 */
package fr.seltetix.supervisionagent.ptt.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.pushtotalk.callManager.CallManager;
import fr.seltetix.pushtotalk.utils.PttNotifier;
import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.ptt.data.PushToTalkData;
import fr.seltetix.supervisionagent.ptt.services.PushToCallService;
import fr.seltetix.supervisionagent.ptt.services.PushToCallService.PttBinder;
import fr.seltetix.supervisionagent.ptt.utils.PhoneManager;
import fr.seltetix.supervisionagent.ptt.utils.Utils;
import fr.seltetix.supervisionagent.util.MyActivity;

@SuppressWarnings("deprecation")
public class MakeCallActivity extends MyActivity {

	private final String TAG = MakeCallActivity.class.getSimpleName();
	private Handler mHandler = new Handler();
	private TextView tvOutputStatus, appareil_trouve_call;
	private Button btnCallAgent, btnHangUpAgent, btnActivateSpeaker;
	boolean mServiceBound = false;
	/**
	 * Static, so it outlives this activity being recreated or finished; loadData shows the hang-up
	 * button for an ongoing call only while this flag is true.
	 */
	private static boolean makeCall = false;
	/**
	 * Request code matched in onActivityResult for the AgentListActivity launch.
	 */
	private static final int CALL_ONE_AGENT_REQUEST = 0;
	private PushToCallService pttService;
	private CallManager cm;
	private LinearLayout lytNbAppareilFlotte, lytNbAppareilsJoignables;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		displayActivity();

		// Bind to PushToCall service
		Intent intent = new Intent(getApplicationContext(),
				PushToCallService.class);

		if (!PushToCallService.running)
			startService(intent);
		mServiceBound = bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
	}

	private ServiceConnection mServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName className,
									   IBinder service) {
			PttBinder binder = (PttBinder) service;
			pttService = binder.getService();
			cm = pttService.getCm();
			// When the link is not up yet, a worker thread polls pttIsConnected once per second
			// for at most 60 tries, about a minute, then calls loadData either way. If the service
			// is still disconnected and the activity is not finishing, the not-connected dialog is
			// shown on the UI thread, and its OK button closes the screen.
			if (pttService.pttIsConnected()) {
				loadData();
			} else {
				// Wait up to a minute for the PTT connection before loading
				Thread t = new Thread() {
					@Override
					public void run() {
						super.run();
						// i counts the seconds waited, and the loop exits as soon as the service
						// reports a connection; a link that comes up after 5 seconds ends it with
						// i at 5.
						for (int i = 0; i < 60 && !pttService.pttIsConnected(); i++) {
							try {
								sleep(1000);
							} catch (InterruptedException e) {
								// An interrupt only cuts short that one-second wait; polling
								// carries on.
								e.printStackTrace();
							}
						}
						loadData();
						if (!pttService.pttIsConnected() && !isFinishing()) {
							runOnUiThread(new Runnable() {
								public void run() {
									dialogNotConnected();
								}
							});
						}
					}
				};
				t.start();
			}
			mServiceBound = true;
		}

		@Override
		public void onServiceDisconnected(ComponentName arg0) {
			mServiceBound = false;
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Unbind from the service
		if (mServiceBound) {
			unbindService(mServiceConnection);
			mServiceBound = false;
		}
	}

	private void displayActivity() {
		setContentView(R.layout.activity_make_call);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		((TextView) toolbar.findViewById(R.id.tvToolbarTitle)).setText(getTitle());
		loadNotifToolbar(toolbar);

		LinearLayout lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
		lytRetour.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		setSupportActionBar(toolbar);

		findViewsById();
		// The loading text stays until loadData clears it on the UI thread.
		tvOutputStatus.setText(R.string.chargement_en_cours);
	}

	private void loadData() {
		Thread t = new Thread() {
			@Override
			public void run() {
				super.run();
				// The shared list is filled only when it is empty, so a list loaded earlier is
				// reused rather than reloaded.
				if (PushToTalkData.userStatusEntryList.size() == 0) {
					PhoneManager.loadExtPhones(MakeCallActivity.this,
							PushToTalkData.userStatusEntryList);
				}
				// View changes are posted to the UI thread because this code runs on the worker
				// thread.
				runOnUiThread(new Runnable() {
					public void run() {
						tvOutputStatus.setText("");
						// The call button is shown by default, then hidden again below if the
						// service is already in a call or receiving one.
						btnCallAgent.setVisibility(View.VISIBLE);
						lytNbAppareilFlotte.setVisibility(View.VISIBLE);
						lytNbAppareilsJoignables.setVisibility(View.VISIBLE);
						Utils.checkStateSpeaker(pttService, btnActivateSpeaker);
						if (pttService.isInCall()) {
							btnCallAgent.setVisibility(View.GONE);
							// During an ongoing call, hang-up is offered only if makeCall records
							// that this screen started it.
							if (makeCall) {
								btnHangUpAgent.setVisibility(View.VISIBLE);
							}
							tvOutputStatus.setText(pttService.getMsg());
							btnActivateSpeaker.setVisibility(View.VISIBLE);
						}
						if (pttService.isReceiveCall()) {
							btnCallAgent.setVisibility(View.GONE);
							tvOutputStatus.setText(pttService.getMsg());
						}

						// The notifier gets the handler and the views so the CallManager can
						// update them as the call state changes; each loadData replaces it.
						PttNotifier notifier = new PttNotifier(mHandler,
								tvOutputStatus, btnCallAgent, btnHangUpAgent, btnActivateSpeaker);
						cm.setNotifier(notifier);

						// The plural suffix follows the count: 2 or more gives "s", while 0 or 1
						// gives an empty suffix.
						if (PushToTalkData.countUserStatusEntry > 1) {
							appareil_trouve_call.setText(getString(R.string.appareils_trouves_flotte,
									PushToTalkData.countUserStatusEntry, "s"));
						} else {
							appareil_trouve_call.setText(getString(R.string.appareils_trouves_flotte,
									PushToTalkData.countUserStatusEntry, ""));
						}
					}
				});
			}

		};
		t.start();
	}

	private void findViewsById() {
		tvOutputStatus = (TextView) this.findViewById(R.id.tvOutputStatus);
		btnCallAgent = (Button) this.findViewById(R.id.btnCallAgent);
		btnHangUpAgent = (Button) this.findViewById(R.id.btnHangUpAgent);
		btnActivateSpeaker = (Button) this
				.findViewById(R.id.btnActivateSpeaker);
		appareil_trouve_call = (TextView) this
				.findViewById(R.id.appareil_trouve_call);
		TextView appareils_joignable_call = (TextView) this
				.findViewById(R.id.appareils_joignable_call);
		lytNbAppareilFlotte = (LinearLayout) this
				.findViewById(R.id.lytNbAppareilFlotte);
		lytNbAppareilsJoignables = (LinearLayout) this
				.findViewById(R.id.lytNbAppareilsJoignables);
	}

	/**
	 * The call button is hidden at once, so a second tap cannot start another call while the phone
	 * list loads and the call is set up on a worker thread. makeCall and the hang-up button are
	 * set only after initCallMultipleAgent returns.
	 */
	public void onClickCallAgent(View v) {
		btnCallAgent.setVisibility(View.GONE);
		Thread t = new Thread() {
			@Override
			public void run() {
				super.run();
				String[] phones = Utils.loadExtPhones();
				cm.initCallMultipleAgent(phones);
				runOnUiThread(new Runnable() {
					public void run() {
						makeCall = true;
						btnHangUpAgent.setVisibility(View.VISIBLE);
					}
				});
			}
		};
		t.start();
	}

	/**
	 * Clearing makeCall here means a later loadData will not offer hang-up for an ongoing call.
	 */
	public void onClickHangUpAgent(View v) {
		makeCall = false;
		cm.terminateCall();
		btnHangUpAgent.setVisibility(View.GONE);
	};

	private void dialogNotConnected() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Connexion Internet non disponible pour utiliser le Push To Talk");
		builder.setTitle("Connexion non disponible");
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				finish();
			}
		});
		AlertDialog alert = builder.show();
	}

	public void onClickActivateSpeaker(View v) {
		Utils.switchSpeaker(pttService, btnActivateSpeaker);
	}

	/**
	 * Started for a result so that onActivityResult can react when the list returns.
	 */
	public void onClickListAgents(View v) {
		Intent myIntent = new Intent(this, AgentListActivity.class);
		this.startActivityForResult(myIntent, CALL_ONE_AGENT_REQUEST);
	}

	public CallManager getCm() {
		return cm;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case (CALL_ONE_AGENT_REQUEST): {
				// Other result codes leave the screen as it is; RESULT_OK switches it straight to
				// the in-call layout without going through loadData.
				if (resultCode == Activity.RESULT_OK) {
					makeCall = true;
					btnActivateSpeaker.setVisibility(View.VISIBLE);
					btnCallAgent.setVisibility(View.GONE);
					btnHangUpAgent.setVisibility(View.VISIBLE);
				}
				break;
			}
		}
	}

}
