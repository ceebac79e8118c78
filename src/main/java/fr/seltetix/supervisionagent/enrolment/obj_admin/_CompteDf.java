/*
 * Holds two login/password pairs plus an int id and carries them across Android Parcels or,
 * through getTkObject, as a CompteDf SOAP object with the same five properties. The Parcel
 * constructor reads in the exact order writeToParcel writes: clogin, cpass, id, ulogin, upass.
 */
package fr.seltetix.supervisionagent.enrolment.obj_admin;

import android.os.Parcel;
import android.os.Parcelable;

import org.ksoap2.serialization.SoapObject;

public class _CompteDf implements Parcelable {

    private String clogin;
    private String cpass;
    private int id;
    private String ulogin;
    private String upass;

    /**
     * Leaves every string null and id zero, so unless setters run first, the parcel and SOAP
     * object carry null strings.
     */
    public _CompteDf() {

    }

    /**
     * Used by CREATOR; its read order must match writeToParcel, or values land in the wrong
     * fields.
     */
    protected _CompteDf(Parcel in) {
        this.clogin = in.readString();
        this.cpass = in.readString();
        this.id = in.readInt();
        this.ulogin = in.readString();
        this.upass = in.readString();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(clogin);
        dest.writeString(cpass);
        dest.writeInt(id);
        dest.writeString(ulogin);
        dest.writeString(upass);
    }

    @Override
    public int describeContents() {
        return 0;
    }

   /**
    * Property names are the field names, and null strings are added as they stand.
    */
   public SoapObject getTkObject(){
       SoapObject tkCompteDf = new SoapObject("http://admin.example","CompteDf");

       tkCompteDf.addProperty("clogin",this.clogin);
       tkCompteDf.addProperty("cpass",this.cpass);
       tkCompteDf.addProperty("id",this.id);
       tkCompteDf.addProperty("ulogin",this.ulogin);
       tkCompteDf.addProperty("upass",this.upass);

       return tkCompteDf ;
   }
    public String getClogin() {
        return clogin;
    }

    public void setClogin(String clogin) {
        this.clogin = clogin;
    }

    public String getCpass() {
        return cpass;
    }

    public void setCpass(String cpass) {
        this.cpass = cpass;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUlogin() {
        return ulogin;
    }

    public void setUlogin(String ulogin) {
        this.ulogin = ulogin;
    }

    public String getUpass() {
        return upass;
    }

    public void setUpass(String upass) {
        this.upass = upass;
    }


    @Override
    public String toString() {
        return "_CompteDf{" +
                "clogin='" + clogin + '\'' +
                ", cpass='" + cpass + '\'' +
                ", id=" + id +
                ", ulogin='" + ulogin + '\'' +
                ", upass='" + upass + '\'' +
                '}';
    }

    /**
     * Android finds this public static field by name to rebuild instances; newArray only allocates
     * null slots.
     */
    public static final Creator<_CompteDf> CREATOR = new Creator<_CompteDf>() {
        public _CompteDf createFromParcel(Parcel in) {
            return new _CompteDf(in);
        }

        public _CompteDf[] newArray(int size) {
            return new _CompteDf[size];
        }
    };
}
