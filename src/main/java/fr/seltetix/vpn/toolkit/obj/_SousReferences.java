/*
 * Holds one record of seventeen fields so it can move between Android components as a Parcel and
 * be sent to a SOAP service as a ksoap2 SoapObject. The Parcel constructor and writeToParcel
 * handle the fields in one fixed order, and the two must stay in step because a Parcel is read by
 * position, not by name. getTkObject maps each field to a property of a SoapObject named
 * SousReferences. _SousReferencesList relies on CREATOR to rebuild lists of these records and on
 * getTkObject to nest them in its own SOAP output.
 */
package fr.seltetix.vpn.toolkit.obj;

import android.os.Parcel;
import android.os.Parcelable;

import org.ksoap2.serialization.SoapObject;

public class _SousReferences implements Parcelable {

    /**
     * Numeric fields default to 0 and string fields to null until a setter or the Parcel
     * constructor fills them; every field is sent as it stands, with no check on content.
     */
    private int article;
    private String create;
    private long createDate;
    private String del;
    private long delDate;
    private int id;
    private double prixHT;
    private String sousref1;
    private String sousref2;
    private String update;
    private long updateDate;
    private int user;
    private String versionKey;
    private String codeTarif;
    private String codeUser;
    private long effectDate;
    private double qtyThreshd;

    /**
     * Used when a record is built field by field through the setters before being parcelled or
     * turned into a SoapObject.
     */
    public _SousReferences() {}

    /**
     * Reads in exactly the order writeToParcel writes: int, String, long, String, long, int,
     * double, then the rest. Adding or moving a field means changing both methods the same way, or
     * each later read takes bytes meant for another field; for example, an extra writeInt before
     * create would make readString consume that int. It is protected, so outside code normally
     * goes through CREATOR.
     */
    protected _SousReferences(Parcel in) {
        article = in.readInt();
        create = in.readString();
        createDate = in.readLong();
        del = in.readString();
        delDate = in.readLong();
        id = in.readInt();
        prixHT = in.readDouble();
        sousref1 = in.readString();
        sousref2 = in.readString();
        update = in.readString();
        updateDate = in.readLong();
        user = in.readInt();
        versionKey = in.readString();
        codeTarif = in.readString();
        codeUser = in.readString();
        effectDate = in.readLong();
        qtyThreshd = in.readDouble();
    }

    public int getArticle() {
        return article;
    }

    public void setArticle(int article) {
        this.article = article;
    }

    public String getCreate() {
        return create;
    }

    public void setCreate(String create) {
        this.create = create;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getDel() {
        return del;
    }

    public void setDel(String del) {
        this.del = del;
    }

    public long getDelDate() {
        return delDate;
    }

    public void setDelDate(long delDate) {
        this.delDate = delDate;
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

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    public int getUser() {
        return user;
    }

    public void setUser(int user) {
        this.user = user;
    }

    public String getVersionKey() {
        return versionKey;
    }

    public void setVersionKey(String versionKey) {
        this.versionKey = versionKey;
    }

    public String getCodeTarif() {
        return codeTarif;
    }

    public void setCodeTarif(String codeTarif) {
        this.codeTarif = codeTarif;
    }

    public String getCodeUser() {
        return codeUser;
    }

    public void setCodeUser(String codeUser) {
        this.codeUser = codeUser;
    }

    public long getEffectDate() {
        return effectDate;
    }

    public void setEffectDate(long effectDate) {
        this.effectDate = effectDate;
    }

    public double getQtyThreshd() {
        return qtyThreshd;
    }

    public void setQtyThreshd(double qtyThreshd) {
        this.qtyThreshd = qtyThreshd;
    }

    /**
     * The flags argument is ignored. Any change to this sequence must be mirrored in the Parcel
     * constructor above.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(article);
        parcel.writeString(create);
        parcel.writeLong(createDate);
        parcel.writeString(del);
        parcel.writeLong(delDate);
        // id is written as an int here and read with readInt; switching it to long would need both
        // sides changed together.
        parcel.writeInt(id);
        parcel.writeDouble(prixHT);
        parcel.writeString(sousref1);
        parcel.writeString(sousref2);
        parcel.writeString(update);
        parcel.writeLong(updateDate);
        parcel.writeInt(user);
        parcel.writeString(versionKey);
        parcel.writeString(codeTarif);
        parcel.writeString(codeUser);
        parcel.writeLong(effectDate);
        parcel.writeDouble(qtyThreshd);
    }

    /**
     * String fields are wrapped in single quotes and numbers are not. A null string prints as the
     * word null inside the quotes, because Java string concatenation turns null into "null", so an
     * unset create shows as create='null'.
     */
    @Override
    public String toString() {
        return "_SousReferences{" +
                "article=" + article +
                ", create='" + create + '\'' +
                ", createDate=" + createDate +
                ", del='" + del + '\'' +
                ", delDate=" + delDate +
                ", id=" + id +
                ", prixHT=" + prixHT +
                ", sousref1='" + sousref1 + '\'' +
                ", sousref2='" + sousref2 + '\'' +
                ", update='" + update + '\'' +
                ", updateDate=" + updateDate +
                ", user=" + user +
                ", versionKey='" + versionKey + '\'' +
                ", codeTarif='" + codeTarif + '\'' +
                ", codeUser='" + codeUser + '\'' +
                ", effectDate=" + effectDate +
                ", qtyThreshd=" + qtyThreshd +
                '}';
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by the Parcelable contract. Parcel helpers such as createTypedArrayList in
     * _SousReferencesList call it once for each element they rebuild.
     */
    public static final Creator<_SousReferences> CREATOR = new Creator<_SousReferences>() {
        @Override
        public _SousReferences createFromParcel(Parcel in) {
            return new _SousReferences(in);
        }

        @Override
        public _SousReferences[] newArray(int size) {
            return new _SousReferences[size];
        }
    };

    /**
     * Builds a fresh SoapObject on each call, so changes made to this record later do not reach an
     * object already returned. Primitive fields are autoboxed to Integer, Long or Double, and
     * properties are added in field declaration order.
     */
    public SoapObject getTkObject() {
        // The property names below must match the element names the service expects for this type;
        // renaming a Java field does not change them.
        SoapObject soapObject = new SoapObject("http://webservice.example", "SousReferences");
        soapObject.addProperty("article", this.article);
        soapObject.addProperty("create", this.create);
        soapObject.addProperty("createDate", this.createDate);
        soapObject.addProperty("del", this.del);
        soapObject.addProperty("delDate", this.delDate);
        soapObject.addProperty("id", this.id);
        soapObject.addProperty("prixHT", this.prixHT);
        soapObject.addProperty("sousref1", this.sousref1);
        soapObject.addProperty("sousref2", this.sousref2);
        soapObject.addProperty("update", this.update);
        soapObject.addProperty("updateDate", this.updateDate);
        soapObject.addProperty("user", this.user);
        soapObject.addProperty("versionKey", this.versionKey);
        soapObject.addProperty("codeTarif", this.codeTarif);
        soapObject.addProperty("codeUser", this.codeUser);
        soapObject.addProperty("effectDate", this.effectDate);
        soapObject.addProperty("qtyThreshd", this.qtyThreshd);
        return soapObject;
    }

}
