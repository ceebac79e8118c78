/*
 * Holds a mission report: an id, the mission it belongs to and an ordered list of rows, and moves
 * them through an Android Parcel. writeToParcel and the Parcel constructor handle id, mission and
 * rows in that order, so a change to one must be mirrored in the other. The no-arg constructor
 * starts with an empty row list for add to append to.
 */
package fr.seltetix.vpn.toolkit.obj;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class _MissionReport implements Parcelable {

    //*----------------------------------------------------------------------------------------
    //* FIELDS
    //*----------------------------------------------------------------------------------------

    private int id;
    /**
     * mission is parcelled with writeParcelable and read back with the class loader of this class.
     */
    private _Mission mission;
    private ArrayList<_MissionRow> missionRows;

    public final static String MISSIONREPORT_TABLE_NAME = "missionreport";
    public final static String MISSIONREPORT_KEY_ID = "mission_id";
    public final static String MISSIONREPORT_KEY_MISSION = "missionreport_mission";
    public final static String MISSIONREPORT_KEY_MISSIONROW = "missionreport_missionrow";

    /**
     * Lists only the mission and row columns; MISSIONREPORT_KEY_ID is not among them.
     */
    public final static String[] MISSIONREPORT_COLUMNS = new String[] {
            MISSIONREPORT_KEY_MISSION,
            MISSIONREPORT_KEY_MISSIONROW
    };

    //*----------------------------------------------------------------------------------------
    //* CONSTRUCT
    //*----------------------------------------------------------------------------------------

    public _MissionReport(){
        // Creates the list so add works on a new report. id and mission stay 0 and null.
        missionRows = new ArrayList<>();
    }

    /**
     * Appends without checking for duplicates. It needs a non-null list, which is absent after the
     * Parcel constructor gets a null source or after setMissionRow(null).
     */
    public void add(_MissionRow missionRow){
        this.missionRows.add(missionRow);
    }

    //*----------------------------------------------------------------------------------------
    //* OVERRIDE IMPLEMENTS
    //*----------------------------------------------------------------------------------------

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeParcelable(mission, flags);
        dest.writeList(missionRows);
    }

    /**
     * A null source leaves id 0 and mission and missionRows null.
     */
    public _MissionReport(Parcel source) {
        if (source != null) {
            id = source.readInt();
            mission = source.readParcelable(this.getClass().getClassLoader());
            // readArrayList returns an untyped ArrayList whose elements are rebuilt through each
            // row's CREATOR, or null if a null list was written.
            missionRows = source.readArrayList(this.getClass().getClassLoader());
        }
    }

    public static final Creator<_MissionReport> CREATOR = new Creator<_MissionReport>() {
        @Override
        public _MissionReport createFromParcel(Parcel source) {
            return new _MissionReport(source);
        }

        @Override
        public _MissionReport[] newArray(int size) {
            return new _MissionReport[size];
        }
    };
    
    //*----------------------------------------------------------------------------------------
    //* ACCESSOR
    //*----------------------------------------------------------------------------------------

    public int getId(){  return id; }

    public void setId(int id) { this.id = id; }

    public _Mission getMission(){
        return mission;
    }
    public void setMission(_Mission mission) {this.mission = mission;}

    /**
     * Returns the live list, so rows added by the caller or by add are visible to both.
     */
    public ArrayList<_MissionRow> getMissionRow(){
        return missionRows;
    }
    public void setMissionRow(ArrayList<_MissionRow> missionRows) {this.missionRows = missionRows;}


    //*----------------------------------------------------------------------------------------
    //* METHODS
    //*----------------------------------------------------------------------------------------

    @Override
    public String toString() {
        return "_MissionReport [ mission=" + mission + " / missionRow="+ missionRows + "]";
    }
        
}
