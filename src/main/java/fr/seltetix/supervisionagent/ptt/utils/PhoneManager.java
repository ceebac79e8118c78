package fr.seltetix.supervisionagent.ptt.utils;

import android.content.Context;

import fr.seltetix.supervisionagent.ptt.apivodia.method.UsersListIpbx;
import fr.seltetix.supervisionagent.ptt.data.PushToTalkData;
import fr.seltetix.supervisionagent.ptt.userStatus.UserStatusEntry;

import java.util.List;

public class PhoneManager {

    /**
     * charge une fois la liste des extensions Vodia dans userStatusEntryList, sans attendre le timer du service
     */
    public static void loadExtPhones(Context context, List<UserStatusEntry> userStatusEntryList) {
        new UsersListIpbx().run(PushToTalkData.ipbx_username, PushToTalkData.ipbx_password_md5, PushToTalkData.ipbx_frequency);
        if (userStatusEntryList != PushToTalkData.userStatusEntryList) {
            userStatusEntryList.addAll(PushToTalkData.userStatusEntryList);
        }
    }
}
