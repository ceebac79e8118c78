package fr.seltetix.supervisionagent.ptt.utils;

import android.widget.Button;

import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.ptt.data.PushToTalkData;
import fr.seltetix.supervisionagent.ptt.services.PushToCallService;
import fr.seltetix.supervisionagent.ptt.userStatus.UserStatusEntry;

import java.util.ArrayList;
import java.util.List;

public class Utils {

    public static void checkStateSpeaker(PushToCallService service, Button button) {
        button.setText(service.isEnableSpeaker() ? R.string.haut_parleur_active : R.string.haut_parleur_desactive);
    }

    public static void switchSpeaker(PushToCallService service, Button button) {
        service.enableSpeaker(!service.isEnableSpeaker());
        checkStateSpeaker(service, button);
    }

    /**
     * @return les extensions de la flotte a appeler, sans la notre
     */
    public static String[] loadExtPhones() {
        List<String> extensions = new ArrayList<String>();
        for (UserStatusEntry e : PushToTalkData.userStatusEntryList) {
            if (!e.getExtension().equals(PushToTalkData.username)) {
                extensions.add(e.getExtension());
            }
        }
        return extensions.toArray(new String[0]);
    }
}
