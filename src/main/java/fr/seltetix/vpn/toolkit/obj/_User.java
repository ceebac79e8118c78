/*
 * Carries one user account's profile, contact details, int setting values and two double prices.
 * It converts them into a Parcel for Android components and into a ksoap2 SoapObject for a SOAP
 * request. The Parcel constructor and writeToParcel handle all 27 fields in one shared
 * alphabetical order, mixing strings, ints and doubles, so the two lists must change together.
 * getTkObject follows the same order, using property names equal to the field names. No method
 * checks or derives any value; every field is set and read only through its accessors.
 */
package fr.seltetix.vpn.toolkit.obj;

import android.os.Parcel;
import android.os.Parcelable;

import org.ksoap2.serialization.SoapObject;

public class _User implements Parcelable {
    private String address1;
    private String address2;
    /**
     * This field and the other int settings, such as defaultCarto, droit, geocoder and menus, are
     * plain ints. The class gives their values no meaning and passes them unchanged to both the
     * Parcel and the SOAP structure.
     */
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
    /**
     * Both prices are doubles written with writeDouble, so they keep full double precision through
     * a Parcel round trip. addProperty receives them boxed as Double.
     */
    private double prixKilometre;
    private double prixVisite;
    private int state;
    private String timeZone;
    private String zip;

    /**
     * Leaves every string null and every number zero. toString then prints the text null for those
     * strings, and getTkObject hands the nulls to addProperty unchanged.
     */
    public _User() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so swapping two reads of the same type, such as phone and phonePass, silently
     * exchanges their values instead of failing. A read of the wrong type shifts every read after
     * it.
     */
    protected _User(Parcel in) {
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
        prixKilometre = in.readDouble();
        prixVisite = in.readDouble();
        state = in.readInt();
        timeZone = in.readString();
        zip = in.readString();
    }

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

    /**
     * Lists every field, quoting strings in single quotes and leaving numbers bare, so a null
     * string prints as 'null' and an empty one as ''.
     */
    @Override
    public String toString() {
        return "_User{" +
                "address1='" + address1 + '\'' +
                ", address2='" + address2 + '\'' +
                ", cartographie=" + cartographie +
                ", city='" + city + '\'' +
                ", company='" + company + '\'' +
                ", defaultCarto=" + defaultCarto +
                ", droit=" + droit +
                ", email='" + email + '\'' +
                ", firstName='" + firstName + '\'' +
                ", geocoder=" + geocoder +
                ", id=" + id +
                ", langue='" + langue + '\'' +
                ", lastName='" + lastName + '\'' +
                ", limitHisto=" + limitHisto +
                ", login='" + login + '\'' +
                ", logo='" + logo + '\'' +
                ", menus=" + menus +
                ", mobilePhone='" + mobilePhone + '\'' +
                ", nbInfoDisplayed=" + nbInfoDisplayed +
                ", phone='" + phone + '\'' +
                ", phonePass='" + phonePass + '\'' +
                ", politeness='" + politeness + '\'' +
                ", prixKilometre=" + prixKilometre +
                ", prixVisite=" + prixVisite +
                ", state=" + state +
                ", timeZone='" + timeZone + '\'' +
                ", zip='" + zip + '\'' +
                '}';
    }

    /**
     * Adds one property per field, named like the field and in the Parcel's alphabetical order.
     * Primitives are boxed as they are added and null strings are passed on unchanged, so renaming
     * any property string changes what the request carries.
     */
    public SoapObject getTkObject(){
        // Uses the same namespace string as _UniteVente.getTkObject, with User as the type name.
        SoapObject struct = new SoapObject("http://tracker.example", "User");
        struct.addProperty("address1", this.address1);
        struct.addProperty("address2", this.address2);
        struct.addProperty("cartographie", this.cartographie);
        struct.addProperty("city", this.city);
        struct.addProperty("company", this.company);
        struct.addProperty("defaultCarto", this.defaultCarto);
        struct.addProperty("droit", this.droit);
        struct.addProperty("email", this.email);
        struct.addProperty("firstName", this.firstName);
        struct.addProperty("geocoder", this.geocoder);
        struct.addProperty("id", this.id);
        struct.addProperty("langue", this.langue);
        struct.addProperty("lastName", this.lastName);
        struct.addProperty("limitHisto", this.limitHisto);
        struct.addProperty("login", this.login);
        struct.addProperty("logo", this.logo);
        struct.addProperty("menus", this.menus);
        struct.addProperty("mobilePhone", this.mobilePhone);
        struct.addProperty("nbInfoDisplayed", this.nbInfoDisplayed);
        struct.addProperty("phone", this.phone);
        struct.addProperty("phonePass", this.phonePass);
        struct.addProperty("politeness", this.politeness);
        struct.addProperty("prixKilometre", this.prixKilometre);
        struct.addProperty("prixVisite", this.prixVisite);
        struct.addProperty("state", this.state);
        struct.addProperty("timeZone", this.timeZone);
        struct.addProperty("zip", this.zip);
        return struct;
    }

    /**
     * Must mirror the Parcel constructor exactly: 27 writes, in the same order and with the same
     * types. Every field is a primitive or a String, so flags is not needed here.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address1);
        dest.writeString(address2);
        dest.writeInt(cartographie);
        dest.writeString(city);
        dest.writeString(company);
        dest.writeInt(defaultCarto);
        dest.writeInt(droit);
        dest.writeString(email);
        dest.writeString(firstName);
        dest.writeInt(geocoder);
        dest.writeInt(id);
        dest.writeString(langue);
        dest.writeString(lastName);
        dest.writeInt(limitHisto);
        dest.writeString(login);
        dest.writeString(logo);
        dest.writeInt(menus);
        dest.writeString(mobilePhone);
        dest.writeInt(nbInfoDisplayed);
        dest.writeString(phone);
        dest.writeString(phonePass);
        dest.writeString(politeness);
        dest.writeDouble(prixKilometre);
        dest.writeDouble(prixVisite);
        dest.writeInt(state);
        dest.writeString(timeZone);
        dest.writeString(zip);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets the framework rebuild a _User through the protected constructor; newArray only
     * allocates a null-filled array of the requested length.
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
}
