/*
 * Holds one user account as a flat set of fields, with two _CompteDf objects and one _OptionUser
 * nested inside. It can be built empty or from a constructor taking all 35 values. writeToParcel
 * and the Parcel constructor pass it between Android components, and getTkObject turns it into a
 * SOAP User object for the admin web service. The fields appear in the same alphabetical order in
 * the full constructor, the parcel layout, the SOAP properties and toString, and the nested
 * objects go through their own parcel and SOAP conversions.
 */
package fr.seltetix.supervisionagent.obj.admin;

import android.os.Parcel;
import android.os.Parcelable;

import org.ksoap2.serialization.SoapObject;

public class _User implements Parcelable {
    public static final String Key = "user";

    private String address;
    private String city;
    /**
     * Nested account object that may be null. The parcel carries the null through, and getTkObject
     * sends an empty string in its place.
     */
    private _CompteDf comptedf;
    private String correspCLogin;
    private String correspULogin;
    private int cryptage;
    private int daemon;
    private int defaultCarto;
    /**
     * Second object of the same type, handled in the parcel and the SOAP output exactly as
     * comptedf is.
     */
    private _CompteDf dfListener;
    private int family;
    private int father;
    private String firstname;
    private int geocoder;
    private int id;
    /**
     * The only long field, so the parcel uses writeLong and readLong for it; changing its type
     * needs both sides changed together.
     */
    private long lastconnection;
    private String lastname;
    private String login;
    private String logo;
    private String mail;
    private int maps;
    private int menus;
    private int nbMobile;
    /**
     * Nested options object, with the same null handling as comptedf.
     */
    private _OptionUser optionUser;
    private String password;
    private String path;
    private int pdf;
    private int rootFather;
    private int shareWith;
    private String societe;
    private String statCode;
    private String statLib;
    private int stateConnexion;
    private String timezone;
    /**
     * Stored in the parcel as a byte, 1 for true and 0 for false.
     */
    private boolean valid;
    private String zip;

    /**
     * Leaves every field at its Java default: null strings and nested objects, zero numbers and
     * false for valid.
     */
    public _User() {

    }

    /**
     * Takes all 35 values in the same alphabetical order as the fields. Many neighbouring
     * parameters share a type, such as the runs of ints and Strings, so arguments passed in the
     * wrong order still compile and land in the wrong field.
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
     * Reads fields in exactly the order writeToParcel writes them. Nested objects are read with
     * their own class's loader so Android can find their CREATOR, and they come back null when
     * null was written. Any change to the field list has to be made on both sides at the same
     * position.
     */
    protected _User(Parcel in) {
        address = in.readString();
        city = in.readString();
        comptedf = in.readParcelable(_CompteDf.class.getClassLoader());
        correspCLogin = in.readString();
        correspULogin = in.readString();
        cryptage = in.readInt();
        daemon = in.readInt();
        defaultCarto = in.readInt();
        dfListener = in.readParcelable(_CompteDf.class.getClassLoader());
        family = in.readInt();
        father = in.readInt();
        firstname = in.readString();
        geocoder = in.readInt();
        id = in.readInt();
        lastconnection = in.readLong();
        lastname = in.readString();
        login = in.readString();
        logo = in.readString();
        mail = in.readString();
        maps = in.readInt();
        menus = in.readInt();
        nbMobile = in.readInt();
        optionUser = in.readParcelable(_OptionUser.class.getClassLoader());
        password = in.readString();
        path = in.readString();
        pdf = in.readInt();
        rootFather = in.readInt();
        shareWith = in.readInt();
        societe = in.readString();
        statCode = in.readString();
        statLib = in.readString();
        stateConnexion = in.readInt();
        timezone = in.readString();
        // Any non-zero byte is read as true.
        valid = in.readByte() != 0;
        zip = in.readString();
    }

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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        // Plain assignment: unlike the technician's setId, nothing nested is updated when the id
        // changes.
        this.id = id;
    }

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
        // Null on a user built by the empty constructor until set, or when null came through the
        // parcel.
        return optionUser;
    }

    public void setOptionUser(_OptionUser optionUser) {
        this.optionUser = optionUser;
    }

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
    @Override
    public int describeContents() {
        // Reports no special contents, so the file-descriptor flag is not set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes fields in alphabetical field order. Nested objects go through writeParcelable,
        // which records their class so the reader can rebuild them, and valid goes out as a byte.
        dest.writeString(address);
        dest.writeString(city);
        dest.writeParcelable(comptedf, flags);
        dest.writeString(correspCLogin);
        dest.writeString(correspULogin);
        dest.writeInt(cryptage);
        dest.writeInt(daemon);
        dest.writeInt(defaultCarto);
        dest.writeParcelable(dfListener, flags);
        dest.writeInt(family);
        dest.writeInt(father);
        dest.writeString(firstname);
        dest.writeInt(geocoder);
        dest.writeInt(id);
        dest.writeLong(lastconnection);
        dest.writeString(lastname);
        dest.writeString(login);
        dest.writeString(logo);
        dest.writeString(mail);
        dest.writeInt(maps);
        dest.writeInt(menus);
        dest.writeInt(nbMobile);
        dest.writeParcelable(optionUser, flags);
        dest.writeString(password);
        dest.writeString(path);
        dest.writeInt(pdf);
        dest.writeInt(rootFather);
        dest.writeInt(shareWith);
        dest.writeString(societe);
        dest.writeString(statCode);
        dest.writeString(statLib);
        dest.writeInt(stateConnexion);
        dest.writeString(timezone);
        dest.writeByte((byte) (valid ? 1 : 0));
        dest.writeString(zip);
    }

    /**
     * Android looks up this static CREATOR to rebuild users from a parcel and to allocate arrays
     * of them.
     */
    public static final Creator<_User> CREATOR = new Creator<_User>() {
        @Override
        public _User createFromParcel(Parcel in) {
            return new _User(in);
        }

        @Override
        public _User[] newArray(int size) {
            return new _User[size];
        }
    };

    /**
     * Adds all 35 fields as properties named exactly like the fields, in the same order. Each
     * nested object is replaced by its own SOAP object from getTkObject, or by an empty string
     * when null, so the property is always present. For example, a user with comptedf null and
     * optionUser set sends comptedf as an empty string and optionUser as a nested object.
     */
    public SoapObject getTkObject() {
        SoapObject so = new SoapObject("http://tracking-admin.example", "User");

        so.addProperty("address", address);
        so.addProperty("city", city);
        so.addProperty("comptedf", comptedf != null ? comptedf.getTkObject() : "");
        so.addProperty("correspCLogin", correspCLogin);
        so.addProperty("correspULogin", correspULogin);
        so.addProperty("cryptage", cryptage);
        so.addProperty("daemon", daemon);
        so.addProperty("defaultCarto", defaultCarto);
        so.addProperty("dfListener", dfListener != null ? dfListener.getTkObject() : "");
        so.addProperty("family", family);
        so.addProperty("father", father);
        so.addProperty("firstname", firstname);
        so.addProperty("geocoder", geocoder);
        so.addProperty("id", id);
        // lastconnection is sent as the stored long value, with no conversion.
        so.addProperty("lastconnection", lastconnection);
        so.addProperty("lastname", lastname);
        so.addProperty("login", login);
        so.addProperty("logo", logo);
        so.addProperty("mail", mail);
        so.addProperty("maps", maps);
        so.addProperty("menus", menus);
        so.addProperty("nbMobile", nbMobile);
        so.addProperty("optionUser", optionUser != null ? optionUser.getTkObject() : "");
        so.addProperty("password", password);
        so.addProperty("path", path);
        so.addProperty("pdf", pdf);
        so.addProperty("rootFather", rootFather);
        so.addProperty("shareWith", shareWith);
        so.addProperty("societe", societe);
        so.addProperty("statCode", statCode);
        so.addProperty("statLib", statLib);
        so.addProperty("stateConnexion", stateConnexion);
        so.addProperty("timezone", timezone);
        so.addProperty("valid", valid);
        so.addProperty("zip", zip);

        return so;
    }

    /**
     * Lists every field, with String values in single quotes; nested objects print through their
     * own toString, or as null.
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
}
