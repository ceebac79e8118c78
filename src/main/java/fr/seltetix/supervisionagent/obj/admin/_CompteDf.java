/*
 * Parcelable record of an id and two login/password pairs, named c and u, that can be sent to the
 * admin SOAP service as a CompteDf SoapObject.
 */
package fr.seltetix.supervisionagent.obj.admin;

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
     * Leaves every string null and id zero; getTkObject then adds null property values.
     */
    public _CompteDf() {
    }

    /**
     * Reads clogin, cpass, id, ulogin, then upass. The order must match writeToParcel exactly, or
     * values land in the wrong fields.
     */
    protected _CompteDf(Parcel in) {
        clogin = in.readString();
        cpass = in.readString();
        id = in.readInt();
        ulogin = in.readString();
        upass = in.readString();
    }

    /**
     * Required by Parcelable so that readParcelable, as used by _OptionUser for its dflistener,
     * can rebuild instances.
     */
    public static final Creator<_CompteDf> CREATOR = new Creator<_CompteDf>() {
        @Override
        public _CompteDf createFromParcel(Parcel in) {
            return new _CompteDf(in);
        }

        @Override
        public _CompteDf[] newArray(int size) {
            return new _CompteDf[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the order the protected constructor expects.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.clogin);
        parcel.writeString(this.cpass);
        parcel.writeInt(this.id);
        parcel.writeString(this.ulogin);
        parcel.writeString(this.upass);
    }

    /**
     * Copies all five fields as flat properties, with names equal to the field names and in the
     * same order as the parcel.
     */
    public SoapObject getTkObject() {
        SoapObject compteDfSOAP = new SoapObject("http://soapadmin.example","CompteDf");

        // Ajoute les attributs
        compteDfSOAP.addProperty("clogin", this.clogin);
        compteDfSOAP.addProperty("cpass", this.cpass);
        compteDfSOAP.addProperty("id", this.id);
        compteDfSOAP.addProperty("ulogin", this.ulogin);
        compteDfSOAP.addProperty("upass", this.upass);

        return compteDfSOAP;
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
}
