/*
 * Holds one technician record in memory and declares the table and column names used to store it.
 * getTkObject turns it into a SOAP Technician object for the tracking web service, and
 * writeToParcel with the Parcel constructor passes it between Android components. String fields
 * start as empty strings except versionKey, which stays null until set. setOptions fills tag, ean,
 * permission and photo from a key/value option list. Pictures carry the technician id only when
 * setId runs after they are attached, and equality and hash code rest on id alone.
 */
package fr.seltetix.supervisionagent.obj.admin;

import android.os.Parcel;
import android.os.Parcelable;

import fr.seltetix.supervisionagent.obj.toolkit._OptionTechnician;
import fr.seltetix.supervisionagent.obj.toolkit._OptionTechnicianList;
import fr.seltetix.supervisionagent.obj.toolkit._Picture;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class _Technician implements Parcelable {
    public static final String Key = "technician";

    public static final String TECHNICIAN_TABLE_NAME = "Technician_Table";
    public static final String TECHNICIAN_KEY_ID = "tech_id";
    public static final String TECHNICIAN_KEY_VERSIONKEY = "tech_versionKey";
    public static final String TECHNICIAN_KEY_FIRSTNAME = "tech_firstname";
    public static final String TECHNICIAN_KEY_NAME = "tech_name";
    public static final String TECHNICIAN_KEY_CODE = "tech_code";
    public static final String TECHNICIAN_KEY_ADRESSE = "tech_adresse";
    public static final String TECHNICIAN_KEY_TELEPHONE = "tech_telephone";
    public static final String TECHNICIAN_KEY_EMAIL = "tech_email";
    public static final String TECHNICIAN_KEY_LANGUE = "tech_langue";
    public static final String TECHNICIAN_KEY_ZIP = "tech_zip";
    public static final String TECHNICIAN_KEY_EXTERNREF = "tech_externRef";
    public static final String TECHNICIAN_KEY_TYPTEC = "tech_typtech";
    public static final String TECHNICIAN_KEY_CLIENT = "tech_client";
    public static final String TECHNICIAN_KEY_TAG = "tech_tag";
    public static final String TECHNICIAN_KEY_EAN = "tech_ean";
    public static final String TECHNICIAN_KEY_PERMISSION = "tech_permission";
    public static final String TECHNICIAN_KEY_PHOTO = "tech_photo";

    /**
     * Lists all 17 column names. The order starts with id and externRef and puts versionKey after
     * zip, so it follows neither the field declarations nor the parcel layout; any caller that
     * reads columns by index depends on this exact order.
     */
    public static final String[] TECHNICIAN_COLUMNS = new String[] {
            TECHNICIAN_KEY_ID,
            TECHNICIAN_KEY_EXTERNREF,
            TECHNICIAN_KEY_FIRSTNAME,
            TECHNICIAN_KEY_NAME,
            TECHNICIAN_KEY_CODE,
            TECHNICIAN_KEY_ADRESSE,
            TECHNICIAN_KEY_TELEPHONE,
            TECHNICIAN_KEY_EMAIL,
            TECHNICIAN_KEY_LANGUE,
            TECHNICIAN_KEY_ZIP,
            TECHNICIAN_KEY_VERSIONKEY,
            TECHNICIAN_KEY_TYPTEC,
            TECHNICIAN_KEY_CLIENT,
            TECHNICIAN_KEY_TAG,
            TECHNICIAN_KEY_EAN,
            TECHNICIAN_KEY_PERMISSION,
            TECHNICIAN_KEY_PHOTO
    };

    /**
     * Local identifier. It drives equals and hashCode, is stamped on attached pictures by setId,
     * and is the first value in the parcel.
     */
    private int id;
    /**
     * Server-side identifier: getTkObject sends this value, not id, as the SOAP id property.
     */
    private int externRef;
    /**
     * The only String field with no default, so it is null until set or read from a parcel.
     */
    private String versionKey;
    private String firstname = "";
    private String name = "";
    private String code = "";
    private String adresse = "";
    private String telephone = "";
    private String email = "";
    private String langue = "";
    private String zip = "";
    /**
     * Written to the parcel as a trailing byte, but it has no column and is not sent in the SOAP
     * object.
     */
    private boolean responseToPost;
    private int typTec = 0;
    private String client = "";
    private String tag = "";
    private String ean = "";
    private int permission = 0;
    private String photo = "";
    /**
     * Null until setPictures, setPicture or getPicture assigns a list. It is never written to the
     * parcel, so a copy rebuilt from a parcel starts with no list.
     */
    private ArrayList<_Picture> pictures;

    public int getId() {
        return id;
    }

    /**
     * Stamps the new id on each non-null picture already in the list. Pictures added afterwards
     * through setPicture or setPictures keep whatever technician id they carry, so set the id
     * after attaching them when the two must match.
     */
    public void setId(int id) {
        this.id = id;
        if (pictures != null) {
            for (int i = 0 ; i < pictures.size() ; i++) {
                if (pictures.get(i) != null) {
                    pictures.get(i).setTechnicianPix(this.id);
                }
            }
        }
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getVersionKey() {
        return versionKey;
    }

    public void setVersionKey(String versionKey) {
        this.versionKey = versionKey;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean hasResponseToPost() {
        return responseToPost;
    }

    public void setResponseToPost(boolean responseToPost) {
        this.responseToPost = responseToPost;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAdresse() {
        return adresse;
    }

    public void setAdresse(String adresse) {
        this.adresse = adresse;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLangue() {
        return langue;
    }

    public void setLangue(String langue) {
        this.langue = langue;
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

    public int getTypTec() {
        return typTec;
    }

    public void setTypTec(int typTec) {
        this.typTec = typTec;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getPermission() {
        return permission;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    public String getEan() {
        return ean;
    }

    public void setEan(String ean) {
        this.ean = ean;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * Builds the SOAP Technician object from a subset of fields. code is sent as an empty string
     * whatever the field holds, externRef goes out as id and client goes out as qualif. telephone,
     * tag, ean, permission and photo are not sent, and every property not tied to a field is a
     * fixed empty string, zero or false.
     */
    public SoapObject getTkObject() {
        SoapObject so = new SoapObject("http://tracking-service.example", "Technician");

        so.addProperty("code", "");
        so.addProperty("email", email);
        so.addProperty("firstname", firstname);
        so.addProperty("langue", langue);
        so.addProperty("name", name);
        // typTec is added here and again further down, so the object carries it twice.
        so.addProperty("typTec", typTec);
        so.addProperty("address", adresse);
        so.addProperty("ag", 0);
        so.addProperty("apTec", 0);
        so.addProperty("cedex", "");
        so.addProperty("city", "");
        so.addProperty("civility", "");
        so.addProperty("country", 0);
        so.addProperty("crdt", "");
        so.addProperty("dtEntr", "");
        so.addProperty("dtSort", "");
        so.addProperty("fax", "");
        so.addProperty("fvdt", "");
        so.addProperty("id", externRef);
        so.addProperty("login", "");
        so.addProperty("modt", "");
        so.addProperty("password", "");
        so.addProperty("permis", "");
        so.addProperty("qualif", client);
        so.addProperty("telDiv", "");
        so.addProperty("telMob", "");
        so.addProperty("title", "");
        so.addProperty("tour", "");
        so.addProperty("typTec", typTec);
        so.addProperty("user", 0);
        so.addProperty("valid", false);
        so.addProperty("vehic", "");
        // Sends null when versionKey was never set.
        so.addProperty("versionKey", versionKey);
        so.addProperty("zip", zip);

        return so;
    }

    /**
     * Ends with the picture list, which prints each picture through its own toString, or null when
     * no list exists yet.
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
                ", pictures=" + pictures +
                '}';
    }

    /**
     * Leaves every field at its declared default: empty strings, zero ints, a null versionKey and
     * no picture list.
     */
    public _Technician() {}

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed order that the Parcel constructor reads back one for one. Adding,
     * removing or reordering a field here needs the same change there, or every later value lands
     * in the wrong field. The picture list is not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(externRef);
        dest.writeString(versionKey);
        dest.writeString(firstname);
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(adresse);
        dest.writeString(telephone);
        dest.writeString(email);
        dest.writeString(langue);
        dest.writeString(zip);
        dest.writeInt(typTec);
        dest.writeString(client);
        dest.writeString(tag);
        dest.writeString(ean);
        dest.writeInt(permission);
        dest.writeString(photo);
        dest.writeByte((byte) (responseToPost ? 1 : 0));
    }

    /**
     * Android looks up this static CREATOR to rebuild technicians from a parcel; createFromParcel
     * delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<_Technician> CREATOR = new Parcelable.Creator<_Technician>() {
        public _Technician createFromParcel(Parcel in) {
            return new _Technician(in);
        }

        public _Technician[] newArray(int size) {
            return new _Technician[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel wrote, ending with the byte that becomes
     * responseToPost, where any non-zero value is true. pictures stays null.
     */
    public _Technician(Parcel in) {
        id = in.readInt();
        externRef = in.readInt();
        versionKey = in.readString();
        firstname = in.readString();
        name = in.readString();
        code = in.readString();
        adresse = in.readString();
        telephone = in.readString();
        email = in.readString();
        langue = in.readString();
        zip = in.readString();
        typTec = in.readInt();
        client = in.readString();
        tag = in.readString();
        ean = in.readString();
        permission = in.readInt();
        photo = in.readString();
        responseToPost = in.readByte() != 0;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares ids only. A null argument survives the cast but throws on the field access, and
        // an object of another type throws on the cast; both exceptions are caught and give false.
        try {
            _Technician otherTask = (_Technician) obj;
            return this.id == otherTask.id;
        }
        catch (Exception e) {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Returns id so that technicians equal under equals share a hash code.
        return id;
    }

    /**
     * Walks the option list in order and copies four known keys into fields: tag.nfc to tag, ean
     * to ean, permissions to permission and picture to photo. Other keys are ignored, and a
     * repeated key leaves its last value. For example, options (ean, 123) then (permissions, 5)
     * give ean 123 and permission 5. A non-numeric permissions value makes Integer.parseInt throw
     * after earlier options are already applied, and a null key throws on equals.
     */
    public void setOptions(_OptionTechnicianList list) {
        ArrayList<_OptionTechnician> optionTechnicians = list.getOptions();
        // Prints the option count and each option to standard output.
        System.out.println("Optionstechnician : " + optionTechnicians.size());
        for (int i = 0 ; i < optionTechnicians.size() ; i++) {
            _OptionTechnician optionTechnician = optionTechnicians.get(i);
            System.out.println("OPTION : " + optionTechnician.toString());
            System.out.println("\t" + optionTechnician.getKey() + " -> " + optionTechnician.getValue());
            if (optionTechnician.getKey().equals("tag.nfc")) {
                setTag(optionTechnician.getValue());
            }
            else if (optionTechnician.getKey().equals("ean")) {
                setEan(optionTechnician.getValue());
            }
            else if (optionTechnician.getKey().equals("permissions")) {
                setPermission(Integer.parseInt(optionTechnician.getValue()));
            }
            else if (optionTechnician.getKey().equals("picture")) {
                setPhoto(optionTechnician.getValue());
            }
        }
    }

    public ArrayList<_Picture> getPictures() {
        return pictures;
    }

    public void setPictures(ArrayList<_Picture> pictures) {
        this.pictures = pictures;
    }

    /**
     * Creates an empty list on first use, then returns the first picture, or null when there is
     * none. Pictures added later by setPicture are never returned here.
     */
    public _Picture getPicture() {
        if (pictures == null) {
            pictures = new ArrayList<>();
        }
        if (!pictures.isEmpty()) {
            return pictures.get(0);
        }
        return null;
    }

    /**
     * Appends rather than replaces, so getPicture keeps returning the first picture added. The
     * picture's technician id is not set here.
     */
    public void setPicture(_Picture picture) {
        if (pictures == null) {
            pictures = new ArrayList<>();
        }
        pictures.add(picture);
    }
}
