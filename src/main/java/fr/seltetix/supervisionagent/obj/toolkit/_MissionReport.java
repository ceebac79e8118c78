/*
 * Groups one mission with the rows reported under it, so the whole group can be passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor move id, mission
 * and the row list in the same order. CREATOR is how the platform reaches that constructor.
 */
package fr.seltetix.supervisionagent.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class _MissionReport implements Parcelable 
{

	public static final String MISSIONREPORT_TABLE_NAME = "missionreport";
	public static final String MISSIONREPORT_KEY_ID = "mission_id";
	public static final String MISSIONREPORT_KEY_MISSION = "missionreport_mission";
	public static final String MISSIONREPORT_KEY_MISSIONROW = "missionreport_missionrow";
	
	public static final String[] MISSIONREPORT_COLUMNS =
	{
		MISSIONREPORT_KEY_MISSION,
		MISSIONREPORT_KEY_MISSIONROW
	};

	private int id;
	private _Mission mission;
	private ArrayList<_MissionRow> missionRows;
	
	public _MissionReport()
	{
		// Starting with an empty list lets add work on a new report without a null check.
		this.missionRows = new ArrayList<_MissionRow>();
	}
	
	public void add(_MissionRow missionRow)
	{
		this.missionRows.add(missionRow);
	}

	@Override
	public int describeContents() 
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) 
	{
		out.writeInt(id);
		out.writeParcelable(mission, flags);
		// writeList tags each row with its class before writing it, so the reader passes a class
		// loader to rebuild the _MissionRow items.
		out.writeList(missionRows);
	}
	
	public _MissionReport(Parcel in) 
	{
		// With a null parcel every field keeps its Java default, so missionRows stays null here,
		// unlike with the no-argument constructor.
		if(in != null)
		{
			this.id = in.readInt();
			this.mission = in.readParcelable(this.getClass().getClassLoader()); 
			this.missionRows = in.readArrayList(this.getClass().getClassLoader());
		}
	}
	
	public static final Parcelable.Creator<_MissionReport> CREATOR = new Parcelable.Creator<_MissionReport>() {

		@Override
		public _MissionReport createFromParcel(Parcel in) {
			return new _MissionReport(in);
		}

		@Override
		public _MissionReport[] newArray(int len) {
			return new _MissionReport[len];
		}
	};

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public _Mission getMission() {
		return mission;
	}

	public void setMission(_Mission mission) {
		this.mission = mission;
	}

	public ArrayList<_MissionRow> getMissionRow() {
		return missionRows;
	}

	public void setMissionRow(ArrayList<_MissionRow> missionRows) {
		this.missionRows = missionRows;
	}

	@Override
	public String toString() {
		return "_MissionReport [ mission=" + mission + " / missionRow=" + missionRows + "]";
	}
	
	
}
