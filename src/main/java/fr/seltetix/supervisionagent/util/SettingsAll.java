package fr.seltetix.supervisionagent.util;

import java.lang.reflect.Field;
import java.util.ArrayList;

import fr.seltetix.supervisionagent.BuildConfig;
import fr.seltetix.supervisionagent.obj.toolkit._OptionPhone;
import fr.seltetix.supervisionagent.obj.toolkit._OptionPhoneList;
import fr.seltetix.supervisionagent.pause.PauseService;
import fr.seltetix.supervisionagent.toolkit.ToolkitManager;

/**
 * Paramètres de l'application, chargés depuis les options des téléphones du toolkit
 * (la clé d'une option est le nom du champ ; durées et fréquences en millisecondes)
 */
public class SettingsAll {

    // Vérification de la connexion
    public static String urlCheckInternetConnect = System.getProperty("supervisionagent.check.internet.url", "https://check.example/internet");
    public static String urlCheckToolkitConnect = System.getProperty("supervisionagent.check.toolkit.url", "https://check.example/toolkit");
    public static long checkInternetConnect = 1000;
    public static long checkToolkitConnect = 1000;
    public static long checkToolkitResponse = 1000;
    public static double minimumSpeedDebit = 10.0; // Ko/s

    // Fréquences
    public static int frequencyGeoloc = 60000;
    public static long frequencySendDatas = 60000;
    public static long frequencyConsignesAndSignalements = 60000;
    public static long durationJournalSignalement = 24 * 60 * 60000;

    // Pause
    public static long pauseDelay = 6 * 60 * 60000;
    public static long pauseLimitedDuration = 20 * 60000;
    public static long pauseLimitedDurationAlreadyUsed = 0;

    // PTI
    public static long ptiDelaiImmo = 120000;
    public static long ptiDelaiVerticalite = 30000;
    public static long ptiPreAlarmeImmo = 30000;
    public static long ptiPrealarmeVerticalite = 30000;
    public static long ptiPreAlarmeDati = 10000;
    public static long ptiCaptchaImmo = 30000;
    public static long ptiCaptchaVerticalite = 30000;
    public static long ptiCaptchaDati = 30000;
    public static long ptiNbDefisImmo = 1;
    public static long ptiNbDefisVerticalite = 1;
    public static long ptiNbDefisDati = 1;
    public static String[] ptiSmsMobilesPhones = new String[0];
    public static String[] ptiMailAdresses = new String[0];

    // Appel PTI
    public static boolean ptiCallActivate = false;
    public static String ptiCallDomain = "";
    public static String ptiCallUsername = "";
    public static String ptiCallPassword = "";
    public static String[] ptiCallCodec = new String[0];
    public static String ptiCallProtocole = "udp";
    public static String ptiCallPort = "5060";
    public static String[] ptiCallMobilesPhones = new String[0];
    public static int ptiCallTimeOutMax = 30000;
    public static long ptiCallTimeOutMin = 2000;

    // Applications
    public static String appFixFoxPackage = "";
    public static String appFixFoxUser = "";
    public static String appSpAgentUser = "";
    public static String lastAppVersionOnPlayStore = "";
    public static boolean isNewAppVersionOnPlayStore = false;

    /**
     * Charge les options des deux téléphones (celles du téléphone technicien l'emportent)
     */
    public static void getAllOptionPhones(String phoneDevice, String phoneTech) {
        ToolkitManager tk = ToolkitManager.getInstance();
        for (String phoneId : new String[]{phoneDevice, phoneTech}) {
            if (phoneId == null) continue;
            _OptionPhoneList options = tk.getOptionsPhone(phoneId);
            if (options == null || options.getOptions() == null) continue;
            setOptions(options.getOptions());
        }
        isNewAppVersionOnPlayStore = Utils.versionCompare(BuildConfig.VERSION_NAME, lastAppVersionOnPlayStore) < 0;
        PauseService.initTempsPauseEcoule();
    }

    private static void setOptions(ArrayList<_OptionPhone> options) {
        for (_OptionPhone option : options) {
            String value = option.getValue();
            if (option.getKey() == null || value == null) continue;
            try {
                Field field = SettingsAll.class.getField(option.getKey());
                Class<?> type = field.getType();
                value = value.trim();
                if (type == String.class) field.set(null, value);
                else if (type == String[].class) field.set(null, value.equals("") ? new String[0] : value.split("\\s*[;,]\\s*"));
                else if (type == boolean.class) field.setBoolean(null, value.equals("1") || value.equalsIgnoreCase("true"));
                else if (type == int.class) field.setInt(null, Integer.parseInt(value));
                else if (type == long.class) field.setLong(null, Long.parseLong(value));
                else if (type == double.class) field.setDouble(null, Double.parseDouble(value));
            } catch (NoSuchFieldException | IllegalAccessException | NumberFormatException e) {
                System.out.println("[SettingsAll] option ignorée : " + option.getKey() + " = " + value);
            }
        }
    }
}
