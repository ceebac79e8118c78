/*
 * Describes a phone with four string fields and moves it across Android Parcels or into a Phone
 * SOAP object. Both paths use the order name, phoneId, phid, type, and the Parcel constructor must
 * read back in that same order.
 */
package fr.seltetix.supervisionagent.enrolment.obj_admin;

import android.os.Parcel;
import android.os.Parcelable;

import org.ksoap2.serialization.SoapObject;

public class _Phone implements Parcelable {
    public static final String Key = "phone";
    private String name;
    private String phoneId;
    private String phid;
    private String type;

    /**
     * Strings start empty, but type defaults to tk_android, so getTkObject sends that value unless
     * setType changes it.
     */
    public _Phone() {
        this.name          = "" ;
        this.phoneId       = "" ;
        this.phid          = "" ;
        this.type          = "tk_android" ;
    }
    /**
     * Used by CREATOR; a null written for any field reads back as null, not as the empty defaults
     * the no-arg constructor gives.
     */
    protected _Phone(Parcel in) {
        this.name          = in.readString() ;
        this.phoneId       = in.readString() ;
        this.phid          = in.readString() ;
        this.type          = in.readString() ;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(phoneId);
        dest.writeString(phid);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Adds every property under its field name, empty or null strings included.
     */
    public SoapObject getTkObject(){
        SoapObject tkPhone = new SoapObject("http://admin.example","Phone");

        tkPhone.addProperty("name",this.name);
        tkPhone.addProperty("phoneId",this.phoneId);
        tkPhone.addProperty("phid",this.phid);
        tkPhone.addProperty("type",this.type);

        return tkPhone ;
    }
    /**
     * Android finds this public static field by name to rebuild instances; newArray only allocates
     * null slots.
     */
    public static final Creator<_Phone> CREATOR = new Creator<_Phone>() {
        @Override
        public _Phone createFromParcel(Parcel in) {
            return new _Phone(in);
        }

        @Override
        public _Phone[] newArray(int size) {
            return new _Phone[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneId() {
        return phoneId;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    public String getPhid() {
        return phid;
    }

    public void setPhid(String phid) {
        this.phid = phid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    @Override
    public String toString() {
        return "_Phone{" +
                ", name='" + name + '\'' +
                ", phoneId='" + phoneId + '\'' +
                ", phid='" + phid + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
