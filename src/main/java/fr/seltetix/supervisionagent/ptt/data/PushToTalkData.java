/*
 * Process-wide static store that the service and helpers share. It holds user status entries,
 * fetched accounts, the SIP connection settings passed to CallManager.connect, and the IPBX
 * polling settings read by PushToCallService's timer.
 */
package fr.seltetix.supervisionagent.ptt.data;

import fr.seltetix.supervisionagent.ptt.apivodia.obj.Account;
import fr.seltetix.supervisionagent.ptt.userStatus.UserStatusEntry;

import java.util.ArrayList;
import java.util.List;

public class PushToTalkData {
    public static List<UserStatusEntry> userStatusEntryList = new ArrayList<UserStatusEntry>();
    public static List<Account> accounts;
    public static int countUserStatusEntry = 0;

    public static String domain;
    public static String username;
    public static String password;
    /**
     * Default port handed to CallManager.connect unless it is replaced first.
     */
    public static String port = "5060";
    public static String protocole;
    public static String[] codecs;
    public static boolean activate;

    /**
     * Polling period in milliseconds for the Timer in PushToCallService. Only a value above zero
     * starts the polling.
     */
    public static int ipbx_frequency;
    public static String ipbx_username;
    public static String ipbx_password_md5;

    /**
     * Linear scan that keeps overwriting name on each match, so the last matching entry wins. For
     * example, entries ("101","A") and ("101","B") give "B" for "101". The result is null when the
     * list is null, empty or has no match.
     */
    public static String getNameExt(String ext) {
        String name = null;

        if (userStatusEntryList != null && userStatusEntryList.size() > 0) {
            for (UserStatusEntry e : userStatusEntryList) {
                if (e != null) {
                    if (e.getExtension().equals(ext)) {
                        name = e.getName();
                    }
                }

            }
        }

        return name;
    }
}
