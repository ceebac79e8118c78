/*
 * Carries the values of a sub-reference query: article, id, prixHT, the two sub-reference strings,
 * and the paging pair begin and size. The fields are plain values with getters and setters.
 * writeToParcel copies them to a Parcel in a fixed order that the parcel constructor mirrors.
 * getTkObject copies them to a SoapObject of type SousReferencesRequest whose property names
 * repeat the field names.
 */
package fr.seltetix.supervisionagent.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import org.ksoap2.serialization.SoapObject;

public class _SousReferencesRequest implements Parcelable {

    /**
     * After the default constructor, the ints hold 0, prixHT holds 0.0 and both strings are null,
     * and all of these are sent as they are.
     */
    private int article;
    private int begin;
    private int id;
    private double prixHT;
    private int size;
    private String sousref1;
    private String sousref2;


    // Constructeur
    public _SousReferencesRequest() {
    }


    // Constructeur Parcelable
    protected _SousReferencesRequest(Parcel in) {
        // The order article, begin, id, prixHT, size, sousref1, sousref2 must match writeToParcel
        // exactly, because the Parcel stores only values.
        article = in.readInt();
        begin = in.readInt();
        id = in.readInt();
        prixHT = in.readDouble();
        size = in.readInt();
        // Both strings may come back null if null was parcelled.
        sousref1 = in.readString();
        sousref2 = in.readString();
    }


    // Parcelable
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

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    @Override
    public String toString() {
        // Quoting the strings separates a null sousref1, shown as 'null', from an empty one, shown
        // as ''.
        return "_SousReferencesRequest{" +
                "article=" + article +
                ", begin=" + begin +
                ", id=" + id +
                ", prixHT=" + prixHT +
                ", size=" + size +
                ", sousref1='" + sousref1 + '\'' +
                ", sousref2='" + sousref2 + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Any field added to the class must be written here and read in the constructor at the
        // same position.
        parcel.writeInt(article);
        parcel.writeInt(begin);
        parcel.writeInt(id);
        parcel.writeDouble(prixHT);
        parcel.writeInt(size);
        parcel.writeString(sousref1);
        parcel.writeString(sousref2);
    }

    public SoapObject getTkObject() {

        // Creates the request in the toolkit namespace. begin and size are sent as they are, with
        // no range check, so a zero size is passed through unchanged.
        SoapObject obj = new SoapObject("http://toolkit.example", "SousReferencesRequest");

        obj.addProperty("article", article);
        obj.addProperty("begin", begin);
        obj.addProperty("id", id);
        obj.addProperty("prixHT", prixHT);
        obj.addProperty("size", size);
        // Null strings are added without being replaced.
        obj.addProperty("sousref1", sousref1);
        obj.addProperty("sousref2", sousref2);

        return obj;
    }
}
