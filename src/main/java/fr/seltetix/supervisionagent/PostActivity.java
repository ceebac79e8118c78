/*
 * Lets the agent start, change or end a post inside the current service mission. onCreate reads
 * the device hash and mission id from preferences and loads the agent, the mission and any open
 * post event from SQLite. It then fills the header and picks the list: with an open event the list
 * is filtered by that event's type, otherwise it shows all post types. A tap on a type, or the end
 * button, checks connectivity on a worker thread and then works on the UI thread. There it closes
 * the open event, adds a new one, or does both, and sends sync code 20, 21 or 22. It also notifies
 * PhoneStateForFrameGps and returns to MenuEnServiceActivity with the mission id and chrono.
 * isInPost decides which path runs.
 */
package fr.seltetix.supervisionagent;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.Thing;

import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.geolocalisation.PhoneStateForFrameGps;
import fr.seltetix.supervisionagent.obj.toolkit._Event;
import fr.seltetix.supervisionagent.obj.toolkit._Mission;
import fr.seltetix.supervisionagent.obj.toolkit._Technician;
import fr.seltetix.supervisionagent.obj.toolkit._TypeEvent;
import fr.seltetix.supervisionagent.obj.toolkit._User;
import fr.seltetix.supervisionagent.toolkit.ToolkitManager;
import fr.seltetix.supervisionagent.util.AlertFragmentDialog;
import fr.seltetix.supervisionagent.util.ConnectionDetector;
import fr.seltetix.supervisionagent.util.MyActivity;
import fr.seltetix.supervisionagent.util.Navigation;
import fr.seltetix.supervisionagent.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class PostActivity extends MyActivity {


	/**
	 * Created with this activity when the field is set up. Its message is replaced before each
	 * show, and goToMenuEnServiceActivity closes it.
	 */
	private AlertFragmentDialog alertDialog = new AlertFragmentDialog(this, "Prise de poste");
	private ListView lvTypesPost;
	private ArrayList<_TypeEvent> values;
	private Button btnFinPoste;
	/**
	 * Position in values of the tapped row, read on the UI thread after the connection check.
	 */
	private int selectedItemPostSelected;// index du poste selectionne
	private TextView tv_agent_infos;
	private _Technician agent;
	private String phoneDeviceMD5;
	private int missionServiceId;
	private _Event eventPostInProgress;
	private _TypeEvent typePost;
	private boolean isInPost;
	private boolean isForNewPost, isForClosePost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post);

		//appel menu bar
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		TextView tvToolbarTitle = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
		tvToolbarTitle.setText(getTitle());
		loadNotifToolbar(toolbar);
		LinearLayout lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
		lytRetour.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goToMenuEnServiceActivity();
			}
		});
		setSupportActionBar(toolbar);
		//fin appel menu bar


		findViewsById();
		Intent intent = getIntent();
		try {
			// Restores the service chrono from the launching intent; a failure is only logged and
			// the screen still opens.
			FragmentFooterChronoPTI.getChronoService(intent);
		}catch (Exception e) {
			Log.e("PostActivity", "Erreur lors de la restauration du chrono", e);
		}

		// Must run before the list is chosen because it sets eventPostInProgress, which drives
		// isInPost and the filter.
		getInfosAgentServiceAndPost();
		if(eventPostInProgress != null) {
			isInPost = true;
			// The event's integer type is passed as a string through concatenation.
			values = SQLiteDatabaseHandler.getInstance(this).getTypesPostFilter(eventPostInProgress.getType()+"");
		}
		else {
			values = SQLiteDatabaseHandler.getInstance(this).getTypesEventsPost();
		}
		loadPostAdapter();
		if(isInPost){
			btnFinPoste.setVisibility(View.VISIBLE);
		}else{
			btnFinPoste.setVisibility(View.GONE);
		}

	}


	public void loadPostAdapter() {
		PostAdapter adapter = new PostAdapter(this, values);
		lvTypesPost.setAdapter(adapter);

		lvTypesPost.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				isForNewPost = true;
				selectedItemPostSelected = position;
				final ProgressDialog progressDialog = new ProgressDialog(PostActivity.this);
				progressDialog.setMessage("Connexion...");
				progressDialog.show();
				Thread th = new Thread() {
					@Override
					public void run() {
						super.run();
						final ConnectionDetector cd = new ConnectionDetector(PostActivity.this);
						// The network check runs on the worker thread, and all dialog, database
						// and navigation work is posted back with runOnUiThread.
						final boolean connexionTest = cd.isConnectingInternetAndToolkit(PostActivity.this);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								progressDialog.dismiss();
								if (connexionTest) {




									if(isInPost){
										// changement de poste
										alertDialog.setMessage("Changement de poste");
										alertDialog.show();

										// The open event is closed with the current time before
										// the new one is added, so the change is stored as an end
										// followed by a start, both marked to send.
										updateAndCloseEventPostInProgress(eventPostInProgress);
										typePost = values.get(selectedItemPostSelected);
										addEventPost(typePost);
										goToMenuEnServiceActivity();
										PhoneStateForFrameGps.postChange();
										// Sync codes used here are 20 for a start, 21 for a change
										// and 22 for an end.
										Utils.sendSynchronesDatas(PostActivity.this, 21);

									}
									else{

										// debut de poste

										alertDialog.setMessage("Prise de poste");
										alertDialog.show();
										typePost = values.get(selectedItemPostSelected);
										addEventPost(typePost);
										goToMenuEnServiceActivity();
										PhoneStateForFrameGps.postStart();
										Utils.sendSynchronesDatas(PostActivity.this, 20);
									}





								}
								else {
									// Without a connection nothing is stored and the error screen
									// is shown with this label.
									cd.goToErrorConnexionActivity(PostActivity.this, "Prise de poste");
								}
							}
						});
					}
				};
				th.start();
			}
		});
	}
	/**
	 * Builds an open post event: end is Long.MAX_VALUE, etat and state are 10, and the user is set
	 * only when the toolkit user has an extern ref above 0. The type comes from Integer.parseInt
	 * on the post ref, which throws NumberFormatException if the ref is not numeric.
	 */
	public void addEventPost(_TypeEvent post){

		long timeStamp = Utils.getCurrentTimeOfDevice();
		_Event event = new _Event();
		_User user = ToolkitManager.getInstance().getUser();
		if(user != null && user.getExternRef() > 0){
			event.setUser(user.getExternRef());
		}

		event.setMissionId(missionServiceId);
		event.setStart(timeStamp);
		event.setEnd(Long.MAX_VALUE);
		event.setIsToSend(1);
		event.setPerson(agent);
		event.setEtat(10);
		event.setState(10);
		event.setPhoneId(phoneDeviceMD5);
		event.setTitle("PRISE DE POSTE  : "+post.getName());
		event.setDescription("POSTE : "+post.getName());
		event.setType(Integer.parseInt(post.getRef()));


		SQLiteDatabaseHandler.getInstance(PostActivity.this).addEvent(event);

	}
	/**
	 * Sets end to the device time and state to 20, marks the event to send and updates the stored
	 * row. Callers reach it only when isInPost is true, which onCreate sets only for a non-null
	 * event.
	 */
	public void updateAndCloseEventPostInProgress(_Event event){

		long timeStamp = Utils.getCurrentTimeOfDevice();

		event.setEnd(timeStamp);
		event.setIsToSend(1);
		event.setState(20);
		SQLiteDatabaseHandler.getInstance(PostActivity.this).updateEvent(event);

	}

	public void findViewsById(){

		lvTypesPost =  (ListView) findViewById(R.id.lvTypesPost);
		tv_agent_infos = (TextView) findViewById(R.id.tv_agent_infos);
		btnFinPoste = (Button) findViewById(R.id.btnFinPoste);

	}
	/**
	 * finish removes this screen from the back stack after MenuEnServiceActivity starts with the
	 * mission id and chrono.
	 */
	public void goToMenuEnServiceActivity(){
		Intent intent = new Intent(PostActivity.this, MenuEnServiceActivity.class);
		intent.putExtra("missionService", missionServiceId);
		FragmentFooterChronoPTI.setChronoService(intent);
		startActivity(intent);
		getAlertDialog().close();
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle navigation view item clicks here.
		if(item.getItemId() == android.R.id.home)
		{
			// Home only finishes, unlike back, which opens MenuEnServiceActivity.
			finish();
			return true;
		}
		Navigation.navigate(item, this);
		return super.onOptionsItemSelected(item);
	}
	public void onClickBtnFinPoste(View view){
		final ProgressDialog progressDialog = new ProgressDialog(PostActivity.this);
		progressDialog.setMessage("Connexion...");
		progressDialog.show();
		Thread th = new Thread() {
			@Override
			public void run() {
				super.run();
				final ConnectionDetector cd = new ConnectionDetector(PostActivity.this);
				final boolean connexionTest = cd.isConnectingInternetAndToolkit(PostActivity.this);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						progressDialog.dismiss();
						if (connexionTest) {

							// The end button is visible only when isInPost is true, as set in
							// onCreate.
							if(isInPost){
								// fin de poste
								alertDialog.setMessage("Cl\u00f4ture de poste");
								alertDialog.show();
								updateAndCloseEventPostInProgress(eventPostInProgress);
								goToMenuEnServiceActivity();
								PhoneStateForFrameGps.postEnd();
								Utils.sendSynchronesDatas(PostActivity.this, 22);

							}







						}
						else {
							cd.goToErrorConnexionActivity(PostActivity.this, "Fin de poste");
						}
					}
				});
			}
		};
		th.start();
	}


	public AlertFragmentDialog getAlertDialog() {
		return alertDialog;
	}

	/**
	 * Builds the App Indexing view action for this page.
	 */
	public Action getIndexApiAction() {
		Thing object = new Thing.Builder()
				.setName("Post Page")
				.setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
				.build();
		return new Action.Builder(Action.TYPE_VIEW)
				.setObject(object)
				.setActionStatus(Action.STATUS_TYPE_COMPLETED)
				.build();
	}

	public void getInfosAgentServiceAndPost(){
		SharedPreferences _sharedPref = PreferenceManager.getDefaultSharedPreferences(PostActivity.this);
		phoneDeviceMD5 = _sharedPref.getString("phoneDevice", null);
		// Defaults to 0 when no mission id is stored, and the mission loaded for that id supplies
		// the start time.
		missionServiceId = _sharedPref.getInt("missionServiceId", 0);
		agent = SQLiteDatabaseHandler.getInstance(PostActivity.this).getAgent();

		_Mission mission = SQLiteDatabaseHandler.getInstance(PostActivity.this).getMissionById(missionServiceId);
		eventPostInProgress = SQLiteDatabaseHandler.getInstance(PostActivity.this).getEventPostInProgressByMission(missionServiceId);
		long timeStamp = mission.getStart();

		// Formats the mission start in local time; a start at 14:05 gives "14:05".
		SimpleDateFormat sdf = new SimpleDateFormat("HH':'mm");
		String heure = sdf.format(timeStamp);
		String agentNomPrenom = (agent.getFirstname() + " " + agent.getName()).toUpperCase();
		String infos;
		String poste = "PAS DE POSTE";
		// A post name is shown only for a stored event (id above 0) whose type resolves; otherwise
		// the header shows "PAS DE POSTE".
		if(eventPostInProgress != null && eventPostInProgress.getId() > 0){
			_TypeEvent typeEvent = SQLiteDatabaseHandler.getInstance(this).getTypeEventByExternRef(eventPostInProgress.getType());
			if(typeEvent != null){
				poste = typeEvent.getName().toUpperCase();
			}
		}
		String resource = getResources().getString(R.string.header_tv_service_info);
		infos = "" + resource +" "+ heure;
		// Yields for example "<b>FIRSTNAME NAME | </b>label 14:05<b> | </b>PAS DE POSTE", rendered
		// as HTML.
		String text = "<b>"+ agentNomPrenom +" | </b>"+infos+"<b> | </b>"+ poste;
		tv_agent_infos.setText(Utils.fromHtml(text));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
		return true;
	}

	@Override
	public void onBackPressed() {
		// Back goes to MenuEnServiceActivity through the same path, which also closes the dialog
		// and finishes.
		goToMenuEnServiceActivity();
	}
}
