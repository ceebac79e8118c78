/*
 * Holds the audience figures of one linked note (a total, receipt, read and accept counts and
 * three matching rates) and carries them in three forms. The static constants name the local table
 * and its columns. writeToParcel and the Parcel constructor, reached through CREATOR, pass all ten
 * fields between Android components in one shared order. getTkObject sends only the counts and
 * rates to the SOAP service. getKeyMD5ForCheckUPdate builds a checksum from those same seven
 * values, which can be compared with the keyMd5 kept on the object.
 */
package fr.seltetix.supervisionagent.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import fr.seltetix.supervisionagent.util.ChecksumGenerator;

import org.ksoap2.serialization.SoapObject;

public class _ConsigneAudience implements Parcelable{

    public static final String Key = "CONSIGNE_AUDIENCE";

    public static final String CONSIGNE_AUDIENCE_TABLE_NAME = "consigne_audience";
    //Define database columns
    public static final String CONSIGNE_AUDIENCE_KEY_ID = "consigne_audience_id";
    public static final String CONSIGNE_AUDIENCE_KEY_CONSIGNEID = "consigne_audience_consigneid";
    public static final String CONSIGNE_AUDIENCE_KEY_TOTAL = "consigne_audience_total";
    public static final String CONSIGNE_AUDIENCE_KEY_RECEIPT = "consigne_audience_receipt";
    public static final String CONSIGNE_AUDIENCE_KEY_READ = "consigne_audience_read";
    public static final String CONSIGNE_AUDIENCE_KEY_ACCEPT = "consigne_audience_accept";
    public static final String CONSIGNE_AUDIENCE_KEY_RATE_RECEIPT = "consigne_audience_rate_receipt";
    public static final String CONSIGNE_AUDIENCE_KEY_RATE_READ = "consigne_audience_rate_read";
    public static final String CONSIGNE_AUDIENCE_KEY_RATE_ACCEPT = "consigne_audience_rate_accept";
    public static final String CONSIGNE_AUDIENCE_KEY_MD5 = "consigne_audience_keymd5";

    /**
     * Ten column names, one per field, in the order the fields are declared; keep it in step with
     * the constants above when a column is added or removed.
     */
    public static final String[] CONSIGN_COLUMNS = {
            CONSIGNE_AUDIENCE_KEY_ID,
            CONSIGNE_AUDIENCE_KEY_CONSIGNEID,
            CONSIGNE_AUDIENCE_KEY_TOTAL,
            CONSIGNE_AUDIENCE_KEY_RECEIPT,
            CONSIGNE_AUDIENCE_KEY_READ,
            CONSIGNE_AUDIENCE_KEY_ACCEPT,
            CONSIGNE_AUDIENCE_KEY_RATE_RECEIPT,
            CONSIGNE_AUDIENCE_KEY_RATE_READ,
            CONSIGNE_AUDIENCE_KEY_RATE_ACCEPT,
            CONSIGNE_AUDIENCE_KEY_MD5
    };

    /**
     * Android calls this to rebuild instances from a Parcel: createFromParcel hands the work to
     * the Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<_ConsigneAudience> CREATOR = new Parcelable.Creator<_ConsigneAudience>() {
        public _ConsigneAudience createFromParcel(Parcel in) {
            return new _ConsigneAudience(in);
        }

        public _ConsigneAudience[] newArray(int size) {
            return new _ConsigneAudience[size];
        }
    };
    /**
     * COLUMN CONSIGNE_AUDIENCE_KEY_ID	 : ID in local database
     * COLUMN CONSIGNE_AUDIENCE_KEY_CONSIGNEID	 : ID of linked note
     * COLUMN CONSIGNE_AUDIENCE_KEY_TOTAL	 : Total number for linked note
     * COLUMN CONSIGNE_AUDIENCE_KEY_RECEIPT	 : Number of receipt for linked note
     * COLUMN CONSIGNE_AUDIENCE_KEY_READ	 : Number of read for linked note
     * COLUMN CONSIGNE_AUDIENCE_KEY_ACCEPT	 : Number of accept for linked note
     * COLUMN CONSIGNE_AUDIENCE_KEY_RATE_RECEIPT : Receipt rate for linked note
     * COLUMN CONSIGNE_AUDIENCE_KEY_RATE_READ	  : Read rate for linked note
     * COLUMN CONSIGNE_AUDIENCE_KEY_RATE_ACCEPT	  : Accept rate for linked note
     * COLUMN CONSIGNE_AUDIENCE_KEY_MD5 : MD5 key
     */
    private int id,consigneId,total,receipt,read,accept;
    /**
     * Rates are stored apart from the counts; nothing in the class derives one from the other, so
     * changing a count through its setter leaves the matching rate unchanged.
     */
    private double rateReceipt,rateRead,rateAccept;
    /**
     * keyMd5 is parcelled and printed but is neither part of the checksum input nor of the SOAP
     * object.
     */
    private String keyMd5;

    /**
     * Every number starts at zero and keyMd5 at an empty string, so a new object holds no null,
     * unlike one read from a null Parcel.
     */
    public _ConsigneAudience(){
        id = 0;
        consigneId = 0;
        total = 0;
        receipt = 0;
        read = 0;
        accept = 0;
        rateReceipt = 0;
        rateRead = 0;
        rateAccept = 0;
        keyMd5 = "";
    }

    /**
     * Writes six ints, three doubles, then the string; Parcel values carry no names, so this
     * sequence must match the reads in the Parcel constructor exactly, or every value after a
     * mismatch lands in the wrong field.
     */
    public void writeToParcel(Parcel out, int flags){
        out.writeInt(this.id);
        out.writeInt(this.consigneId);
        out.writeInt(this.total);
        out.writeInt(this.receipt);
        out.writeInt(this.read);
        out.writeInt(this.accept);
        out.writeDouble(this.rateReceipt);
        out.writeDouble(this.rateRead);
        out.writeDouble(this.rateAccept);
        out.writeString(this.keyMd5);
    }

    /**
     * With a null Parcel nothing is read: ints and doubles keep their default 0 and keyMd5 stays
     * null.
     */
    public _ConsigneAudience(Parcel in) {
        if(in != null) {
            this.id = in.readInt();
            this.consigneId = in.readInt();
            this.total = in.readInt();
            this.receipt = in.readInt();
            this.read = in.readInt();
            this.accept = in.readInt();
            this.rateReceipt = in.readDouble();
            this.rateRead = in.readDouble();
            this.rateAccept = in.readDouble();
            this.keyMd5 = in.readString();
        }
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    public int describeContents(){
        return 0;
    }

    /**
     * Builds a ConsigneAudience object in the service namespace with the four counts and three
     * rates; id, consigneId and keyMd5 are not sent.
     */
    public SoapObject getTkObject(){
        SoapObject tmp = new SoapObject("http://soap-service.example", "ConsigneAudience");
        tmp.addProperty("total", this.total);
        tmp.addProperty("receipt", this.receipt);
        tmp.addProperty("read", this.read);
        tmp.addProperty("accept", this.accept);
        tmp.addProperty("rateReceipt", this.rateReceipt);
        tmp.addProperty("rateRead", this.rateRead);
        tmp.addProperty("rateAccept", this.rateAccept);
        return tmp;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getConsigneId() {
        return consigneId;
    }

    public void setConsigneId(int consigneId) {
        this.consigneId = consigneId;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getReceipt() {
        return receipt;
    }

    public void setReceipt(int receipt) {
        this.receipt = receipt;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public int getAccept() {
        return accept;
    }

    public void setAccept(int accept) {
        this.accept = accept;
    }

    public double getRateReceipt() {
        return rateReceipt;
    }

    public void setRateReceipt(double rateReceipt) {
        this.rateReceipt = rateReceipt;
    }

    public double getRateRead() {
        return rateRead;
    }

    public void setRateRead(double rateRead) {
        this.rateRead = rateRead;
    }

    public double getRateAccept() {
        return rateAccept;
    }

    public void setRateAccept(double rateAccept) {
        this.rateAccept = rateAccept;
    }

    public String getKeyMd5() {
        return keyMd5;
    }

    public void setKeyMd5(String keyMd5) {
        this.keyMd5 = keyMd5;
    }

    @Override
    public String toString() {
        return "_ConsigneAudience{" +
                "id=" + id +
                ", consigneId=" + consigneId +
                ", total=" + total +
                ", receipt=" + receipt +
                ", read=" + read +
                ", accept=" + accept +
                ", rateReceipt=" + rateReceipt +
                ", rateRead=" + rateRead +
                ", rateAccept=" + rateAccept +
                ", keyMd5='" + keyMd5 + '\'' +
                '}';
    }

    // Checksum of the audience counters and rates, used to detect changes
    public String getKeyMD5ForCheckUPdate(){
        return ChecksumGenerator.MD5gen(
                "" + this.getTotal() + "|" + this.getReceipt() + "|" + this.getRead() + "|" +
                this.getAccept() +
                this.getRateReceipt() +
                this.getRateRead() +
                this.getRateAccept()
        );
    }
}
