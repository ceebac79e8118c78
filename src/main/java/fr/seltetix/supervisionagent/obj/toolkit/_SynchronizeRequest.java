/*
 * Describes a synchronization query made of a dataType int and a lastUpdateDate long.
 * writeToParcel and the parcel constructor move the int and then the long. The syncreq constants
 * name a table and its two columns. For ksoap2, getTkObject builds a SoapObject, and the
 * KvmSerializable methods expose the same two fields at indexes 0 and 1. getPropertyCount,
 * getProperty, getPropertyInfo and setProperty must keep that index mapping in step.
 */
package fr.seltetix.supervisionagent.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class _SynchronizeRequest implements Parcelable, KvmSerializable {

    // KEY
    public static final String Key = "sync_request";

    // Members
    private int dataType;
    private long lastUpdateDate;


    /**
     * Table and column names for the two fields, gathered in SYNCREQUEST_COLUMNS below.
     */
    public static final String SYNCREQUEST_TABLE_NAME = "syncreq";
    public static final String SYNCREQUEST_KEY_DATATYPE = "synreq_datatype";
    public static final String SYNCREQUEST_KEY_LASTUPDATEDATE = "syncreq_lastupdatedate";

    /**
     * The columns follow the same order as the KvmSerializable indexes, with dataType first and
     * lastUpdateDate second.
     */
    public static final String[] SYNCREQUEST_COLUMNS = new String[]{
            SYNCREQUEST_KEY_DATATYPE,
            SYNCREQUEST_KEY_LASTUPDATEDATE
    };

    // Constructeur
    public _SynchronizeRequest() {
        // Explicit zeros, the same values a null Parcel leaves in the parcel constructor.
        this.dataType = 0;
        this.lastUpdateDate = 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Ecriture de l'objet
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.dataType);
        dest.writeLong(this.lastUpdateDate);
    }

    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<_SynchronizeRequest> CREATOR = new Parcelable.Creator() {
        public _SynchronizeRequest createFromParcel(Parcel in) {
            return new _SynchronizeRequest(in);
        }

        public _SynchronizeRequest[] newArray(int size) {
            return new _SynchronizeRequest[size];
        }
    };

    public _SynchronizeRequest(Parcel in) {
        // With a null Parcel, both fields keep their Java default of 0.
        if (in != null) {
            this.dataType = in.readInt();
            this.lastUpdateDate = in.readLong();
        }
    }

    public SoapObject getTkObject() {
        SoapObject obj = new SoapObject("http://toolkit.example", "SynchronizeRequest");
        // dataType is boxed as an Integer and lastUpdateDate as a Long, both under their field
        // names.
        obj.addProperty("dataType", this.dataType);
        obj.addProperty("lastUpdateDate", this.lastUpdateDate);
        return obj;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public long getLastUpdateDate() {
        return lastUpdateDate;
    }

    public void setLastUpdateDate(long lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    @Override
    public String toString() {
        return "_SynchronizeRequest [dataType=" + dataType + ", lastUpdateDate=" + lastUpdateDate + "]";
    }

    @Override
    public Object getProperty(int index) {
        // Returns the boxed field for index 0 or 1, and null for any other index.
        switch (index) {
            case 0:
                return this.dataType;
            case 1:
                return this.lastUpdateDate;
            default:
                return null;
        }
    }

    @Override
    public int getPropertyCount() {
        // Bounds the indexes that ksoap2 passes to the other three KvmSerializable methods, so it
        // must change if a field is added.
        return 2;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch (index) {
            case 0:
                // Sets the element name and type that ksoap2 uses for each index. An index outside
                // 0 and 1 leaves info untouched.
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "dataType";
                break;
            case 1:
                info.type = PropertyInfo.LONG_CLASS;
                info.name = "lastUpdateDate";
            default:
                break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
        switch (index) {
            case 0:
                // Parses value.toString(), so a String or any boxed number works: "42" gives 42.
                // Non-numeric text throws NumberFormatException, and a null value throws
                // NullPointerException.
                this.dataType = Integer.parseInt(value.toString());
                break;
            case 1:
                // Long.parseLong follows the same rules, and an index outside 0 and 1 changes
                // nothing.
                this.lastUpdateDate = Long.parseLong(value.toString());
            default:
                break;
        }
    }
}
