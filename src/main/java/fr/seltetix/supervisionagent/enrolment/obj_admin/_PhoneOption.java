/*
 * Holds one property/value pair keyed by mid, all as strings, and moves it across Android Parcels
 * or into a PhoneOption SOAP object. Its getTkObject uses a different namespace from the other
 * SOAP builders alongside it.
 */
package fr.seltetix.supervisionagent.enrolment.obj_admin;

import android.os.Parcel;
import android.os.Parcelable;

import org.ksoap2.serialization.SoapObject;

public class _PhoneOption implements Parcelable{

    private String mid ;
    private String property ;
    private String value ;

    /**
     * All three fields start empty rather than null, so a fresh instance parcels and serialises
     * without null strings.
     */
    public _PhoneOption() {
        this.mid = "" ;
        this.property = "" ;
        this.value = "" ;
    }


    /**
     * Reads mid, property and value in the order writeToParcel writes them; changing one side
     * alone shifts values between fields.
     */
    protected _PhoneOption(Parcel in) {
        this.mid = in.readString();
        this.property = in.readString() ;
        this.value = in.readString() ;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mid);
        dest.writeString(property);
        dest.writeString(value) ;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
    public String toString(){
        return "_PhoneOption{" +
                "mid='" + mid + '\'' +
                ", property='" + property + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
    /**
     * Adds the three strings under their field names, empty ones included; nothing checks that
     * property or value has been set.
     */
    public SoapObject getTkObject() {
        SoapObject tkPhoneOption = new SoapObject("http://tracker.example","PhoneOption");

        tkPhoneOption.addProperty("mid",this.mid);
        tkPhoneOption.addProperty("property",this.property);
        tkPhoneOption.addProperty("value",this.value);

        return tkPhoneOption;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by name to rebuild instances; newArray only allocates
     * null slots.
     */
    public static final Creator<_PhoneOption> CREATOR = new Creator<_PhoneOption>() {
        @Override
        public _PhoneOption createFromParcel(Parcel in) {
            return new _PhoneOption(in);
        }

        @Override
        public _PhoneOption[] newArray(int size) {
            return new _PhoneOption[size];
        }
    };
}
