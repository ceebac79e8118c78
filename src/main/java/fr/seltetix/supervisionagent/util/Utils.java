package fr.seltetix.supervisionagent.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.Spanned;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.consignes.ConsigneListActivity;
import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.datas.SendDatasToolkit;
import fr.seltetix.supervisionagent.datas.SendFramesGps;
import fr.seltetix.supervisionagent.geolocalisation.FrameGpsHandler;
import fr.seltetix.supervisionagent.obj.dataView.EtapeDataView;
import fr.seltetix.supervisionagent.obj.toolkit._Address;
import fr.seltetix.supervisionagent.obj.toolkit._Picture;
import fr.seltetix.supervisionagent.ptt.activity.MakeCallActivity;
import fr.seltetix.supervisionagent.ptt.data.PushToTalkData;
import fr.seltetix.supervisionagent.toolkit.ToolkitManager;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class Utils {

	private Context _context;
	
	public Utils(Context context){
        this._context = context;
    }
	
	public ArrayList<String> getFilePaths() {
        ArrayList<String> filePaths = new ArrayList<String>();

        File directory = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);

        // check for directory
        if (directory.isDirectory()) {
            // getting list of file paths
            File[] listFiles = directory.listFiles();

            // Check for count
            if (listFiles != null && listFiles.length > 0) {

                // loop through all files
                for (int i = 0; i < listFiles.length; i++) {

                    // get file path
                    String filePath = listFiles[i].getAbsolutePath();

                    // check for supported file extension
                    if (IsSupportedFile(filePath)) {
                        // Add image path to array list
                        filePaths.add(filePath);
                    }
                }
            } else {
                // image directory is empty
                Toast.makeText(
                        _context,
                        "androidhive is empty. Please load some images in it !",
                        Toast.LENGTH_LONG).show();
            }

        } else {
            AlertDialog.Builder alert = new AlertDialog.Builder(_context);
            alert.setTitle("Error!");
            alert.setMessage("androidhive directory path is not valid! Please set the image directory name AppConstant.java class");
            alert.setPositiveButton("OK", null);
            alert.show();
        }

        return filePaths;
    }
 
    // Check supported file extensions
    private boolean IsSupportedFile(String filePath) {
        String ext = filePath.substring((filePath.lastIndexOf(".") + 1),
                filePath.length());

        if (AppConstant.FILE_EXTN.contains(ext.toLowerCase(Locale.getDefault())))
            return true;
        else
            return false;
 
    }
     
    /*
     * getting screen width
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    public int getScreenWidth() {
        int columnWidth;
        WindowManager wm = (WindowManager) _context
                .getSystemService(Context.WINDOW_SERVICE);
 
        Display display = wm.getDefaultDisplay();
 
        final Point point = new Point();
        try {
            display.getSize(point);
        } catch (java.lang.NoSuchMethodError ignore) { // Older device
            point.x = display.getWidth();
            point.y = display.getHeight();
        }
        columnWidth = point.x;
        return columnWidth;
    }
    
    /**
	 * Compare variable with another variable
	 * @param str1 : version de l'application
	 * @param str2 : nouvelle version de l'application
	 * @return <ul><li> 1 if <code>str1 > str2</code>
	 * <li> 0 if <code>str1 = str2</code> 
	 * <li> -1 if <code>str1 < str2</code></ul> 
	 */
	public static Integer versionCompare(String str1, String str2){
		if (str1.equals("")) return 1;
		if (str2.equals("")) return 1;
		
		String[] vals1 = str1.split("\\.");
		String[] vals2 = str2.split("\\.");
		int i = 0;
		
		//set index to first non-equal ordinal or length of shortest version string
		while (i < vals1.length && i < vals2.length && vals1[i].equals(vals2[i])){
			i++;
		}
		
	    //compare first non-equal ordinal number
		if (i < vals1.length && i < vals2.length){
			int diff = Integer.valueOf(vals1[i]).compareTo(Integer.valueOf(vals2[i]));
			return Integer.signum(diff);
		}
		else {
			return Integer.signum(vals1.length - vals2.length);
		}
	}

	/**
	 * Calcul de la distance (en m&egrave;tre) entre deux coordonn&eacute;es gps
	 * @param startLatitude : latitude du point 1 (en degr&eacute;)
	 * @param startLongitude : longitude du point 1 (en degr&eacute;)
	 * @param endLatitude : latitude du point 2 (en degr&eacute;)
	 * @param endLongitude : longitude du point 2 (en degr&eacute;)
	 * @return la distance entre les 2 points en m&egrave;tres
	 */
	public static double computeDistance(
			double startLatitude,
			double startLongitude,
			double endLatitude,
			double endLongitude) {
		
		return Ellipsoid.WGS84.orthodromicDistance(startLatitude, 
				startLongitude, 
				endLatitude, 
				endLongitude);
	}	
	
	public static _Address extractAddressInEtapeView (EtapeDataView ev) {
		_Address addr = new _Address();
		addr.setId(ev.getIdAddress());
		addr.setName(ev.getLibelleAdresse());
		addr.setNumber(ev.getNumberAddress());
		addr.setStreet(ev.getStreetAddress());
		addr.setZip(ev.getZipAddress());
		addr.setCity(ev.getCityAddress());
		addr.setLatitude(ev.getLatititudeAddress());
		addr.setLongitude(ev.getLongitudeAddress());
		addr.setLocal(1);
		addr.setCountry("FRANCE");
		addr.setFav(ev.getFavAddress());
		return addr;
	}
	
	public static void restartApp(Activity activity) {
		Intent mStartActivity = activity.getBaseContext().getPackageManager().getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
		mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(mStartActivity);
	}
	
	public static boolean isEmailValid(String email) {
		return Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$", Pattern.CASE_INSENSITIVE).matcher(email).matches();
	}
	
	/**
	 * Retourne l'adresse
	 * @param addr : adresse
	 * @return L'adresse sous une forme normalis&eacute;e
	 */
	public static String generateAddressName(_Address addr){
		
		//Retrait de l'ajout des espaces
		String addressName = (addr.getStreet() != null
					? addr.getStreet().trim() + ", "
					: "") + addr.getZip() + " " + addr.getCity();
		
		//Renvoie le nom de l'adresse "normalis&eacute;e"
		return addressName;
	}
	
	
	
	public static String MD5Hashing(String str){
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance("MD5");
            digest.update(str.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++)
                hexString.append(Integer.toString((messageDigest[i] & 0xFF) + 0x100, 16).substring(1));
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }
	
	public static void sendDatatkAndGpsFrame (Context context) {
		final SendDatasToolkit sendDatasToolkit = SendDatasToolkit.getInstance(context);
		final SendFramesGps sendFramesGps = SendFramesGps.getInstance(context);
		
		Thread th = new Thread() {
			public void run () {
				sendDatasToolkit.execute();
				sendFramesGps.execute();
			};
		};
		th.start();
	}// end sendDatatkAndGpsFrame
	
	public static void sendSynchronesDatas (Context context, int type) {
		sendSynchronesDatas(context, type, null);
	}

	/** Envoie la trame et les données, puis lance ensuite (si non null) sur le thread de l'écran. */
	public static void sendSynchronesDatas (Context context, int type, final Runnable ensuite) {
		FrameGpsHandler.addNewFrameGps(context.getApplicationContext(), type);
		FrameGpsHandler.waitAddFrame();
		
		final SendDatasToolkit sendDatasToolkit = SendDatasToolkit.getInstance(context.getApplicationContext());
		final SendFramesGps sendFramesGps = SendFramesGps.getInstance(context.getApplicationContext());
		
		Thread th = new Thread() {
			public void run () {
				sendFramesGps.execute();
				sendDatasToolkit.execute();
				if (ensuite != null) {
					new Handler(Looper.getMainLooper()).post(ensuite);
				}
			};
		};
		th.start();
	}// end sendSynchronesDatas
	
	public static String getDureeEventFormated (long duree) {
		DateFormat dtHour = new SimpleDateFormat("HH':'mm");
		DateFormat dtMinutes = new SimpleDateFormat("mm");
		DateFormat dtMinutesLittler = new SimpleDateFormat("m");
		DateFormat dtSecondes = new SimpleDateFormat("ss");
		DateFormat dtSecondesLittler = new SimpleDateFormat("s");
		
		dtHour.setTimeZone(TimeZone.getTimeZone("GMT"));
		dtMinutes.setTimeZone(TimeZone.getTimeZone("GMT"));
		dtMinutesLittler.setTimeZone(TimeZone.getTimeZone("GMT"));
		dtSecondes.setTimeZone(TimeZone.getTimeZone("GMT"));
		dtSecondesLittler.setTimeZone(TimeZone.getTimeZone("GMT"));
		
		return duree < 60000 ? (duree < 1000 ? dtSecondesLittler.format(duree) + " seconde" : (duree < 10000 ? dtSecondesLittler.format(duree) + " secondes" : dtSecondes.format(duree) + " secondes")) : 
			(duree < 3600000 ? duree < 60000 ? dtMinutesLittler.format(duree) + " minutes" : (duree < 600000 ? dtMinutesLittler.format(duree) + " minutes" : dtMinutes.format(duree) + " minutes") : String.format(Locale.US, "%02d", duree / 3600000) + ":" + dtMinutes.format(duree));
	}// end getDureeEventFormated
	
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        
        if (height > reqHeight || width > reqWidth) {
            // Calculate ratios of height and width to requested height and width
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            
            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= reqHeight
            && (halfWidth / inSampleSize) >= reqWidth) {
            	inSampleSize *= 2;
            }
        }
        return inSampleSize;
        
    }// end calculateInSampleSize
	
	
	public static void recycleBitmap (Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}// end recycleBitmap
	 
	public static int getOrientationPicture (_Picture picture) {
		int orientation = 0;
		
		if (picture != null) {
			String name = picture.getName();
			if (name != null) {
				String[] tabName = name.split("_");
				if (tabName.length > 2) { // on prend le tab[1] : orientation
					try {
						orientation = Integer.parseInt(tabName[1]);
					} catch (Exception e) {
						// si le nom de l'image a été modifié : annulation de la rotation
					}
				}
			}
		}
		return orientation;
	}// end getOrientationPicture
	
	/**
	 * @param picture
	 * @param width : maximum width
	 * @param height : maximum height
	 * @return Bitmap de taille maximum [width, height] en rotation selon le nom de l'image, OU NULL SI le fichier est introuvable
	 */
	public static Bitmap getBitmap (_Picture picture, int width, int height) {
		int orientation = 0;
		Bitmap result = null;
		Bitmap bitmap = null;
		
		// Brisibility : récupération de la taille de l'image (sans allocation en mémoire)
		BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picture.getPath(), options);// decode only bounds, not the entire bitmap
        options.inSampleSize = calculateInSampleSize(options, width, height);// Calculate inSampleSize
        options.inJustDecodeBounds = false;// decode bitmap with inSampleSize set
        
        // Récupération de la bitmap
		bitmap = BitmapFactory.decodeFile(picture.getPath(), options);
		
		if (bitmap != null) {
			if ((orientation = Photo_Recup_Bitmap.getExifOrientation(picture.getPath()))==0)
				orientation = getOrientationPicture(picture);
			
			result = Photo_Recup_Bitmap.rotateBitmap(bitmap, orientation);
			if (bitmap.hashCode() != result.hashCode()) recycleBitmap(bitmap);
		}
		return result;
	}// end getBitmap
	
	
	@SuppressLint("InflateParams")
	public static NotificationManager displayNotification (Context context, boolean consignesAreAccept) {
		Intent intent = new Intent(context.getApplicationContext(), ConsigneListActivity.class);
	    PendingIntent pIntent = PendingIntent.getActivity(context.getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		int nbConsignes = SQLiteDatabaseHandler.getInstance(context).getNbConsignesToAccept();
		
	    NotificationCompat.Builder builder = 
	    		new NotificationCompat.Builder(context.getApplicationContext())
	            .setSmallIcon(R.drawable.ic_logo_securite_protection)
	            .setContentTitle(nbConsignes + " consignes non lues")
	            .setContentIntent(pIntent);
	    
	    NotificationManager notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
	    
	    notificationManager.notify(1, builder.build());
	    if (nbConsignes == 0) notificationManager.cancel(1);
	    
	    return notificationManager;
	}
	
	public static String displayShortString (String str, int size) {
		String result = str != null ? str.trim() : "";
		result = result.replaceAll("\n", " ");
		return result.length() > size ? result.substring(0, size-3) + "..." : result;
	}
	
	public static String getTypeNamePti (Context context, int typePti) {
		return (typePti == 510 ? context.getString(R.string.pti_type_homme_mort) : (typePti == 520 ? context.getString(R.string.pti_type_perte_verticalite) : context.getString(R.string.pti_type_volontaire))).toUpperCase();
	}// end getTypeNamePti
	
	public static void goToMakeCallActivity (Activity activity) {
		if (PushToTalkData.activate) {
			ConnectionDetector connDet = ConnectionDetector.getInstance();
			if (connDet.isConnectingInternetAndToolkit(activity)) {
				activity.startActivity(new Intent(activity, MakeCallActivity.class));
			} else {
				connDet.goToErrorConnexionActivity(activity, "Make call");
			}
		} else {
			AlertDialog.Builder alertInfo = new AlertDialog.Builder(activity);
			alertInfo.setTitle("Fonction non disponible");
			alertInfo.setMessage("Cette fonctionnalité n'est pas disponible sur votre compte");
			alertInfo.setPositiveButton("OK", null);
			alertInfo.show();
		}
	}// end goToMakeCallActivity
	
	/**
	 * @param context
	 * @return <b>TRUE</b> if is plugged, otherwize <b>FALSE</b>
	 */
	public static boolean deviceIsPlugged (Context context) {
		Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
		return plugged == BatteryManager.BATTERY_PLUGGED_AC || plugged == BatteryManager.BATTERY_PLUGGED_USB;
	}// end deviceIsPlugged
	
	@SuppressWarnings("deprecation")
	public static Spanned fromHtml (String html) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
			return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
		return Html.fromHtml(html);
	}// end fromHtml
	
	
	public static void getDeltaTimeOfDevice () {
		long timeMobile = System.currentTimeMillis();
		SupervisionData.deltaTime = ToolkitManager.getInstance().getTime() - timeMobile;
	}
	
	public static long getCurrentTimeOfDevice() {
		return System.currentTimeMillis() + SupervisionData.deltaTime;
	}// getCurrentTimeOfDevice
	
	static public String convertHtml(String str) {
		
		String strHtml = str.replaceAll("é", "&eacute;");
		strHtml = strHtml.replaceAll("è", "&egrave;");
		strHtml = strHtml.replaceAll("ê", "&ecirc;");
		strHtml = strHtml.replaceAll("à", "&agrave;");
		
		return strHtml;
	}// end convertHtml
	
	
	/**
	 * @return the version of the application 
	 */
	public static String getAppVersion(){
		return "SPA1012";
	}
}
