/*
 * Holds a contact's name, title, civility, postal address, phone, fax, SMS and email strings, an
 * int id and a linked _User. It is sent between Android components as a Parcelable and to a web
 * service as a ksoap2 SoapObject. Both paths carry the same fourteen scalar fields and leave the
 * user out. writeToParcel and the protected Parcel constructor, reached through CREATOR, must
 * write and read those fields in the same order.
 */
package fr.seltetix.vpn.toolkit.obj;

import android.os.Parcel;
import android.os.Parcelable;

import org.ksoap2.serialization.SoapObject;

public class _Contact
        implements android.os.Parcelable {
    private String adresse;
    private String cedex;
    private String civilite;
    private String email;
    private String fax;
    private String firstName;
    private int id;
    private String lastName;
    private String pays;
    private String sms;
    private String telFixe;
    private String titre;
    /**
     * Kept only in memory: writeToParcel and getTkObject skip it, so it never reaches the web
     * service.
     */
    private _User user;
    private String ville;
    private String zip;

    public String getAdresse() {
        return this.adresse;
    }

    public void setAdresse(String adresse) {
        this.adresse = adresse;
    }

    public String getCedex() {
        return this.cedex;
    }

    public void setCedex(String cedex) {
        this.cedex = cedex;
    }

    public String getCivilite() {
        return this.civilite;
    }

    public void setCivilite(String civilite) {
        this.civilite = civilite;
    }

    public int describeContents() {
        return 0;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFax() {
        return this.fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLastName() {
        return this.lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPays() {
        return this.pays;
    }

    public void setPays(String pays) {
        this.pays = pays;
    }

    public String getSms() {
        return this.sms;
    }

    public void setSms(String sms) {
        this.sms = sms;
    }

    public String getTelFixe() {
        return this.telFixe;
    }

    public void setTelFixe(String telFixe) {
        this.telFixe = telFixe;
    }

    public String getTitre() {
        return this.titre;
    }

    public void setTitre(String titre) {
        this.titre = titre;
    }

    public _User getUser() {
        return this.user;
    }

    public void setUser(_User user) {
        this.user = user;
    }

    public String getVille() {
        return this.ville;
    }

    public void setVille(String ville) {
        this.ville = ville;
    }

    public String getZip() {
        return this.zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    /**
     * Appends user through its own toString, so a null user prints as the text null instead of
     * failing.
     */
    public String toString() {
        return "_Contact{adresse='" + this.adresse + '\'' + ", cedex='" + this.cedex + '\'' + ", civilite='" + this.civilite + '\'' + ", email='" + this.email + '\'' + ", fax='" + this.fax + '\'' + ", firstName='" + this.firstName + '\'' + ", id=" + this.id + ", lastName='" + this.lastName + '\'' + ", pays='" + this.pays + '\'' + ", sms='" + this.sms + '\'' + ", telFixe='" + this.telFixe + '\'' + ", titre='" + this.titre + '\'' + ", user=" + this.user + ", ville='" + this.ville + '\'' + ", zip='" + this.zip + '\'' + '}';
    }

    /**
     * Fields are written in alphabetical order of their names, with id as the only int, between
     * firstName and lastName. The Parcel constructor reads them in this same order, so a field
     * inserted here but not at the matching place there misaligns every later read.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.adresse);
        parcel.writeString(this.cedex);
        parcel.writeString(this.civilite);
        parcel.writeString(this.email);
        parcel.writeString(this.fax);
        parcel.writeString(this.firstName);
        parcel.writeInt(this.id);
        parcel.writeString(this.lastName);
        parcel.writeString(this.pays);
        parcel.writeString(this.sms);
        parcel.writeString(this.telFixe);
        parcel.writeString(this.titre);
        parcel.writeString(this.ville);
        parcel.writeString(this.zip);
    }

    /**
     * Builds the SOAP form under the Contact type name, with one property per scalar field in the
     * same order as the parcel.
     */
    public SoapObject getTkObject() {
        SoapObject object = new SoapObject("http://ws.example", "Contact");
        object.addProperty("adresse", this.adresse);
        object.addProperty("cedex", this.cedex);
        object.addProperty("civilite", this.civilite);
        object.addProperty("email", this.email);
        object.addProperty("fax", this.fax);
        object.addProperty("firstName", this.firstName);
        // The id is boxed explicitly so addProperty receives an Integer object.
        object.addProperty("id", Integer.valueOf(this.id));
        object.addProperty("lastName", this.lastName);
        object.addProperty("pays", this.pays);
        object.addProperty("sms", this.sms);
        object.addProperty("telFixe", this.telFixe);
        object.addProperty("titre", this.titre);
        object.addProperty("ville", this.ville);
        object.addProperty("zip", this.zip);
        return object;
    }

    /**
     * A raw Creator: the framework calls createFromParcel to rebuild a contact and newArray to
     * make typed arrays of the requested size.
     */
    public static final Creator<_Contact> CREATOR = new Creator() {
        public _Contact createFromParcel(Parcel source) {
            return new _Contact(source);
        }

        public _Contact[] newArray(int size) {
            return new _Contact[size];
        }
    };

    /**
     * Every string starts empty and the user starts as a new _User, so getters on a fresh contact
     * return non-null values.
     */
    public _Contact() {
        this.adresse = "";
        this.cedex = "";
        this.civilite = "";
        this.email = "";
        this.fax = "";
        this.firstName = "";
        this.id = 0;
        this.lastName = "";
        this.pays = "";
        this.sms = "";
        this.telFixe = "";
        this.titre = "";
        this.user = new _User();
        this.ville = "";
        this.zip = "";
    }

    // the user is not parcelled
    protected _Contact(Parcel parcel) {
        // The user field is never assigned in this constructor, so it stays null, unlike the fresh
        // _User the no-argument constructor creates.
        this.adresse = parcel.readString();
        this.cedex = parcel.readString();
        this.civilite = parcel.readString();
        this.email = parcel.readString();
        this.fax = parcel.readString();
        this.firstName = parcel.readString();
        // The id is read as an int in seventh place, matching the writeInt in writeToParcel.
        this.id = parcel.readInt();
        this.lastName = parcel.readString();
        this.pays = parcel.readString();
        this.sms = parcel.readString();
        this.telFixe = parcel.readString();
        this.titre = parcel.readString();
        this.ville = parcel.readString();
        this.zip = parcel.readString();
    }
}
