/*
 * Holds one row of a mission report: a phone identifier, one scheduled event, an integer state,
 * and a list of further events that add fills. Only the first three fields go through a parcel,
 * and they are written and read in the same order.
 */
package fr.seltetix.supervisionagent.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class _MissionRow implements Parcelable 
{
	
	public static final String MISSIONROW_TABLE_NAME = "missionrow";
	public static final String MISSIONROW_KEY_PHONE_ID = "missionrow_phoneid";
	public static final String MISSIONROW_KEY_SCHEDULED_EVENT = "missionrow_scheduled_event";
	public static final String MISSIONROW_KEY_STATE = "missionrow_state";

	private String phoneId;
	private _Event scheduledEvent;
	private int state;
	private ArrayList<_Event> events;
	
	public static final String[] MISSIONROW_COLUMNS =
	{
		MISSIONROW_KEY_PHONE_ID,
		MISSIONROW_KEY_SCHEDULED_EVENT,
		MISSIONROW_KEY_STATE
	};
	
	public _MissionRow() 
	{
		this.phoneId = "";
		// A fresh row has a ready event object, but events is left null until add creates the
		// list.
		this.scheduledEvent = new _Event();
		this.state = 0;
	}
	
	public void add(_Event event)
	{
		// Neither constructor sets events, so creating the list lazily here covers both new rows
		// and rows rebuilt from a parcel.
		if(this.events == null)
			this.events = new ArrayList<_Event>();

		this.events.add(event);
	}

	@Override
	public int describeContents() 
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) 
	{
		out.writeString(this.phoneId);
		out.writeParcelable(this.scheduledEvent, flags);
		// events is not written, so a row rebuilt from this parcel has events null.
		out.writeInt(this.state);
	}
	
	public _MissionRow(Parcel in) 
	{
		// A null parcel leaves phoneId and scheduledEvent null and state 0, not the empty values
		// the no-argument constructor sets.
		if(in != null)
		{
			this.phoneId = in.readString();
			this.scheduledEvent = in.readParcelable(this.getClass().getClassLoader());
			this.state = in.readInt();
		}
	}
	
	public static final Parcelable.Creator<_MissionRow> CREATOR = new Parcelable.Creator<_MissionRow>() {

		@Override
		public _MissionRow createFromParcel(Parcel in) {
			return new _MissionRow(in);
		}

		@Override
		public _MissionRow[] newArray(int len) {
			return new _MissionRow[len];
		}
	};

	public String getPhoneId() {
		return phoneId;
	}

	public void setPhoneId(String phoneId) {
		this.phoneId = phoneId;
	}

	public _Event getScheduledEvent() {
		return scheduledEvent;
	}

	public void setScheduledEvent(_Event scheduledEvent) {
		this.scheduledEvent = scheduledEvent;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

}
