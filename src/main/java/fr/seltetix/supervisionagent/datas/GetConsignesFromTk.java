/*
 * Synchronizes consignes from the toolkit into the local database, then vibrates for one second
 * and plays a sound when more unaccepted, date-valid consignes are stored than at the last alert.
 * execute runs the synchronization before ringForNewConsignes, so the count is read from the
 * updated table.
 */
package fr.seltetix.supervisionagent.datas;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.toolkit.ToolkitManager;
import fr.seltetix.supervisionagent.util.ConnectionDetector;
import fr.seltetix.supervisionagent.util.Utils;

public class GetConsignesFromTk {

	private static GetConsignesFromTk instance = null;

	private Context context;

	private ToolkitManager tk = ToolkitManager.getInstance();

	private ConnectionDetector cd = ConnectionDetector.getInstance();

	/**
	 * Static, so it is shared by all instances and starts at 0; it is only raised, so after the
	 * count drops no alert fires until it passes that earlier peak.
	 */
	public static int nbConsignesLastTime;

	public GetConsignesFromTk(Context context){
		setContext (context);
	}

	/**
	 * Get the shared instance
	 *
	 * @return instance
	 */
	public static GetConsignesFromTk getInstance(Context context) {
		// Lazily creates one instance; later calls keep the first context unless setContext is
		// called.
		if (instance == null) {
			instance = new GetConsignesFromTk(context);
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

		new ConnectionDetector(context);

		Utils.getDeltaTimeOfDevice();

        tk.synchronizeConsignesFromTk(context,false);
        ringForNewConsignes();

	}

	public void ringForNewConsignes(){
		int nbCurrentConsignes = SQLiteDatabaseHandler.getInstance(context)
				.getNbConsignesNotAcceptedWithValideDate();
		// Example: stored 2, now 3 gives an alert and stores 3; a second run at 3 gives nothing.
		if(nbCurrentConsignes > nbConsignesLastTime){
			((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(1000);
			MediaPlayer mp = MediaPlayer.create(context, R.raw.consigne);
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer player) {
					player.release();
				}
			});
			mp.start();
			nbConsignesLastTime = nbCurrentConsignes;
		}
	}
	
}
