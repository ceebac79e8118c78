/*
 * Decides whether the device can reach both the internet and the toolkit SOAP service, and keeps
 * the outcome in static fields. isConnectingInternetAndToolkit checks for an active network, then
 * checkInternetSpeed times a test download on a worker thread. If throughput exceeds
 * SettingsAll.minimumSpeedDebit, it runs retried toolkit URL probes, retried getTime calls and
 * then one more getTime call. Failures are reported in codeErreur: -1 no network, -2 too slow, -3
 * toolkit URL unreachable, -8 no getTime reply. The probes block their caller, several by
 * busy-waiting for fixed durations taken from SettingsAll.
 */
package fr.seltetix.supervisionagent.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.util.Log;

import fr.seltetix.supervisionagent.ErrorConnectionActivity;
import fr.seltetix.supervisionagent.broadcast.receiver.ReceiverConnectionDetector;
import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.geolocalisation.FrameGpsHandler;
import fr.seltetix.supervisionagent.obj.toolkit._Event;
import fr.seltetix.supervisionagent.obj.toolkit._FrameGps;
import fr.seltetix.supervisionagent.obj.toolkit._Mission;
import fr.seltetix.supervisionagent.obj.toolkit._Technician;
import fr.seltetix.supervisionagent.obj.toolkit._User;
import fr.seltetix.supervisionagent.toolkit.ToolkitManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;
import org.xmlpull.v1.XmlPullParserException;

public class ConnectionDetector
{
    private static String tagMonitor = ConnectionDetector.class.getSimpleName();
    /**
     * Created lazily by whichever getInstance runs first; the context passed on that call is kept,
     * and later arguments are ignored.
     */
    private static ConnectionDetector instance;
    private Context context;
    private NetworkInfo activeNetwork;
    /**
     * Written only by the probe methods and never cleared at the start of a run; it returns to 0
     * only when checkToolkitResponse succeeds.
     */
    public static int codeErreur = 0;
    public static boolean isConnect;
    /**
     * Used only to log the speed test's end time.
     */
    private DateFormat dtHour = new SimpleDateFormat("HH':'mm':'ssss"); //FORMAT DE L'HEURE

    public static boolean isRunning = false;

    /**
     * Throughput in KB/s from the last speed test that read at least one byte; it is updated even
     * when the later toolkit checks fail.
     */
    public static double lastDebitChecked = 0.0d;

    public ConnectionDetector(Context context)
    {
      this.context = context;
    }

    public static ConnectionDetector getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new ConnectionDetector(context);
        }
        return instance;
    }
    /**
     * Creates the instance with a null context if none exists yet; the public check methods take
     * their Context as a parameter instead.
     */
    public static ConnectionDetector getInstance()
    {
        if (instance == null)
        {
            instance = new ConnectionDetector(null);
        }
        return instance;
    }


    /**
     * Runs the whole check chain synchronously. If getSystemService returns no
     * ConnectivityManager, flagConnect keeps its initial true and the method reports a connection
     * without probing anything.
     */
    public boolean isConnectingInternetAndToolkit(Context mContext)
    {
        isRunning = true;
        boolean flagConnect=true;
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm!=null)
        {
          activeNetwork = cm.getActiveNetworkInfo();
            if ((activeNetwork == null))
            {
              codeErreur = -1;
              flagConnect = false;
            }
            else
            {
              flagConnect = checkInternetSpeed();
            }
        }
        isRunning = false;
      isConnect = flagConnect;
        // The icon is refreshed on every run, whichever branch decided the result.
        ReceiverConnectionDetector.refreshDisconnectIcon(mContext,isConnect);
        return flagConnect;
    }

    /**
     * Probes urlStr for HTTP 200 on t1 while the caller busy-waits for a fixed window:
     * SettingsAll.checkToolkitConnect ms when toolkitConnectCheck is true, otherwise
     * checkInternetConnect. The caller always waits the whole window, even after a quick success,
     * and a request still running at the deadline counts as false.
     */
    public boolean checkURL(final String urlStr, final boolean toolkitConnectCheck)
    {
        long dureeConnect = toolkitConnectCheck ? SettingsAll.checkToolkitConnect : SettingsAll.checkInternetConnect;
        long endTime = Utils.getCurrentTimeOfDevice() + dureeConnect;
        boolean connectTestResult=true;
        startThreadCheckUrl(urlStr);

        // The one-element array lets the anonymous thread pass its result back to this method.
        final boolean[] threadOperationResult = {false};
        Thread t1 = new Thread() {
            //START OF RUN
            boolean tempResult = false;
            public void run()
            {
                super.run();
                try {
                    HttpURLConnection connection = null;
                    URL url = new URL(urlStr);
                    connection = (HttpURLConnection) url.openConnection();
                    int code = -1;
                    try {
                        code = connection.getResponseCode();
                    } finally {
                        connection.disconnect();
                    }
                    // Only status 200 counts; every other status, including other 2xx codes, is a
                    // failure.
                    if (code == HttpURLConnection.HTTP_OK) tempResult = true;
                    else tempResult = false;
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    tempResult = false;
                } catch (IOException e) {
                    e.printStackTrace();
                    tempResult = false;
                }
                threadOperationResult[0] = tempResult;
            }
            //END OF RUN
        };
        t1.start();
        //ATTENTE
        while (Utils.getCurrentTimeOfDevice() < endTime);

        // Read only after the window has ended; it still holds false unless t1 finished with a
        // 200.
        connectTestResult = threadOperationResult[0];
        if (!connectTestResult) { return false; } else { return true; }
    }

    /**
     * Calls the toolkit's getTime SOAP operation on a worker thread and busy-waits
     * SettingsAll.checkToolkitResponse ms. It succeeds only if a SoapPrimitive reply has been
     * stored by then; transport, parse and SOAP fault errors are printed and leave response[0]
     * null.
     */
    public boolean checkToolkitResponseWithGetTime()
    {
        final SoapPrimitive[] response = new SoapPrimitive[1];
        long dureeConnect = SettingsAll.checkToolkitResponse;
        long endTime = Utils.getCurrentTimeOfDevice() + dureeConnect;
        boolean connectTestResult=true;
        new Thread() {
            public void run() {
                SoapObject request = ToolkitManager.getInstance().GetSoapObject("getTime");
                SoapSerializationEnvelope envelope = ToolkitManager.getInstance().GetEnvelope(request);
                // The supervisionagent.time.url system property overrides the endpoint; otherwise
                // the built-in WSDL address is used.
                String urlWSDL = System.getProperty("supervisionagent.time.url", "https://gps-service.example/services/BGPSTK?wsdl");
                AndroidHttpTransport httpTransport = new AndroidHttpTransport(urlWSDL);
                try
                {
                    // The SOAP action is the namespace string with the operation name appended
                    // directly, with no separator.
                    String urlAction = "http://toolkit-ns.example" + "getTime";
                    httpTransport.call(urlAction, envelope);
                }

                catch (IOException ioEx)
                {
                    ioEx.printStackTrace();
                }
                catch (XmlPullParserException xmlEx)
                {
                    xmlEx.printStackTrace();
                }
                try
                {
                    // This is reached even after a failed call. The RuntimeException catch also
                    // covers a ClassCastException when the reply body is not a primitive.
                    response[0] = (SoapPrimitive)envelope.getResponse();
                }
                catch (SoapFault sf)
                {
                    sf.printStackTrace();
                }
                catch (RuntimeException re)
                {
                    re.printStackTrace();
                }
            }
        }.start();
        //ATTENTE
        while (Utils.getCurrentTimeOfDevice() < endTime);
        if(response[0] == null) return false; else return true;
    }

    /**
     * Stores the event before opening ErrorConnectionActivity. FLAG_ACTIVITY_NEW_TASK is needed
     * when mContext is not an Activity, for example a service.
     */
    public void goToErrorConnexionActivity(final Context mContext, String codeErreurStr)
    {
        createEventDebitInsuffisant(mContext, codeErreurStr);
        Intent activity = new Intent(mContext, ErrorConnectionActivity.class);
      activity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(activity);
    }

    /**
     * Builds an insufficient-throughput event from the stored technician, the mission id in
     * default SharedPreferences (0 if absent), the phone id and the last GPS frame. It marks the
     * event to be sent and inserts it through SQLiteDatabaseHandler; details is appended in
     * parentheses to both the title and the description.
     */
    private void createEventDebitInsuffisant(Context mContext, String details)
    {
      _Technician technician = SQLiteDatabaseHandler.getInstance(mContext).getAgent();
      SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        int missionId = settings.getInt("missionServiceId", 0);
        String phoneId = settings.getString("phoneDevice", null);
      _Mission mission = SQLiteDatabaseHandler.getInstance(mContext).getMissionById(missionId);
      _Event event = new _Event();
      _User user = ToolkitManager.getInstance().getUser();
        // The user reference is set only when a user exists with a positive extern reference.
        if (user!=null && user.getExternRef()>0) event.setUser(user.getExternRef());
        event.setDescription("DÉBIT SYNCHRONE INSUFFISANT" + " (" + details + ")");
        event.setTitle("DÉBIT SYNCHRONE INSUFFISANT" + " (" + details + ")");
        event.setMissionId(missionId);
        if (technician!=null) event.setPerson(technician);
        event.setStart(Utils.getCurrentTimeOfDevice());
        event.setEnd(Long.MAX_VALUE);
        event.setType(54);
        event.setEtat(10);
        event.setState(10);
        event.setPhoneId(phoneId);
        event.setIsToSend(1);
        // The mission's extern reference is copied only when the stored mission id matched a saved
        // mission.
        if (mission!=null) event.setMissionExternRef(mission.getExternRef());
        _FrameGps rawFrame = FrameGpsHandler.getLastFrameGps();
        if (rawFrame!=null)
        {
          event.setLatitude(rawFrame.getLatitude());
          event.setLongitude(rawFrame.getLongitude());
        }
        else
        {
          // With no GPS frame, 91 and 181 are stored; both lie outside the valid latitude (±90)
          // and longitude (±180) ranges.
          event.setLatitude(91);
          event.setLongitude(181);
        }

        //ADD EVENT DEBIT INSUFFISANT
        SQLiteDatabaseHandler.getInstance(mContext).addEvent(event);
    }


    /**
     * Starts the same HTTP 200 probe as checkURL on a new thread and returns at once without
     * waiting.
     */
    private void startThreadCheckUrl(final String urlStr)
    {
        final boolean threadOperationResult[] = {false};
        Thread t1 = new Thread() {
            //START OF RUN
            boolean tempResult = false;
            public void run() {
                super.run();
                try {
                    HttpURLConnection connection = null;
                    URL url = new URL(urlStr);
                    connection = (HttpURLConnection) url.openConnection();
                    int code = -1;
                    try {
                        code = connection.getResponseCode();
                    } finally {
                        connection.disconnect();
                    }
                    if (code == HttpURLConnection.HTTP_OK) tempResult = true;
                    else tempResult = false;
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    tempResult = false;
                } catch (IOException e) {
                    e.printStackTrace();
                    tempResult = false;
                }

                threadOperationResult[0] = tempResult;
            }
            //END OF RUN
        };
        t1.start();
    }

    /**
     * Tries the toolkit URL up to three times, each attempt blocking for the full
     * SettingsAll.checkToolkitConnect window, then checks the getTime reply. Example: with a 2000
     * ms window and three failures, the caller waits about 6 s and codeErreur becomes -3.
     */
    private boolean checkToolkitConnect()
    {
        //BOUCLE SUR CONNEXION
        boolean toolkitConnectCheck = checkURL(SettingsAll.urlCheckToolkitConnect, true);
        int nbEssai = 1;
        while (!toolkitConnectCheck && nbEssai < 3)
        {
            toolkitConnectCheck = checkURL(SettingsAll.urlCheckToolkitConnect, true);
            nbEssai++;
        }
        if (!toolkitConnectCheck)
        {
            codeErreur = -3;
        }
        else
        {
            //TEST GET TIME
            toolkitConnectCheck = checkToolkitResponse();
        }
        return toolkitConnectCheck;
    }

    /**
     * Makes up to three getTime attempts: -8 if all fail, 0 on the first success.
     */
    private boolean checkToolkitResponse()
    {
        //BOUCLE SUR CONNEXION
        boolean toolkitResponseCheck = checkToolkitResponseWithGetTime();
        int nbEssai = 1;
        while (!toolkitResponseCheck && nbEssai < 3)
        {
            toolkitResponseCheck = checkToolkitResponseWithGetTime();
            nbEssai++;
        }
        if (!toolkitResponseCheck)
        {
            codeErreur = -8;
        }
        else codeErreur = 0;
        return toolkitResponseCheck;
    }


    /**
     * Runs the download test on threadSpeedTest and joins it, so the caller blocks until the test
     * and any toolkit checks finish. It returns true only when throughput exceeds the minimum,
     * checkToolkitConnect passes, and one further getTime call succeeds.
     */
    public boolean checkInternetSpeed()
    {
        final boolean[] speedTestIsOk = {false};

        Thread threadSpeedTest = new Thread() {
            //START OF RUN
            boolean tempResult = false;

            public void run()
            {
                super.run();

                int BUFFER_SIZE = 2048;
                // Taken before the connection opens, so connection setup counts against the
                // measured speed.
                long startTime = System.currentTimeMillis();

                try {
                    URL url = new URL(SettingsAll.urlCheckInternetConnect);
                    java.net.HttpURLConnection conn = (java.net.HttpURLConnection) url.openConnection();
                    int count = 0;
                    int readed = 0;
                    byte[] data = new byte[BUFFER_SIZE];
                    try {
                        InputStream stream = conn.getInputStream();
                        try {
                            // Bytes are counted and discarded; only the total is used.
                            while ((readed = stream.read(data, 0, data.length)) != -1) {
                                count += readed;
                            }
                        } finally {
                            stream.close();
                        }
                    } finally {
                        conn.disconnect();
                    }
                    // An empty body or any exception leaves speedTestIsOk false without changing
                    // codeErreur.
                    if (count > 0) {
                        long endTime = System.currentTimeMillis();
                        Log.i(tagMonitor, "checkInternetSpeed: " + "EndTime : " + dtHour.format(Long.valueOf(endTime)));
                        // The rate is KB per elapsed second: for example, 204800 bytes in 2000 ms
                        // gives 200 KB / 2.0 s = 100.0.
                        double speedInKo = count / 1024.0 / ((endTime - startTime) / 1000.0);
                        ConnectionDetector.lastDebitChecked = speedInKo;
                        if (speedInKo > SettingsAll.minimumSpeedDebit) {
                            //On vérifie alors l'accès au toolkit
                            boolean toolkitConnected = checkToolkitConnect();
                            if (toolkitConnected) {
                                // A further getTime call after those made inside
                                // checkToolkitConnect; if it fails, the code is set to -8.
                                if (checkToolkitResponseWithGetTime()) speedTestIsOk[0] = true;
                                else {
                                    codeErreur = -8;
                                    speedTestIsOk[0] = false;
                                }
                            } else {
                                codeErreur = -3;
                                speedTestIsOk[0] = false;
                            }
                        } else {
                            codeErreur = -2;
                            speedTestIsOk[0] = false;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //END OF RUN
        };

        threadSpeedTest.start();
        try {
            // The join makes the test synchronous; speedTestIsOk[0] is read only after the worker
            // ends.
            threadSpeedTest.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
            // the interrupt stays set for the caller: SendDatasService's loop ends on it at onDestroy
            Thread.currentThread().interrupt();
        }

        return speedTestIsOk[0];
    }
}
