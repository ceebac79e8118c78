/*
 * Models one address: coordinates, postal parts, a geometry shape and several integer flags. It
 * moves the address three ways: through an Android Parcel using writeToParcel and the Parcel
 * constructor, into a SOAP Address object using getTkObject, and through the column-name constants
 * for a local table. The Parcel pair must read fields in exactly the order they are written,
 * because a Parcel holds only values and no field names. The no-argument constructor makes every
 * string empty, every number zero and the shape an empty geometry, so a new instance has no null
 * references.
 */
package fr.seltetix.vpn.toolkit.obj;

import android.os.Parcel;
import android.os.Parcelable;

import org.ksoap2.serialization.SoapObject;

@SuppressWarnings("unused")
public class _Address implements Parcelable {
    public static final String Key = "address";
    public static final String ADDRESS_TABLE_NAME = "address";
    public static final String ADDRESS_KEY_CHANTIER = "addr_chantier";
    public static final String ADDRESS_KEY_CITY = "addr_city";
    public static final String ADDRESS_KEY_COLOR = "addr_color";
    public static final String ADDRESS_KEY_COUNTRY = "addr_country";
    public static final String ADDRESS_KEY_DISTRICT = "addr_district";
    public static final String ADDRESS_KEY_EXTERNREF = "addr_extRef";
    public static final String ADDRESS_KEY_ID = "addr_id";
    public static final String ADDRESS_KEY_LATITUDE = "addr_latitude";
    public static final String ADDRESS_KEY_LONGITUDE = "addr_longitude";
    public static final String ADDRESS_KEY_STREET = "addr_street";
    public static final String ADDRESS_KEY_NUMBER = "addr_number";
    public static final String ADDRESS_KEY_NAME = "addr_name";
    public static final String ADDRESS_KEY_SHAPE = "addr_shape";
    public static final String ADDRESS_KEY_RADIUS = "addr_radius";
    public static final String ADDRESS_KEY_SOURCE = "addr_source";
    public static final String ADDRESS_KEY_STATE = "addr_state";
    public static final String ADDRESS_KEY_TYPE = "addr_type";
    public static final String ADDRESS_KEY_VERSIONKEY = "addr_versionkey";
    public static final String ADDRESS_KEY_ZIP = "addr_zip";
    public static final String ADDRESS_KEY_LOCTYPE = "addr_loctype";
    public static final String ADDRESS_KEY_TAG = "addr_tag";
    public static final String ADDRESS_KEY_EAN = "addr_ean";
    public static final String ADDRESS_KEY_ISTOSEND = "addr_isToSend";
    /**
     * Holds all 23 column constants, mostly in alphabetical field order with locType, tag, ean and
     * isToSend at the end. fav and local have fields but no column constant here.
     */
    public static final String[] ADDRESS_COLUMNS = {ADDRESS_KEY_CHANTIER, ADDRESS_KEY_CITY, ADDRESS_KEY_COLOR,
            ADDRESS_KEY_COUNTRY, ADDRESS_KEY_DISTRICT, ADDRESS_KEY_EXTERNREF, ADDRESS_KEY_ID, ADDRESS_KEY_LATITUDE, ADDRESS_KEY_LONGITUDE,
            ADDRESS_KEY_NAME, ADDRESS_KEY_NUMBER, ADDRESS_KEY_RADIUS, ADDRESS_KEY_SHAPE, ADDRESS_KEY_SOURCE, ADDRESS_KEY_STATE,
            ADDRESS_KEY_STREET, ADDRESS_KEY_TYPE, ADDRESS_KEY_VERSIONKEY, ADDRESS_KEY_ZIP, ADDRESS_KEY_LOCTYPE, ADDRESS_KEY_TAG,
            ADDRESS_KEY_EAN, ADDRESS_KEY_ISTOSEND};
    private long id;
    private String name;
    private String chantier;
    private double latitude;
    private double longitude;
    private String street;
    private String city;
    private String district;
    private String country;
    private String zip;
    private String number;
    private int externRef;
    private String color;
    private int radius;
    /**
     * getTkObject nests this geometry's own SOAP object, so the shape has to be set before that
     * call. The no-argument constructor sets it, but the Parcel constructor given null does not.
     */
    private _Geometry shape;
    private String versionKey;
    private String state;
    private int type;
    private int source;
    /**
     * Kept as an int but sent to SOAP as a boolean: 0 becomes false and any other value, such as 1
     * or 2, becomes true.
     */
    private int local;
    private int locType;
    /**
     * Written to and read from the Parcel and printed by display, but sent neither in getTkObject
     * nor listed as a column.
     */
    private int fav;
    private String ean;
    private int isToSend;
    /**
     * Android calls this to rebuild addresses from a Parcel; it hands each one to the Parcel
     * constructor. newArray returns an array of the requested size filled with nulls.
     */
    public static final Parcelable.Creator<_Address> CREATOR = new Parcelable.Creator<_Address>() {
        @Override
        public _Address createFromParcel(Parcel in) {
            return new _Address(in);
        }

        @Override
        public _Address[] newArray(int size) {
            return new _Address[size];
        }

    };

    /**
     * Every string starts empty rather than null, and the shape starts as an empty geometry, so
     * getters, display and getTkObject see non-null references on a new instance.
     */
    public _Address() {
        id = 0;
        name = "";
        chantier = "";
        latitude = 0;
        longitude = 0;
        street = "";
        city = "";
        district = "";
        country = "";
        zip = "";
        number = "";
        externRef = 0;
        color = "";
        radius = 0;
        shape = new _Geometry();
        versionKey = "";
        state = "";
        type = 0;
        source = 0;
        local = 0;
        locType = 0;
        fav = 0;
        ean = "";
        isToSend = 0;
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields alphabetically by name, then locType, fav, ean, isToSend and local. The Parcel
     * constructor reads them back in this same order. Adding, removing or moving a field means
     * changing both methods together; otherwise every later value is read into the wrong field,
     * for example the longitude double would be read as the name string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.chantier);
        dest.writeString(this.city);
        dest.writeString(this.color);
        dest.writeString(this.country);
        dest.writeString(this.district);
        dest.writeInt(this.externRef);
        dest.writeLong(this.id);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeString(this.name);
        dest.writeString(this.number);
        dest.writeInt(this.radius);
        // writeParcelable stores the _Geometry class name before its content, so the reading side
        // needs a class loader that can resolve that name.
        dest.writeParcelable(this.shape, flags);
        dest.writeInt(this.source);
        dest.writeString(this.state);
        dest.writeString(this.street);
        dest.writeInt(this.type);
        dest.writeString(this.versionKey);
        dest.writeString(this.zip);
        dest.writeInt(this.locType);
        dest.writeInt(this.fav);
        dest.writeString(this.ean);
        dest.writeInt(this.isToSend);
        dest.writeInt(this.local);
    }

    /**
     * Reads fields in writeToParcel order. If the Parcel is null nothing is read, so the strings
     * and shape stay null and the numbers stay 0. This differs from the no-argument constructor,
     * which uses empty strings and an empty geometry.
     */
    public _Address(Parcel in) {
        if (in != null) {
            chantier = in.readString();
            city = in.readString();
            color = in.readString();
            country = in.readString();
            district = in.readString();
            externRef = in.readInt();
            id = in.readLong();
            latitude = in.readDouble();
            longitude = in.readDouble();
            name = in.readString();
            number = in.readString();
            radius = in.readInt();
            // Uses this class's loader to resolve the _Geometry class name written by
            // writeParcelable.
            shape = in.readParcelable(this.getClass().getClassLoader());
            source = in.readInt();
            state = in.readString();
            street = in.readString();
            type = in.readInt();
            versionKey = in.readString();
            zip = in.readString();
            locType = in.readInt();
            fav = in.readInt();
            ean = in.readString();
            isToSend = in.readInt();
            local = in.readInt();
        }
    }

    /**
     * Builds a SOAP object of type Address in a fixed namespace, with one property per sent field.
     * externRef, locType, fav, ean and isToSend are not included, and local is converted to a
     * boolean.
     */
    public SoapObject getTkObject() {
        SoapObject addressObjSoap = new SoapObject("http://soap.example", "Address");
        addressObjSoap.addProperty("chantier", this.chantier);
        addressObjSoap.addProperty("city", this.city);
        addressObjSoap.addProperty("color", this.color);
        addressObjSoap.addProperty("country", this.country);
        addressObjSoap.addProperty("district", this.district);
        addressObjSoap.addProperty("id", this.id);
        addressObjSoap.addProperty("latitude", this.latitude);
        addressObjSoap.addProperty("longitude", this.longitude);
        addressObjSoap.addProperty("name", this.name);
        addressObjSoap.addProperty("number", this.number);
        addressObjSoap.addProperty("radius", this.radius);
        // The shape is added as its own nested SOAP object rather than as the _Geometry instance.
        addressObjSoap.addProperty("shape", this.shape.getTkObject());
        addressObjSoap.addProperty("source", this.source);
        addressObjSoap.addProperty("state", this.state);
        addressObjSoap.addProperty("street", this.street);
        addressObjSoap.addProperty("type", this.type);
        addressObjSoap.addProperty("versionKey", this.versionKey);
        addressObjSoap.addProperty("zip", this.zip);
        // Converts the int flag to a boolean at this point: 0 gives false, and 1 or any other
        // value gives true.
        addressObjSoap.addProperty("local", (this.local != 0));
        return addressObjSoap;
    }

    public String getChantier() {
        return this.chantier;
    }

    public void setChantier(final String chantier) {
        this.chantier = chantier;
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(final String city) {
        this.city = city;
    }

    public String getColor() {
        return this.color;
    }

    public void setColor(final String color) {
        this.color = color;
    }

    public String getCountry() {
        return this.country;

    }

    public void setCountry(final String country) {
        this.country = country;
    }

    public String getDistrict() {
        return this.district;
    }

    public void setDistrict(final String district) {
        this.district = district;
    }

    public int getExternRef() {
        return this.externRef;
    }

    public void setExternRef(final int externRef) {
        this.externRef = externRef;
    }

    public long getId() {
        return this.id;
    }

    public void setId(final long id) {
        this.id = id;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public void setLatitude(final double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public void setLongitude(final double longitude) {
        this.longitude = longitude;
    }

    public String getName() {
        return this.name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getNumber() {
        return this.number;
    }

    public void setNumber(final String number) {
        this.number = number;
    }

    public int getRadius() {
        return this.radius;
    }

    public void setRadius(final int radius) {
        this.radius = radius;
    }

    public _Geometry getShape() {
        return this.shape;
    }

    public void setShape(final _Geometry shape) {
        this.shape = shape;
    }

    public int getSource() {
        return this.source;
    }

    public void setSource(final int source) {
        this.source = source;
    }

    public String getState() {
        return this.state;
    }

    public void setState(final String state) {
        this.state = state;
    }

    public String getStreet() {
        return this.street;
    }

    public void setStreet(final String street) {
        this.street = street;
    }

    public int getType() {
        return this.type;
    }

    public void setType(final int type) {
        this.type = type;
    }

    public String getVersionKey() {
        return this.versionKey;
    }

    public void setVersionKey(final String versionKey) {
        this.versionKey = versionKey;
    }

    public String getZip() {
        return this.zip;
    }

    public void setZip(final String zip) {
        this.zip = zip;
    }

    public int getLocal() {
        return this.local;
    }

    public void setLocal(final int local) {
        this.local = local;
    }

    /**
     * Returns only the name, so string concatenation or String.valueOf shows just the name. After
     * the Parcel constructor receives null, this returns null. Use display for every field.
     */
    @Override
    public String toString() {
        return this.name;
    }

    /**
     * Lists all fields, including local, fav, ean and isToSend. The shape is shown through its own
     * toString.
     */
    public String display() {
        return "_Address [chantier=" + this.chantier + ", city=" + this.city + ", " + "color=" + this.color + ", country="
                + this.country + ", district=" + this.district + ", externRef="
                + this.externRef + ", id=" + this.id + ", latitude=" + this.latitude + ", longitude=" + this.longitude + ", name=" + this.name
                + ", number=" + this.number + ", radius=" + this.radius + ", shape=" + this.shape + ", source=" + this.source + ", state="
                + this.state + ", street=" + this.street + ", type=" + this.type + ", versionKey=" + this.versionKey + ", zip=" + this.zip
                + ", locType=" + this.locType + ", fav=" + this.fav + ", ean=" + this.ean + ", isToSend=" + this.isToSend + ", local="
                + this.local + "]";
    }

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public int getFav() {
        return fav;
    }

    public void setFav(int fav) {
        this.fav = fav;
    }

    public String getEan() {
        return ean;
    }

    public void setEan(String ean) {
        this.ean = ean;
    }

    public int getIsToSend() {
        return isToSend;
    }

    public void setIsToSend(int isToSend) {
        this.isToSend = isToSend;
    }
}
