/*
 * Loads VPN settings for a session into static fields and saves the VPN's certificate and config
 * files to the app cache. loadConfig hands the session key to the shared toolkit, reads the alias
 * and derives a phone id from its login. It then reads each vpn.* option for that id. Last, it
 * fetches each named file and stores its local path. All state is static and is overwritten by
 * each successful call.
 */
package fr.seltetix.vpn;

import android.content.Context;
import android.util.Log;

import fr.seltetix.vpn.toolkit.ToolkitManager;
import fr.seltetix.vpn.toolkit.obj._Alias;
import fr.seltetix.supervisionagent.obj.toolkit._OptionPhone;
import fr.seltetix.supervisionagent.util.ChecksumGenerator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Config {

    private static final String TAG = "config.vpn";

    /** true if the vpn must be activated */
    public static boolean vpnActivate;

    /** the login to connect to the vpn */
    public static String vpnLogin;

    /** the password to connect to the vpn */
    public static String vpnPassword;

    /** the vpn file name client ovpn */
    public static String vpnFilenameClientOvpn;

    /** the vpn file name client pkey pem */
    public static String vpnFilenameClientPkeyPem;

    /** the vpn file name client cert pem */
    public static String vpnFilenameClientCertPem;

    /** the vpn file name ca cert pem */
    public static String vpnFilenameCaCertPem;


    public static String pathClientOvpn;

    public static String pathClientPkeyPem;

    public static String pathClientCertPem;

    public static String pathCaCertPem;

    /**
     * One toolkit instance is shared by every method here, and it uses the session key set at the
     * start of loadConfig.
     */
    private static ToolkitManager tk = ToolkitManager.getInstance();

    public static void loadConfig(Context context, String sessionKey) {
        // With a null key or no alias, the method returns early and every field keeps its earlier
        // value.
        if (sessionKey == null) return;
        tk.setSessionKey(sessionKey);

        // load alias
        _Alias a = tk.getAlias();
        if (a == null) return;

        String phoneTechId = getPhoneTechId(a);
        if (phoneTechId != null) {
            String activateValue = getOption(phoneTechId, "vpn.activate");
            // Only the exact text "1" turns the VPN on; "true", "0" or a missing option all give
            // false.
            if (activateValue != null && activateValue.equals("1"))
                vpnActivate = true;
            else
                vpnActivate = false;

            vpnLogin = getOption(phoneTechId, "vpn.login");
            vpnPassword = getOption(phoneTechId, "vpn.password");
            vpnFilenameClientOvpn = getOption(phoneTechId, "vpn.filename.client.ovpn");
            vpnFilenameClientPkeyPem = getOption(phoneTechId, "vpn.filename.client.pkey.pem");
            vpnFilenameClientCertPem = getOption(phoneTechId, "vpn.filename.client.cert.pem");
            vpnFilenameCaCertPem = getOption(phoneTechId, "vpn.filename.ca.cert.pem");

            Log.i(TAG, "vpnActivate : "+vpnActivate);
            Log.i(TAG, "vpnLogin : "+vpnLogin);
            Log.i(TAG, "vpnPassword : "+(vpnPassword != null ? "****" : null));
            Log.i(TAG, "vpnFilenameClientOvpn : "+vpnFilenameClientOvpn);
            Log.i(TAG, "vpnFilenameClientPkeyPem : "+vpnFilenameClientPkeyPem);
            Log.i(TAG, "vpnFilenameClientCertPem : "+vpnFilenameClientCertPem);
            Log.i(TAG, "vpnFilenameCaCertPem : "+vpnFilenameCaCertPem);
        }

        // This step runs even when no phone id was found, using whichever filenames are left from
        // an earlier call (null on the first).
        pathClientOvpn = downloadFile(context, vpnFilenameClientOvpn);
        pathClientPkeyPem = downloadFile(context, vpnFilenameClientPkeyPem);
        pathClientCertPem = downloadFile(context, vpnFilenameClientCertPem);
        pathCaCertPem = downloadFile(context, vpnFilenameCaCertPem);
    }

    private static String getOption(String phoneTechId, String key) {
        if (phoneTechId == null) return null;
        _OptionPhone option = tk.getOptionPhone(phoneTechId, key);
        if (option == null) return null;
        return option.getValue();
    }

    private static String getPhoneTechId(_Alias alias) {
        String alsLogin = alias.getLogin();
        if (alsLogin == null) return null;
        // The id is the MD5 of the login with the prefix "ALS", so login "bob" hashes the string
        // "ALSbob".
        return ChecksumGenerator.MD5gen("ALS"+alsLogin);
    }

    private static String downloadFile(Context context, String filename) {
        String path = null;
        try {
            byte[] file = tk.getJoinedFile(filename);
            File dir = context.getCacheDir();
            System.out.println("Enregistrement du fichier "+filename+" dans le dossier "+dir.getAbsolutePath());
            String outputPath = dir+File.separator+filename;
            File outputFile = new File(outputPath);
            // Throwing IOException here lets the catch below log the rejection and leave the
            // returned path null.
            if (!isInsideDir(dir, outputFile))
                throw new IOException("Invalid file name: " + filename);
            FileOutputStream fos = new FileOutputStream(outputFile);
            try {
                fos.write(file);
            } finally {
                fos.close();
            }
            // only report the path once the file has been written
            path = outputPath;
        } catch (IOException e) {
            Log.e(TAG, "Unable to save file " + filename, e);
        }
        // Returns the absolute path of the saved file, or null when fetching, checking or writing
        // failed.
        return path;
    }

    private static boolean isInsideDir(File dir, File file) throws IOException {
        // The trailing separator stops a sibling directory from passing. For example, with base
        // "/cache/", "/cache2/x" fails, and "../x" resolves outside and fails too.
        String base = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

}
