/*
 * Wraps a single long test plan id, names the one-column TPID table that stores it, and parcels it
 * as one long value.
 */
package fr.seltetix.supervisionagent.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

public class _TestPlanId implements Parcelable {

    public static final String Key = "testPlanId";
    public static final String TPID_TABLE_NAME = "TPID";

    public static final String TPID_KEY_ID = "tpid_id";

    // Table to create
    public static final String TPID_COLUMNS[] = {
            TPID_KEY_ID};

    /**
     * Stored as a long, whereas _Test keeps its own id as an int.
     */
    private long id;

    public _TestPlanId() {

    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "id : " + id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
    }

    /**
     * Reads back the single long that writeToParcel writes. If fields are added, the two methods
     * must stay in the same order.
     */
    public _TestPlanId(Parcel in) {
        id = in.readLong();
    }

    /**
     * Creation de _TestPlanId par Parcelable
     */
    public static final Parcelable.Creator<_TestPlanId> CREATOR = new Parcelable.Creator<_TestPlanId>() {
        @Override
        public _TestPlanId createFromParcel(Parcel source) {
            return new _TestPlanId(source);
        }

        @Override
        public _TestPlanId[] newArray(int i) {
            return new _TestPlanId[i];
        }
    };
}
