package fr.seltetix.supervisionagent.ptt.utils;

import android.util.Log;

import fr.seltetix.supervisionagent.obj.toolkit._Alias;
import fr.seltetix.supervisionagent.obj.toolkit._OptionPhone;
import fr.seltetix.supervisionagent.ptt.data.PushToTalkData;
import fr.seltetix.supervisionagent.toolkit.ToolkitManager;
import fr.seltetix.supervisionagent.util.ChecksumGenerator;

public class Config {

    private static final String TAG = "config.ptt";

    /**
     * charge les options ptt.* du telephone de l'alias dans PushToTalkData
     * @return 1 si la configuration SIP est chargee, 0 sinon
     */
    public static int loadConfig(_Alias alias) {
        if (alias == null || alias.getLogin() == null) return 0;
        String phoneTechId = ChecksumGenerator.MD5gen("ALS" + alias.getLogin());

        PushToTalkData.activate = "1".equals(getOption(phoneTechId, "ptt.activate"));
        PushToTalkData.domain = getOption(phoneTechId, "ptt.domain");
        PushToTalkData.username = getOption(phoneTechId, "ptt.username");
        PushToTalkData.password = getOption(phoneTechId, "ptt.password");
        String port = getOption(phoneTechId, "ptt.port");
        if (port != null) PushToTalkData.port = port;
        PushToTalkData.protocole = getOption(phoneTechId, "ptt.protocole");
        String codecs = getOption(phoneTechId, "ptt.codecs");
        PushToTalkData.codecs = (codecs != null) ? codecs.split("\\s*[;,]\\s*") : null;
        String frequency = getOption(phoneTechId, "ptt.ipbx_frequency");
        try {
            PushToTalkData.ipbx_frequency = (frequency != null) ? Integer.parseInt(frequency.trim()) : 0;
        } catch (NumberFormatException e) {
            PushToTalkData.ipbx_frequency = 0;
        }
        PushToTalkData.ipbx_username = getOption(phoneTechId, "ptt.ipbx_username");
        PushToTalkData.ipbx_password_md5 = getOption(phoneTechId, "ptt.ipbx_password_md5");

        Log.i(TAG, "activate : " + PushToTalkData.activate + " - sip:" + PushToTalkData.username + "@" + PushToTalkData.domain);
        return (PushToTalkData.domain != null && PushToTalkData.username != null) ? 1 : 0;
    }

    private static String getOption(String phoneTechId, String key) {
        _OptionPhone option = ToolkitManager.getInstance().getOptionPhone(phoneTechId, key);
        if (option == null) return null;
        return option.getValue();
    }
}
