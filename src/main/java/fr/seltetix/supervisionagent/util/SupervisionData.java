/*
 * Static state shared across the process: display date formats, the pause timer, the clock offset,
 * a sent-frame counter and load flags.
 */
package fr.seltetix.supervisionagent.util;

import java.text.SimpleDateFormat;

public class SupervisionData {
	public static SimpleDateFormat dtDateAndHour = new SimpleDateFormat("dd/MM/yyyy '-' HH:mm");
	public static SimpleDateFormat dtDate = new SimpleDateFormat("dd/MM/yyyy");
	public static SimpleDateFormat dtHour = new SimpleDateFormat("HH':'mm");
	
	public static long chronoPause = 0;
	public static double inputV1;
	public static double inputV2;
	public static String geolocPriseService;
	public static long connectionDate;
	
	/**
	 * Toolkit time minus device time in ms, set by Utils.getDeltaTimeOfDevice; e.g. toolkit 2000
	 * ms ahead gives 2000.
	 */
	public static long deltaTime;
	
	public static int nbFramesSend = 0;
	
	public static boolean missionReportForServiceKeptAreLoad = true;
	public static boolean missionRoundForServiceKeptAreLoad = true;
	public static boolean projectAreLoad = false;
}
