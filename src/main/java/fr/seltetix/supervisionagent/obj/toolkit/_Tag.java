/*
 * Holds a tag record made of an int id, a code string, a long elementId and a tableName string.
 * Companion constants name the tag table and its columns, listed in TAG_COLUMNS in field order.
 * Instances travel through a Parcel in the order id, code, elementId, tableName, which the parcel
 * constructor reads back. There is no SOAP conversion.
 */
package fr.seltetix.supervisionagent.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

public class _Tag implements Parcelable {

    // KEY
    public static final String Key = "TAG";

    // Members
    private int id;
    private String code;
    private long elementId;
    private String tableName;

    // Database description
    public static final String TAG_TABLE_NAME = "tag";
    public static final String TAG_KEY_ID = "tag_id";
    public static final String TAG_KEY_CODE = "tag_code";
    public static final String TAG_KEY_ELEMENT_ID = "tag_element_id";
    public static final String TAG_KEY_TABLENAME = "tag_tablename";

    /**
     * The column order matches both the field order and the parcel order.
     */
    public static final String[] TAG_COLUMNS = new String[]{
            TAG_KEY_ID,
            TAG_KEY_CODE,
            TAG_KEY_ELEMENT_ID,
            TAG_KEY_TABLENAME
    };

    // Constructeur
    public _Tag() {
        // The strings start empty rather than null, but the parcel constructor restores null when
        // null was written.
        this.id = 0;
        this.code = "";
        this.elementId = 0;
        this.tableName = "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Ecriture de l'objet
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel constructor must read in this same sequence, because the Parcel holds only
        // values.
        dest.writeInt(this.id);
        dest.writeString(this.code);
        dest.writeLong(this.elementId);
        dest.writeString(this.tableName);
    }

    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<_Tag> CREATOR = new Parcelable.Creator() {
        public _Tag createFromParcel(Parcel in) {
            return new _Tag(in);
        }

        public _Tag[] newArray(int size) {
            return new _Tag[size];
        }
    };

    public _Tag(Parcel in) {
        // With a null Parcel, the fields keep Java defaults, 0 and null, and not the empty strings
        // set by the default constructor.
        if (in != null) {
            this.id = in.readInt();
            this.code = in.readString();
            this.elementId = in.readLong();
            this.tableName = in.readString();
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public long getElementId() {
        return elementId;
    }

    public void setElementId(long elementId) {
        this.elementId = elementId;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    @Override
    public String toString() {
        // Values are not quoted, so a null code and the text null print the same way.
        return "_Tag [id=" + id + ", code=" + code + ", elementId=" + elementId + ", tableName=" + tableName + "]";
    }

}
