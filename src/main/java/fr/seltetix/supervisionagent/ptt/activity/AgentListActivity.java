/*
 * Shows the push-to-talk fleet's agents and their status in a list, with a speaker toggle.
 * onCreate builds the toolbar, starts PushToCallService if its running flag is false, and binds to
 * it. Only once the binding connects are the views looked up and the list filled from
 * PushToTalkData's static list and count, using the service's CallManager. onDestroy clears the
 * bound flag when it unbinds, so unbinding happens at most once.
 */
package fr.seltetix.supervisionagent.ptt.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import fr.seltetix.pushtotalk.callManager.CallManager;
import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.ptt.data.PushToTalkData;
import fr.seltetix.supervisionagent.ptt.services.PushToCallService;
import fr.seltetix.supervisionagent.ptt.services.PushToCallService.PttBinder;
import fr.seltetix.supervisionagent.ptt.userStatus.UserStatusAdapter;
import fr.seltetix.supervisionagent.ptt.userStatus.UserStatusEntry;
import fr.seltetix.supervisionagent.ptt.utils.Utils;
import fr.seltetix.supervisionagent.util.MyActivity;

import java.util.ArrayList;
import java.util.List;

public class AgentListActivity extends MyActivity {
	private final String TAG = AgentListActivity.class.getSimpleName();

	private ListView lvListAgents;
	private TextView appareils_flotte_list;
	private Button btnActivateSpeakerAgentList;
	/**
	 * Set from bindService's return value and again on connection; it guards unbindService in
	 * onDestroy.
	 */
	boolean mServiceBound = false;
	private PushToCallService pttService;
	private CallManager cm;
	private List<UserStatusEntry> userStatusEntryList = new ArrayList<UserStatusEntry>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agent_list);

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

		Intent intent = new Intent(getApplicationContext(),
				PushToCallService.class);
		// Starting the service before binding keeps it alive after this activity unbinds; with
		// BIND_AUTO_CREATE alone, its life would be tied to the binding.
		if (!PushToCallService.running)
			startService(intent);
		mServiceBound = bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
	}

	private ServiceConnection mServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName className,
									   IBinder service) {
			// The cast requires the service to return its PttBinder from onBind.
			PttBinder binder = (PttBinder) service;
			pttService = binder.getService();

			// cm stays null if the binder yields no service; loadData still runs and passes that
			// null to the adapter.
			if (pttService != null) {
				cm = pttService.getCm();
			}

			// Views are looked up here rather than in onCreate, so every view field is null until
			// the service connects, and loadData cannot run before this point.
			findViewsById();
			loadData();


			mServiceBound = true;
		}

		@Override
		public void onServiceDisconnected(ComponentName arg0) {
			mServiceBound = false;
		}
	};

	private void loadData() {
		if (PushToTalkData.userStatusEntryList != null) {
				UserStatusAdapter adapter = new UserStatusAdapter(this,
						PushToTalkData.userStatusEntryList, cm);
				lvListAgents.setAdapter(adapter);

		}

		// The last format argument is the plural suffix: a count of 3 gives "s", while 0 or 1
		// gives an empty suffix.
		if (PushToTalkData.countUserStatusEntry > 1) {
			appareils_flotte_list.setText(getString(R.string.appareils_trouves_flotte,
					PushToTalkData.countUserStatusEntry, "s"));
		} else {
			appareils_flotte_list.setText(getString(R.string.appareils_trouves_flotte,
					PushToTalkData.countUserStatusEntry, ""));
		}


		Utils.checkStateSpeaker(pttService, btnActivateSpeakerAgentList);
	}

	private void findViewsById() {
		lvListAgents = (ListView) findViewById(R.id.lvListAgents);
		appareils_flotte_list = (TextView) findViewById(R.id.appareils_flotte_list);
		btnActivateSpeakerAgentList =(Button) findViewById(R.id.btnActivateSpeakerAgentList);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Unbind from the service
		if (mServiceBound) {
			unbindService(mServiceConnection);
			mServiceBound = false;
		}
	}

	/**
	 * Passes pttService as it stands, which is null until onServiceConnected has run.
	 */
	public void onClickActivateSpeakerAgentList(View v){
		Utils.switchSpeaker(pttService, btnActivateSpeakerAgentList);
	}
}
