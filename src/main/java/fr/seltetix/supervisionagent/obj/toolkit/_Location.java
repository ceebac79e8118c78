/*
 * Holds one location entry: agent first and last name, mission id and service times, post name and
 * times, a geoloc string, a report id, a phone id and a selfie picture value. It is an Android
 * Parcelable, whose CREATOR rebuilds it through the Parcel constructor, and it carries constants
 * naming a table and its thirteen columns. writeToParcel and the Parcel constructor must handle
 * the same fields in the same order, because a parcel keeps no field names, only a sequence of
 * typed values.
 */
package fr.seltetix.supervisionagent.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

public class _Location implements Parcelable{

    private int id;

    private String agentFirstName;
    private String agentLastName;
    private long missionId;

    private long missionServiceStart;
    private long missionServiceEnd;

    private String postName;
    private long postStart;
    private long postEnd;
    private String geoloc;
    private int reportId;
    private String phoneId;

    private int pictureSelfieAgent;

    public static final String Key = "location";

    public static final String LOCATION_ID = "location_id";
    public static final String LOCATION_AGENTFIRSTNAME = "location_agent_name";
    public static final String LOCATION_AGENTLASTNAME = "location_agent_firstname";
    public static final String LOCATION_MISSION_ID = "location_mission_id";
    public static final String LOCATION_SERVICE_START = "location_service_start";
    public static final String LOCATION_SERVICE_END = "location_service_end";
    public static final String LOCATION_POST_NAME = "location_post_name";
    public static final String LOCATION_POST_START = "location_post_start";
    public static final String LOCATION_POST_END = "location_post_end";
    public static final String LOCATION_REPORTID = "location_reportid";
    public static final String LOCATION_ADDRESS = "location_address";
    public static final String LOCATION_PHONEID = "location_phoneid";
    public static final String LOCATION_PICTURE_SELFIE_AGENT = "location_picture_selfie_agent";

    public static final String LOCATION_TABLE_NAME = "location";

    /**
     * Thirteen names, the same count as the fields written to the parcel.
     */
    public static final String[] LOCATION_COLUMNS = { LOCATION_ID, LOCATION_AGENTFIRSTNAME, LOCATION_AGENTLASTNAME, LOCATION_MISSION_ID,
                                                      LOCATION_SERVICE_START, LOCATION_SERVICE_END, LOCATION_POST_NAME,
                                                      LOCATION_POST_START, LOCATION_POST_END, LOCATION_REPORTID, LOCATION_ADDRESS, LOCATION_PHONEID, LOCATION_PICTURE_SELFIE_AGENT};

    /**
     * Strings start empty rather than null and numbers start at 0, so toString and writeToParcel
     * see no null until a setter passes one.
     */
    public _Location() {
        id = 0;

        agentFirstName = "";
        agentLastName = "";
        missionId = 0;
        missionServiceStart = 0;
        missionServiceEnd = 0;
        postName = "";
        postStart = 0;
        postEnd = 0;
        geoloc = "";
        reportId = 0;
        phoneId = "";
        pictureSelfieAgent = 0;
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild a _Location from a parcel.
     * Each call goes to the Parcel constructor.
     */
    public static final Parcelable.Creator<_Location> CREATOR = new Parcelable.Creator<_Location>() {
        public _Location createFromParcel(Parcel in) {
            return new _Location(in);
        }

        public _Location[] newArray(int size) {
            return new _Location[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Write sequence: int, string, string, long, long, long, string, long, long, string, int,
        // string, int. The Parcel constructor reads the same types in the same order. Adding,
        // removing or moving a field on one side only makes every later read pick up the wrong
        // value.
        dest.writeInt(id);
        dest.writeString(agentFirstName);
        dest.writeString(agentLastName);
        dest.writeLong(missionId);
        dest.writeLong(missionServiceStart);
        dest.writeLong(missionServiceEnd);

        dest.writeString(postName);
        dest.writeLong(postStart);
        dest.writeLong(postEnd);
        dest.writeString(geoloc);
        dest.writeInt(reportId);
        dest.writeString(phoneId);
        dest.writeInt(pictureSelfieAgent);

    }

    public _Location(Parcel in) {
        // This constructor does not go through the no-arg one. With a null parcel the strings stay
        // null rather than empty, and the numbers stay 0.
        if (in != null) {
            setId(in.readInt());
            setAgentFirstName(in.readString());
            setAgentLastName(in.readString());

            setMissionId(in.readLong());
            setMissionServiceStart(in.readLong());
            setMissionServiceEnd(in.readLong());
            setPostName(in.readString());

            setPostStart(in.readLong());
            setPostEnd(in.readLong());
            setGeoloc(in.readString());
            setReportId(in.readInt());

            setPhoneId(in.readString());
            setPictureSelfieAgent(in.readInt());
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAgentFirstName() {
        return agentFirstName;
    }

    public void setAgentFirstName(String agentFirstName) {
        this.agentFirstName = agentFirstName;
    }

    public String getAgentLastName() {
        return agentLastName;
    }

    public void setAgentLastName(String agentLastName) {
        this.agentLastName = agentLastName;
    }

    public long getMissionServiceStart() {
        return missionServiceStart;
    }

    public void setMissionServiceStart(long missionServiceStart) {
        this.missionServiceStart = missionServiceStart;
    }

    public String getPostName() {
        return postName;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public long getMissionServiceEnd() {
        return missionServiceEnd;
    }

    public void setMissionServiceEnd(long missionServiceEnd) {
        this.missionServiceEnd = missionServiceEnd;
    }

    public long getPostStart() {
        return postStart;
    }

    public void setPostStart(long postStart) {
        this.postStart = postStart;
    }

    public long getPostEnd() {
        return postEnd;
    }

    public void setPostEnd(long postEnd) {
        this.postEnd = postEnd;
    }

    public String getGeoloc() {
        return geoloc;
    }

    public void setGeoloc(String geoloc) {
        this.geoloc = geoloc;
    }

    public int getReportId() {
        return reportId;
    }

    public void setReportId(int reportId) {
        this.reportId = reportId;
    }

    public String getPhoneId() {
        return phoneId;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    public int getPictureSelfieAgent() {
        return pictureSelfieAgent;
    }

    public void setPictureSelfieAgent(int pictureSelfieAgent) {
        this.pictureSelfieAgent = pictureSelfieAgent;
    }

    public long getMissionId() {
        return missionId;
    }

    public void setMissionId(long missionId) {
        this.missionId = missionId;
    }

    @Override
    public String toString() {
        // Lists all thirteen fields, quoting the string ones, and prints null strings as null.
        return "_Location{" +
                "id=" + id +
                ", agentFirstName='" + agentFirstName + '\'' +
                ", agentLastName='" + agentLastName + '\'' +
                ", missionId=" + missionId +
                ", missionServiceStart=" + missionServiceStart +
                ", missionServiceEnd=" + missionServiceEnd +
                ", postName='" + postName + '\'' +
                ", postStart=" + postStart +
                ", postEnd=" + postEnd +
                ", geoloc='" + geoloc + '\'' +
                ", reportId=" + reportId +
                ", phoneId='" + phoneId + '\'' +
                ", pictureSelfieAgent=" + pictureSelfieAgent +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 tells Android that the parcel carries no file descriptors.
        return 0;
    }
}
