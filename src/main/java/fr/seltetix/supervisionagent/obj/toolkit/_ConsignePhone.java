/*
 * Holds, for one linked note, a phone identifier and the dates of receipt, read and accept, and
 * carries them in three forms. The static constants name the local table and its columns. CREATOR
 * rebuilds objects through the Parcel constructor, which reads the six fields in the order
 * writeToParcel writes them. getTkObject sends externRef under the name "id", so the local id is
 * not part of the SOAP object.
 */
package fr.seltetix.supervisionagent.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import org.ksoap2.serialization.SoapObject;

public class _ConsignePhone implements Parcelable{

    public static final String Key = "CONSIGNE_PHONE";

    public static final String CONSIGN_PHONE_TABLE_NAME = "consigne_phone";
    public static final String CONSIGN_PHONE_KEY_ID = "consigne_phone_id";
    public static final String CONSIGN_PHONE_KEY_EXTERNREF = "consigne_phone_externref";
    public static final String CONSIGN_PHONE_KEY_PHONEID = "consigne_phone_phoneid";
    public static final String CONSIGN_PHONE_KEY_RECEIPT_DATE = "consigne_phone_receipt_date";
    public static final String CONSIGN_PHONE_KEY_READ_DATE = "consigne_phone_read_date";
    public static final String CONSIGN_PHONE_KEY_ACCEPT_DATE = "consigne_phone_accept_date";

    /**
     * Six column names, one per field, in the order the fields are declared.
     */
    public static final String[] CONSIGN_PHONE_COLUMNS = {
            CONSIGN_PHONE_KEY_ID,
            CONSIGN_PHONE_KEY_EXTERNREF,
            CONSIGN_PHONE_KEY_PHONEID,
            CONSIGN_PHONE_KEY_RECEIPT_DATE,
            CONSIGN_PHONE_KEY_READ_DATE,
            CONSIGN_PHONE_KEY_ACCEPT_DATE
    };

    /**
     * Android calls this to rebuild instances from a Parcel; newArray only allocates an array of
     * nulls.
     */
    public static final Parcelable.Creator<_ConsignePhone> CREATOR = new Parcelable.Creator<_ConsignePhone>() {
        public _ConsignePhone createFromParcel(Parcel in) {
            return new _ConsignePhone(in);
        }

        public _ConsignePhone[] newArray(int size) {
            return new _ConsignePhone[size];
        }
    };
    /**
     * COLUMN CONSIGN_PHONE_KEY_ID : ID in local database
     * COLUMN CONSIGN_PHONE_KEY_EXTERNREF : External reference, sent as id
     * COLUMN CONSIGN_PHONE_KEY_PHONEID : ID of the phone
     * COLUMN CONSIGN_PHONE_KEY_RECEIPT_DATE : Date of receipt
     * COLUMN CONSIGN_PHONE_KEY_READ_DATE : Date of read
     * COLUMN CONSIGN_PHONE_KEY_ACCEPT_DATE : Date of accept
     */
    private int id,externRef;
    private String phoneId;
    /**
     * The dates are plain longs with no conversion anywhere in the class, so they are parcelled
     * and sent in whatever unit the caller set.
     */
    private long receiptDate,readDate,acceptDate;

    /**
     * phoneId starts as an empty string so a fresh object holds no null; every number starts at 0.
     */
    public _ConsignePhone() {
        this.id = 0;
        this.externRef = 0;
        this.phoneId = "";
        this.receiptDate = 0;
        this.readDate = 0;
        this.acceptDate = 0;
    }

    /**
     * Order is id, externRef, phoneId, then receipt, read and accept dates; the Parcel constructor
     * must read exactly this sequence, since Parcel values carry no names.
     */
    public void writeToParcel(Parcel out, int flags){
        out.writeInt(this.id);
        out.writeInt(this.externRef);
        out.writeString(this.phoneId);
        out.writeLong(this.receiptDate);
        out.writeLong(this.readDate);
        out.writeLong(this.acceptDate);
    }

    /**
     * With a null Parcel nothing is read: the numbers keep 0 and phoneId stays null.
     */
    public _ConsignePhone(Parcel in) {
        if(in != null) {
            this.id = in.readInt();
            this.externRef = in.readInt();
            this.phoneId = in.readString();
            this.receiptDate = in.readLong();
            this.readDate = in.readLong();
            this.acceptDate = in.readLong();
        }
    }

    public int describeContents(){
        return 0;
    }

    /**
     * Sends externRef as "id" together with phoneId and the three dates; the local id is not
     * included.
     */
    public SoapObject getTkObject(){
        SoapObject tmp = new SoapObject("http://soap-service.example", "ConsignePhone");
        tmp.addProperty("id", this.externRef);
        tmp.addProperty("phoneId", this.phoneId);
        tmp.addProperty("receiptDate", this.receiptDate);
        tmp.addProperty("readDate", this.readDate);
        tmp.addProperty("acceptDate", this.acceptDate);
        return tmp;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getExternRef() {
        return externRef;
    }

    public void setExternRef(int externRef) {
        this.externRef = externRef;
    }

    public String getPhoneId() {
        return phoneId;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    public long getReceiptDate() {
        return receiptDate;
    }

    public void setReceiptDate(long receiptDate) {
        this.receiptDate = receiptDate;
    }

    public long getReadDate() {
        return readDate;
    }

    public void setReadDate(long readDate) {
        this.readDate = readDate;
    }

    public long getAcceptDate() {
        return acceptDate;
    }

    public void setAcceptDate(long acceptDate) {
        this.acceptDate = acceptDate;
    }

    @Override
    public String toString() {
        return "_ConsignePhone{" +
                "id=" + id +
                ", externRef=" + externRef +
                ", phoneId='" + phoneId + '\'' +
                ", receiptDate=" + receiptDate +
                ", readDate=" + readDate +
                ", acceptDate=" + acceptDate +
                '}';
    }
}
