/*
 * Holds a user account as a mutable bean with one getter and one setter per field. The object
 * travels between Android components through Parcel and is sent to an admin web service as a SOAP
 * object. Three fields are nested objects, two of type _CompteDf and one of type _OptionUser; they
 * go into the Parcel through writeParcelable and into the SOAP object through their own
 * getTkObject. writeToParcel and the protected Parcel constructor must keep the same field order,
 * and CREATOR relies on that order to rebuild a copy. equals and hashCode are not overridden, so
 * two instances are equal only when they are the same object.
 */
package fr.seltetix.supervisionagent.enrolment.obj_admin;

import android.os.Parcel;
import android.os.Parcelable;

import org.ksoap2.serialization.SoapObject;

public class _User implements Parcelable {

    /**
     * Public key constant for this type; nothing in this class reads it.
     */
    public static final String Key = "user";

    /**
     * No field has an initializer. After the no-arg constructor every string and nested object is
     * null, every number is 0 and valid is false.
     */
    private String    address;
    private String    city;
    /**
     * comptedf and dfListener share the type _CompteDf but are separate references, each parceled
     * and serialized on its own.
     */
    private _CompteDf comptedf;
    private String    correspCLogin;
    private String    correspULogin;
    private int       cryptage;
    private int       daemon;
    private int       defaultCarto;
    private _CompteDf dfListener;
    private int       family;
    private int       father;
    private String    firstname;
    private int       geocoder;
    private int       id;
    /**
     * lastconnection is the only long field, so it goes through writeLong and readLong rather than
     * the int methods.
     */
    private long      lastconnection;
    private String    lastname;
    private String    login;
    private String    logo;
    private String    mail;
    private int       maps;
    private int       menus;
    private int       nbMobile;
    /**
     * Nested option object; it may be null, and getTkObject then sends an empty string in its
     * place.
     */
    private _OptionUser optionUser;
    private String    password;
    private String    path;
    private int       pdf;
    private int       rootFather;
    private int       shareWith;
    private String    societe;
    private String    statCode;
    private String    statLib;
    private int       stateConnexion;
    private String    timezone;
    private boolean   valid;
    private String    zip;

    /**
     * Leaves every field at its default; callers fill the object through the setters.
     */
    public _User() {
    }

    /**
     * Sets all fields in one call, with parameters in field declaration order. Many neighbouring
     * parameters share a type, int or String, so swapped arguments still compile.
     */
    public _User(String address, String city, _CompteDf comptedf, String correspCLogin, String correspULogin, int cryptage, int daemon, int defaultCarto, _CompteDf dfListener, int family, int father, String firstname, int geocoder, int id, long lastconnection, String lastname, String login, String logo, String mail, int maps, int menus, int nbMobile, _OptionUser optionUser, String password, String path, int pdf, int rootFather, int shareWith, String societe, String statCode, String statLib, int stateConnexion, String timezone, boolean valid, String zip) {
        this.address = address;
        this.city = city;
        this.comptedf = comptedf;
        this.correspCLogin = correspCLogin;
        this.correspULogin = correspULogin;
        this.cryptage = cryptage;
        this.daemon = daemon;
        this.defaultCarto = defaultCarto;
        this.dfListener = dfListener;
        this.family = family;
        this.father = father;
        this.firstname = firstname;
        this.geocoder = geocoder;
        this.id = id;
        this.lastconnection = lastconnection;
        this.lastname = lastname;
        this.login = login;
        this.logo = logo;
        this.mail = mail;
        this.maps = maps;
        this.menus = menus;
        this.nbMobile = nbMobile;
        this.optionUser = optionUser;
        this.password = password;
        this.path = path;
        this.pdf = pdf;
        this.rootFather = rootFather;
        this.shareWith = shareWith;
        this.societe = societe;
        this.statCode = statCode;
        this.statLib = statLib;
        this.stateConnexion = stateConnexion;
        this.timezone = timezone;
        this.valid = valid;
        this.zip = zip;
    }

    /**
     * The getters and setters store and return references exactly as given, with no copying or
     * validation; a nested object returned here is the same instance this user holds.
     */
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public _CompteDf getComptedf() {
        return comptedf;
    }

    public void setComptedf(_CompteDf comptedf) {
        this.comptedf = comptedf;
    }

    public String getCorrespCLogin() {
        return correspCLogin;
    }

    public void setCorrespCLogin(String correspCLogin) {
        this.correspCLogin = correspCLogin;
    }

    public String getCorrespULogin() {
        return correspULogin;
    }

    public void setCorrespULogin(String correspULogin) {
        this.correspULogin = correspULogin;
    }

    public int getCryptage() {
        return cryptage;
    }

    public void setCryptage(int cryptage) {
        this.cryptage = cryptage;
    }

    public int getDaemon() {
        return daemon;
    }

    public void setDaemon(int daemon) {
        this.daemon = daemon;
    }

    public int getDefaultCarto() {
        return defaultCarto;
    }

    public void setDefaultCarto(int defaultCarto) {
        this.defaultCarto = defaultCarto;
    }

    public _CompteDf getDfListener() {
        return dfListener;
    }

    public void setDfListener(_CompteDf dfListener) {
        this.dfListener = dfListener;
    }

    public int getFamily() {
        return family;
    }

    public void setFamily(int family) {
        this.family = family;
    }

    public int getFather() {
        return father;
    }

    public void setFather(int father) {
        this.father = father;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public int getGeocoder() {
        return geocoder;
    }

    public void setGeocoder(int geocoder) {
        this.geocoder = geocoder;
    }

    /**
     * id is an int here; it is written with writeInt and sent as an int property.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returned as stored; this class applies no unit or conversion to the value.
     */
    public long getLastconnection() {
        return lastconnection;
    }

    public void setLastconnection(long lastconnection) {
        this.lastconnection = lastconnection;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public int getMaps() {
        return maps;
    }

    public void setMaps(int maps) {
        this.maps = maps;
    }

    public int getMenus() {
        return menus;
    }

    public void setMenus(int menus) {
        this.menus = menus;
    }

    public int getNbMobile() {
        return nbMobile;
    }

    public void setNbMobile(int nbMobile) {
        this.nbMobile = nbMobile;
    }

    public _OptionUser getOptionUser() {
        return optionUser;
    }

    public void setOptionUser(_OptionUser optionUser) {
        this.optionUser = optionUser;
    }

    /**
     * Returns the stored value as is; the same value is written to the Parcel, added to the SOAP
     * object and printed by toString.
     */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getPdf() {
        return pdf;
    }

    public void setPdf(int pdf) {
        this.pdf = pdf;
    }

    public int getRootFather() {
        return rootFather;
    }

    public void setRootFather(int rootFather) {
        this.rootFather = rootFather;
    }

    public int getShareWith() {
        return shareWith;
    }

    public void setShareWith(int shareWith) {
        this.shareWith = shareWith;
    }

    public String getSociete() {
        return societe;
    }

    public void setSociete(String societe) {
        this.societe = societe;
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

    public int getStateConnexion() {
        return stateConnexion;
    }

    public void setStateConnexion(int stateConnexion) {
        this.stateConnexion = stateConnexion;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    /**
     * The boolean getter is named isValid rather than getValid; toString and getTkObject read the
     * field directly.
     */
    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    /**
     * Writes the fields in declaration order, and the Parcel constructor reads them back in the
     * same sequence. A field added or moved here needs the matching change there, or every later
     * value is misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address);
        dest.writeString(this.city);
        // writeParcelable records the class name before the contents and also accepts a null
        // reference, which readParcelable turns back into null.
        dest.writeParcelable(this.comptedf, flags);
        dest.writeString(this.correspCLogin);
        dest.writeString(this.correspULogin);
        dest.writeInt(this.cryptage);
        dest.writeInt(this.daemon);
        dest.writeInt(this.defaultCarto);
        dest.writeParcelable(this.dfListener, flags);
        dest.writeInt(this.family);
        dest.writeInt(this.father);
        dest.writeString(this.firstname);
        dest.writeInt(this.geocoder);
        dest.writeInt(this.id);
        dest.writeLong(this.lastconnection);
        dest.writeString(this.lastname);
        dest.writeString(this.login);
        dest.writeString(this.logo);
        dest.writeString(this.mail);
        dest.writeInt(this.maps);
        dest.writeInt(this.menus);
        dest.writeInt(this.nbMobile);
        dest.writeParcelable(this.optionUser, flags);
        dest.writeString(this.password);
        dest.writeString(this.path);
        dest.writeInt(this.pdf);
        dest.writeInt(this.rootFather);
        dest.writeInt(this.shareWith);
        dest.writeString(this.societe);
        dest.writeString(this.statCode);
        dest.writeString(this.statLib);
        dest.writeInt(this.stateConnexion);
        dest.writeString(this.timezone);
        // The boolean becomes one byte, 1 or 0, and is read back as true for any nonzero byte.
        dest.writeByte(this.valid ? (byte) 1 : (byte) 0);
        dest.writeString(this.zip);
    }

    /**
     * Protected, so only this class, its package and subclasses can build from a Parcel directly;
     * CREATOR is the public path.
     */
    protected _User(Parcel in) {
        this.address = in.readString();
        this.city = in.readString();
        // The class loader of _CompteDf is passed so that readParcelable can load the class named
        // in the Parcel; the same loader serves dfListener below.
        this.comptedf = in.readParcelable(_CompteDf.class.getClassLoader());
        this.correspCLogin = in.readString();
        this.correspULogin = in.readString();
        this.cryptage = in.readInt();
        this.daemon = in.readInt();
        this.defaultCarto = in.readInt();
        this.dfListener = in.readParcelable(_CompteDf.class.getClassLoader());
        this.family = in.readInt();
        this.father = in.readInt();
        this.firstname = in.readString();
        this.geocoder = in.readInt();
        this.id = in.readInt();
        this.lastconnection = in.readLong();
        this.lastname = in.readString();
        this.login = in.readString();
        this.logo = in.readString();
        this.mail = in.readString();
        this.maps = in.readInt();
        this.menus = in.readInt();
        this.nbMobile = in.readInt();
        // _OptionUser is loaded through its own class loader in the same way.
        this.optionUser = in.readParcelable(_OptionUser.class.getClassLoader());
        this.password = in.readString();
        this.path = in.readString();
        this.pdf = in.readInt();
        this.rootFather = in.readInt();
        this.shareWith = in.readInt();
        this.societe = in.readString();
        this.statCode = in.readString();
        this.statLib = in.readString();
        this.stateConnexion = in.readInt();
        this.timezone = in.readString();
        this.valid = in.readByte() != 0;
        this.zip = in.readString();
    }

    /**
     * Static factory that the Android framework requires of a Parcelable, used to rebuild a _User
     * from a Parcel and to allocate arrays of it.
     */
    public static final Creator<_User> CREATOR = new Creator<_User>() {
        @Override
        public _User createFromParcel(Parcel source) {
            return new _User(source);
        }

        @Override
        public _User[] newArray(int size) {
            return new _User[size];
        }
    };

    /**
     * Builds the SOAP User object with one property per field, each under its field name and in
     * declaration order, in a namespace separate from the technician object's.
     */
    public SoapObject getTkObject() {
        SoapObject soapObject = new SoapObject("http://tracker-admin.example", "User");

        soapObject.addProperty("address", this.address);
        soapObject.addProperty("city", this.city);
        // A null nested object is replaced by an empty string, so the property is always present.
        // Otherwise the value is whatever the nested getTkObject returns.
        soapObject.addProperty("comptedf", (this.comptedf != null) ? this.comptedf.getTkObject() : "");
        soapObject.addProperty("correspCLogin", this.correspCLogin);
        soapObject.addProperty("correspULogin", this.correspULogin);
        soapObject.addProperty("cryptage", this.cryptage);
        soapObject.addProperty("daemon", this.daemon);
        soapObject.addProperty("defaultCarto", this.defaultCarto);
        // Same null rule as comptedf: a missing dfListener is sent as an empty string.
        soapObject.addProperty("dfListener", (this.dfListener != null) ? this.dfListener.getTkObject() : "");
        soapObject.addProperty("family", this.family);
        soapObject.addProperty("father", this.father);
        soapObject.addProperty("firstname", this.firstname);
        soapObject.addProperty("geocoder", this.geocoder);
        soapObject.addProperty("id", this.id);
        soapObject.addProperty("lastconnection", this.lastconnection);
        soapObject.addProperty("lastname", this.lastname);
        soapObject.addProperty("login", this.login);
        soapObject.addProperty("logo", this.logo);
        soapObject.addProperty("mail", this.mail);
        soapObject.addProperty("maps", this.maps);
        soapObject.addProperty("menus", this.menus);
        soapObject.addProperty("nbMobile", this.nbMobile);
        // Same null rule for optionUser, the third and last nested object.
        soapObject.addProperty("optionUser", (this.optionUser != null) ? this.optionUser.getTkObject() : "");
        soapObject.addProperty("password", this.password);
        soapObject.addProperty("path", this.path);
        soapObject.addProperty("pdf", this.pdf);
        soapObject.addProperty("rootFather", this.rootFather);
        soapObject.addProperty("shareWith", this.shareWith);
        soapObject.addProperty("societe", this.societe);
        soapObject.addProperty("statCode", this.statCode);
        soapObject.addProperty("statLib", this.statLib);
        soapObject.addProperty("stateConnexion", this.stateConnexion);
        soapObject.addProperty("timezone", this.timezone);
        // valid is sent from the field, whereas the technician object always sends false for the
        // same property name.
        soapObject.addProperty("valid", this.valid);
        soapObject.addProperty("zip", this.zip);
        return soapObject;
    }

    /**
     * Nested objects appear through their own toString, or as null when missing; strings are
     * quoted and numbers are not.
     */
    @Override
    public String toString() {
        return "_User{" +
                "address='" + address + '\'' +
                ", city='" + city + '\'' +
                ", comptedf=" + comptedf +
                ", correspCLogin='" + correspCLogin + '\'' +
                ", correspULogin='" + correspULogin + '\'' +
                ", cryptage=" + cryptage +
                ", daemon=" + daemon +
                ", defaultCarto=" + defaultCarto +
                ", dfListener=" + dfListener +
                ", family=" + family +
                ", father=" + father +
                ", firstname='" + firstname + '\'' +
                ", geocoder=" + geocoder +
                ", id=" + id +
                ", lastconnection=" + lastconnection +
                ", lastname='" + lastname + '\'' +
                ", login='" + login + '\'' +
                ", logo='" + logo + '\'' +
                ", mail='" + mail + '\'' +
                ", maps=" + maps +
                ", menus=" + menus +
                ", nbMobile=" + nbMobile +
                ", optionUser=" + optionUser +
                ", password='" + password + '\'' +
                ", path='" + path + '\'' +
                ", pdf=" + pdf +
                ", rootFather=" + rootFather +
                ", shareWith=" + shareWith +
                ", societe='" + societe + '\'' +
                ", statCode='" + statCode + '\'' +
                ", statLib='" + statLib + '\'' +
                ", stateConnexion=" + stateConnexion +
                ", timezone='" + timezone + '\'' +
                ", valid=" + valid +
                ", zip='" + zip + '\'' +
                '}';
    }

    /**
     * Returns 0, so no special contents such as file descriptors are declared for this Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
