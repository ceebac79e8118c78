/*
 * Holds one row of a mission report: a phone id, a scheduled event, an int state and a list of
 * events. It moves through an Android Parcel as phoneId, scheduledEvent and state, in that order
 * in both writeToParcel and the Parcel constructor. The events list is not written to the parcel,
 * so a row rebuilt from one has null events until add is called.
 */
package fr.seltetix.vpn.toolkit.obj;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class _MissionRow implements Parcelable {

    //*----------------------------------------------------------------------------------------
    //* FIELDS
    //*----------------------------------------------------------------------------------------

    private ArrayList<_Event> events;
    /**
     * phoneId, scheduledEvent and state each have a column constant below; events has none.
     */
    private String phoneId;
    private _Event scheduledEvent;
    private int state;

    public final static String MISSIONROW_TABLE_NAME = "missionrow";
    public final static String MISSIONROW_KEY_PHONE_ID = "missionrow_phoneid";
    public final static String MISSIONROW_KEY_SCHEDULED_EVENT = "missionrow_scheduled_event";
    public final static String MISSIONROW_KEY_STATE = "missionrow_state";

    /**
     * Column order matches the parcel order of the same three fields.
     */
    public final static String[] MISSIONROW_COLUMNS = new String[] {
            MISSIONROW_KEY_PHONE_ID,
            MISSIONROW_KEY_SCHEDULED_EVENT,
            MISSIONROW_KEY_STATE
    };

    //*----------------------------------------------------------------------------------------
    //* CONSTRUCT
    //*----------------------------------------------------------------------------------------

    public _MissionRow(){
        // events is not created here; add creates it on first use.
        phoneId = "";
        scheduledEvent = new _Event();
        state = 0;
    }

    /**
     * Creates the list lazily, then appends without a duplicate check.
     */
    public void add(_Event event){
        if (this.events == null)
            this.events = new ArrayList<>();
        this.events.add(event);
    }

    //*----------------------------------------------------------------------------------------
    //* OVERRIDES
    //*----------------------------------------------------------------------------------------

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only these three fields are written, in the order the Parcel constructor reads them.
        dest.writeString(phoneId);
        dest.writeParcelable(scheduledEvent, flags);
        dest.writeInt(state);
    }

    /**
     * A null source leaves phoneId and scheduledEvent null and state 0, unlike the no-arg
     * constructor's empty string and new _Event.
     */
    public _MissionRow(Parcel source) {
        if (source != null) {
            phoneId = source.readString();
            // The class loader of this class is used to find _Event, which is in the same package.
            scheduledEvent = source.readParcelable(this.getClass().getClassLoader());
            state = source.readInt();
        }
    }

    public static final Creator<_MissionRow> CREATOR = new Creator<_MissionRow>() {
        @Override
        public _MissionRow createFromParcel(Parcel source) {
            return new _MissionRow(source);
        }

        @Override
        public _MissionRow[] newArray(int size) {
            return new _MissionRow[size];
        }
    };
    
    //*----------------------------------------------------------------------------------------
    //* ACCESSOR
    //*----------------------------------------------------------------------------------------

    public String getPhoneId(){
        return phoneId;
    }
    public void setPhoneId(String phoneId){ this.phoneId= phoneId; }

    /**
     * Can return null for a row rebuilt from a null Parcel or after setScheduledEvent(null).
     */
    public  _Event getScheduledEvent(){
        return scheduledEvent;
    }
    public void setScheduledEvent(_Event scheduledEvent){ this.scheduledEvent= scheduledEvent; }

    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
}
