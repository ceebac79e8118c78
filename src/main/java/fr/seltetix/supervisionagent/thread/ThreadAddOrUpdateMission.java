/*
 * Creates or updates a mission on the server, and when that returns a positive result, pushes each
 * given event to the service mission. It then returns to the UI thread to close the wait dialog
 * and navigate. Call setMissionServiceId before start; otherwise the events and the check-point
 * screen receive the int default 0. From the free-round home screen it opens the check-point
 * screen for this mission, and from the check-point screen it goes to the on-duty menu.
 */
package fr.seltetix.supervisionagent.thread;

import android.app.Activity;
import android.content.Intent;

import fr.seltetix.supervisionagent.FragmentFooterChronoPTI;
import fr.seltetix.supervisionagent.obj.toolkit._Event;
import fr.seltetix.supervisionagent.obj.toolkit._Mission;
import fr.seltetix.supervisionagent.ronde.FreeRoundAccueilActivity;
import fr.seltetix.supervisionagent.ronde.FreeRoundCheckPointActivity;
import fr.seltetix.supervisionagent.toolkit.ToolkitManager;
import fr.seltetix.supervisionagent.util.AlertFragmentDialog;

import java.util.ArrayList;

public class ThreadAddOrUpdateMission extends Thread {

	private ToolkitManager tk;
	private Activity activity;
	private _Mission mission;
	private ArrayList<_Event> eventsFromMission;
	private int missionServiceId;
	private AlertFragmentDialog dialog;

	public ThreadAddOrUpdateMission(Activity activity, _Mission mission, ArrayList<_Event> eventsFromMission) {
		this.tk = ToolkitManager.getInstance();
		this.activity = activity;
		this.mission = mission;
		this.eventsFromMission = eventsFromMission;
		this.dialog = new AlertFragmentDialog(activity, "Envoie des informations de la ronde en cours");
		dialog.show();
	}

	@Override
	public void run() {
		super.run();
		// Events are sent only when the mission call returns more than zero. On zero or less the
		// loop is skipped, but the navigation below still happens.
		if (tk.tkAddOrUpdateMission(mission) > 0) {
			// A null or empty list sends nothing.
			if (eventsFromMission != null && eventsFromMission.size() > 0) {
				for (_Event event : eventsFromMission) {
					// Each event goes to missionServiceId, not to the id of the mission just
					// saved. The result for each event is ignored.
					tk.syncEventToMission(event, missionServiceId, activity);
				}
			}
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dialog.close();
				if (activity instanceof FreeRoundAccueilActivity) {
					Intent intent = new Intent(activity, FreeRoundCheckPointActivity.class);
					intent.putExtra("missionFreeRound", mission.getId());
					intent.putExtra("missionService", missionServiceId);
					FragmentFooterChronoPTI.setChronoService(intent);
					activity.startActivity(intent);
				}
				if (activity instanceof FreeRoundCheckPointActivity) {
					((FreeRoundCheckPointActivity) activity).goToMenuEnService();
				}

			}
		});
	}

	public void setMissionServiceId(int missionServiceId) {
		this.missionServiceId = missionServiceId;
	}
}
