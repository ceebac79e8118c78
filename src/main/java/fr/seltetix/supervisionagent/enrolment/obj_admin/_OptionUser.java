/*
 * Holds a user's option settings: int flags and counts, two share targets, a status code and
 * label, and an optional nested _CompteDf. These move across Android Parcels or into an OptionUser
 * SOAP object. The nested account is parcelled inline between defaultCarto and geocoder, so both
 * parcel methods must keep it in that position. getTkObject sends eight of the fields and leaves
 * cryptage and the nested account out.
 */
package fr.seltetix.supervisionagent.enrolment.obj_admin;

import android.os.Parcel;
import android.os.Parcelable;

import org.ksoap2.serialization.SoapObject;

public class _OptionUser implements Parcelable{

    private int cryptage ;
    private int defaultCarto ;
    private _CompteDf dflistener;
    private int geocoder;
    private int nbMobile;
    private int pdf ;
    private int shareWith ;
    private int shareErpWith ;
    private String statCode ;
    private String statLib ;

    /**
     * Defaults differ by field: pdf starts at 1, both share targets at -1, the other numbers at
     * zero and the strings empty. dflistener stays null until set.
     */
    public _OptionUser() {
        this.cryptage = 0 ;
        this.defaultCarto = 0 ;
        this.geocoder = 0 ;
        this.pdf = 1;
        this.shareWith = -1 ;
        this.shareErpWith = -1 ;
        this.statCode = "";
        this.statLib ="";
        this.dflistener = null ;
        this.nbMobile = 0 ;
    }

    /**
     * Argument order differs from field declaration order: carto feeds defaultCarto, geoCoder
     * feeds geocoder and nbMobiles feeds nbMobile. No value is checked, and the _CompteDf is
     * stored by reference.
     */
    public _OptionUser(int cryptage, int carto, _CompteDf dflistener, int geoCoder, int nbMobiles,int pdf, int sharewith, int shareErpWith, String statCode,
                       String statLib) {
        this.cryptage = cryptage;
        this.defaultCarto = carto;
        this.dflistener = dflistener;
        this.geocoder = geoCoder;
        this.nbMobile = nbMobiles;
        this.pdf = pdf ;
        this.shareWith = sharewith;
        this.shareErpWith = shareErpWith;
        this.statCode =statCode;
        this.statLib = statLib ;

    }

    /**
     * Reads in the order writeToParcel wrote. readParcelable uses _CompteDf's class loader to find
     * its CREATOR and returns null where a null account was written.
     */
    protected _OptionUser(Parcel in) {
        this.cryptage = in.readInt();
        this.defaultCarto = in.readInt();
        this.dflistener = (_CompteDf) in.readParcelable(_CompteDf.class.getClassLoader());
        this.geocoder = in.readInt();
        this.nbMobile = in.readInt();
        this.pdf = in.readInt();
        this.shareWith = in.readInt();
        this.shareErpWith = in.readInt();
        this.statCode = in.readString();
        this.statLib = in.readString();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cryptage);
        dest.writeInt(defaultCarto);
        // writeParcelable records the class name before the object's fields, or a null marker when
        // dflistener is null, so a missing account round-trips as null.
        dest.writeParcelable(dflistener,flags);
        dest.writeInt(geocoder);
        dest.writeInt(nbMobile);
        dest.writeInt(pdf);
        dest.writeInt(shareWith);
        dest.writeInt(shareErpWith);
        dest.writeString(statCode);
        dest.writeString(statLib);
    }

    @Override
    public int describeContents() {
        return 0;
    }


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


    /**
     * Prints dflistener through _CompteDf's own toString, or as null when no account is set.
     */
    public String toString() {
        return "_OptionUser{" +
                "cryptage=" + cryptage +
                ", defaultCarto=" + defaultCarto +
                ", dflistener=" + dflistener +
                ", geocoder=" + geocoder +
                ", nbMobile=" + nbMobile +
                ", pdf=" + pdf +
                ", shareWith=" + shareWith +
                ", shareErpWith=" + shareErpWith +
                ", statCode='" + statCode + '\''+
                ", statLib='" + statLib + '\''+
                '}';
    }

    /**
     * Adds eight properties in a fixed order; cryptage and dflistener are carried only by the
     * Parcel path. For example, a default instance sends defaultCarto 0, geocoder 0, nbMobile 0,
     * pdf 1, shareWith -1, shareErpWith -1, and empty statCode and statLib.
     */
    public SoapObject getTkObject(){
        SoapObject tkOptUser = new SoapObject("http://admin.example","OptionUser");
        tkOptUser.addProperty("defaultCarto",this.defaultCarto);
        tkOptUser.addProperty("geocoder",this.geocoder);
        tkOptUser.addProperty("nbMobile",this.nbMobile);
        tkOptUser.addProperty("pdf",this.pdf);
        tkOptUser.addProperty("shareWith",this.shareWith);
        tkOptUser.addProperty("shareErpWith",this.shareErpWith);
        tkOptUser.addProperty("statCode",this.statCode);
        tkOptUser.addProperty("statLib",this.statLib);

        return tkOptUser ;
    }
    /**
     * Android finds this public static field by name to rebuild instances; newArray only allocates
     * null slots.
     */
    public static final Creator<_OptionUser> CREATOR = new Creator<_OptionUser>() {
        public _OptionUser createFromParcel(Parcel in) {
            return new _OptionUser(in);
        }

        public _OptionUser[] newArray(int size) {
            return new _OptionUser[size];
        }
    };
}
