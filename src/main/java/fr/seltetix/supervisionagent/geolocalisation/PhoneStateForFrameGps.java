/*
 * Keeps the phone's current activity as a static bit mask that FrameGpsHandler stamps into each
 * frame. Each state has its own power-of-two bit, so several can be on at once. Start methods set
 * a bit, end methods clear it, and each start, end or change method returns the mask after its
 * update. initialize replaces the whole mask.
 */
package fr.seltetix.supervisionagent.geolocalisation;

import android.content.Context;

public class PhoneStateForFrameGps {

    /**
     * Distinct powers of two, so they combine with | and are tested with &: service plus report is
     * 1 | 8 = 9.
     */
    public static final int PHONE_STATUS_INACTIF = 0;
    public static final int PHONE_STATUS_SERVICE = 1;
    public static final int PHONE_STATUS_POSTE = 2;
    public static final int PHONE_STATUS_RONDE_LIBRE = 4;
    public static final int PHONE_STATUS_RAPPORT = 8;
    public static final int PHONE_STATUS_PAUSE = 16;
    public static final int PHONE_STATUS_CHECKPOINT_RAS = 32;
    public static final int PHONE_STATUS_CHECKPOINT_SIGNALED = 64;
    public static final int PHONE_STATUS_RAPPORT_RONDE = 128;
    public static final int PHONE_STATUS_SERVICE_KEEP = 256;



    private static PhoneStateForFrameGps instance  = null;
    private Context context;

    /**
     * Shared by all callers in the process; 0 means no bit is set.
     */
    private static int status = 0;

    /**
     * Private, so other classes use the static methods rather than creating instances.
     */
    private PhoneStateForFrameGps() {

    }

    public static int  serviceStart() {
        status |= PHONE_STATUS_SERVICE;
        return status;
    }
    public static int  serviceEnd() {
        // The bit is subtracted only when it is set, so a repeated end call cannot eat into other
        // bits. With 9, serviceEnd gives 8, and calling it again leaves 8 because 8 & 1 is 0; a
        // plain subtraction would give 7.
        int currentOne = status & PHONE_STATUS_SERVICE;
        if(currentOne > 0) {
            status = status - PHONE_STATUS_SERVICE;
        }
        return status;
    }
    public static int  postStart() {
        status |= PHONE_STATUS_POSTE;
        return status;
    }
    /**
     * Leaves the mask unchanged and just returns it.
     */
    public static int  postChange() {
        return status;
    }
    public static int  postEnd() {
        int currentOne = status & PHONE_STATUS_POSTE;
        if(currentOne > 0) {
            status = status - PHONE_STATUS_POSTE;
        }
        return status;
    }
    public static int  freeRoundStart() {
        status |= PHONE_STATUS_RONDE_LIBRE;
        return status;
    }
    public static int  freeRoundEnd() {
        int currentOne = status & PHONE_STATUS_RONDE_LIBRE;
        if(currentOne > 0) {
            status = status - PHONE_STATUS_RONDE_LIBRE;
        }
        return status;
    }
    public static int  reportStart() {
        status |= PHONE_STATUS_RAPPORT;
        return status;
    }
    public static int  reportEnd() {
        int currentOne = status & PHONE_STATUS_RAPPORT;
        if(currentOne > 0) {
            status = status - PHONE_STATUS_RAPPORT;
        }
        return status;
    }
    public static int  pauseStart() {
        status |= PHONE_STATUS_PAUSE;
        return status;
    }
    public static int  pauseEnd() {
        int currentOne = status & PHONE_STATUS_PAUSE;
        if(currentOne > 0) {
            status = status - PHONE_STATUS_PAUSE;
        }
        return status;
    }
    public static int  checkPointRas() {
        status |= PHONE_STATUS_CHECKPOINT_RAS;
        return status;
    }
    /**
     * Like postChange, returns the mask without setting any bit.
     */
    public static int  checkPointSignaled() {
        return status;
    }
    public static int  serviceKeepStart() {
        status |= PHONE_STATUS_SERVICE_KEEP;
        return status;
    }
    public static int  serviceKeepEnd() {
        int currentOne = status & PHONE_STATUS_SERVICE_KEEP;
        if(currentOne > 0) {
            status = status - PHONE_STATUS_SERVICE_KEEP;
        }
        return status;
    }

    public static int getStatus() {
        return status;
    }

    /**
     * Overwrites every bit at once; for example, initialize(0) clears all states.
     */
    public static void initialize(int lastStatus) {
        status = lastStatus;
    }


}
