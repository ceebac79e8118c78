/*
 * Holds one place record, with an id, a designation, a reference and an external reference, as an
 * Android Parcelable, together with constants naming a table and its columns. The object is
 * written field by field in writeToParcel and rebuilt by the Parcel constructor, which CREATOR
 * calls, in the same order. Equality and hash code depend only on the id, so two records with the
 * same id but different text count as equal in sets and maps.
 */
package fr.seltetix.supervisionagent.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

public class _Lieu implements Parcelable {
    private long id;
    private int externRef;
    private String des;
    private String ref;

    public static final String Key = "lieu";

    public static final String LIEU_KEY_ID = "lieu_id";
    public static final String LIEU_KEY_DESIGNATION = "lieu_des";
    public static final String LIEU_KEY_REFERENCE = "lieu_ref";
    public static final String LIEU_KEY_EXTERNREF = "lieu_extern_ref";

    public static final String LIEU_TABLE_NAME = "lieu";


    /**
     * The column order here (id, designation, reference, externref) differs from the parcel order,
     * which puts externRef last after ref.
     */
    public static final String[] LIEU_COLUMNS = { LIEU_KEY_ID, LIEU_KEY_DESIGNATION, LIEU_KEY_REFERENCE, LIEU_KEY_EXTERNREF};


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int getExternRef() {
        return externRef;
    }

    public void setExternRef(int externRef) {
        this.externRef = externRef;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        // Any object that is not a _Lieu fails the cast, and the caught ClassCastException turns
        // that into false.
        try {
            _Lieu r = (_Lieu) o;
            return id == r.id;
        }catch (ClassCastException ex){
            return  false;
        }
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XORing its high and low halves, e.g. id 0x100000002
        // gives 1 XOR 0x100000002, which casts to 3.
        return (int) (id ^ (id >>> 32));
    }

    /**
     * Constructeur vide
     */
    public _Lieu(){

    }

    public String toString() {
        // Returns the designation as is, so the text is null when setDes was never called.
        return getDes();
    }

    public static final Parcelable.Creator<_Lieu> CREATOR = new Parcelable.Creator<_Lieu>() {
        public _Lieu createFromParcel(Parcel in) {
            return new _Lieu(in);
        }

        public _Lieu[] newArray(int size) {
            return new _Lieu[size];
        }
    };
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The Parcel constructor reads these four values back in exactly this order: long, string,
        // string, int.
        dest.writeLong(id);
        dest.writeString(des);
        dest.writeString(ref);
        dest.writeInt(externRef);

    }

    public _Lieu(Parcel in) {
        // With a null parcel every field keeps its Java default (0 or null).
        if (in != null) {
            setId(in.readLong());
            setDes(in.readString());
            setRef(in.readString());
            setExternRef(in.readInt());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
