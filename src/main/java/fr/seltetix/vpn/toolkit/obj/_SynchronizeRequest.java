/*
 * Describes one synchronization request, a data type code and a last update time held as a long,
 * and offers three ways to serialize it. Parcel methods write and read the two fields in the same
 * order, getTkObject builds an explicit SoapObject, and the KvmSerializable methods expose the
 * same two fields by index (0 is dataType, 1 is lastUpdateDate). getPropertyCount, getProperty,
 * getPropertyInfo and setProperty must agree on those indexes. The constants name a table and its
 * two columns, plus a key for intent extras.
 */
package fr.seltetix.vpn.toolkit.obj;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class _SynchronizeRequest implements Parcelable, KvmSerializable {

    /*FIELDS DEFINITION, TABLE CREATION AND KEYS FOR INTENT EXTRA*/
    public static final String Key = "sync_request";
    /**
     * SYNCREQUEST_COLUMNS lists the column names in the order datatype, then last update date,
     * which is the order of the two fields.
     */
    public static final String SYNCREQUEST_TABLE_NAME = "syncreq";
    public static final String SYNCREQUEST_KEY_DATATYPE = "synreq_datatype";
    public static final String SYNCREQUEST_KEY_LASTUPDATEDATE = "syncreq_lastupdatedate";
    public static final String[] SYNCREQUEST_COLUMNS = {
            SYNCREQUEST_KEY_DATATYPE,
            SYNCREQUEST_KEY_LASTUPDATEDATE
    };

    /**
     * Data type to synchronize
     */
    private int dataType;

    /**
     * Last synchronization date
     */
    private long lastUpdateDate;

    /**
     * Default constructor
     */
    public _SynchronizeRequest(){
        // Both fields start at 0, which is also the Java default, so a request sent without
        // setters carries dataType 0 and lastUpdateDate 0.
        this.dataType = 0;
        this.lastUpdateDate = 0;
    }


    /*SELTETIX_VPN_TOOLKIT_OBJECT (PARCELABLE) IMPLEMENTATION*/

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.dataType);
        dest.writeLong(this.lastUpdateDate);
    }

    /**
     * With a null Parcel the object keeps dataType 0 and lastUpdateDate 0 rather than failing.
     */
    public _SynchronizeRequest(Parcel src) {
        if (src != null) {
            this.dataType = src.readInt();
            this.lastUpdateDate = src.readLong();
        }
    }

    public static final Parcelable.Creator<_SynchronizeRequest> CREATOR = new Parcelable.Creator<_SynchronizeRequest>() {

        public _SynchronizeRequest createFromParcel(Parcel source) {
            return new _SynchronizeRequest(source);
        }

        public _SynchronizeRequest[] newArray(int size) {
            return new _SynchronizeRequest[size];
        }

    };

    /**
     * This method converts this request to a SynchronizeRequest SoapObject
     * ready to be sent to the webservice
     * @return SoapObject SynchronizeRequest object with all the corresponding fields
     */
    public SoapObject getTkObject() {
        // Builds the same two properties that the KvmSerializable methods describe, but as a
        // standalone SoapObject that does not go through those methods.
        SoapObject soapObject = new SoapObject("http://webservice.example", "SynchronizeRequest");
        soapObject.addProperty("dataType", this.dataType);
        soapObject.addProperty("lastUpdateDate", this.lastUpdateDate);
        return soapObject;
    }


    /*GETTER & SETTER AREA*/
    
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
		return "_SynchronizeRequest [dataType="
				+ dataType + ", lastUpdateDate=" + lastUpdateDate + "]";
	}

    /*ksoap2.serialization INTERFACE IMPLEMENTATION FOR KVM SERIALIZATION*/

    @Override
    public Object getProperty(int index) {
        // Indexes outside 0 and 1 fall through the switch and return null.
        switch(index) {
            case 0:
                return this.dataType;
            case 1:
                return this.lastUpdateDate;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Tells ksoap2 to ask for indexes 0 and 1 only; adding a field means raising this and
        // adding a case to each of the three switch methods.
        return 2;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch(index){
            case 0:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "dataType";
                break;
            case 1:
                info.type = PropertyInfo.LONG_CLASS;
                info.name = "lastUpdateDate";
                break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {

        // Each value is converted through toString before parsing, so either a boxed number or its
        // text form works, such as the string 42 giving dataType 42. Text that is not a number
        // throws NumberFormatException, a null value fails at toString, and an unknown index
        // changes nothing.
        switch(index) {
            case 0:
                this.dataType = Integer.parseInt(value.toString());
                break;
            case 1:
                // Long.parseLong accepts values beyond the int range, so 3000000000 parses here,
                // while the same text at index 0 would throw.
                this.lastUpdateDate = Long.parseLong(value.toString());
                break;
        }

    }

}
