package fr.seltetix.supervisionagent.pti;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.CountDownTimer;
import android.os.IBinder;

import fr.seltetix.supervisionagent.FragmentFooterChronoPTI;
import fr.seltetix.supervisionagent.util.SettingsAll;

public class PtiService extends Service implements SensorEventListener {
    private final String TAG = PtiService.class.getSimpleName();
    /**
     * Gestionnaire du capteur
     */
    private SensorManager sensorManager;
    /**
     * Status de l'algorithme du service
     */
    private static boolean runningPti = false;
    /**
     * Env de départ
     */
    private boolean first;

    /**
     * Status de l'algorithme perte de vertiicalité
     */
    private boolean isRunningPerteVerticalite = false;
    /**
     * Status de l'algorithme homme mort
     */
    private boolean isRunningHommeMort = false;
    /**
     * Dernière valeurs capteur pour calculer l'accélération (pour l'homme mort)
     */
    private float lastX = 0, lastY = 0, lastZ = 0;

    private CountDownTimer cdtPerteVerticalite = new CountDownTimer(SettingsAll.ptiDelaiVerticalite, 1000) {
        @Override
        public void onTick(long l) {
            String strCpt = String.valueOf(l / 1000);
        }

        @Override
        public void onFinish() {
            goToPtiAlertActivity(520);
            isRunningPerteVerticalite = false;
        }
    };
    private CountDownTimer cdtHommeMort = new CountDownTimer(SettingsAll.ptiDelaiImmo, 1000) {
        @Override
        public void onTick(long l) {
            String strCpt = String.valueOf(l / 1000);
        }

        @Override
        public void onFinish() {
            goToPtiAlertActivity(510);
            isRunningHommeMort = false;
        }
    };

    public PtiService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        runningPti = true;
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // S'il y a un accéléromètre :
        if (sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null) {
            // Accéléromètre
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            // On attache le listener
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Si l'option démarrage de l'algorithme est `true``
        if (runningPti) {
            first = true;
            runPti(event);
        } else {
            // L'algorithme vient à peine de s'arrêter
            if (first) {
                isRunningPerteVerticalite = false;
                isRunningHommeMort = false;

                cdtHommeMort.cancel();
                cdtPerteVerticalite.cancel();

                first = false;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    /**
     * Permet de savoir si l'algorithme du PTI tourne en background.
     *
     * @return 'true' si il tourne, sinon 'false'
     */
    public static boolean isRunningPti() {
        return runningPti;
    }

    /**
     * Lance l'activité de calcul pour l'envoi de l'alerte PTI.
     *
     * @param type ALERTE PTI TYPE IMMOBILITE / PERTE DE VERTICALITE
     */
    public void goToPtiAlertActivity(int type) {
        Intent intent = new Intent(this, PtiAlertActivity.class);
        FragmentFooterChronoPTI.setChronoService(intent);
        intent.putExtra(PtiAlertActivity.ALERT_TYPE_KEY, type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void runPti(SensorEvent event) {
        // Axes
        // X (gauche <-> droite)
        float x = event.values[0];
        // Y (haut <-> bas)
        float y = event.values[1];
        // Z (face ecran <-> dos)
        float z = event.values[2];
        // Accéleration (delta dernière valeurs, vs valeurs en cours du capteur)
        float xAccel = Math.round(Math.abs(lastX - event.values[0]));
        float yAccel = Math.round(Math.abs(lastY - event.values[1]));
        float zAccel = Math.round(Math.abs(lastZ - event.values[2]));

        // Si axe X entre -3 et 3 alors x=0
        if (x < 3 && x > -3) {
            x = 0;
        }

        // Si axe Z entre -3 et 3 alors z=0
        if (z < 3 && z > -3) {
            z = 0;
        }

        // Si axe Y entre -3 et 3 alors y=0
        if (y < 3 && y > -3) {
            y = 0;
        }

        // GESTION PERTE VERTICALITE
        if (SettingsAll.ptiDelaiVerticalite > 0) {
            if (y == 0) {
                if (!isRunningPerteVerticalite) {
                    isRunningPerteVerticalite = true;
                    cdtPerteVerticalite.start();
                }
            } else {
                if (isRunningPerteVerticalite) {
                    cdtPerteVerticalite.cancel();
                    isRunningPerteVerticalite = false;
                }
            }
        }

        // Mémorisation des valeurs dernière du capteur
        lastX = event.values[0];
        lastY = event.values[1];
        lastZ = event.values[2];

        // GESTION HOMME MORT
        if (SettingsAll.ptiDelaiImmo > 0) {
            if (xAccel == 0 && yAccel == 0 && zAccel == 0 && !isRunningPerteVerticalite) {
                if (!isRunningHommeMort) {
                    isRunningHommeMort = true;
                    cdtHommeMort.start();
                }
            } else {
                if (isRunningHommeMort) {
                    cdtHommeMort.cancel();
                    isRunningHommeMort = false;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sensorManager.unregisterListener(this);
        runningPti = false;
        isRunningPerteVerticalite = false;
        isRunningHommeMort = false;
        cdtHommeMort.cancel();
        cdtPerteVerticalite.cancel();
    }
}
