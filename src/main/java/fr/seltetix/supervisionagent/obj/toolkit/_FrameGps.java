/*
 * Records one GPS position sample together with device, technician, battery, mission and report
 * fields, and moves it between Android components and a SOAP service. A sample starts from the
 * no-arg defaults or from an android Location, and setters fill the remaining ids. writeToParcel
 * and the Parcel constructor read and write 19 values in one shared order. getTkObject sends the
 * same 19 values in that order as unnamed properties, so position alone identifies each value. The
 * column constants name a frame_gps table, and ADDRESS_COLUMNS orders them differently from the
 * Parcel and SOAP order.
 */
package fr.seltetix.supervisionagent.obj.toolkit;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import org.ksoap2.serialization.SoapObject;

public class _FrameGps implements Parcelable {

    /**
     * Field declaration order is not the wire order; writeToParcel, the Parcel constructor and
     * getTkObject follow their own shared sequence.
     */
    private int id;
    private String phidDevice, phidTechnician;
    private long date;
    private double latitude, longitude, altitude;
    private int agentId;
    private float bearing, speed, accuracy;
    private int batteryLevel;
    private int missionServiceId;
    private String provider;
    private int reportId, status, nbSatellites;
    private int missionRapportId;
    private int missionFreeRoundId;

    /**
     * Key and FRAME_GPS_TABLE_NAME hold the same string, "frame_gps".
     */
    public static final String Key = "frame_gps";

    public static final String FRAME_GPS_TABLE_NAME = "frame_gps";

    /**
     * Each column name is the table name, an underscore and a suffix, e.g. "frame_gps_reportid";
     * FRAME_GPS_KEY_NBSATELLITES keeps its capital S as "frame_gps_nbSatellites".
     */
    public static final String FRAME_GPS_KEY_ID = FRAME_GPS_TABLE_NAME + "_" + "id";
    public static final String FRAME_GPS_KEY_PHID_DEVICE = FRAME_GPS_TABLE_NAME + "_" + "phid_device";
    public static final String FRAME_GPS_KEY_PHID_TECHNICIAN = FRAME_GPS_TABLE_NAME + "_" + "phid_technician";
    public static final String FRAME_GPS_KEY_DATE = FRAME_GPS_TABLE_NAME + "_" + "date";
    public static final String FRAME_GPS_KEY_LONGITUDE = FRAME_GPS_TABLE_NAME + "_" + "longitude";
    public static final String FRAME_GPS_KEY_LATITUDE = FRAME_GPS_TABLE_NAME + "_" + "latitude";
    public static final String FRAME_GPS_KEY_BEARING = FRAME_GPS_TABLE_NAME + "_" + "bearing";
    public static final String FRAME_GPS_KEY_SPEED = FRAME_GPS_TABLE_NAME + "_" + "speed";
    public static final String FRAME_GPS_KEY_BATTERY = FRAME_GPS_TABLE_NAME + "_" + "battery";
    public static final String FRAME_GPS_KEY_AGENT_ID = FRAME_GPS_TABLE_NAME + "_" + "agent_id";
    public static final String FRAME_GPS_KEY_MISSION_SERVICE_ID = FRAME_GPS_TABLE_NAME + "_" + "mission_service_id";
    public static final String FRAME_GPS_KEY_PROVIDER = FRAME_GPS_TABLE_NAME + "_" + "provider";
    public static final String FRAME_GPS_KEY_ACCURACY = FRAME_GPS_TABLE_NAME + "_" + "accuracy";
    public static final String FRAME_GPS_KEY_ALTITUDE = FRAME_GPS_TABLE_NAME + "_" + "altitude";
    public static final String FRAME_GPS_KEY_REPORT_ID = FRAME_GPS_TABLE_NAME + "_" + "reportid";
    public static final String FRAME_GPS_KEY_STATUS = FRAME_GPS_TABLE_NAME + "_" + "status";
    public static final String FRAME_GPS_KEY_NBSATELLITES = FRAME_GPS_TABLE_NAME + "_" + "nbSatellites";
    public static final String FRAME_GPS_KEY_MISSION_RAPPORT_ID = FRAME_GPS_TABLE_NAME + "_" + "mission_rapport_id";
    public static final String FRAME_GPS_KEY_MISSION_FREEROUND_ID = FRAME_GPS_TABLE_NAME + "_" + "mission_freeround_id";

    /**
     * Lists all 19 column constants. Unlike the Parcel and SOAP order, it puts the mission rapport
     * and free-round ids last instead of right after missionServiceId.
     */
    public static final String[] ADDRESS_COLUMNS = new String[]{
            FRAME_GPS_KEY_ID,
            FRAME_GPS_KEY_PHID_DEVICE,
            FRAME_GPS_KEY_PHID_TECHNICIAN,
            FRAME_GPS_KEY_DATE,
            FRAME_GPS_KEY_LONGITUDE,
            FRAME_GPS_KEY_LATITUDE,
            FRAME_GPS_KEY_BEARING,
            FRAME_GPS_KEY_SPEED,
            FRAME_GPS_KEY_BATTERY,
            FRAME_GPS_KEY_AGENT_ID,
            FRAME_GPS_KEY_MISSION_SERVICE_ID,
            FRAME_GPS_KEY_PROVIDER,
            FRAME_GPS_KEY_ACCURACY,
            FRAME_GPS_KEY_ALTITUDE,
            FRAME_GPS_KEY_REPORT_ID,
            FRAME_GPS_KEY_STATUS,
            FRAME_GPS_KEY_NBSATELLITES,
            FRAME_GPS_KEY_MISSION_RAPPORT_ID,
            FRAME_GPS_KEY_MISSION_FREEROUND_ID
    };

    /**
     * Every id, battery and status field starts at 0 and every string starts empty, so a default
     * frame prints and parcels without nulls.
     */
    public _FrameGps() {
        id = 0;
        phidDevice = "";
        phidTechnician = "";
        date = 0;
        // out-of-range coordinates mark a frame without a position yet
        longitude = 181;
        latitude = 91;
        bearing = 0;
        speed = 0;
        batteryLevel = 0;
        agentId = 0;
        missionServiceId = 0;
        missionFreeRoundId = 0;
        missionRapportId = 0;
        provider = "";
        accuracy = 0;
        altitude = 0;
        reportId = 0;
        status = 0;
        // -1 sets an unset satellite count apart from a real count of 0; neither constructor
        // assigns a real value.
        nbSatellites = -1;
    }

    /**
     * Chains to this() first, so fields a Location does not supply (ids, battery, status,
     * satellites) keep their defaults. With a null location the frame keeps the out-of-range
     * coordinates and a date of 0.
     */
    public _FrameGps(Location location) {
        this();
        if (location != null) {
            // Android's Location gives time in milliseconds since the Unix epoch, coordinates and
            // bearing in degrees, speed in metres per second, and accuracy and altitude in metres;
            // these values are copied unchanged.
            this.setDate(location.getTime());
            this.setLongitude(location.getLongitude());
            this.setLatitude(location.getLatitude());
            this.setBearing(location.getBearing());
            this.setSpeed(location.getSpeed());
            this.setProvider(location.getProvider());
            this.setAccuracy(location.getAccuracy());
            this.setAltitude(location.getAltitude());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The Parcel constructor reads the same 19 values with matching types in this exact order;
        // adding or moving a field on one side only shifts every value after it.
        parcel.writeInt(id);
        parcel.writeString(phidDevice);
        parcel.writeString(phidTechnician);
        parcel.writeLong(date);
        // Longitude is written before latitude, and the reader keeps that order; swapping only one
        // side would silently exchange the coordinates.
        parcel.writeDouble(longitude);
        parcel.writeDouble(latitude);
        parcel.writeFloat(bearing);
        parcel.writeFloat(speed);
        parcel.writeInt(batteryLevel);
        parcel.writeInt(agentId);
        parcel.writeInt(missionServiceId);
        parcel.writeInt(missionRapportId);
        parcel.writeInt(missionFreeRoundId);
        parcel.writeString(provider);
        parcel.writeFloat(accuracy);
        parcel.writeDouble(altitude);
        parcel.writeInt(reportId);
        parcel.writeInt(status);
        parcel.writeInt(nbSatellites);
    }

    /**
     * Does not chain to this(), so a null parcel leaves the coordinates at 0.0 rather than the
     * out-of-range defaults, strings null, and nbSatellites 0 rather than -1.
     */
    public _FrameGps(Parcel parcel) {
        if (parcel != null) {
            this.id = parcel.readInt();
            this.phidDevice = parcel.readString();
            this.phidTechnician = parcel.readString();
            this.date = parcel.readLong();
            this.longitude = parcel.readDouble();
            this.latitude = parcel.readDouble();
            this.bearing = parcel.readFloat();
            this.speed = parcel.readFloat();
            this.batteryLevel = parcel.readInt();
            this.agentId = parcel.readInt();
            this.missionServiceId = parcel.readInt();
            this.missionRapportId = parcel.readInt();
            this.missionFreeRoundId = parcel.readInt();
            this.provider = parcel.readString();
            this.accuracy = parcel.readFloat();
            this.altitude = parcel.readDouble();
            this.reportId = parcel.readInt();
            this.status = parcel.readInt();
            this.nbSatellites = parcel.readInt();
        }
    }

    /**
     * Android calls CREATOR to rebuild frames from a Parcel and to allocate typed arrays of them.
     */
    public static final Creator<_FrameGps> CREATOR = new Creator<_FrameGps>() {
        @Override
        public _FrameGps createFromParcel(Parcel in) {
            return new _FrameGps(in);
        }

        @Override
        public _FrameGps[] newArray(int size) {
            return new _FrameGps[size];
        }
    };

    /**
     * Builds a ksoap2 object of type FrameGPS in the toolkit namespace. All 19 properties have
     * empty names, so the receiver can tell them apart only by position. The order matches
     * writeToParcel, and inserting or moving one line shifts every later value.
     */
    public SoapObject getTkObject() {
        SoapObject tko;
        tko = new SoapObject("http://toolkit.example", "FrameGPS");
        tko.addProperty("", id);
        tko.addProperty("", phidDevice);
        tko.addProperty("", phidTechnician);
        tko.addProperty("", date);
        tko.addProperty("", longitude);
        tko.addProperty("", latitude);
        tko.addProperty("", bearing);
        tko.addProperty("", speed);
        tko.addProperty("", batteryLevel);
        tko.addProperty("", agentId);
        tko.addProperty("", missionServiceId);
        tko.addProperty("", missionRapportId);
        tko.addProperty("", missionFreeRoundId);
        tko.addProperty("", provider);
        tko.addProperty("", accuracy);
        tko.addProperty("", altitude);
        tko.addProperty("", reportId);
        tko.addProperty("", status);
        tko.addProperty("", nbSatellites);

        return tko;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPhidDevice() {
        return phidDevice;
    }

    public void setPhidDevice(String phidDevice) {
        this.phidDevice = phidDevice;
    }

    public String getPhidTechnician() {
        return phidTechnician;
    }

    public void setPhidTechnician(String phidTechnician) {
        this.phidTechnician = phidTechnician;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public float getBearing() {
        return bearing;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /**
     * Neither constructor fills the battery level from a Location, so it stays 0 until
     * setBatteryLevel is called.
     */
    public int getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public int getAgentId() {
        return agentId;
    }

    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }

    public int getMissionServiceId() {
        return missionServiceId;
    }

    public void setMissionServiceId(int missionServiceId) {
        this.missionServiceId = missionServiceId;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public int getReportId() {
        return reportId;
    }

    public void setReportId(int reportId) {
        this.reportId = reportId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getNbSatellites() {
        return nbSatellites;
    }

    public void setNbSatellites(int nbSatellites) {
        this.nbSatellites = nbSatellites;
    }

    public void setMissionRapportId(int missionRapportId) {
        this.missionRapportId = missionRapportId;
    }

    public void setMissionFreeRoundId(int missionFreeRoundId) {
        this.missionFreeRoundId = missionFreeRoundId;
    }

    public int getMissionRapportId() {
        return missionRapportId;
    }

    public int getMissionFreeRoundId() {
        return missionFreeRoundId;
    }

    /**
     * The satellite count is labelled nbSatellite, singular, so a text search of logs must use
     * that spelling.
     */
    @Override
    public String toString() {
        return "_FrameGps{" +
                "id=" + id +
                ", phidDevice='" + phidDevice + '\'' +
                ", phidTechnician='" + phidTechnician + '\'' +
                ", date=" + date +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", bearing=" + bearing +
                ", speed=" + speed +
                ", batteryLevel=" + batteryLevel +
                ", agentId=" + agentId +
                ", missionServiceId=" + missionServiceId +
                ", missionRapportId=" + missionRapportId +
                ", missionFreeRoundId=" + missionFreeRoundId +
                ", provider='" + provider + '\'' +
                ", accuracy=" + accuracy +
                ", altitude=" + altitude +
                ", reportId=" + reportId +
                ", status=" + status +
                ", nbSatellite=" + nbSatellites +
                '}';
    }
}
