/*
 * Sends GPS frames queued in the local database to a remote host over a single TCP socket, one
 * text line per frame, and deletes them locally only when the whole batch was written. Host and
 * port come from system properties with fixed defaults. Mission ids on each frame are turned into
 * mission external references, with a per-run map to limit database lookups. No socket is opened
 * when the queue is empty.
 */
package fr.seltetix.supervisionagent.datas;

import android.content.Context;
import android.util.Log;

import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.obj.toolkit._FrameGps;
import fr.seltetix.supervisionagent.obj.toolkit._Mission;
import fr.seltetix.supervisionagent.util.ConnectionDetector;
import fr.seltetix.supervisionagent.util.SupervisionData;
import fr.seltetix.supervisionagent.util.Utils;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;

public class SendFramesGps {
    /**
     * Read once when the class loads, falling back to the default when the property is unset; the
     * port below works the same way, defaulting to 3308.
     */
    private static final String ipAddress = System.getProperty("supervisionagent.tracking.host", "tracking.example");

    private static final int port = Integer.getInteger("supervisionagent.tracking.port", 3308);

    private Context context;

    private static SendFramesGps instance = null;

    ArrayList<_FrameGps> frameGpsList;

    /**
     * Set just before each frame is built, so after a run it holds the time taken for the last
     * frame reached; unchanged when nothing is queued.
     */
    private long dateSend;

    private String tagMonitor = "SendFramesGps";

    public SendFramesGps(Context context){
        setContext (context);
    }

    public static SendFramesGps getInstance(Context context) {
        if (instance == null) {
            instance = new SendFramesGps(context);
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void execute(){

        frameGpsList = SQLiteDatabaseHandler.getInstance(context.getApplicationContext()).getFrameGpsList();
        if(frameGpsList!=null && frameGpsList.size() >0){
            new ConnectionDetector(context);

            // cache pour les missions à chercher avec les missionId pour ne pas accéder la DB à tout moment
            HashMap<Integer, _Mission> cachedMissions = new HashMap<>();

            // Outcome of the run; only the exact success text, set after a write, lets the
            // deletion step below run.
            String message = "";

            Socket socket = null;
            if(frameGpsList!=null && frameGpsList.size() > 0){
                try {
                    socket = new Socket(ipAddress, port);

                    // les references externes gardent leur valeur d'une trame a la suivante
                    int externRefService = 0;
                    int externRefRapport = 0;
                    int externRefRonde = 0;
                    for (_FrameGps gps :
                            frameGpsList) {
                        int missionServiceId = gps.getMissionServiceId();
                        // A frame with id 0 keeps the previous frame's reference: if frame one has
                        // service mission 5 with external ref 40 and frame two has 0, both carry
                        // 40. A positive id whose mission is absent or lacks a positive external
                        // ref resets the value to 0.
                        if (missionServiceId > 0) {
                            _Mission s = cachedMissions.get(missionServiceId);
                            // A null lookup result is stored too, but get then returns null again,
                            // so a mission absent from the database is looked up again for every
                            // frame that refers to it.
                            if (s == null) {
                                s = SQLiteDatabaseHandler.getInstance(context).getMissionById(missionServiceId);
                                cachedMissions.put(gps.getMissionServiceId(), s);
                            }
                            externRefService = (s != null && s.getExternRef() > 0) ? s.getExternRef() : 0;
                        }
                        int missionRapportId = gps.getMissionRapportId();
                        if (missionRapportId > 0) {
                            _Mission s = cachedMissions.get(missionRapportId);
                            if (s == null) {
                                s = SQLiteDatabaseHandler.getInstance(context).getMissionById(missionRapportId);
                                cachedMissions.put(gps.getMissionRapportId(), s);
                            }

                            externRefRapport = (s != null && s.getExternRef() > 0) ? s.getExternRef() : 0;
                        }

                        int missionRondeId = gps.getMissionFreeRoundId();
                        if (missionRondeId >0) {
                            _Mission s = cachedMissions.get(missionRondeId);
                            if (s == null) {
                                s = SQLiteDatabaseHandler.getInstance(context).getMissionById(missionRondeId);
                                cachedMissions.put(gps.getMissionFreeRoundId(), s);
                            }

                            externRefRonde = (s != null && s.getExternRef() > 0) ? s.getExternRef() : 0;
                        }
                        // recuperer le temps actuel
                        dateSend = Utils.getCurrentTimeOfDevice();
                        // Ten device and position fields separated by commas, then a semicolon,
                        // then agent id, service external ref, report id, status, satellite count,
                        // report and round external refs, ending with CRLF.
                        String frame = gps.getPhidDevice()+","
                                +gps.getPhidTechnician()+","
                                +gps.getBatteryLevel()+","
                                +gps.getDate()+","
                                +gps.getLongitude()+","
                                +gps.getLatitude()+","
                                +gps.getAltitude()+","
                                +gps.getBearing()+","
                                +gps.getSpeed()+","
                                +gps.getAccuracy()+";"
                                +gps.getAgentId()+","
                                +externRefService+","
                                +gps.getReportId()+","
                                +gps.getStatus()+","
                                +gps.getNbSatellites()+","
                                +externRefRapport+","
                                +externRefRonde+"\r\n";

                        // Each frame is written straight to the socket stream as soon as it is
                        // built.
                        socket.getOutputStream().write(frame.getBytes());
                        message = "Trame Gps envoyée";
                    }
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                    message = "UnknownHostException: " + e.toString();
                } catch (IOException e) {
                    e.printStackTrace();
                    message = "IOException: " + e.toString();
                } finally {
                    // The socket is closed whether or not writing succeeded; a failure while
                    // closing is only printed.
                    if (socket != null) {
                        try {
                            socket.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Every frame of the batch is counted in SupervisionData.nbFramesSend and deleted,
                // but only when the loop ended without an exception.
                if (message.equals("Trame Gps envoyée")) {
                    if (frameGpsList != null && frameGpsList.size() > 0) {
                        for (_FrameGps f : frameGpsList) {
                            SupervisionData.nbFramesSend++;
                            Log.i(tagMonitor, "context : " + context);
                            if (context != null) {
                                SQLiteDatabaseHandler.getInstance(context).deleteFrameGps(f);
                            }
                        }
                    }
                }
            }

        }
    }

    public long getDateSend() {
        return dateSend;
    }

}
