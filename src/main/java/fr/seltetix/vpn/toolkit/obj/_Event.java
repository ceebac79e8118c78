/*
 * Holds one scheduled event: its times, texts, state, ids and external references for the event
 * and its mission, a technician, a piece, a vehicle, a main address, a list of addresses and a
 * list of contacts. It is passed between Android components as a Parcelable, so writeToParcel and
 * the Parcel constructor, reached through CREATOR, must keep one field order, and nested objects
 * travel through their own Parcelable code. Static constants name the event table, its columns,
 * and a join table that links events to addresses. addAddress, countAddresses and
 * removeAllAddresses create the address list when it is null, so they still work after
 * setAddresses(null).
 */
package fr.seltetix.vpn.toolkit.obj;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Calendar;

public class _Event
        implements android.os.Parcelable {
    private String article;
    private _Address address;
    private String description;
    private String duration;
    /**
     * start and end are millisecond times; getStartOfDay passes start straight to
     * Calendar.setTimeInMillis.
     */
    private long end;
    private long id;
    private long start;
    private String title;
    private String tiers;
    private String versionKey;
    private int externRef;
    private int missionId;
    private int missionExtRef;
    private _Piece piece;
    private int type;
    private int etat;
    private String etatName;
    private String phoneId;
    private int user;
    private _Technician person;
    /**
     * Kept as an int rather than a boolean and parcelled with writeInt.
     */
    private int isToSend;
    /**
     * Stored as primitives but exposed as Double by the getters and setters.
     */
    private double longitude;
    private double latitude;
    private ArrayList<_Address> addresses;
    private ArrayList<_Contact> contacts;
    private String serial;
    private _Vehicle vehicle;

    public static final String Key = "event";

    public static final String EVENT_TABLE_NAME = "event";
    /**
     * Holds the event column names plus, between event_address and event_latitude, the two
     * evnmt_addr join-table columns; its order is not the order used in the parcel.
     */
    public static final String[] EVENT_COLUMNS = new String[]{"event_id", "event_externRef", "event_mission_extRef", "event_description", "event_title", "event_article", "event_start", "event_end", "event_type", "event_versionkey", "event_etat", "event_etat_name", "event_phoneid", "event_user", "event_person", "event_istosend", "event_piece", "event_duration", "event_tiers", "event_address", "evnmt_addr_idaddr", "evnmt_addr_idevnmt", "event_latitude", "event_longitude"};

    public static final String EVENT_KEY_ID = "event_id";
    public static final String EVENT_KEY_EXTERNREF = "event_externRef";
    public static final String EVENT_KEY_MISSION_ID = "event_mission_extRef";
    public static final String EVENT_KEY_DESCRIPTION = "event_description";
    public static final String EVENT_KEY_TITLE = "event_title";
    public static final String EVENT_KEY_ARTICLE = "event_article";
    public static final String EVENT_KEY_START = "event_start";
    public static final String EVENT_KEY_END = "event_end";
    public static final String EVENT_KEY_TYPE = "event_type";
    public static final String EVENT_KEY_VERSIONKEY = "event_versionkey";
    public static final String EVENT_KEY_ETAT = "event_etat";
    public static final String EVENT_KEY_ETAT_NAME = "event_etat_name";
    public static final String EVENT_KEY_PHONEID = "event_phoneid";
    public static final String EVENT_KEY_USER = "event_user";
    public static final String EVENT_KEY_PERSON = "event_person";
    public static final String EVENT_KEY_ISTOSEND = "event_istosend";
    public static final String EVENT_KEY_PIECE = "event_piece";
    public static final String EVENT_KEY_DURATION = "event_duration";
    public static final String EVENT_KEY_TIERS = "event_tiers";
    public static final String EVENT_KEY_ADDRESS = "event_address";
    public static final String EVENT_KEY_LATITUDE = "event_latitude";
    public static final String EVENT_KEY_LONGITUDE = "event_longitude";

    /**
     * Each row of this table pairs an event id with an address id.
     */
    public static final String EVNMT_ADDR_TABLE_NAME = "evnmt_addr";
    public static final String EVNMT_ADDR_KEY_IDEVENT = "evnmt_addr_idevnmt";
    public static final String EVNMT_ADDR_KEY_IDADDRESS = "evnmt_addr_idaddr";

    /**
     * Strings start empty, and nested objects and lists start as new instances. id, externRef,
     * missionId, missionExtRef and isToSend stay 0, and versionKey stays null.
     */
    public _Event() {
        this.description = "";
        this.title = "";
        this.article = "";
        this.start = 0;
        this.end = 0;
        this.type = 0;
        this.etat = 0;
        this.etatName = "";
        this.phoneId = "";
        this.user = 0;
        this.person = new _Technician();
        this.piece = new _Piece();
        this.duration = "";
        this.tiers = "";
        this.address = new _Address();
        this.addresses = new ArrayList();
        this.longitude = 0.0D;
        this.latitude = 0.0D;
        this.serial = "";
        this.contacts = new ArrayList();
        this.vehicle = new _Vehicle();
    }

    /**
     * Creates the list on first use, then appends the address as given, including duplicates and
     * null; the println reports the address and the new count on standard output.
     */
    public void addAddress(_Address address) {
        if (this.addresses == null) {
            this.addresses = new ArrayList();
        }
        this.addresses.add(address);
        System.out.println("public void addAddress " + address + " result=" + countAddresses());
    }

    /**
     * A null list is replaced by an empty one before counting, so the result is 0 and later calls
     * see a non-null list; otherwise the result is the list size.
     */
    public int countAddresses() {
        if (this.addresses == null) {
            this.addresses = new ArrayList();
        }
        int i = 0;
        while (i < this.addresses.size()) {
            i++;
        }
        return this.addresses.size();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * A null list becomes a new empty list. Otherwise the existing list is cleared in place, which
     * also empties any list earlier returned by getAddresses.
     */
    public void removeAllAddresses() {
        if (this.addresses == null) {
            this.addresses = new ArrayList();
            return;
        }
        if (!this.addresses.isEmpty()) {
            this.addresses.clear();
        }
    }

    /**
     * Does not create the list when it is null. Otherwise membership is decided by
     * ArrayList.contains, which compares elements with _Address.equals.
     */
    public boolean hasAddress(_Address address) {
        if (this.addresses == null) {
            return false;
        }
        return this.addresses.contains(address);
    }

    /**
     * The field order here must match the Parcel constructor exactly. Nested objects use
     * writeParcelable, which records their class so readParcelable can rebuild them. The two lists
     * use writeList, which writes each element together with its type.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.id);
        parcel.writeInt(this.externRef);
        parcel.writeInt(this.missionId);
        parcel.writeString(this.description);
        parcel.writeString(this.title);
        parcel.writeString(this.article);
        parcel.writeLong(this.start);
        parcel.writeLong(this.end);
        parcel.writeInt(this.type);
        parcel.writeInt(this.etat);
        parcel.writeString(this.etatName);
        parcel.writeString(this.phoneId);
        parcel.writeInt(this.user);
        // The person is written as a nested Parcelable right after user; a null person is written
        // as a null marker.
        parcel.writeParcelable(this.person, flags);
        parcel.writeInt(this.isToSend);
        parcel.writeParcelable(this.piece, flags);
        parcel.writeString(this.duration);
        parcel.writeString(this.tiers);
        parcel.writeParcelable(this.address, flags);
        // Each address goes through writeValue, so every element must be a type that Parcel can
        // write, such as a Parcelable.
        parcel.writeList(this.addresses);
        parcel.writeDouble(this.longitude);
        parcel.writeDouble(this.latitude);
        parcel.writeString(this.serial);
        // Contacts take the same writeList path, and since _Contact does not write its user, each
        // contact's user comes back null.
        parcel.writeList(this.contacts);
        parcel.writeParcelable(this.vehicle, flags);
        parcel.writeString(this.versionKey);
        parcel.writeInt(this.missionExtRef);
    }

    /**
     * A null parcel leaves every field at its Java default: strings, lists and nested objects are
     * null and numbers are 0, unlike after the no-argument constructor.
     */
    public _Event(Parcel parcel) {
        if (parcel != null) {
            this.id = parcel.readLong();
            this.externRef = parcel.readInt();
            this.missionId = parcel.readInt();
            this.description = parcel.readString();
            this.title = parcel.readString();
            this.article = parcel.readString();
            this.start = parcel.readLong();
            this.end = parcel.readLong();
            this.type = parcel.readInt();
            this.etat = parcel.readInt();
            this.etatName = parcel.readString();
            this.phoneId = parcel.readString();
            this.user = parcel.readInt();
            // This class's loader resolves the nested class name that writeParcelable recorded; a
            // person written as null reads back as null.
            this.person = ((_Technician) parcel.readParcelable(getClass().getClassLoader()));
            this.isToSend = parcel.readInt();
            this.piece = ((_Piece) parcel.readParcelable(getClass().getClassLoader()));
            this.duration = parcel.readString();
            this.tiers = parcel.readString();
            this.address = ((_Address) parcel.readParcelable(getClass().getClassLoader()));
            // readArrayList returns an untyped list, which is assigned to the typed field
            // unchecked, so the element types are only those written by writeList.
            this.addresses = parcel.readArrayList(getClass().getClassLoader());
            this.longitude = parcel.readDouble();
            this.latitude = parcel.readDouble();
            this.serial = parcel.readString();
            this.contacts = parcel.readArrayList(getClass().getClassLoader());
            // vehicle, versionKey and missionExtRef were written last and must stay last here.
            this.vehicle = ((_Vehicle) parcel.readParcelable(getClass().getClassLoader()));
            this.versionKey = parcel.readString();
            this.missionExtRef = parcel.readInt();
        }
    }

    public _Vehicle getVehicle() {
        return this.vehicle;
    }

    public void setVehicle(_Vehicle vehicle) {
        this.vehicle = vehicle;
    }

    public String getArticle() {
        return this.article;
    }

    public void setArticle(String article) {
        this.article = article;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getEnd() {
        return this.end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getStart() {
        return this.start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVersionKey() {
        return this.versionKey;
    }

    public void setVersionKey(String versionKey) {
        this.versionKey = versionKey;
    }

    public int getEtat() {
        return this.etat;
    }

    public void setEtat(int etat) {
        this.etat = etat;
    }

    public String getPhoneId() {
        return this.phoneId;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    /**
     * Boxes the primitive value; the setter unboxes, so passing null to it throws
     * NullPointerException.
     */
    public Double getLongitude() {
        return Double.valueOf(this.longitude);
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude.doubleValue();
    }

    public Double getLatitude() {
        return Double.valueOf(this.latitude);
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude.doubleValue();
    }

    public ArrayList<_Contact> getContacts() {
        return this.contacts;
    }

    /**
     * Stores the given list itself; a null list is written to the parcel as null and reads back as
     * null.
     */
    public void setContacts(ArrayList<_Contact> contacts) {
        this.contacts = contacts;
    }

    /**
     * Calendar fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so the time of day
     * is zeroed in the default time zone. For example, a start at 14:35:20.500 local time gives
     * 00:00:00.000 of the same local day, in milliseconds.
     */
    public long getStartOfDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(this.start);
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        return calendar.getTimeInMillis();
    }

    public int getUser() {
        return this.user;
    }

    public void setUser(int user) {
        this.user = user;
    }

    public _Technician getPerson() {
        return this.person;
    }

    public void setPerson(_Technician person) {
        this.person = person;
    }

    public int getExternRef() {
        return this.externRef;
    }

    public void setExternRef(int externRef) {
        this.externRef = externRef;
    }

    public int getMissionId() {
        return this.missionId;
    }

    public void setMissionId(int missionId) {
        this.missionId = missionId;
    }

    /**
     * Sets missionExtRef, which is read back through getMissionExtRef.
     */
    public void setMissionExternRef(int missionExtRef) {
        this.missionExtRef = missionExtRef;
    }

    public int getMissionExtRef() {
        return this.missionExtRef;
    }

    public int getIsToSend() {
        return this.isToSend;
    }

    public void setIsToSend(int isToSend) {
        this.isToSend = isToSend;
    }

    public String getEtatName() {
        return this.etatName;
    }

    public void setEtatName(String etatName) {
        this.etatName = etatName;
    }

    public _Piece getPiece() {
        return this.piece;
    }

    public void setPiece(_Piece piece) {
        this.piece = piece;
    }

    public String getDuration() {
        return this.duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getTiers() {
        return this.tiers;
    }

    public void setTiers(String tiers) {
        this.tiers = tiers;
    }

    public _Address getAddress() {
        return this.address;
    }

    public void setAddress(_Address address) {
        this.address = address;
    }

    /**
     * Returns the live list, not a copy, so changes made by callers show in this event and in the
     * parcel it writes.
     */
    public ArrayList<_Address> getAddresses() {
        return this.addresses;
    }

    public void setAddresses(ArrayList<_Address> addresses) {
        this.addresses = addresses;
    }

    public String getSerial() {
        return this.serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    /**
     * Nested objects and lists print through their own toString methods.
     */
    public String toString() {
        return "_Event{id=" + this.id + ", externRef=" + this.externRef + ", article='" + this.article + '\'' + ", description='" + this.description + '\'' + ", title='" + this.title + '\'' + ", start=" + this.start + ", end=" + this.end + ", type=" + this.type + ", versionKey='" + this.versionKey + '\'' + ", etat=" + this.etat + ", etatName='" + this.etatName + '\'' + ", phoneId='" + this.phoneId + '\'' + ", user=" + this.user + ", person=" + this.person + ", missionId=" + this.missionId + ", isToSend=" + this.isToSend + ", piece=" + this.piece + ", duration='" + this.duration + '\'' + ", tiers='" + this.tiers + '\'' + ", missionExtRef=" + this.missionExtRef + ", longitude=" + this.longitude + ", latitude=" + this.latitude + ", address=" + this.address + ", vehicle=" + this.vehicle + ", addresses=" + this.addresses + ", contacts=" + this.contacts + ", serial='" + this.serial + '\'' + '}';
    }

    /**
     * A raw Creator that the framework uses to rebuild events and to make arrays of them.
     */
    public static final Creator<_Event> CREATOR = new Creator() {
        public _Event createFromParcel(Parcel source) {
            return new _Event(source);
        }

        public _Event[] newArray(int size) {
            return new _Event[size];
        }
    };
}
