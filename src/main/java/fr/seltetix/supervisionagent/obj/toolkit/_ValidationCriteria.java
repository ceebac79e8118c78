/*
 * Holds a validation criterion: id, name, description, external reference and three pass flags. It
 * has column names for a local table and Parcel support for passing it between Android components.
 * Unlike _User and _TypeEvent, it builds no SOAP object. The writer and the Parcel constructor
 * share the order id, name, description, externRef, allOK, avgOK, oneOK, and the three flags
 * travel as single bytes.
 */
package fr.seltetix.supervisionagent.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

public class _ValidationCriteria implements Parcelable {

    // Database fields
    public static final String VALIDATION_CRITERIA_TABLE_NAME = "ValidationCriteria";
    public static final String VALIDATION_CRITERIA_KEY_ID = "vc_id";
    public static final String VALIDATION_CRITERIA_KEY_NAME = "vc_name";
    public static final String VALIDATION_CRITERIA_KEY_DESCRIPTION = "vc_description";
    public static final String VALIDATION_CRITERIA_KEY_EXTERNREF = "vc_externRef";
    public static final String VALIDATION_CRITERIA_KEY_ALL_OK = "vc_allOK";
    public static final String VALIDATION_CRITERIA_KEY_AVG_OK = "vc_avgOK";
    public static final String VALIDATION_CRITERIA_KEY_ONE_OK = "vc_oneOK";
    /**
     * Seven columns, in the same order as the fields and the Parcel layout.
     */
    public static final String[] VALIDATION_CRITERIA_COLUMNS = {
            VALIDATION_CRITERIA_KEY_ID,
            VALIDATION_CRITERIA_KEY_NAME,
            VALIDATION_CRITERIA_KEY_DESCRIPTION,
            VALIDATION_CRITERIA_KEY_EXTERNREF,
            VALIDATION_CRITERIA_KEY_ALL_OK,
            VALIDATION_CRITERIA_KEY_AVG_OK,
            VALIDATION_CRITERIA_KEY_ONE_OK
    };
    /**
     * Passes each Parcel to the public Parcel constructor; newArray only sizes an empty array for
     * the framework.
     */
    public static final Creator<_ValidationCriteria> CREATOR = new Creator<_ValidationCriteria>() {
        @Override
        public _ValidationCriteria createFromParcel(Parcel in) {
            return new _ValidationCriteria(in);
        }

        @Override
        public _ValidationCriteria[] newArray(int size) {
            return new _ValidationCriteria[size];
        }
    };
    /**
     * id is a long, unlike the int ids in the other types, so it is written with writeLong and
     * read with readLong.
     */
    private long id;
    private String name;
    private String description;
    private int externRef;
    private boolean allOK;
    private boolean avgOK;
    private boolean oneOK;

    /**
     * Create a new empty ValidationCriteria
     */
    public _ValidationCriteria() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Shows only id and name, for example "id = 3 - name = Weight"; description, externRef and the
     * three flags are left out.
     */
    @Override
    public String toString() {
        return "id = " + id + " - name = " + name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    /**
     * @return Return 0 by default
     */
    public int describeContents() {
        return 0;
    }

    /**
     * @param dest Store the values in dest object
     * @param flags Indicates whether this object is written as its class or as a superclass
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeInt(this.externRef);
        // Each flag is stored as one byte through writeByte, 1 for true and 0 for false.
        dest.writeByte((byte) (this.allOK ? 1 : 0));
        dest.writeByte((byte) (this.avgOK ? 1 : 0));
        dest.writeByte((byte) (this.oneOK ? 1 : 0));
    }

    /**
     * @param in retrieves values in this in object
     */
    public _ValidationCriteria(Parcel in) {
        // Reads mirror the writer one for one, with no null check, so a null Parcel fails on the
        // first read.
        this.id = in.readLong();
        this.name = in.readString();
        this.description = in.readString();
        this.externRef = in.readInt();
        // Any non-zero byte reads as true, so the 1 written for true comes back as true and 0
        // comes back as false.
        this.allOK = in.readByte() != 0;
        this.avgOK = in.readByte() != 0;
        this.oneOK = in.readByte() != 0;
    }

    public int getExternRef() {
        return externRef;
    }

    public void setExternRef(int externRef) {
        this.externRef = externRef;
    }

    public boolean isAllOK() {
        return allOK;
    }

    public void setAllOK(boolean allOK) {
        this.allOK = allOK;
    }

    public boolean isAvgOK() {
        return avgOK;
    }

    public void setAvgOK(boolean avgOK) {
        this.avgOK = avgOK;
    }

    public boolean isOneOK() {
        return oneOK;
    }

    public void setOneOK(boolean oneOK) {
        this.oneOK = oneOK;
    }
}
