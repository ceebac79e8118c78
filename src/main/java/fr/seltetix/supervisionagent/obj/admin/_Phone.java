/*
 * Parcelable description of a phone, with a name, two id strings and a type, that can be sent to
 * the admin SOAP service as a Phone SoapObject.
 */
package fr.seltetix.supervisionagent.obj.admin;

import android.os.Parcel;
import android.os.Parcelable;

import org.ksoap2.serialization.SoapObject;

public class _Phone implements Parcelable {


    public static final String Key="phone";

    private String name;
    private String phoneId;
    private String phid;
    private String type;

    /**
     * New phones default to an empty name and ids and the type tk_android, so getTkObject sends no
     * null for them unless a setter stores one.
     */
    public _Phone() {
        this.name = "";
        this.phoneId = "";
        this.phid = "";
        this.type = "tk_android";
    }

    /**
     * Reads name, phoneId, phid, then type, matching the order in writeToParcel.
     */
    protected _Phone(Parcel in) {
        name = in.readString();
        phoneId = in.readString();
        phid = in.readString();
        type = in.readString();
    }

    /**
     * Lets Android rebuild instances from a parcel, for example inside a list.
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.name);
        parcel.writeString(this.phoneId);
        parcel.writeString(this.phid);
        parcel.writeString(this.type);
    }
    /**
     * Copies all four fields as flat string properties, with names equal to the field names.
     */
    public SoapObject getTkObject() {
        SoapObject phoneSOAP = new SoapObject("http://soapadmin.example","Phone");

        phoneSOAP.addProperty("name", this.name);
        phoneSOAP.addProperty("phoneId", this.phoneId);
        phoneSOAP.addProperty("phid", this.phid);
        phoneSOAP.addProperty("type", this.type);

        return phoneSOAP;
    }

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
