/*
 * Holds one notification record as eleven plain fields whose defaults are set in their
 * declarations, and passes it between Android components as a Parcel. writeToParcel and the
 * protected Parcel constructor go through the fields in one fixed order, alias first and type
 * last, with matching int, long and String calls. CREATOR gives the framework access to that
 * constructor.
 */
package fr.seltetix.vpn.toolkit.obj;

import android.os.Parcel;
import android.os.Parcelable;

public class _Notification implements Parcelable{
	
	//	Attributes of _Notification class.
	private int alias = 0;
	private long end = 0;
	private long id = 0;
	private long lastNotif = 0;
	private String message = "";
	private int mission = 0;
	private long notifDate = 0;
	private String phoneId = "";
	private long readDate = 0;
	private long start = 0;
	private int type = 0;
	
	
	/**
	 * Relies on the field initializers, so a new instance has zero numbers and an empty message
	 * and phoneId.
	 */
	public _Notification(){
	}
	
	/**
	 * Reads must follow writeToParcel's order exactly. There is no null check, so a null parcel
	 * throws on the first readInt.
	 */
	protected _Notification(Parcel in) {
        this.alias = in.readInt();
        this.end = in.readLong();
        this.id = in.readLong();
        this.lastNotif = in.readLong();
        this.message = in.readString();
        this.mission = in.readInt();
        this.notifDate = in.readLong();
        this.phoneId = in.readString();
        this.readDate = in.readLong();
        this.start = in.readLong();
        this.type = in.readInt();
    }
	
	/**
	 * Lets the framework rebuild instances from a Parcel; newArray(2) returns two null slots.
	 */
	public static final Parcelable.Creator<_Notification> 
	CREATOR = new Parcelable.Creator<_Notification>() {
        @Override
        public _Notification createFromParcel(Parcel in) {
            return new _Notification(in);
        }

        @Override
        public _Notification[] newArray(int size) {
            return new _Notification[size];
        }
    };

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order is alias, end, id, lastNotif, message, mission, notifDate, phoneId,
		// readDate, start, type; a change here must be mirrored in the Parcel constructor, or
		// every later read lands on the wrong value.
		dest.writeInt(alias);
        dest.writeLong(end);
        dest.writeLong(id);
        dest.writeLong(lastNotif);
        dest.writeString(message);
        dest.writeInt(mission);
        dest.writeLong(notifDate);
        dest.writeString(phoneId);
        dest.writeLong(readDate);
        dest.writeLong(start);
        dest.writeInt(type);
	}
	
	public int getAlias() {
		return alias;
	}

	public void setAlias(int alias) {
		this.alias = alias;
	}

	public long getEnd() {
		return end;
	}

	public void setEnd(long end) {
		this.end = end;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getLastNotif() {
		return lastNotif;
	}

	public void setLastNotif(long lastNotif) {
		this.lastNotif = lastNotif;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getMission() {
		return mission;
	}

	public void setMission(int mission) {
		this.mission = mission;
	}

	public long getNotifDate() {
		return notifDate;
	}

	public void setNotifDate(long notifDate) {
		this.notifDate = notifDate;
	}

	public String getPhoneId() {
		return phoneId;
	}

	public void setPhoneId(String phoneId) {
		this.phoneId = phoneId;
	}

	public long getReadDate() {
		return readDate;
	}

	public void setReadDate(long readDate) {
		this.readDate = readDate;
	}

	public long getStart() {
		return start;
	}

	public void setStart(long start) {
		this.start = start;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public String toString() {
		// message and phoneId are wrapped in single quotes, so an empty message prints as
		// message='' and stays visible.
		return "_Notification{" +
				"alias=" + alias +
				", end=" + end +
				", id=" + id +
				", lastNotif=" + lastNotif +
				", message='" + message + '\'' +
				", mission=" + mission +
				", notifDate=" + notifDate +
				", phoneId='" + phoneId + '\'' +
				", readDate=" + readDate +
				", start=" + start +
				", type=" + type +
				'}';
	}
}
