/*
 * Holds one tour record and moves it in two ways: through Android Parcels between components, and
 * into a ksoap2 SoapObject for a SOAP call. writeToParcel and the public Parcel constructor use
 * the same twelve-field order, and CREATOR links the constructor to Android's unparcelling. The
 * static keys name each field for a "tour" table, and getTkObject copies the same fields into
 * properties named after the fields themselves. Getters and setters read and write the fields
 * directly, with no checks.
 */
package fr.seltetix.supervisionagent.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import org.ksoap2.serialization.SoapObject;

public class _Tour implements Parcelable {

    public static final String Key               = "tour";
    public static final String TOUR_KEY_AG       = "tour_ag";
    public static final String TOUR_KEY_CODE     = "tour_code";
    public static final String TOUR_KEY_CRDT     = "tour_crdt";
    public static final String TOUR_KEY_DEPO     = "tour_depo";
    public static final String TOUR_KEY_FVDT     = "tour_fvdt";
    public static final String TOUR_KEY_ID       = "tour_id";
    public static final String TOUR_KEY_MODT     = "tour_modt";
    public static final String TOUR_KEY_NAME     = "tour_name";
    public static final String TOUR_KEY_USER     = "tour_user";
    public static final String TOUR_KEY_VALID    = "tour_valid";
    public static final String TOUR_KEY_VEHIC    = "tour_vehic";
    /**
     * Every other key is "tour_" plus the lower-case field name. This key ends in "versionkey",
     * while the field and its SOAP property are spelled versionKey.
     */
    public static final String TOUR_KEY_VERSIONKEY    = "tour_versionkey";

    public static final String TOUR_TABLE_NAME = "tour";

    /**
     * Lists all twelve keys in field declaration order, so index 0 is ag and index 11 is the
     * version key.
     */
    public static final String[] TOUR_COLUMNS = new String[]{
            TOUR_KEY_AG,
            TOUR_KEY_CODE,
            TOUR_KEY_CRDT,
            TOUR_KEY_DEPO,
            TOUR_KEY_FVDT,
            TOUR_KEY_ID,
            TOUR_KEY_MODT,
            TOUR_KEY_NAME,
            TOUR_KEY_USER,
            TOUR_KEY_VALID,
            TOUR_KEY_VEHIC,
            TOUR_KEY_VERSIONKEY
    };


    /**
     * Android finds this field by its name to rebuild a _Tour from a Parcel. newArray gives Parcel
     * a correctly sized _Tour[] when it reads a typed array.
     */
    public static final Creator<_Tour> CREATOR      = new Creator<_Tour>() {
        @Override
        public _Tour createFromParcel(Parcel in) {
            return new _Tour(in);
        }

        @Override
        public _Tour[] newArray(int size) {
            return new _Tour[size];
        }
    };

    private int ag;
    private String code;
    private String crdt;
    private String depo;
    private String fvdt;
    private int id;
    private String modt;
    private String name;
    private int user;
    private boolean valid;
    private String vehic;
    private String versionKey;



    /**
     * Sets every String to "", every int to 0 and valid to false, so a tour built here never holds
     * null. The Parcel constructor below does not do this when it is given null.
     */
    public _Tour() {
        this.ag = 0;
        this.code = "";
        this.crdt = "";
        this.depo = "";
        this.fvdt = "";
        this.id = 0;
        this.modt = "";
        this.name = "";
        this.user = 0;
        this.valid = false;
        this.vehic = "";
        this.versionKey = "";
    }

    /**
     * The order ag, code, crdt, depo, fvdt, id, modt, name, user, valid, vehic, versionKey must
     * match the Parcel constructor exactly. valid is written as one byte, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ag);
        dest.writeString(code);
        dest.writeString(crdt);
        dest.writeString(depo);
        dest.writeString(fvdt);
        dest.writeInt(id);
        dest.writeString(modt);
        dest.writeString(name);
        dest.writeInt(user);
        dest.writeByte((byte) (valid ? 1 : 0));
        dest.writeString(vehic);
        dest.writeString(versionKey);
    }

    /**
     * A null Parcel skips every read and leaves the Java defaults in place: Strings null, ints 0
     * and valid false. That differs from the no-argument constructor's empty strings. Otherwise
     * the reads follow writeToParcel's order, and any non-zero byte makes valid true.
     */
    public _Tour(Parcel in) {
        if(in!=null){
            ag = in.readInt();
            code = in.readString();
            crdt = in.readString();
            depo = in.readString();
            fvdt = in.readString();
            id = in.readInt();
            modt = in.readString();
            name = in.readString();
            user = in.readInt();
            valid = in.readByte() != 0;
            vehic = in.readString();
            versionKey = in.readString();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Builds a new "Tour" SoapObject on each call and copies the twelve fields in as properties
     * named after the fields, in declaration order. The ints and the boolean are passed boxed, and
     * the Strings are passed as they are. Later changes to this tour do not reach an object that
     * was already returned.
     */
    public SoapObject getTkObject(){
        SoapObject tour = new SoapObject("http://soap-service.example", "Tour");
        tour.addProperty("ag", this.ag);
        tour.addProperty("code", this.code);
        tour.addProperty("crdt", this.crdt);
        tour.addProperty("depo", this.depo);
        tour.addProperty("fvdt", this.fvdt);
        tour.addProperty("id", this.id);
        tour.addProperty("modt", this.modt);
        tour.addProperty("name", this.name);
        tour.addProperty("user", this.user);
        tour.addProperty("valid", this.valid);
        tour.addProperty("vehic", this.vehic);
        tour.addProperty("versionKey", this.versionKey);
        return tour;
    }

    public int getAg() {
        return ag;
    }

    public void setAg(int ag) {
        this.ag = ag;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCrdt() {
        return crdt;
    }

    public void setCrdt(String crdt) {
        this.crdt = crdt;
    }

    public String getDepo() {
        return depo;
    }

    public void setDepo(String depo) {
        this.depo = depo;
    }

    public String getFvdt() {
        return fvdt;
    }

    public void setFvdt(String fvdt) {
        this.fvdt = fvdt;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getModt() {
        return modt;
    }

    public void setModt(String modt) {
        this.modt = modt;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUser() {
        return user;
    }

    public void setUser(int user) {
        this.user = user;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public String getVehic() {
        return vehic;
    }

    public void setVehic(String vehic) {
        this.vehic = vehic;
    }

    public String getVersionKey() {
        return versionKey;
    }

    public void setVersionKey(String versionKey) {
        this.versionKey = versionKey;
    }

    /**
     * Prints the fields in declaration order, with Strings inside single quotes and numbers and
     * the boolean bare; a null String shows as 'null'.
     */
    @Override
    public String toString() {
        return "_Tour{" +
                "ag=" + ag +
                ", code='" + code + '\'' +
                ", crdt='" + crdt + '\'' +
                ", depo='" + depo + '\'' +
                ", fvdt='" + fvdt + '\'' +
                ", id=" + id +
                ", modt='" + modt + '\'' +
                ", name='" + name + '\'' +
                ", user=" + user +
                ", valid=" + valid +
                ", vehic='" + vehic + '\'' +
                ", versionKey='" + versionKey + '\'' +
                '}';
    }

}
