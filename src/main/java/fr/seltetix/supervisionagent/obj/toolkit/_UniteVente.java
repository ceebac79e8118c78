/*
 * Represents a sales unit made of an id, a float coefficient, a designation and a reference, in
 * three forms. The table and column constants shape it as a row, the Parcel methods pass it
 * between Android components, and getTkObject sends it to the Toolkit service as a SOAP object.
 * The Parcel writer and reader share the order id, coefficient, designation, ref, and the SOAP
 * object carries the same four fields.
 */
package fr.seltetix.supervisionagent.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import org.ksoap2.serialization.SoapObject;

public class _UniteVente implements Parcelable {

    //region Database Fields
    public static final String Key = "unite_vente";
    public static final String UNITEVENTE_TABLE_NAME = "unite_vente";
    public static final String UNITEVENTE_KEY_ID = "unite_vente_id";
    public static final String UNITEVENTE_KEY_COEFFICIENT = "unite_vente_coef";
    public static final String UNITEVENTE_KEY_DESIGNATION = "unite_vente_des";
    public static final String UNITEVENTE_KEY_REF = "unite_vente_ref";

    /**
     * Four columns, one per field, in the same order as the Parcel layout.
     */
    public static final String[] UNITEVENTE_COLUMNS = {
            UNITEVENTE_KEY_ID,
            UNITEVENTE_KEY_COEFFICIENT,
            UNITEVENTE_KEY_DESIGNATION,
            UNITEVENTE_KEY_REF
    };
    //endregion

    /**
     * Rebuilds a _UniteVente from a Parcel
     */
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
    private int id;
    /**
     * Stored as a float, so it is written with writeFloat and must be read with readFloat for the
     * following fields to line up.
     */
    private float coefficient ;
    private String designation ;
    private String ref;

    public _UniteVente(){
        this.id = 0;
        this.coefficient = 0f;
        this.designation = "";
        this.ref = "";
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


    /**
     * @return Return 0 by default
     */
    public int describeContents() {
        return 0;
    }

    /**
     * @param dest Store the values in dest object
     * @param flags Indicates whether this object is written as its class or as a superclass
     */
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract for the Parcel constructor: an int, a float, then two
        // strings.
        dest.writeInt(this.id);
        dest.writeFloat(this.coefficient);
        dest.writeString(this.designation);
        dest.writeString(this.ref);

    }

    /**
     * @param in retrieves values in this in object
     */
    public _UniteVente(Parcel in) {
        // When the Parcel is null nothing is read. id and coefficient stay at zero, and
        // designation and ref stay null instead of the empty strings the no-argument constructor
        // sets.
        if (in != null) {
            this.id = in.readInt();
            this.coefficient = in.readFloat();
            this.designation = in.readString();
            this.ref = in.readString();
        }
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
        return "_UniteVente [coefficient=" + coefficient + ", designation="
                + designation + ", id=" + id + ", ref=" + ref + "]";
    }

    /**
     * @return create a soapobject to be used in Toolkit calls
     */
    public SoapObject getTkObject() {
        // Property names match the field names. The SOAP order puts designation before
        // coefficient, which differs from the Parcel order but has no effect on the Parcel format.
        SoapObject object = new SoapObject("http://tracking.example", "UniteVente");

        object.addProperty("id", id);
        object.addProperty("designation", designation);
        object.addProperty("coefficient", coefficient);
        object.addProperty("ref", ref);
        return object;
    }
}
