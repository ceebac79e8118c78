/*
 * Holds one sub-reference record as thirteen plain fields: ints article, id and user, the double
 * prixHT, the strings sousref1, sousref2 and versionKey, and three string/long pairs named create,
 * del and update. The record crosses Android components as a Parcel, where the parcel constructor
 * reads the fields back in exactly the order writeToParcel writes them. It goes to a SOAP service
 * as a ksoap2 SoapObject built by getTkObject. No value is checked or derived, and every setter
 * stores its argument as given.
 */
package fr.seltetix.supervisionagent.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import org.ksoap2.serialization.SoapObject;

public class _SousReferences implements Parcelable {


    private int article;
    /**
     * Each of create, del and update has a matching long date field, and the string and the long
     * travel as separate values in both the Parcel and the SOAP forms.
     */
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


    // Constructeur
    public _SousReferences() {
    }


    // Constructeur parcelable
    protected _SousReferences(Parcel in) {
        // A Parcel carries no field names, so these reads must follow writeToParcel step for step.
        // Reading del before createDate, for example, would read the wrong bytes, and every later
        // field would be shifted.
        article = in.readInt();
        // readString returns null when null was written, so any string field can come back null.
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
    }

    // Parcelable
    public static final Creator<_SousReferences> CREATOR = new Creator<_SousReferences>() {
        @Override
        public _SousReferences createFromParcel(Parcel in) {
            return new _SousReferences(in);
        }

        @Override
        public _SousReferences[] newArray(int size) {
            // Returns an array of the requested size filled with nulls, which Parcel uses when it
            // reads arrays of this type.
            return new _SousReferences[size];
        }
    };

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

    @Override
    public int describeContents() {
        // 0 declares that the parcelled contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order is the wire format. A new field must be added at the same position here and
        // in the parcel constructor.
        parcel.writeInt(article);
        parcel.writeString(create);
        parcel.writeLong(createDate);
        parcel.writeString(del);
        parcel.writeLong(delDate);
        parcel.writeInt(id);
        parcel.writeDouble(prixHT);
        parcel.writeString(sousref1);
        parcel.writeString(sousref2);
        parcel.writeString(update);
        parcel.writeLong(updateDate);
        parcel.writeInt(user);
        parcel.writeString(versionKey);
    }

    @Override
    public String toString() {
        // String fields are wrapped in quotes so a null and an empty value can be told apart: a
        // null create prints create='null', while an empty one prints create=''.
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
                '}';
    }

    public SoapObject getTkObject() {


        // Builds the object under the toolkit namespace with the type name SousReferences, and
        // each property takes its field's name.
        SoapObject obj = new SoapObject("http://toolkit.example", "SousReferences");

        // Primitive fields are autoboxed by addProperty, and null strings are passed through
        // unchanged.
        obj.addProperty("article", article);
        obj.addProperty("create", create);
        obj.addProperty("createDate", createDate);
        obj.addProperty("del", del);
        obj.addProperty("delDate", delDate);
        obj.addProperty("id", id);
        obj.addProperty("prixHT", prixHT);
        obj.addProperty("sousref1", sousref1);
        obj.addProperty("sousref2", sousref2);
        obj.addProperty("update", update);
        obj.addProperty("updateDate", updateDate);
        obj.addProperty("user", user);
        obj.addProperty("versionKey", versionKey);

        return obj;
    }
}
