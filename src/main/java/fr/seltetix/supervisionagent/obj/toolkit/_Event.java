/*
 * Holds one journal event: scalar fields, lists of address ids, pieces and test-plan ids,
 * pictures, and links to a mission and a parent event. Constants name the columns of the event
 * table and of its three link tables: evnmt_addr, evnmt_piece and evnmt_itp. writeToParcel and the
 * Parcel constructor move the same fields in the same fixed order, so the two must always be
 * changed together. As a _JournalItem, the event picks a journal row view from its type code in
 * getLayout and reports its start as the journal date. getKeyMD5 turns a chosen subset of fields
 * into one checksum string.
 */
package fr.seltetix.supervisionagent.obj.toolkit;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import fr.seltetix.supervisionagent.enrolment.util.ChecksumGenerator;
import fr.seltetix.supervisionagent.journal.JournalItemLayout;
import fr.seltetix.supervisionagent.journal._JournalItem;
import fr.seltetix.supervisionagent.rapports.rp_layouts.JournalItemAccueilVehiculeLayout;
import fr.seltetix.supervisionagent.rapports.rp_layouts.JournalItemB11Layout;
import fr.seltetix.supervisionagent.rapports.rp_layouts.JournalItemClotureLayout;
import fr.seltetix.supervisionagent.rapports.rp_layouts.JournalItemIntrusionLayout;
import fr.seltetix.supervisionagent.rapports.rp_layouts.JournalItemMainCouranteLayout;
import fr.seltetix.supervisionagent.rapports.rp_layouts.JournalItemMaintenanceLayout;
import fr.seltetix.supervisionagent.rapports.rp_layouts.JournalItemP22Layout;
import fr.seltetix.supervisionagent.rapports.rp_layouts.JournalItemPauseLayout;
import fr.seltetix.supervisionagent.rapports.rp_layouts.JournalItemPostsLayout;
import fr.seltetix.supervisionagent.rapports.rp_layouts.JournalItemServiceLayout;
import fr.seltetix.supervisionagent.rapports.rp_layouts.JournalItemSignalementLayout;
import fr.seltetix.supervisionagent.rapports.rp_layouts.JournalItemSureteSalarieLayout;
import fr.seltetix.supervisionagent.rapports.rp_layouts.JournalItemTemperatureLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements Parcelable so an event can cross Android component boundaries, and _JournalItem so
 * the journal can render it through getLayout and getDate.
 */
public class _Event implements Parcelable, _JournalItem {

    // table and column names
    public static final String EVENT_TABLE_NAME = "event";
    /**
     * Column names for the main event table; EVENT_COLUMNS below gathers them together with the
     * link-table columns.
     */
    public static final String EVENT_KEY_ID = "event_id";
    public static final String EVENT_KEY_EXTERNREF = "event_externRef";
    public static final String EVENT_KEY_REFGLPI = "event_ref_glpi";
    public static final String EVENT_KEY_MISSION_ID = "event_mission_id";
    public static final String EVENT_KEY_MISSION_EXTERNREF = "event_mission_externref";
    public static final String EVENT_KEY_DESCRIPTION = "event_description";
    public static final String EVENT_KEY_TITLE = "event_title";
    public static final String EVENT_KEY_ARTICLE = "event_article";
    public static final String EVENT_KEY_START = "event_start";
    public static final String EVENT_KEY_END = "event_end";
    public static final String EVENT_KEY_TYPE = "event_type";
    public static final String EVENT_KEY_VERSIONKEY  = "event_versionkey";
    public static final String EVENT_KEY_ETAT = "event_etat";
    public static final String EVENT_KEY_STATE = "event_state";
    public static final String EVENT_KEY_ETAT_NAME = "event_etat_name";
    public static final String EVENT_KEY_PHONEID = "event_phoneid";
    public static final String EVENT_KEY_USER = "event_user";
    public static final String EVENT_KEY_PERSON = "event_person";
    public static final String EVENT_KEY_DURATION = "event_duration";
    public static final String EVENT_KEY_TIERS = "event_tiers";

    public static final String EVENT_KEY_ADDRESS = "event_address";
    public static final String EVENT_KEY_ISTOSEND = "event_istosend";
    public static final String EVENT_KEY_PIECE = "event_piece";
    public static final String EVENT_KEY_DUREE_TACHE = "event_duree_tache";
    public static final String EVENT_KEY_DUREE_FACT = "event_duree_fact";
    public static final String EVENT_KEY_VALIDATION = "event_validation";
    public static final String EVENT_KEY_ISVALID = "event_isvalid";
    public static final String EVENT_KEY_LATITUDE = "event_latitude";
    public static final String EVENT_KEY_LONGITUDE = "event_longitude";
    public static final String EVENT_KEY_IS_BROADCASTED = "event_isbroadcasted";
    public static final String EVENT_KEY_RESPONSETOPOST = "event_responsetopost";
    public static final String EVENT_KEY_MT_NDF = "event_mt_ndf";
    public static final String EVENT_KEY_IDTECH = "event_idtech";
    public static final String EVENT_KEY_PARENT_ID = "event_parentid";
    public static final String EVENT_KEY_PARENT_EXTERNREF = "event_parentexternref";
    public static final String EVENT_KEY_ISREAD = "event_isread";
    /**
     * Link tables pair an event id with a related id: an address for evnmt_addr, a piece for
     * evnmt_piece, and a test plan with a progress value for evnmt_itp.
     */
    public static final String EVNMT_ADDR_TABLE_NAME = "evnmt_addr";
    public static final String EVNMT_ADDR_KEY_IDADDRESS = "evnmt_addr_idaddr";
    public static final String EVNMT_ADDR_KEY_IDEVENT = "evnmt_addr_idevnmt";
    public static final String EVNMT_PIECE_TABLE_NAME = "evnmt_piece";
    public static final String EVNMT_PIECE_KEY_IDPIECE = "evnmt_piece_idpiece";
    public static final String EVNMT_PIECE_KEY_IDEVENT = "evnmt_piece_idevnmt";

    public static final String EVNMT_ITP_TABLE_NAME = "evnmt_itp";
    public static final String EVNMT_ITP_ID = "evnmt_itp_id";
    public static final String EVNMT_ITP_IDEVENT = "evnmt_itp_id_event";
    public static final String EVNMT_ITP_IDITP = "evenmt_itp_id_itp";
    public static final String EVNMT_ITP_PROGRESS = "evnmt_itp_progress";

    /**
     * Starts strings as empty text, numbers as zero and the address, piece and test-plan lists as
     * empty lists, so most getters return no null on a fresh event. id, externRef, isToSend,
     * versionKey and pictures are not set here. They keep Java defaults: 0, or null for versionKey
     * and pictures.
     */
    public _Event() {

        description = "";
        title = "" ;
        article = "";
        start = 0 ;
        end = 0;
        type = 0;
        etat = 0;
        state = 0;
        etatName = "";
        phoneId = "";
        user = 0;
        // A fresh event gets an empty _Technician rather than null, so getPerson on a new event
        // returns an object.
        person  = new _Technician();
        duration = "";
        tiers = "";
        address = new _Address();
        addresses = new ArrayList<Integer>();
        pieces = new ArrayList<_Piece>();
        dureeTache = 0;
        dureeFact = 0;
        // validation starts null; writeToParcel passes it to writeParcelable, which records a null
        // marker, and reading it back yields null again.
        validation = null;
        isValid = 0;
        mtNDF = 0.0;
        refGLPI = 0;

        // progressEventItp is a single value for the whole event and is kept next to the test-plan
        // id list.
        testsPlanId = new ArrayList<Integer>();
        progressEventItp = 0;
        missionId = 0;
        missionExternRef = 0;

        latitude = 0.0;
        longitude = 0.0;
        responseToPost = false;
        isBroadcasted = false;

        techId = 0;

        parentId = 0;
        parentExternRef = 0;
        isRead = false;

    }

    private String description;
    private String article;
    private String title;
    private long start;
    private long end;
    private int type;
    private int etat;
    private int state;
    private String etatName;
    private String phoneId;
    private int user;
    private _Technician person;
    private String duration;
    private String tiers;
    private _Address address;
    /**
     * addresses holds only integer ids, while address above holds one full _Address object; the
     * two are set separately and never synchronised.
     */
    private ArrayList<Integer> addresses;
    private List<_Piece> pieces;
    private long dureeTache;
    private long dureeFact;
    private _ValidationEvent validation;
    private int isValid;
    /**
     * pictures stays null until getPicture or setPicture creates it lazily, and it is neither
     * written to nor read from the parcel.
     */
    private ArrayList<_Picture> pictures;
    private double mtNDF;
    private int refGLPI;

    private ArrayList<Integer> testsPlanId;
    private int progressEventItp;

    private int missionId;
    private int missionExternRef;

    private double latitude;
    private double longitude;
    private boolean responseToPost;
    private boolean isBroadcasted;

    private int techId;

    /**
     * versionKey is not in the parcel either, so an event rebuilt from a Parcel always has a null
     * versionKey.
     */
    private String versionKey;
    private int id;
    private int externRef;
    private int isToSend;


    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getParentExternRef() {
        return parentExternRef;
    }

    public void setParentExternRef(int parentExternRef) {
        this.parentExternRef = parentExternRef;
    }

    /**
     * The parent fields are declared after their accessors; they take part in the parcel and in
     * toString but not in getKeyMD5.
     */
    private int parentId;
    private int parentExternRef;
    private boolean isRead;

    /**
     * Creates the list on first use, because setTestsPlanId or the Parcel constructor can leave it
     * null. Duplicates are kept: adding 5 twice gives a count of 2. The running size is printed to
     * standard output.
     */
    public void addTestsPlanId (int id){

        if (testsPlanId == null) testsPlanId = new ArrayList<Integer>();
        testsPlanId.add(id);
        System.out.println("public void addTestdplanId " + id + " result="+countItp());

    }

    /**
     * Returns the list size. As a side effect it replaces a null list with an empty one, so after
     * any call getTestsPlanId no longer returns null.
     */
    public int countItp() {

        if (testsPlanId == null) testsPlanId = new ArrayList<Integer>();
        int count = 0;
        count = testsPlanId.size();
        for (int i=0; i<testsPlanId.size();i++){
        }
        return count;
    }

    /**
     * Either way the event ends up with a non-null, empty test-plan list.
     */
    public void removeAllItp(){

        if (testsPlanId == null) testsPlanId = new ArrayList<Integer>();
        else if (!testsPlanId.isEmpty())  testsPlanId.clear();

    }

    /**
     * Same lazy-create and keep-duplicates rule as addTestsPlanId: addAddress(3) twice leaves [3,
     * 3] and logs result=2.
     */
    public void addAddress (int id){

        if (addresses == null) addresses = new ArrayList<Integer>();
        addresses.add(id);
        System.out.println("public void addAddress " + id + " result="+countAddresses());
    }

    /**
     * Like countItp, this also turns a null address list into an empty one.
     */
    public int countAddresses() {

        if (addresses == null) addresses = new ArrayList<Integer>();
        int count = 0;
        count = addresses.size();
        for (int i=0; i<addresses.size();i++){
        }
        return count;
    }

    /**
     * After this call addresses is always an empty, non-null list.
     */
    public void removeAllAddresses(){
        if (addresses == null) addresses = new ArrayList<Integer>();
        else if (!addresses.isEmpty())
            addresses.clear();
    }

    /**
     * contains autoboxes id and compares by Integer.equals, so it matches by value. A null list
     * gives false without creating a list, unlike the count methods.
     */
    public boolean hasAddress(int id){
        if (addresses == null) return false;
        else if (addresses.contains(id)) return true;
        else return  false;
    }

    /**
     * The piece is logged through its own toString. Appending the same piece twice stores it
     * twice.
     */
    public void addPieces (_Piece piece){

        if (pieces == null) pieces = new ArrayList<_Piece>();
        pieces.add(piece);
        System.out.println("public void addPiece " + piece + " result="+countPieces());

    }

    /**
     * Returns pieces.size(), first replacing a null list with an empty ArrayList.
     */
    public int countPieces() {
        if (pieces == null) pieces = new ArrayList<_Piece>();
        int count = 0;
        count = pieces.size();
        for (int i=0; i<pieces.size();i++){
        }
        return count;
    }

    /**
     * Ends with a non-null, empty piece list whether it started null or filled.
     */
    public void removeAllPieces(){
        if (pieces == null) pieces = new ArrayList<_Piece>();
        else if (!pieces.isEmpty())
            pieces.clear();
    }

    /**
     * Membership uses List.contains, so a match depends on how _Piece defines equals. A null list
     * answers false.
     */
    public boolean hasPiece(_Piece piece){
        if (pieces == null) return false;
        else if (pieces.contains(piece)) return true;
        else return  false;
    }

    /**
     * Test-plan ids are matched by Integer value, the same way as hasAddress.
     */
    public boolean hasItp(int id){
        if (testsPlanId == null) return false;
        else if (testsPlanId.contains(id)) return true;
        else return  false;
    }

    public int getRefGLPI() {
        return refGLPI;
    }

    public void setRefGLPI(int refGLPI) {
        this.refGLPI = refGLPI;
    }

    /**
     * The order follows the main-table fields, then the two columns of each link table. Code that
     * reads values by position in this array depends on that order.
     */
    public final static String[] EVENT_COLUMNS = { //column names of the event table and its link tables

            EVENT_KEY_ID,
            EVENT_KEY_EXTERNREF,
            EVENT_KEY_REFGLPI,
            EVENT_KEY_MISSION_ID,
            EVENT_KEY_MISSION_EXTERNREF,
            EVENT_KEY_DESCRIPTION,
            EVENT_KEY_TITLE,
            EVENT_KEY_ARTICLE,
            EVENT_KEY_START,
            EVENT_KEY_END,
            EVENT_KEY_TYPE,
            EVENT_KEY_VERSIONKEY,
            EVENT_KEY_ETAT,
            EVENT_KEY_STATE,
            EVENT_KEY_ETAT_NAME,
            EVENT_KEY_PHONEID,
            EVENT_KEY_USER,
            EVENT_KEY_PERSON,
            EVENT_KEY_ISTOSEND,
            EVENT_KEY_PIECE,
            EVENT_KEY_DURATION,
            EVENT_KEY_TIERS,

            EVENT_KEY_ADDRESS,
            EVENT_KEY_DUREE_TACHE,
            EVENT_KEY_DUREE_FACT,
            EVENT_KEY_VALIDATION,
            EVENT_KEY_ISVALID,
            EVENT_KEY_MT_NDF,
            EVENT_KEY_LATITUDE,
            EVENT_KEY_LONGITUDE,
            EVENT_KEY_RESPONSETOPOST,
            EVENT_KEY_IS_BROADCASTED,
            EVENT_KEY_IDTECH,
            EVENT_KEY_PARENT_ID,
            EVENT_KEY_PARENT_EXTERNREF,
            EVENT_KEY_ISREAD,

            EVNMT_ADDR_KEY_IDADDRESS,
            EVNMT_ADDR_KEY_IDEVENT,
            EVNMT_PIECE_KEY_IDPIECE,
            EVNMT_PIECE_KEY_IDEVENT,
            EVNMT_ITP_ID,
            EVNMT_ITP_IDEVENT,
            EVNMT_ITP_IDITP,
            EVNMT_ITP_PROGRESS
    };

    /**
     * Holds the same text as EVENT_TABLE_NAME.
     */
    public static final String Key = "event";


    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Each write here has a matching read at the same position in the Parcel constructor.
        // Inserting, removing or reordering a write shifts every later read and corrupts the
        // rebuilt event.
        dest.writeInt(this.id);
        dest.writeInt(this.externRef);
        dest.writeInt(this.refGLPI);
        dest.writeInt(this.missionId);
        dest.writeInt(this.missionExternRef);

        dest.writeString(this.description);
        dest.writeString(this.title);
        dest.writeString(this.article);

        dest.writeLong(this.start);
        dest.writeLong(this.end);

        dest.writeInt(this.type);
        dest.writeInt(this.etat);
        dest.writeInt(this.state);
        dest.writeString(this.etatName);
        dest.writeString(this.phoneId);
        dest.writeInt(this.user);
        // writeParcelable writes the object's class name before its data, so the reader can find
        // its CREATOR; a null person is written as a null marker.
        dest.writeParcelable(this.person,flags);
        dest.writeInt(this.isToSend);

        dest.writeString(this.duration);
        dest.writeString(this.tiers);
        dest.writeParcelable(this.address,flags);

        // writeList stores each element through Parcel.writeValue. Every _Piece in the list must
        // be a type writeValue accepts, or writing throws a RuntimeException.
        dest.writeList(this.addresses);
        dest.writeList(this.pieces);
        dest.writeLong(this.dureeTache);
        dest.writeLong(this.dureeFact);
        dest.writeParcelable(this.validation,flags);
        dest.writeInt(this.isValid);
        dest.writeDouble(this.mtNDF);

        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        // The booleans are stored as longs, true as 1 and false as 0. The reader turns any
        // non-zero long back into true.
        dest.writeLong(this.responseToPost ? 1 : 0);
        dest.writeLong(this.isBroadcasted ? 1 : 0);

        // testsPlanId is written after the booleans, not with the other lists, and the reader
        // mirrors that position.
        dest.writeList(this.testsPlanId);
        dest.writeInt(this.progressEventItp);
        dest.writeInt(this.techId);

        dest.writeInt(this.parentId);
        dest.writeInt(this.parentExternRef);
        dest.writeLong(this.isRead ? 1 : 0);
    }

    /**
     * This constructor does not call the no-argument one, so nothing is preset to empty strings or
     * empty lists. If in is null, every field keeps its Java default: null strings, null lists and
     * null person.
     */
    public _Event(Parcel in) {
        if (in != null) {
            this.id =in.readInt();
            this.externRef = in.readInt();
            this.refGLPI = in.readInt();
            this.missionId = in.readInt();
            this.missionExternRef = in.readInt();

            this.description = in.readString();
            this.title = in.readString();
            this.article = in.readString();

            this.start = in.readLong();
            this.end = in.readLong();

            this.type = in.readInt();
            this.etat = in.readInt();
            this.state = in.readInt();
            this.etatName = in.readString();

            this.phoneId = in.readString();
            this.user = in.readInt();
            // _Event's own class loader is used to look up the stored class and its CREATOR for
            // the nested parcelables.
            this.person = in.readParcelable(getClass().getClassLoader());
            this.isToSend = in.readInt();

            this.duration = in.readString();
            this.tiers = in.readString();
            this.address = in.readParcelable(getClass().getClassLoader());

            // readArrayList returns a raw ArrayList, so the element types are not checked here; a
            // wrong element type only shows up when an element is used.
            this.addresses = in.readArrayList(getClass().getClassLoader());
            this.pieces = in.readArrayList(getClass().getClassLoader());
            this.dureeTache = in.readLong();
            this.dureeFact = in.readLong();
            this.validation = in.readParcelable(getClass().getClassLoader());
            this.isValid = in.readInt();
            this.mtNDF = in.readDouble();

            this.latitude = in.readDouble() ;
            this.longitude = in.readDouble();
            // Reads the long written as 1 or 0 and treats any non-zero value as true.
            this.responseToPost = (in.readLong() != 0);
            this.isBroadcasted = (in.readLong() != 0);

            // Read after the two booleans, matching the writeList call that follows them in
            // writeToParcel.
            testsPlanId = in.readArrayList(getClass().getClassLoader());
            this.progressEventItp = in.readInt();

            this.techId = in.readInt();

            this.parentId = in.readInt();
            this.parentExternRef = in.readInt();
            this.isRead = (in.readLong() != 0);
        }
    }

    /**
     * Android looks up this static CREATOR field by name when unparcelling an _Event; newArray
     * supplies typed arrays for Parcel array reads.
     */
    public static final Parcelable.Creator<_Event> CREATOR = new Parcelable.Creator<_Event>() {
        @Override
        public _Event createFromParcel(Parcel source) {
            return new _Event(source);
        }

        @Override
        public _Event[] newArray(int size) {
            return new _Event[size];
        }
    };

    public String getArticle() {
        return article;
    }

    public void setArticle(String article) {

        this.article = article;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public int getId() {
        return id;
    }

    /**
     * Besides storing the id, this copies it into every non-null picture through setEventPix, so
     * attached pictures carry the event's current id. Pictures set after this call are not
     * updated, so set the id after the pictures are attached.
     */
    public void setId(int id) {
        this.id = id;

        if (pictures != null) {

            for (int i = 0; i < pictures.size(); i++) {

                if (pictures.get(i) != null) {
                    pictures.get(i).setEventPix(this.id);
                }
            }
        }
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public int getEtat() {
        return etat;
    }

    public void setEtat(int etat) {
        this.etat = etat;
    }

    public String getPhoneId() {
        return phoneId;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    /**
     * Returns local midnight of the day that contains start, using the device's default time zone.
     * For example, a start at 14:35:12.250 local time gives 00:00:00.000 of that same local day.
     * With start at 0, the result is midnight of whichever local day contains the epoch instant.
     */
    public long getStartOfDay() {

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(start);
        int pHour = 0;
        int pMinute = 0;
        int pSecond = 0;
        int pMillisecond = 0;
        cal.set(Calendar.HOUR_OF_DAY, pHour);
        cal.set(Calendar.MINUTE, pMinute);
        cal.set(Calendar.SECOND, pSecond);
        cal.set(Calendar.MILLISECOND, pMillisecond);
        return cal.getTimeInMillis();

    }

    public int getUser() {
        return user;
    }

    public void setUser(int user) {
        this.user = user;
    }

    public _Technician getPerson() {
        return person;
    }

    public void setPerson(_Technician person) {
        this.person = person;
    }

    public int getExternRef() {
        return externRef;
    }

    public void setExternRef(int externRef) {
        this.externRef = externRef;
    }

    public int getMissionId() {
        return missionId;
    }

    public void setMissionId(int missionId) {
        this.missionId = missionId;
    }

    public int getMissionExternRef() {
        return missionExternRef;
    }

    public void setMissionExternRef(int missionExternRef) {
        this.missionExternRef = missionExternRef;
    }

    public int getIsToSend() {
        return isToSend;
    }

    public void setIsToSend(int isToSend) {
        this.isToSend = isToSend;
    }

    public String getEtatName() {
        return etatName;
    }

    public void setEtatName(String etatName) {
        this.etatName = etatName;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getTiers() {
        return tiers;
    }

    public void setTiers(String tiers) {
        this.tiers = tiers;
    }

    public _Address getAddress() {
        return address;
    }

    public void setAddress(_Address address) {
        this.address = address;
    }

    /**
     * Returns the internal list itself, so changes made by a caller change this event's addresses.
     */
    public ArrayList<Integer> getAddresses() {
        return addresses;
    }

    public void setAddresses(ArrayList<Integer> addresses) {
        this.addresses = addresses;
    }

    /**
     * Also returns the live list; an event rebuilt from a Parcel holds an ArrayList here.
     */
    public List<_Piece> getPieces() {
        return pieces;
    }

    public void setPieces(List<_Piece> pieces) {
        this.pieces = pieces;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getDureeTache() {
        return dureeTache;
    }

    public void setDureeTache(long dureeTache) {
        this.dureeTache = dureeTache;
    }

    public long getDureeFact() {
        return dureeFact;
    }

    public void setDureeFact(long dureeFact) {
        this.dureeFact = dureeFact;
    }

    public _ValidationEvent getValidation() {
        return validation;
    }

    public void setValidation(_ValidationEvent validation) {
        this.validation = validation;
    }

    public int getIsValid() {
        return isValid;
    }

    public void setIsValid(int isValid) {
        this.isValid = isValid;
    }

    public ArrayList<_Picture> getPictures() {
        return pictures;
    }

    public void setPictures(ArrayList<_Picture> pictures) {
        this.pictures = pictures;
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

    public boolean isBroadcasted() {
        return isBroadcasted;
    }

    public void setBroadcasted(boolean broadcasted) {
        isBroadcasted = broadcasted;
    }

    /**
     * Returns the first picture, or null when there is none. As a side effect it leaves pictures
     * as a non-null list.
     */
    public _Picture getPicture() {

        if (pictures == null) {
            pictures = new ArrayList<>();
        }
        if (!pictures.isEmpty())
            return pictures.get(0) ;
        else  return null;
    }

    /**
     * Appends rather than replaces: after two calls the event holds two pictures and getPicture
     * still returns the first. The picture's event id is not set here; setId does that.
     */
    public void setPicture(_Picture picture) {
        if (pictures == null) {
            pictures = new ArrayList<>();
        }
        pictures.add(picture);
    }

    public int getProgressEventItp() {
        return progressEventItp;
    }

    public void setProgressEventItp(int progressEventItp) {
        this.progressEventItp = progressEventItp;
    }

    /**
     * May return null after setTestsPlanId(null) or after unparcelling from a null Parcel. The
     * add, count and remove methods repair a null list; this getter does not.
     */
    public ArrayList<Integer> getTestsPlanId() {
        return testsPlanId;
    }

    public void setTestsPlanId(ArrayList<Integer> testsPlanId) {
        this.testsPlanId = testsPlanId;
    }

    public boolean isResponseToPost() {
        return responseToPost;
    }

    public void setResponseToPost(boolean responseToPost) {
        this.responseToPost = responseToPost;
    }

    public int getTechId() {
        return techId;
    }

    public void setTechId(int techId) {
        this.techId = techId;
    }

    public double getMtNDF() {
        return mtNDF;
    }

    public void setMtNDF(double mtNDF) {
        this.mtNDF = mtNDF;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    /**
     * Nested objects such as person, address, pieces, validation and pictures are rendered through
     * their own toString.
     */
    @Override
    public String toString() {
        return "_Event{" +
                "id=" + id +
                ", externRef=" + externRef +
                ", article='" + article + '\'' +
                ", description='" + description + '\'' +
                ", title='" + title + '\'' +
                ", start=" + start +
                ", end=" + end +
                ", type=" + type +
                ", versionKey='" + versionKey + '\'' +
                ", etat=" + etat +
                ", state=" + state +
                ", etatName='" + etatName + '\'' +
                ", phoneId='" + phoneId + '\'' +
                ", user=" + user +
                ", person=" + person +
                ", missionId=" + missionId +
                ", missionExternRef=" + missionExternRef +
                ", duration='" + duration + '\'' +
                ", tiers='" + tiers + '\'' +
                ", address=" + address +
                ", addresses=" + addresses +
                ", pieces=" + pieces +
                ", dureeTache=" + dureeTache +
                ", dureeFact=" + dureeFact +
                ", validation=" + validation +
                ", isValid=" + isValid +
                ", mtNDF=" + mtNDF +
                ", pictures=" + pictures +
                ", refGLPI=" + refGLPI +
                ", progressEventItp=" + progressEventItp +
                ", testsPlanId=" + testsPlanId +
                ", responseToPost=" + responseToPost +
                ", isToSend=" + isToSend +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", responseToPost=" + responseToPost +
                ", isBroadcasted=" + isBroadcasted +
                ", techId=" + techId +
                ", parentId=" + parentId +
                ", parentExternRef=" + parentExternRef +
                ", isRead=" + isRead +

                '}';
    }

    /**
     * Picks a journal row layout from the type code. 10 is an exact match, 101 to 199 and 401 to
     * 499 are ranges with their ends excluded, and the 200-range codes are matched one by one. For
     * example, type 150 gives the posts layout, while 100, 200, 210 or 500 match no branch, so
     * callers must handle a null View.
     */
    @Override
    public View getLayout(Activity activity) {

        JournalItemLayout itemLayout = null;

        View retour = null;

        if (type == 10) {
            itemLayout = new JournalItemServiceLayout(activity, this);
        } else if (type > 100 && type < 200) {
            itemLayout = new JournalItemPostsLayout(activity, this);
        } else if (type > 400 && type < 500) {
            itemLayout = new JournalItemPauseLayout(activity, this);
        }  else if (type == 201) {
            itemLayout = new JournalItemMainCouranteLayout(activity, this);
        } else if (type == 203) {
            itemLayout = new JournalItemSureteSalarieLayout(activity, this);
        } else if (type == 207) {
            itemLayout = new JournalItemTemperatureLayout(activity, this);
        } else if (type == 202) {
            itemLayout = new JournalItemAccueilVehiculeLayout(activity, this);
        } else if (type == 208) {
            itemLayout = new JournalItemSignalementLayout(activity, this);
        } else if (type == 211) {
            itemLayout = new JournalItemClotureLayout(activity, this);
        } else if (type == 212) {
            itemLayout = new JournalItemB11Layout(activity, this);
        } else if (type == 213) {
            itemLayout = new JournalItemIntrusionLayout(activity, this);
        } else if (type == 214) {
            itemLayout = new JournalItemP22Layout(activity, this);
        } else if (type == 209) {
            itemLayout = new JournalItemMaintenanceLayout(activity, this);
        }

        // Only a matched type builds a layout object; its getConvertView supplies the View
        // returned to the journal.
        if (itemLayout != null) {
            retour = itemLayout.getConvertView();
        }
        return retour;
    }

    @Override
    public long getDate() {
        return getStart();
    }

    /**
     * Joins the selected fields into one string with no separators and hashes it through
     * ChecksumGenerator.MD5gen. A change to externRef, versionKey, person, address, pieces,
     * latitude, longitude or the parent fields leaves the key unchanged. testsPlanId must be
     * non-null, because toString is called on it directly. A null pictures list is fine, because
     * concatenation writes it as "null".
     */
    public String getKeyMD5() {
        return ChecksumGenerator.MD5gen(getId() + getArticle() + getDescription() + getTitle() + getStart() + getEnd() + getType() + getEtat() + getState() + getEtatName() + getPhoneId() + getUser() + getMissionId() + getDuration() + getTiers() + getDureeTache() + getDureeFact() + getIsValid() + getMtNDF() + getPictures() + getRefGLPI() + getProgressEventItp() + getTestsPlanId().toString() + isResponseToPost());
    }
}
