/*
 * Holds the parameters of an article request: ag, auditElectronicType, begin, size, and the
 * prodNat and ref strings. The values travel either as a Parcelable between Android components or
 * as an "ArticlesRequest" SoapObject built by getTkObject. In the SoapObject each field maps to a
 * property of the same name. Nothing here checks or relates the values; they are passed on exactly
 * as set.
 */
package fr.seltetix.vpn.toolkit.obj;

import android.os.Parcel;
import android.os.Parcelable;

import org.ksoap2.serialization.SoapObject;

@SuppressWarnings("unused")
public class _ArticlesRequest implements Parcelable {

    private int ag;
    private int auditElectronicType;
    private int begin;
    private String prodNat;
    private String ref;
    private int size;

    /**
     * The integers start at 0, and prodNat and ref start as null until set.
     */
    public _ArticlesRequest() {
        //Nothing to do here
    }

    /**
     * Reads fields in the order writeToParcel writes them, so a change to one method must be
     * repeated in the other.
     */
    protected _ArticlesRequest(Parcel in) {
        ag = in.readInt();
        auditElectronicType = in.readInt();
        begin = in.readInt();
        prodNat = in.readString();
        ref = in.readString();
        size = in.readInt();
    }

    public static final Creator<_ArticlesRequest> CREATOR = new Creator<_ArticlesRequest>() {
        @Override
        public _ArticlesRequest createFromParcel(Parcel in) {
            return new _ArticlesRequest(in);
        }

        @Override
        public _ArticlesRequest[] newArray(int size) {
            return new _ArticlesRequest[size];
        }
    };

    public int getAg() {
        return ag;
    }

    public void setAg(int ag) {
        this.ag = ag;
    }

    public int getAuditElectronicType() {
        return auditElectronicType;
    }

    public void setAuditElectronicType(int auditElectronicType) {
        this.auditElectronicType = auditElectronicType;
    }

    public int getBegin() {
        return begin;
    }

    public void setBegin(int begin) {
        this.begin = begin;
    }

    public String getProdNat() {
        return prodNat;
    }

    public void setProdNat(String prodNat) {
        this.prodNat = prodNat;
    }

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Adds each field as a property of the same name, in declaration order. prodNat and ref are
     * passed to addProperty as they are, even when null.
     */
    public SoapObject getTkObject() {
        SoapObject result = new SoapObject("http://soap-service.example", "ArticlesRequest");
        result.addProperty("ag", ag);
        result.addProperty("auditElectronicType", auditElectronicType);
        result.addProperty("begin", begin);
        result.addProperty("prodNat", prodNat);
        result.addProperty("ref", ref);
        result.addProperty("size", size);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeString accepts null, so an unset prodNat or ref comes back from the parcel as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ag);
        dest.writeInt(auditElectronicType);
        dest.writeInt(begin);
        dest.writeString(prodNat);
        dest.writeString(ref);
        dest.writeInt(size);
    }
}
