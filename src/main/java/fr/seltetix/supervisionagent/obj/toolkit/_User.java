/*
 * Carries a user profile between local storage, Android components and the Toolkit service:
 * identity, contact and address details, display and mapping settings, rights and two prices. The
 * column constants cover only five fields (id, externRef, login, first and last name).
 * writeToParcel and the Parcel constructor move all twenty-eight fields in one fixed order.
 * getTkObject sends twenty-seven of them under their field names and leaves out externRef, and
 * toString shows only the identifying fields.
 */
package fr.seltetix.supervisionagent.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import org.ksoap2.serialization.SoapObject;

// USER
public class _User implements Parcelable {

    //region Database fields
    public static final String Key = "user";
    public static final String USER_TABLE_NAME = "User";
    public static final String USER_KEY_ID = "user_id";
    public static final String USER_KEY_EXTERNREF = "user_externref";
    public static final String USER_KEY_LOGIN = "user_login";
    public static final String USER_KEY_FIRSTNAME = "user_firstname";
    public static final String USER_KEY_LASTNAME = "user_lastname";

    /**
     * Only five columns are mapped, so the other profile fields exist in memory, in Parcels and in
     * SOAP objects but not in this column list.
     */
    public static final String[] USER_COLUMNS = {
            USER_KEY_ID,
            USER_KEY_EXTERNREF,
            USER_KEY_LOGIN,
            USER_KEY_FIRSTNAME,
            USER_KEY_LASTNAME
    };
    //endregion

    /**
     * Rebuilds a _User from a Parcel
     */
    public static final Creator<_User> CREATOR = new Creator<_User>() {
        // Delegates to the protected Parcel constructor, the route other code uses to rebuild a
        // _User from a Parcel.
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
     * Text fields, ints and two doubles are mixed. Each type decides which Parcel call the field
     * needs, so changing a field's type means changing both Parcel methods.
     */
    private String address1;
    private String address2;
    private int cartographie;
    private String city;
    private String company;
    private int defaultCarto;
    private int droit;
    private String email;
    private String firstName;
    private int geocoder;
    private int id;
    private String langue;
    private String lastName;
    private int limitHisto;
    private String login;
    private String logo;
    private int menus;
    private String mobilePhone;
    private int nbInfoDisplayed;
    private String phone;
    private String phonePass;
    private String politeness;
    private double prixKilometre;
    private double prixVisite;
    private int state;
    private String timeZone;
    private String zip;
    /**
     * Declared last and written last in the Parcel, but it is not added in getTkObject.
     */
    private int externRef;

    /**
     * Every text field starts as an empty string and every number as zero, so a new user written
     * or sent before any setter runs carries no null text.
     */
    public _User() {
        address1 = "";
        address2 = "";
        cartographie = 0;
        city = "";
        company = "";
        defaultCarto = 0;
        droit = 0;
        email = "";
        firstName = "";
        geocoder = 0;
        id = 0;
        langue = "";
        lastName = "";
        limitHisto = 0;
        login = "";
        logo = "";
        menus = 0;
        mobilePhone = "";
        nbInfoDisplayed = 0;
        phone = "";
        phonePass = "";
        politeness = "";
        prixKilometre = 0.0;
        prixVisite = 0.0;
        state = 0;
        timeZone = "";
        zip = "";
        externRef = 0;
    }

    /**
     * @param in retrieves values in this in object
     */
    protected _User(Parcel in) {
        // Reads in exactly the order writeToParcel writes, so each readString here must match a
        // writeString at the same slot. Swapping two neighbours, such as city and cartographie,
        // would read an int where a string was written and shift every later field. The Parcel is
        // read with no null check, so a null Parcel fails on the first read.
        address1 = in.readString();
        address2 = in.readString();
        cartographie = in.readInt();
        city = in.readString();
        company = in.readString();
        defaultCarto = in.readInt();
        droit = in.readInt();
        email = in.readString();
        firstName = in.readString();
        geocoder = in.readInt();
        // id sits in the middle of the layout, between geocoder and langue, not at the start.
        id = in.readInt();
        langue = in.readString();
        lastName = in.readString();
        limitHisto = in.readInt();
        login = in.readString();
        logo = in.readString();
        menus = in.readInt();
        mobilePhone = in.readString();
        nbInfoDisplayed = in.readInt();
        phone = in.readString();
        phonePass = in.readString();
        politeness = in.readString();
        // The two prices are doubles and use readDouble, matching writeDouble on the writing side.
        prixKilometre = in.readDouble();
        prixVisite = in.readDouble();
        state = in.readInt();
        timeZone = in.readString();
        zip = in.readString();
        // externRef is the last value in the layout, right after zip, in both Parcel methods.
        externRef = in.readInt();
    }

    /**
     * The getters and setters below read and write the fields directly with no validation. A
     * setter can store null, and writeString and readString carry null through a Parcel as null.
     */
    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public int getCartographie() {
        return cartographie;
    }

    public void setCartographie(int cartographie) {
        this.cartographie = cartographie;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public int getDefaultCarto() {
        return defaultCarto;
    }

    public void setDefaultCarto(int defaultCarto) {
        this.defaultCarto = defaultCarto;
    }

    public int getDroit() {
        return droit;
    }

    public void setDroit(int droit) {
        this.droit = droit;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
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
        this.id = id;
    }

    public String getLangue() {
        return langue;
    }

    public void setLangue(String langue) {
        this.langue = langue;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public int getLimitHisto() {
        return limitHisto;
    }

    public void setLimitHisto(int limitHisto) {
        this.limitHisto = limitHisto;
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

    public int getMenus() {
        return menus;
    }

    public void setMenus(int menus) {
        this.menus = menus;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public int getNbInfoDisplayed() {
        return nbInfoDisplayed;
    }

    public void setNbInfoDisplayed(int nbInfoDisplayed) {
        this.nbInfoDisplayed = nbInfoDisplayed;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * phonePass is copied into Parcels and added as a SOAP property like any other field.
     */
    public String getPhonePass() {
        return phonePass;
    }

    public void setPhonePass(String phonePass) {
        this.phonePass = phonePass;
    }

    public String getPoliteness() {
        return politeness;
    }

    public void setPoliteness(String politeness) {
        this.politeness = politeness;
    }

    public double getPrixKilometre() {
        return prixKilometre;
    }

    public void setPrixKilometre(double prixKilometre) {
        this.prixKilometre = prixKilometre;
    }

    public double getPrixVisite() {
        return prixVisite;
    }

    public void setPrixVisite(double prixVisite) {
        this.prixVisite = prixVisite;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public int getExternRef() {
        return externRef;
    }

    public void setExternRef(int externRef) {
        this.externRef = externRef;
    }

    /**
     * Prints only id, externRef, first name, last name and login; the other fields, phonePass
     * among them, do not appear in the output.
     */
    @Override
    public String toString() {
        return "_User{" +
                ", id='" + id + '\'' +
                ", externRef='" + externRef + '\'' +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", login='" + login + '\'' +
                '}';
    }

    /**
     * @return Create a soapObject to be used in Toolkit calls
     */
    public SoapObject getTkObject() {

        // Adds twenty-seven properties named after the fields, in declaration order; externRef is
        // the one field not added.
        SoapObject object = new SoapObject("http://tracking.example", "User");

        object.addProperty("address1", address1);
        object.addProperty("address2", address2);
        object.addProperty("cartographie", cartographie);
        object.addProperty("city", city);
        object.addProperty("company", company);
        object.addProperty("defaultCarto", defaultCarto);
        object.addProperty("droit", droit);
        object.addProperty("email", email);
        object.addProperty("firstName", firstName);
        object.addProperty("geocoder", geocoder);
        // Sends the local id as id, unlike _TypeEvent, which sends its externRef under that name.
        object.addProperty("id", id);
        object.addProperty("langue", langue);
        object.addProperty("lastName", lastName);
        object.addProperty("limitHisto", limitHisto);
        object.addProperty("login", login);
        object.addProperty("logo", logo);
        object.addProperty("menus", menus);
        object.addProperty("mobilePhone", mobilePhone);
        object.addProperty("nbInfoDisplayed", nbInfoDisplayed);
        object.addProperty("phone", phone);
        object.addProperty("phonePass", phonePass);
        object.addProperty("politeness", politeness);
        object.addProperty("prixKilometre", prixKilometre);
        object.addProperty("prixVisite", prixVisite);
        object.addProperty("state", state);
        object.addProperty("timeZone", timeZone);
        object.addProperty("zip", zip);
        return object;
    }

    /**
     * @param dest Store the values in dest object
     * @param flags Indicates whether this object is written as its class or as a superclass
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the contract for the protected Parcel constructor. A new field has to
        // go at the same position in both methods, for example after externRef in each.
        dest.writeString(this.address1);
        dest.writeString(this.address2);
        dest.writeInt(this.cartographie);
        dest.writeString(this.city);
        dest.writeString(this.company);
        dest.writeInt(this.defaultCarto);
        dest.writeInt(this.droit);
        dest.writeString(this.email);
        dest.writeString(this.firstName);
        dest.writeInt(this.geocoder);
        dest.writeInt(this.id);
        dest.writeString(this.langue);
        dest.writeString(this.lastName);
        dest.writeInt(this.limitHisto);
        dest.writeString(this.login);
        dest.writeString(this.logo);
        dest.writeInt(this.menus);
        dest.writeString(this.mobilePhone);
        dest.writeInt(this.nbInfoDisplayed);
        dest.writeString(this.phone);
        dest.writeString(this.phonePass);
        dest.writeString(this.politeness);
        dest.writeDouble(this.prixKilometre);
        dest.writeDouble(this.prixVisite);
        dest.writeInt(this.state);
        dest.writeString(this.timeZone);
        dest.writeString(this.zip);
        dest.writeInt(this.externRef);
    }

    /**
     * @return Return 0 by default
     */
    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flag mask is 0.
        return 0;
    }


}
