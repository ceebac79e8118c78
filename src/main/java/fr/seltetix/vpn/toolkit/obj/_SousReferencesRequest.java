/*
 * Carries the criteria and paging values of a query about _SousReferences records, in twelve
 * fields, so they can travel as a Parcel and be sent as a SoapObject named SousReferencesRequest.
 * The Parcel constructor and writeToParcel cover the fields in one fixed order that must stay
 * identical. getTkObject copies each field to a same-named property. Nothing here checks the
 * fields, so begin and size are sent unchanged and any limits on them are up to the receiver.
 */
package fr.seltetix.vpn.toolkit.obj;

import android.os.Parcel;
import android.os.Parcelable;

import org.ksoap2.serialization.SoapObject;

public class _SousReferencesRequest implements Parcelable {

    /**
     * Numeric fields start at 0 and strings at null; an unset field is still sent as 0 or null,
     * not left out.
     */
    private int article;
    private int begin;
    private int id;
    private double prixHT;
    private int size;
    private String sousref1;
    private String sousref2;
    private String codeTarifEnd;
    private String codeTarifStart;
    private long effectDate;
    private double qty;
    private long valid;

    /**
     * Left empty, so a request built here and sent as is carries zeros for every number.
     */
    public _SousReferencesRequest() {
    }

    /**
     * Reads int, int, int, double, int, four Strings, long, double, long, matching writeToParcel
     * one to one. If one type or position changes on only one side, every later value is misread;
     * for example, reading qty as a long would shift valid.
     */
    protected _SousReferencesRequest(Parcel in) {
        article = in.readInt();
        begin = in.readInt();
        id = in.readInt();
        prixHT = in.readDouble();
        size = in.readInt();
        sousref1 = in.readString();
        sousref2 = in.readString();
        codeTarifEnd = in.readString();
        codeTarifStart = in.readString();
        effectDate = in.readLong();
        qty = in.readDouble();
        valid = in.readLong();
    }

    public int getArticle() {
        return article;
    }

    public void setArticle(int article) {
        this.article = article;
    }

    public int getBegin() {
        return begin;
    }

    public void setBegin(int begin) {
        this.begin = begin;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getPrixHT() {
        return prixHT;
    }

    public void setPrixHT(double prixHT) {
        this.prixHT = prixHT;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getSousref1() {
        return sousref1;
    }

    public void setSousref1(String sousref1) {
        this.sousref1 = sousref1;
    }

    public String getSousref2() {
        return sousref2;
    }

    public void setSousref2(String sousref2) {
        this.sousref2 = sousref2;
    }

    public String getCodeTarifEnd() {
        return codeTarifEnd;
    }

    public void setCodeTarifEnd(String codeTarifEnd) {
        this.codeTarifEnd = codeTarifEnd;
    }

    public String getCodeTarifStart() {
        return codeTarifStart;
    }

    public void setCodeTarifStart(String codeTarifStart) {
        this.codeTarifStart = codeTarifStart;
    }

    public long getEffectDate() {
        return effectDate;
    }

    public void setEffectDate(long effectDate) {
        this.effectDate = effectDate;
    }

    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    public long getValid() {
        return valid;
    }

    public void setValid(long valid) {
        this.valid = valid;
    }

    /**
     * String fields are quoted and a null one prints as 'null'; the output is only text and is not
     * meant to be parsed back.
     */
    @Override
    public String toString() {
        return "_SousReferencesRequest{" +
                "article=" + article +
                ", begin=" + begin +
                ", id=" + id +
                ", prixHT=" + prixHT +
                ", size=" + size +
                ", sousref1='" + sousref1 + '\'' +
                ", sousref2='" + sousref2 + '\'' +
                ", codeTarifEnd='" + codeTarifEnd + '\'' +
                ", codeTarifStart='" + codeTarifStart + '\'' +
                ", effectDate=" + effectDate +
                ", qty=" + qty +
                ", valid=" + valid +
                '}';
    }

    /**
     * The flags argument is ignored. Keep this order equal to the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(article);
        parcel.writeInt(begin);
        parcel.writeInt(id);
        parcel.writeDouble(prixHT);
        parcel.writeInt(size);
        parcel.writeString(sousref1);
        parcel.writeString(sousref2);
        parcel.writeString(codeTarifEnd);
        parcel.writeString(codeTarifStart);
        parcel.writeLong(effectDate);
        parcel.writeDouble(qty);
        parcel.writeLong(valid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Needed by the Parcelable contract so that intents and Parcel readers can rebuild a request.
     */
    public static final Creator<_SousReferencesRequest> CREATOR = new Creator<_SousReferencesRequest>() {
        @Override
        public _SousReferencesRequest createFromParcel(Parcel in) {
            return new _SousReferencesRequest(in);
        }

        @Override
        public _SousReferencesRequest[] newArray(int size) {
            return new _SousReferencesRequest[size];
        }
    };

    /**
     * Makes a new SoapObject on each call, with primitives autoboxed and properties in field
     * declaration order. Property names are fixed strings, so renaming a Java field leaves the
     * SOAP element names unchanged.
     */
    public SoapObject getTkObject() {
        SoapObject soapObject = new SoapObject("http://webservice.example", "SousReferencesRequest");
        soapObject.addProperty("article", this.article);
        soapObject.addProperty("begin", this.begin);
        soapObject.addProperty("id", this.id);
        soapObject.addProperty("prixHT", this.prixHT);
        soapObject.addProperty("size", this.size);
        soapObject.addProperty("sousref1", this.sousref1);
        soapObject.addProperty("sousref2", this.sousref2);
        soapObject.addProperty("codeTarifEnd", this.codeTarifEnd);
        soapObject.addProperty("codeTarifStart", this.codeTarifStart);
        soapObject.addProperty("effectDate", this.effectDate);
        soapObject.addProperty("qty", this.qty);
        soapObject.addProperty("valid", this.valid);
        return soapObject;
    }

}
