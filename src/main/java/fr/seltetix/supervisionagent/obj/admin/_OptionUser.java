/*
 * User options record that can be parcelled between Android components and sent as an OptionUser
 * SoapObject. It nests a _CompteDf, which is parcelled through its own CREATOR and may be null.
 * The SOAP form holds only eight of the ten fields: cryptage and dflistener are parcelled but not
 * added to it. The Parcel constructor and writeToParcel share one field order, with the nested
 * object third.
 */
package fr.seltetix.supervisionagent.obj.admin;

import android.os.Parcel;
import android.os.Parcelable;

import org.ksoap2.serialization.SoapObject;

public class _OptionUser implements Parcelable {

    private int cryptage;
    private int defaultCarto;
    private _CompteDf dflistener;
    private int geocoder;
    private int nbMobile;
    private int pdf;
    private int shareWith;
    private int shareErpWith;
    private String statCode;
    private String statLib;

    /**
     * Defaults differ by field: pdf starts at 1, shareWith and shareErpWith at -1, the other
     * numbers at 0, strings empty and dflistener null.
     */
    public _OptionUser() {
        this.cryptage = 0;
        this.defaultCarto = 0;
        this.dflistener = null;
        this.geocoder = 0;
        this.nbMobile = 0;
        this.pdf = 1;
        this.shareWith = -1;
        this.shareErpWith = -1;
        this.statCode = "";
        this.statLib = "";
    }

    /**
     * Stores the arguments as given, with no checks; null strings or a null dflistener are
     * accepted.
     */
    public _OptionUser(int cryptage, int defaultCarto, _CompteDf dflistener, int geocoder, int nbMobile, int pdf, int shareWith, int shareErpWith, String statCode, String statLib) {
        this.cryptage = cryptage;
        this.defaultCarto = defaultCarto;
        this.dflistener = dflistener;
        this.geocoder = geocoder;
        this.nbMobile = nbMobile;
        this.pdf = pdf;
        this.shareWith = shareWith;
        this.shareErpWith = shareErpWith;
        this.statCode = statCode;
        this.statLib = statLib;
    }

    /**
     * The order is cryptage, defaultCarto, dflistener, geocoder, nbMobile, pdf, shareWith,
     * shareErpWith, statCode, statLib, the same as writeToParcel.
     */
    protected _OptionUser(Parcel in) {
        cryptage = in.readInt();
        defaultCarto = in.readInt();
        // readParcelable returns null when a null was written, so a missing dflistener survives
        // the round trip.
        dflistener = in.readParcelable(_CompteDf.class.getClassLoader());
        geocoder = in.readInt();
        nbMobile = in.readInt();
        pdf = in.readInt();
        shareWith = in.readInt();
        shareErpWith = in.readInt();
        statCode = in.readString();
        statLib = in.readString();
    }

    /**
     * Lets Android rebuild instances and arrays from parcels, for example inside a list or another
     * Parcelable.
     */
    public static final Creator<_OptionUser> CREATOR = new Creator<_OptionUser>() {
        @Override
        public _OptionUser createFromParcel(Parcel in) {
            return new _OptionUser(in);
        }

        @Override
        public _OptionUser[] newArray(int size) {
            return new _OptionUser[size];
        }
    };

    public int getCryptage() {
        return cryptage;
    }

    public void setCryptage(int cryptage) {
        this.cryptage = cryptage;
    }

    public int getDefaultCarto() {
        return defaultCarto;
    }

    public void setDefaultCarto(int defaultCarto) {
        this.defaultCarto = defaultCarto;
    }

    public _CompteDf getDflistener() {
        return dflistener;
    }

    public void setDflistener(_CompteDf dflistener) {
        this.dflistener = dflistener;
    }

    public int getGeocoder() {
        return geocoder;
    }

    public void setGeocoder(int geocoder) {
        this.geocoder = geocoder;
    }

    public int getNbMobile() {
        return nbMobile;
    }

    public void setNbMobile(int nbMobile) {
        this.nbMobile = nbMobile;
    }

    public int getPdf() {
        return pdf;
    }

    public void setPdf(int pdf) {
        this.pdf = pdf;
    }

    public int getShareWith() {
        return shareWith;
    }

    public void setShareWith(int shareWith) {
        this.shareWith = shareWith;
    }

    public String getStatCode() {
        return statCode;
    }

    public void setStatCode(String statCode) {
        this.statCode = statCode;
    }

    public String getStatLib() {
        return statLib;
    }

    public void setStatLib(String statLib) {
        this.statLib = statLib;
    }

    public int getShareErpWith() {
        return shareErpWith;
    }

    public void setShareErpWith(int shareErpWith) {
        this.shareErpWith = shareErpWith;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.cryptage);
        parcel.writeInt(this.defaultCarto);
        // writeParcelable records the nested object's class name before its fields and accepts
        // null; the flags are passed on unchanged.
        parcel.writeParcelable(this.dflistener, i);
        parcel.writeInt(this.geocoder);
        parcel.writeInt(this.nbMobile);
        parcel.writeInt(this.pdf);
        parcel.writeInt(this.shareWith);
        parcel.writeInt(this.shareErpWith);
        parcel.writeString(this.statCode);
        parcel.writeString(this.statLib);
    }

    @Override
    public String toString() {
        // dflistener is rendered through its own toString, or as null.
        return "_OptionUser{" +
                "cryptage=" + cryptage +
                ", defaultCarto=" + defaultCarto +
                ", dflistener=" + dflistener +
                ", geocoder=" + geocoder +
                ", nbMobile=" + nbMobile +
                ", pdf=" + pdf +
                ", shareWith=" + shareWith +
                ", shareErpWith=" + shareErpWith +
                ", statCode='" + statCode + '\'' +
                ", statLib='" + statLib + '\'' +
                '}';
    }

    /**
     * Adds eight properties in field order. cryptage is skipped here even though it is parcelled,
     * so it does not appear in the SoapObject.
     */
    public SoapObject getTkObject() {

        SoapObject optUserSOAP = new SoapObject("http://soapadmin.example","OptionUser");

        optUserSOAP.addProperty("defaultCarto", this.defaultCarto);
        optUserSOAP.addProperty("geocoder", this.geocoder);
        optUserSOAP.addProperty("nbMobile", this.nbMobile);
        optUserSOAP.addProperty("pdf", this.pdf);
        optUserSOAP.addProperty("shareWith", this.shareWith);
        optUserSOAP.addProperty("shareErpWith", this.shareErpWith);
        optUserSOAP.addProperty("statCode", this.statCode);
        optUserSOAP.addProperty("statLib", this.statLib);

        return optUserSOAP;
    }
}
