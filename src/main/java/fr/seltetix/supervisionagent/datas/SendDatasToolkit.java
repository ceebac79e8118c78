/*
 * Pushes locally pending data to the toolkit in a fixed order: missions, then mission events, then
 * responses, and records the time of the run. The order matters because events are sent only for
 * missions that already hold an external reference, and each response's parent is set from its
 * event's external reference before responses go out. The three pending lists live in fields that
 * sendDatasIfConnect fills just before the matching send step reads them.
 */
package fr.seltetix.supervisionagent.datas;

import android.content.Context;

import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.obj.toolkit._Event;
import fr.seltetix.supervisionagent.obj.toolkit._Mission;
import fr.seltetix.supervisionagent.obj.toolkit._Response;
import fr.seltetix.supervisionagent.toolkit.ToolkitManager;
import fr.seltetix.supervisionagent.util.Utils;

import java.util.ArrayList;

public class SendDatasToolkit {
	private static SendDatasToolkit instance = null;

	private Context context;

	private ToolkitManager tk = ToolkitManager.getInstance();

	ArrayList<_Mission> missionsToSend;
	ArrayList<_Event> eventsAreToSend;
	private ArrayList<_Response> responsesToSend;

	private long sendDatas;

	public SendDatasToolkit(Context context){
		setContext (context);
	}

	/**
	 * Get the shared instance
	 *
	 * @return instance
	 */
	public static SendDatasToolkit getInstance(Context context) {
		if (instance == null) {
			instance = new SendDatasToolkit(context);
		}
		return instance;
	}

	/**
	 * Set context
	 *
	 * @param c , context to set.
	 */
	public void setContext(Context c) {
		context = c;
	}

	public void execute(){
		sendDatasIfConnect(context);
	}


	/**
	 * Sends each pending mission one call at a time; missionsToSend must be loaded before this
	 * runs.
	 */
	private void sendMissionAreToSendToTk(){
		for (_Mission mission :
				missionsToSend) {
			tk.tkAddOrUpdateMission(mission);
		}
	}

	private void sendEventsFromMissionUnclosedToTk() {
		for (_Event event : eventsAreToSend) {
			_Mission mission = SQLiteDatabaseHandler.getInstance(context).getMissionById(
					event.getMissionId());
			// Events whose mission is missing locally or has no positive external reference are
			// not sent in this run.
			if (mission != null && mission.getExternRef() > 0){
				if (event.getMissionExternRef() <= 0){
					// on set la mission externe
					event.setMissionExternRef(mission.getExternRef());
				}
				event.setMissionExternRef(mission.getExternRef());
				tk.syncEventToMission(event, mission.getExternRef(),context);
			}
		}
	}

	private void sendResponsesListToTk(){
		tk.sendResponsesToTk(responsesToSend,context);
	}

	public long getSendDatas() {
		return sendDatas;
	}

	public void sendDatasIfConnect(Context context) {

		// on doit d'abord envoyer tous les missions si il y avait des donnees locales
		missionsToSend= SQLiteDatabaseHandler.getInstance(context).getMissionsAreTosend();
		sendMissionAreToSendToTk();

		// un evenement de mission doit avoir une reference externe valide de la mission a traiter
		eventsAreToSend = SQLiteDatabaseHandler.getInstance(context).getEventsToSend();
		sendEventsFromMissionUnclosedToTk();


		responsesToSend = SQLiteDatabaseHandler.getInstance(context).getResponsesAreToSend();
		// Each response gets its event's external reference as parent and is saved back, so the
		// stored row matches what is sent.
		for (_Response response : responsesToSend){
			int eventRef = SQLiteDatabaseHandler.getInstance(context).getEventById(response.getEventId()).getExternRef();
			// on met l'extern ref de l'event
			response.setParent(eventRef);
			SQLiteDatabaseHandler.getInstance(context).updateResponse(response);
		}

		// The batch send is made only when at least one response is pending.
		if(responsesToSend != null && responsesToSend.size() > 0)
			sendResponsesListToTk();


		// Time of the last completed run, read through getSendDatas.
		sendDatas = Utils.getCurrentTimeOfDevice();
	}

}
