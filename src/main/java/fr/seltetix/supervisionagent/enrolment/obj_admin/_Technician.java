/*
 * Holds one technician record as a mutable value object whose fields mirror the column constants
 * of a table. The object travels between Android components through Parcel and is turned into a
 * SOAP object for a web service. writeToParcel and the Parcel constructor move the same fields in
 * the same order, which lets CREATOR rebuild a matching copy on the receiving side. getTkObject
 * maps part of the fields onto remote property names and fills the rest with fixed empty or zero
 * values. Equality and hashing rest on the local id alone, so two instances with the same id match
 * even when every other field differs.
 */
package fr.seltetix.supervisionagent.enrolment.obj_admin;

import android.os.Parcel;
import android.os.Parcelable;

import org.ksoap2.serialization.SoapObject;

public class _Technician implements Parcelable {

     /**
      * Public key constant for this type; nothing in this class reads it.
      */
     public static final String   Key                    = "technician";

     /**
      * Table and column names that mirror the fields below, each with the tech_ prefix;
      * responseToPost has no column.
      */
     public static final String   TECHNICIAN_TABLE_NAME         = "Technician_Table";
     public static final String   TECHNICIAN_KEY_ID             = "tech_id";
     public static final String   TECHNICIAN_KEY_EXTERNREF      = "tech_externRef";
     public static final String   TECHNICIAN_KEY_VERSIONKEY     = "tech_versionKey";
     public static final String   TECHNICIAN_KEY_FIRSTNAME      = "tech_firstname";
     public static final String   TECHNICIAN_KEY_NAME           = "tech_name";
     public static final String   TECHNICIAN_KEY_CODE           = "tech_code";
     public static final String   TECHNICIAN_KEY_ADRESSE        = "tech_adresse";
     public static final String   TECHNICIAN_KEY_TELEPHONE      = "tech_telephone";
     public static final String   TECHNICIAN_KEY_EMAIL          = "tech_email";
     public static final String   TECHNICIAN_KEY_LANGUE         = "tech_langue";
     public static final String   TECHNICIAN_KEY_ZIP            = "tech_zip";
     public static final String   TECHNICIAN_KEY_TYPTEC         = "tech_typtech";
     public static final String   TECHNICIAN_KEY_CLIENT         = "tech_client";
     public static final String   TECHNICIAN_KEY_TAG            = "tech_tag";
     public static final String   TECHNICIAN_KEY_EAN            = "tech_ean";
     public static final String   TECHNICIAN_KEY_PERMISSION     = "tech_permission";
     public static final String   TECHNICIAN_KEY_PHOTO          = "tech_photo";


     /**
      * Column list holding all seventeen keys. versionKey sits after zip here, not in declaration
      * order, so code that reads a row by position must follow this array's order.
      */
     public static final String[] TECHNICIAN_COLUMNS = {TECHNICIAN_KEY_ID, TECHNICIAN_KEY_EXTERNREF, TECHNICIAN_KEY_FIRSTNAME, TECHNICIAN_KEY_NAME, TECHNICIAN_KEY_CODE, TECHNICIAN_KEY_ADRESSE, TECHNICIAN_KEY_TELEPHONE, TECHNICIAN_KEY_EMAIL, TECHNICIAN_KEY_LANGUE, TECHNICIAN_KEY_ZIP, TECHNICIAN_KEY_VERSIONKEY, TECHNICIAN_KEY_TYPTEC, TECHNICIAN_KEY_CLIENT, TECHNICIAN_KEY_TAG, TECHNICIAN_KEY_EAN, TECHNICIAN_KEY_PERMISSION, TECHNICIAN_KEY_PHOTO};

     /**
      * Local id, the only value used by equals and hashCode; getTkObject never sends it and sends
      * externRef under the property id instead.
      */
     private long                                    id                 = 0;
     private int                                     externRef          = 0;
     /**
      * versionKey alone starts as null; the other strings start empty, so on a fresh object it is
      * the only field that can be written to the Parcel or sent as null.
      */
     private String                                  versionKey         = null;
     private String                                  firstname          = "";
     private String                                  name               = "";
     private String                                  code               = "";
     private String                                  adresse            = "";
     private String                                  telephone          = "";
     private String                                  email              = "";
     private String                                  langue             = "";
     private String                                  zip                = "";
     /**
      * Default false; carried through the Parcel and toString, but absent from the column list and
      * from the SOAP object.
      */
     private boolean                                 responseToPost;
     private int                                     typTec             = 0;
     private String                                  client             = "";
     private String                                  tag                = "";
     private String                                  ean                = "";
     private int                                     permission         = 0;
     private String                                  photo              = "";

    public _Technician() {
    }


    /**
     * No file descriptors are written, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor reads back one for one.
     * Adding or moving a field here needs the same change there, or every later field is read with
     * the wrong type or value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeInt(this.externRef);
        dest.writeString(this.versionKey);
        // The flag is packed into one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (this.responseToPost ? 1 : 0));
        dest.writeString(this.firstname);
        dest.writeString(this.name);
        dest.writeString(this.code);
        dest.writeString(this.adresse);
        dest.writeString(this.telephone);
        dest.writeString(this.email);
        dest.writeString(this.langue);
        dest.writeString(this.zip);
        dest.writeInt(this.typTec);
        dest.writeString(this.client);
        dest.writeString(this.tag);
        dest.writeString(this.ean);
        dest.writeInt(this.permission);
        dest.writeString(this.photo);
    }

    /**
     * Rebuilds the object by reading in exactly the write order of writeToParcel; a string written
     * as null reads back as null, not as the empty default.
     */
    public _Technician(Parcel in) {
        this.id = in.readLong();
        this.externRef = in.readInt();
        this.versionKey = in.readString();
        // Any nonzero byte is read as true, which matches the 1 written for true.
        this.responseToPost = in.readByte() != 0;
        this.firstname = in.readString();
        this.name = in.readString();
        this.code = in.readString();
        this.adresse = in.readString();
        this.telephone = in.readString();
        this.email = in.readString();
        this.langue = in.readString();
        this.zip = in.readString();
        this.typTec = in.readInt();
        this.client = in.readString();
        this.tag = in.readString();
        this.ean = in.readString();
        this.permission = in.readInt();
        this.photo = in.readString();
    }

    /**
     * Static factory that the Android framework requires of a Parcelable, used to rebuild
     * instances from a Parcel and to allocate typed arrays.
     */
    public static final Parcelable.Creator<_Technician> CREATOR = new Parcelable.Creator<_Technician>() {
        public _Technician createFromParcel(Parcel source) {
            return new _Technician(source);
        }

        public _Technician[] newArray(int size) {
            return new _Technician[size];
        }
    };

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFirstname() {
        return this.firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getVersionKey() {
        return this.versionKey;
    }

    public void setVersionKey(String versionKey) {
        this.versionKey = versionKey;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean hasResponseToPost() {
        return this.responseToPost;
    }

    public void setResponseToPost(boolean responseToPost) {
        this.responseToPost = responseToPost;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAdresse() {
        return this.adresse;
    }

    public void setAdresse(String adresse) {
        this.adresse = adresse;
    }

    public String getTelephone() {
        return this.telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLangue() {
        return this.langue;
    }

    public void setLangue(String langue) {
        this.langue = langue;
    }

    public String getZip() {
        return this.zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public int getExternRef() {
        return this.externRef;
    }

    public void setExternRef(int externRef) {
        this.externRef = externRef;
    }

    public int getTypTec() {
        return this.typTec;
    }

    public void setTypTec(int typTec) {
        this.typTec = typTec;
    }

    public String getClient() {
        return this.client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getTag() {
        return this.tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getPermission() {
        return this.permission;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    public String getEan() {
        return this.ean;
    }

    public void setEan(String ean) {
        this.ean = ean;
    }

    public String getPhoto() {
        return this.photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * Builds the SOAP Technician object. email, firstname, langue, name, typTec, adresse, client,
     * versionKey and zip come from the fields; every other property gets a fixed value.
     */
    public SoapObject getTkObject() {
        SoapObject soapObject = new SoapObject("http://tracker-ws.example", "Technician");
        // The code property is always sent empty, whatever the code field holds.
        soapObject.addProperty("code", "");
        soapObject.addProperty("email", this.email);
        soapObject.addProperty("firstname", this.firstname);
        soapObject.addProperty("langue", this.langue);
        soapObject.addProperty("name", this.name);
        soapObject.addProperty("typTec", this.typTec);
        // The field adresse goes out under the property name address.
        soapObject.addProperty("address", this.adresse);
        // Properties with no matching field get fixed values: empty strings for text, 0 for
        // numbers and false for valid.
        soapObject.addProperty("ag", 0);
        soapObject.addProperty("apTec", 0);
        soapObject.addProperty("cedex", "");
        soapObject.addProperty("city", "");
        soapObject.addProperty("civility", "");
        soapObject.addProperty("country", 0);
        soapObject.addProperty("crdt", "");
        soapObject.addProperty("dtEntr", "");
        soapObject.addProperty("dtSort", "");
        soapObject.addProperty("fax", "");
        soapObject.addProperty("fvdt", "");
        // The remote id is externRef. Neither the local id nor telephone, tag, ean, permission or
        // photo is sent anywhere in this object.
        soapObject.addProperty("id", this.externRef);
        soapObject.addProperty("login", "");
        soapObject.addProperty("modt", "");
        soapObject.addProperty("password", "");
        soapObject.addProperty("permis", "");
        // The client field goes out under the property name qualif.
        soapObject.addProperty("qualif", this.client);
        soapObject.addProperty("telDiv", "");
        soapObject.addProperty("telMob", "");
        soapObject.addProperty("title", "");
        soapObject.addProperty("tour", "");
        soapObject.addProperty("typTec", this.typTec);
        soapObject.addProperty("user", 0);
        soapObject.addProperty("valid", false);
        soapObject.addProperty("vehic", "");
        // Can be null here, because versionKey has no empty default.
        soapObject.addProperty("versionKey", this.versionKey);
        soapObject.addProperty("zip", this.zip);
        return soapObject;
    }


    /**
     * Prints every field by name and value, quoting the string fields.
     */
    @Override
    public String toString() {
        return "_Technician{" +
                "id=" + id +
                ", externRef=" + externRef +
                ", versionKey='" + versionKey + '\'' +
                ", firstname='" + firstname + '\'' +
                ", name='" + name + '\'' +
                ", code='" + code + '\'' +
                ", adresse='" + adresse + '\'' +
                ", telephone='" + telephone + '\'' +
                ", email='" + email + '\'' +
                ", langue='" + langue + '\'' +
                ", zip='" + zip + '\'' +
                ", responseToPost=" + responseToPost +
                ", typTec=" + typTec +
                ", client='" + client + '\'' +
                ", tag='" + tag + '\'' +
                ", ean='" + ean + '\'' +
                ", permission=" + permission +
                ", photo='" + photo + '\'' +
                '}';
    }

    /**
     * Compares only id. A null argument or an object of another type throws inside the try, so the
     * method returns false instead of throwing.
     */
    @Override
    public boolean equals(Object obj) {
        try {
            return this.id == ((_Technician) obj).id;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Folds the 64-bit id into 32 bits by XOR of its high and low halves, the same formula as
     * Long.hashCode. For id 4294967297 (2^32 + 1) both halves are 1, so the result is 0. Equal ids
     * give equal hashes, which keeps this consistent with equals.
     */
    @Override
    public int hashCode() {
        return (int) (this.id ^ (this.id >>> 32));
    }

}
