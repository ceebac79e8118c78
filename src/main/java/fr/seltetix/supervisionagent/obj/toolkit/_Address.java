/*
 * Represents one address record and converts it between three forms: an Android Parcel, a ksoap2
 * SoapObject for the web service, and table columns named by the ADDRESS_KEY constants.
 * writeToParcel and the Parcel constructor must handle the fields in exactly the same order and
 * types, because Parcel data carries no field names. getTkObject sends a subset of the fields and
 * converts the nested _Geometry through its own getTkObject. The no-argument constructor fills
 * strings with empty values, numbers with 0 and shape with a new _Geometry.
 */
package fr.seltetix.supervisionagent.obj.toolkit;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import org.ksoap2.serialization.SoapObject;

public class _Address implements Parcelable {

    public final static String Key = "address";
    public final static String ADDRESS_TABLE_NAME = "address";

    public final static String ADDRESS_KEY_CHANTIER = "addr_chantier";
    public final static String ADDRESS_KEY_CITY = "addr_city";
    public final static String ADDRESS_KEY_COLOR = "addr_color";
    public final static String ADDRESS_KEY_COUNTRY = "addr_country";
    public final static String ADDRESS_KEY_DISTRICT = "addr_district";
    public final static String ADDRESS_KEY_EXTERNREF = "addr_extRef";
    public final static String ADDRESS_KEY_ID = "addr_id";
    public final static String ADDRESS_KEY_LATITUDE = "addr_latitude";
    public final static String ADDRESS_KEY_LONGITUDE = "addr_longitude";
    public final static String ADDRESS_KEY_NAME = "addr_name";
    public final static String ADDRESS_KEY_NUMBER = "addr_number";
    public final static String ADDRESS_KEY_RADIUS = "addr_radius";
    public final static String ADDRESS_KEY_SHAPE = "addr_shape";
    public final static String ADDRESS_KEY_SOURCE = "addr_source";
    public final static String ADDRESS_KEY_STATE = "addr_state";
    public final static String ADDRESS_KEY_STREET = "addr_street";
    public final static String ADDRESS_KEY_TYPE = "addr_type";
    public final static String ADDRESS_KEY_VERSIONKEY = "addr_versionkey";
    public final static String ADDRESS_KEY_ZIP = "addr_zip";
    public final static String ADDRESS_KEY_LOCTYPE = "addr_loctype";
    public final static String ADDRESS_KEY_TAG = "addr_tag";
    public final static String ADDRESS_KEY_EAN = "addr_ean";
    public final static String ADDRESS_KEY_ISTOSEND = "addr_isToSend";

    private String chantier;
    private String city;
    private String color;
    private String country;
    private String district;
    /**
     * externRef is the value the web service receives as its id (see getTkObject). The local id
     * field is not sent.
     */
    private int externRef;
    private int id;
    private double latitude;
    private double longitude;
    private String name;
    private String number;
    private int radius;
    /**
     * The only nested object. The no-argument constructor makes it non-null, but the Parcel
     * constructor keeps whatever readParcelable returns.
     */
    private _Geometry shape;
    private int source;
    private String state;
    private String street;
    private int type;
    private String versionKey;
    private String zip;
    private int locType;
    private int fav;
    private String ean;
    private String tag;
    /**
     * isToSend and local are int flags. getTkObject turns local into a boolean and does not send
     * isToSend.
     */
    private int isToSend;
    private  int local;
    /**
     * Lists the column keys of the address table. fav and local have no key constant and so have
     * no entry here.
     */
    public static final String[] ADDRESS_COLUMNS = { ADDRESS_KEY_CHANTIER, ADDRESS_KEY_CITY, ADDRESS_KEY_COLOR, ADDRESS_KEY_COUNTRY,
            ADDRESS_KEY_DISTRICT, ADDRESS_KEY_EXTERNREF, ADDRESS_KEY_ID,
            ADDRESS_KEY_LATITUDE, ADDRESS_KEY_LONGITUDE, ADDRESS_KEY_NAME,
            ADDRESS_KEY_NUMBER, ADDRESS_KEY_RADIUS, ADDRESS_KEY_SHAPE, ADDRESS_KEY_SOURCE,
            ADDRESS_KEY_STATE, ADDRESS_KEY_STREET, ADDRESS_KEY_TYPE, ADDRESS_KEY_VERSIONKEY,
            ADDRESS_KEY_ZIP,ADDRESS_KEY_LOCTYPE,ADDRESS_KEY_TAG,ADDRESS_KEY_EAN,ADDRESS_KEY_ISTOSEND};

    /**
     * Constructor
     */
    public _Address() {
        this.chantier="";
        this.city="";
        this.color="";
        this.country="";
        this.district="";
        this.externRef=0;
        this.id=0;
        this.latitude=0.0;
        this.longitude=0.0;
        this.name="";
        this.number="";
        this.radius=0;
        this.shape=new _Geometry();
        this.source=0;
        this.state="";
        this.street="";
        this.type=0;
        this.versionKey="";
        this.zip="";
        this.locType=0;
        this.fav=0;
        this.ean="";
        this.tag="";
        this.isToSend=0;
        this.local=0;
    }

    @Override
    public void writeToParcel(Parcel dest, int arg1) {
        // This write order is the Parcel layout, and the Parcel constructor reads the same fields
        // in the same sequence. A new field must go at the same position in both methods, or every
        // later value is read into the wrong field.
        dest.writeString(chantier);
        dest.writeString(city);
        dest.writeString(color);
        dest.writeString(country);
        dest.writeString(district);
        dest.writeInt(externRef);
        dest.writeInt(id);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(name);
        dest.writeString(number);
        dest.writeInt(radius);
        // writeParcelable stores the _Geometry class name before its data, which lets
        // readParcelable below rebuild the right type.
        dest.writeParcelable(shape,arg1);
        dest.writeInt(source);
        dest.writeString(state);
        dest.writeString(street);
        dest.writeInt(type);
        dest.writeString(versionKey);
        dest.writeString(zip);
        dest.writeInt(locType);

        dest.writeInt(fav);
        dest.writeString(ean);
        dest.writeString(tag);
        dest.writeInt(isToSend);
        dest.writeInt(local);


    }

    @SuppressLint("NewApi")
    public _Address(Parcel in) {
        // With a null Parcel, the fields keep Java defaults: null strings, 0 numbers and a null
        // shape. They do not get the empty strings and new _Geometry of the no-argument
        // constructor.
        if (in != null) {
            chantier = in.readString();
            city = in.readString();
            color = in.readString();
            country = in.readString();
            district = in.readString();
            externRef = in.readInt();
            id = in.readInt();
            latitude = in.readDouble();
            longitude = in.readDouble();
            name = in.readString();
            number = in.readString();
            radius = in.readInt();

            // Passing this class's loader lets the stored _Geometry class name resolve. A null
            // loader would fall back to the framework loader, which does not see application
            // classes.
            shape = in.readParcelable(getClass().getClassLoader());

            source = in.readInt();
            state = in.readString();
            street = in.readString();
            type = in.readInt();
            versionKey = in.readString();
            zip = in.readString();

            locType = in.readInt();
            fav = in.readInt();
            ean = in.readString();
            tag = in.readString();
            isToSend = in.readInt();
            local = in.readInt();
        }
    }

    /**
     * Android looks up this static field by name to rebuild _Address objects from a Parcel. This
     * includes addresses inside the list that _AddressList writes with writeList.
     */
    public static final Creator<_Address> CREATOR = new Creator<_Address>() {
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
     * Builds the SOAP Address object property by property, using the service's names rather than
     * the table keys. id, locType, fav, ean, tag and isToSend are not sent. For example, an
     * address with id 7 and externRef 42 goes out with id=42.
     */
    public SoapObject getTkObject()
    {
        SoapObject address = new SoapObject("http://gpstracking.example", "Address");

        address.addProperty("chantier", chantier);
        address.addProperty("city", city);
        address.addProperty("color", color);
        address.addProperty("country", country);
        address.addProperty("district", district);
        address.addProperty("id", externRef);
        address.addProperty("latitude", latitude);
        address.addProperty("longitude", longitude);
        address.addProperty("name", name);
        address.addProperty("number", number);
        address.addProperty("radius", radius);
        address.addProperty("shape", shape.getTkObject());
        address.addProperty("source",source);
        address.addProperty("state",state);
        address.addProperty("street", street);
        address.addProperty("type", type);
        address.addProperty("versionKey", versionKey);
        address.addProperty("zip", zip);
        // 0 becomes false, and any other value, such as 1 or -1, becomes true.
        address.addProperty("local", (local ==0)? false : true);

        return address;
    }

    public String getChantier() {
        return chantier;
    }


    public void setChantier(String chantier) {
        this.chantier = chantier;
    }


    public String getCity() {
        return city;
    }


    public void setCity(String city) {
        this.city = city;
    }


    public String getColor() {
        return color;
    }


    public void setColor(String color) {
        this.color = color;
    }


    public String getCountry() {
        return country;
    }


    public void setCountry(String country) {
        this.country = country;
    }


    public String getDistrict() {
        return district;
    }


    public void setDistrict(String district) {
        this.district = district;
    }


    public int getExternRef() {
        return externRef;
    }


    public void setExternRef(int externRef) {
        this.externRef = externRef;
    }


    public int getId() {
        return id;
    }


    public void setId(int id) {
        this.id = id;
    }


    public double getLatitude() {
        return latitude;
    }


    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }


    public double getLongitude() {
        return longitude;
    }


    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }


    public String getName() {
        return name;
    }


    public void setName(String name) {
        this.name = name;
    }


    public String getNumber() {
        return number;
    }


    public void setNumber(String number) {
        this.number = number;
    }


    public int getRadius() {
        return radius;
    }


    public void setRadius(int radius) {
        this.radius = radius;
    }


    public _Geometry getShape() {
        return shape;
    }


    public void setShape(_Geometry shape) {
        this.shape = shape;
    }


    public int getSource() {
        return source;
    }


    public void setSource(int source) {
        this.source = source;
    }


    public String getState() {
        return state;
    }


    public void setState(String state) {
        this.state = state;
    }


    public String getStreet() {
        return street;
    }


    public void setStreet(String street) {
        this.street = street;
    }


    public int getType() {
        return type;
    }


    public void setType(int type) {
        this.type = type;
    }


    public String getVersionKey() {
        return versionKey;
    }


    public void setVersionKey(String versionKey) {
        this.versionKey = versionKey;
    }


    public String getZip() {
        return zip;
    }


    public void setZip(String zip) {
        this.zip = zip;
    }

    public int getLocal() {
        return local;
    }

    public void setLocal(int local) {
        this.local = local;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
    /**
     * Returns only the name, so text built from an address, including _AddressList.toString, shows
     * names alone. display() gives the full field dump.
     */
    public String toString() {
        return this.name ;
    }
    public String display() {
        return "_Address [chantier=" + chantier + ", city=" + city + ", color=" + color
                + ", country=" + country + ", district=" + district + ", externRef="
                + externRef + ", id=" + id + ", latitude=" + latitude
                + ", longitude=" + longitude + ", name=" + name + ", number=" + number
                + ", radius=" + radius + ", shape=" + shape + ", source=" + source
                + ", state=" + state + ", street=" + street + ", type=" + type
                + ", versionKey=" + versionKey + ", zip=" + zip
                + ", locType="+locType
                + ", fav="+fav
                +", ean=" + ean
                +", tag=" + tag
                +", isToSend=" + isToSend
                + ", local=" + local + "]";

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

    /**
     * 0 because the Parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
