/*
 * Loads settings on a worker thread. It fetches phone options for the two given identifiers, then
 * the ptt configuration for ToolkitManager's alias, calling Utils.getCurrentTimeOfDevice before
 * and after.
 */
package fr.seltetix.supervisionagent.enrolment.thread;

import fr.seltetix.supervisionagent.toolkit.ToolkitManager;
import fr.seltetix.supervisionagent.util.SettingsAll;
import fr.seltetix.supervisionagent.util.Utils;

public class ThreadGetAllSettings extends Thread {

    private String phoneDevice, phoneTech;

    public ThreadGetAllSettings(String phoneDevice, String phoneTech){
        this.phoneDevice = phoneDevice;
        this.phoneTech = phoneTech;
    }


    @Override
    public void run() {
        super.run();
        Utils.getCurrentTimeOfDevice();
        SettingsAll.getAllOptionPhones(phoneDevice, phoneTech);
        fr.seltetix.supervisionagent.ptt.utils.Config.loadConfig(ToolkitManager.getInstance().getAlias());
        Utils.getCurrentTimeOfDevice();
    }
}
