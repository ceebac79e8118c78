/*
 * Derives a device identifier as the uppercase MD5 of Build.SERIAL followed by ANDROID_ID, and
 * caches it in the instance.
 */
package fr.seltetix.supervisionagent.util;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import java.text.SimpleDateFormat;

public class DeviceFeatures {

    /**
     * Empty until getDeviceFeatures runs; getPhoneIdMD5 returns whatever the last call stored.
     */
    private String phoneIdMD5 = "";

    /**
     * Needs an Activity for its application context and content resolver. MD5gen returns an empty
     * string when MD5 is unavailable, and that value is then cached.
     */
    public String getDeviceFeatures(Activity activity)
    {
        final String simpleHourFormat = "EEE dd MMM yyyy  (HH'h'mm)";
        WifiManager wifiMng = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiMng.getConnectionInfo();
        wifiMng.getDhcpInfo();

        String model = Build.MODEL;
        String manufacturer = Build.MANUFACTURER;
        String devicetype = Build.DEVICE;
        long buildTimeMilli = Build.TIME;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(simpleHourFormat);
        String buildTimeFormatted = simpleDateFormat.format(buildTimeMilli);

        String serial = Build.SERIAL;
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        phoneIdMD5 = ChecksumGenerator.MD5gen(serial + androidId);
        return phoneIdMD5;
    }
    public String getPhoneIdMD5()
    {
        return phoneIdMD5;
    }
}
