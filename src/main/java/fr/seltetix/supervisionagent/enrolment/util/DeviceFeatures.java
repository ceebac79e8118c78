/*
 * Builds the device's identity strings from Build fields and the secure Android ID.
 * getDeviceFeatures and getDeviceModel(Activity) fill the cached fields that the no-argument
 * getters return; until one of them runs, those getters return empty strings.
 */
package fr.seltetix.supervisionagent.enrolment.util;

import android.app.Activity;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import java.text.SimpleDateFormat;

public class DeviceFeatures {
	
	/**
	 * Hex MD5 phone id; stays empty until getDeviceFeatures or setPhoneIdMD5 sets it.
	 */
	private String phoneIdMD5 = "";
	private String deviceModel = "";

	/**
	 * Returns the hex MD5 of the serial number directly followed by the Android ID, and also
	 * caches that id and the "manufacturer model" string as side effects.
	 */
	public String getDeviceFeatures(Activity context) {
		
		//******************************************************************
		//----------------GET WIFI MARQUE MODEL INFOS -----------------------
		//******************************************************************
		final WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		
        final  WifiInfo info = wm.getConnectionInfo();
        DhcpInfo dhcpInfo = wm.getDhcpInfo(); 
        
		final String MODEL = Build.MODEL;
		final String MANUFACTURER = Build.MANUFACTURER;
		
		final String DEVICE = Build.DEVICE;
		final long TIME = Build.TIME;
		String dateTimeFormated = new SimpleDateFormat("EEE dd MMM yyyy  (HH'h'mm)")
											.format(TIME);
		final String SERIAL = Build.SERIAL;
		final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			
		//******************************************************************
		//---- Creation DeviceModel and Get MD5 Phone Id
		//******************************************************************
		deviceModel = MANUFACTURER + " " +MODEL;
		phoneIdMD5 = ChecksumGenerator.MD5gen(SERIAL + androidId);
		return phoneIdMD5;
		
	}

    /**
     * Rebuilds and caches the "manufacturer model" string from Build alone; the context argument
     * is not read.
     */
    public String getDeviceModel(Activity context) {

        final String MODEL = Build.MODEL;
        final String MANUFACTURER = Build.MANUFACTURER;

        final String DEVICE = Build.DEVICE;


        //******************************************************************
        //---- Creation DeviceModel
        //******************************************************************
        deviceModel = MANUFACTURER + " " +MODEL;
        return deviceModel;

    }

    public String getDeviceModel() {
        return deviceModel;
    }

	public String getPhoneIdMD5() {
		return phoneIdMD5;
	}

	/**
	 * Replaces the cached id, which getDeviceFeatures overwrites on its next call.
	 */
	public void setPhoneIdMD5(String phoneIdMD5) {
		this.phoneIdMD5 = phoneIdMD5;
	}
}
