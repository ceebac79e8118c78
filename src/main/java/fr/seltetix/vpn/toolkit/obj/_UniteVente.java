/*
 * Describes a sale unit with an id, a coefficient, a designation and a reference, in three forms:
 * string constants for a table and its columns, a Parcel form for passing between Android
 * components, and a ksoap2 SoapObject for a SOAP request. writeToParcel and the Parcel constructor
 * must keep one field order: int, float, string, string. The SOAP structure uses its own property
 * order, separate from the Parcel layout.
 */
package fr.seltetix.vpn.toolkit.obj;

import android.os.Parcel;
import android.os.Parcelable;

import org.ksoap2.serialization.SoapObject;

public class _UniteVente implements Parcelable {
    /**
     * Holds the same four names as the UNITEVENTE_KEY_* constants below, as literals, so renaming
     * a column means editing both places.
     */
    public static final String[] UNITEVENTE_COLUMNS = new String[] { "unite_vente_id",
            "unite_vente_coef",
            "unite_vente_des",
            "unite_vente_ref"};


    public static final String UNITEVENTE_KEY_ID = "unite_vente_id";
    public static final String UNITEVENTE_KEY_COEFFICIENT = "unite_vente_coef";
    public static final String UNITEVENTE_KEY_DESIGNATION = "unite_vente_des";
    public static final String UNITEVENTE_KEY_REF = "unite_vente_ref";
    public static final String UNITEVENTE_TABLE_NAME = "unite_vente";

    /**
     * Holds the same value as UNITEVENTE_TABLE_NAME, under a shorter name.
     */
    public static final String Key = UNITEVENTE_TABLE_NAME;

    private int id;
    private float coefficient;
    private String designation;
    private String ref;

    /**
     * Sets zeros and empty strings rather than nulls, so a freshly built unit prints and
     * serializes with no null fields.
     */
    public _UniteVente() {
        this.id = 0;
        this.coefficient = (float)0.0;
        this.designation = "";
        this.ref = "";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeFloat(coefficient);
        dest.writeString(designation);
        dest.writeString(ref);
    }

    /**
     * A null Parcel leaves the fields at their Java defaults: 0, 0.0f and null strings. The
     * no-argument constructor gives empty strings instead.
     */
    public _UniteVente(Parcel in) {
        if(in != null) {
            this.id = in.readInt();
            this.coefficient = in.readFloat();
            this.designation = in.readString();
            this.ref = in.readString();
        }
    }

    public float getCoefficient() {
        return coefficient;
    }

    public void setCoefficient(float coefficient) {
        this.coefficient = coefficient;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    @Override
    public String toString() {
        return "_UniteVente [coefficient=" + coefficient + ", designation=" + designation + ", id=" + id + ", ref="
                + ref + "]";
    }
    /**
     * Builds a structure of type UniteVente with properties id, designation, coefficient and ref,
     * added in that order. The int and float are boxed as they are added, so later setter calls do
     * not change a structure already returned.
     */
    public SoapObject getTkObject(){
        SoapObject struct = new SoapObject("http://tracker.example", "UniteVente");
        struct.addProperty("id", this.id);
        struct.addProperty("designation", this.designation);
        struct.addProperty("coefficient", this.coefficient);
        struct.addProperty("ref", this.ref);
        return struct;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<_UniteVente> CREATOR = new Creator<_UniteVente>() {
        @Override
        public _UniteVente createFromParcel(Parcel in) {
            return new _UniteVente(in);
        }

        @Override
        public _UniteVente[] newArray(int size) {
            return new _UniteVente[size];
        }
    };
}
