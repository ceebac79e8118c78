/*
 * Fetches the signalement journal and the round signalement journal from the toolkit for a window
 * ending at the current device time, then alerts with a one-second vibration and a sound if the
 * number of date-valid signalements stored locally is higher than at the last alert. Both fetches
 * run before the count is read, so the count includes what they stored.
 */
package fr.seltetix.supervisionagent.datas;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.toolkit.ToolkitManager;
import fr.seltetix.supervisionagent.util.SettingsAll;
import fr.seltetix.supervisionagent.util.Utils;

public class GetSignalementsFromTk {
    private static GetSignalementsFromTk instance = null;

    private Context context;

    private ToolkitManager tk = ToolkitManager.getInstance();

    /**
     * Static count shared by all instances, starting at 0 and updated only when an alert fires.
     */
    public static int nbSignalementsLastTime;

    public GetSignalementsFromTk(Context context){
        setContext (context);
    }

    /**
     * Get the shared instance
     *
     * @return instance
     */
    public static GetSignalementsFromTk getInstance(Context context) {
        if (instance == null) {
            instance = new GetSignalementsFromTk(context);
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

        long dateEnd = Utils.getCurrentTimeOfDevice();
        // Both journal calls get the same start and end, so they cover the same span of
        // SettingsAll.durationJournalSignalement back from now.
        long dateStart = dateEnd - SettingsAll.durationJournalSignalement;
        tk.getJournalSignalement(context,dateStart,dateEnd);
        // recuperer les signalements de rondes
        tk.getJournalSignalementRonde(context,dateStart,dateEnd);
        ringForNewSignalements();
    }


    public void ringForNewSignalements(){
        int nbCurrentSignalements = SQLiteDatabaseHandler.getInstance(context)
                .getNbSignalementsWithValideDate(context);
        // Strictly greater: an equal or lower count gives no alert and leaves the stored count
        // unchanged, e.g. stored 4, now 4 or 3, nothing happens.
        if(nbCurrentSignalements > nbSignalementsLastTime){
            ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(1000);
            MediaPlayer mp = MediaPlayer.create(context, R.raw.signalement);
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    // Releases the player once playback finishes, since no other reference to it
                    // is kept.
                    player.release();
                }
            });
            mp.start();
            nbSignalementsLastTime = nbCurrentSignalements;
        }
    }


}
