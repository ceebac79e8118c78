/*
 * Holds one mission for the app: its ids, schedule times, type and state, plus a report, events,
 * pieces and the technicians tied to it (a responsable, observateurs and demandeurs). The string
 * constants name the mission table, two link tables and their columns. A mission moves between
 * Android components through a Parcel. writeToParcel and the Parcel constructor must handle the
 * same fields in the same order, and nested report, technician, event and piece objects travel
 * inside it. The no-arg constructor sets usable defaults. A mission rebuilt from a null Parcel
 * keeps plain Java defaults instead, which is why the list helpers check for null.
 */
package fr.seltetix.vpn.toolkit.obj;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class _Mission implements Parcelable {

    //*----------------------------------------------------------------------------------------
    //* FIELDS
    //*----------------------------------------------------------------------------------------

    public final static String Key = "mission";

    /**
     * id is never set by the no-arg constructor, so it stays 0 until setId or a Parcel sets it.
     */
    private int id;
    private int externRef;
    private int refGLPI;
    private String name;
    /**
     * start, end, dueDate and earlyDelay are longs, parcelled with writeLong. The no-arg
     * constructor sets all four to 0.
     */
    private long start;
    private long end;
    private long dueDate;
    private long earlyDelay;
    private int type;
    private String phoneId;
    private _MissionReport missionReport;
    /**
     * events stays null in a new mission and is parcelled as a generic array, so its element type
     * is rebuilt by the Parcel constructor.
     */
    private _Event[] events;
    /**
     * isToSend is an int, not a boolean. It is not set by the no-arg constructor, so it starts at
     * 0.
     */
    private int isToSend;
    private int tiersId;
    private int sousType;
    private String element;
    /**
     * pieces goes into the parcel last but two, before contractId and lang. It has no column
     * constant below.
     */
    private List<_Piece> pieces;

    /**
     * MISSION_KEY_* are column names for the mission table. Each is prefixed "mission_", so they
     * stay distinct from the link-table columns.
     */
    public final static String  MISSION_TABLE_NAME = "mission";
    public final static String  MISSION_KEY_ID = "mission_id";
    public final static String  MISSION_KEY_EXTERNREF = "mission_externref";
    public final static String  MISSION_KEY_REFGLPI = "mission_ref_glpi";
    public final static String  MISSION_KEY_NAME = "mission_name";
    public final static String  MISSION_KEY_START = "mission_start";
    public final static String  MISSION_KEY_END = "mission_end";
    public final static String  MISSION_KEY_DUEDATE = "mission_duedate";
    public final static String  MISSION_KEY_EARLYDELAY = "mission_earlydelay";
    public final static String  MISSION_KEY_TYPE = "mission_type";
    public final static String  MISSION_KEY_PHONEID = "mission_phone_id";
    public final static String  MISSION_KEY_MISSIONREPORT = "mission_missionreport";
    public final static String  MISSION_KEY_ISTOSEND = "mission_istosend";
    public final static String  MISSION_KEY_TIERS = "mission_tiers";
    public final static String  MISSION_KEY_SOUSTYPE = "mission_soustype";
    public final static String  MISSION_KEY_ELEMENT = "mission_element";
    public final static String  MISSION_KEY_DESCRIPTION = "mission_description";
    public final static String  MISSION_KEY_VERSIONKEY = "mission_versionkey";
    public final static String  MISSION_KEY_RESPONSABLE = "mission_responsable";
    public final static String  MISSION_KEY_CATEG = "mission_categ";
    public final static String  MISSION_KEY_ARTICLE = "mission_article";
    public final static String  MISSION_KEY_ADDRESS = "mission_address";

    /**
     * Link table whose rows pair a mission id with a technician id, one row per observateur.
     */
    public final static String  MISSIONOBSERVATEURS_TABLE_NAME = "mission_observateurs";
    public final static String  MISSIONOBSERVATEURS_KEY_IDMISSION = "missionobservateurs_idmission";
    public final static String  MISSIONOBSERVATEURS_KEY_IDTECH = "missionobservateurs_idtech";

    /**
     * Link table shaped like the observateurs one, holding one row per demandeur.
     */
    public final static String  MISSIONDEMANDEURS_TABLE_NAME = "mission_demandeurs";
    public final static String  MISSIONDEMANDEURS_KEY_IDMISSION = "missiondemandeurs_idmission";
    public final static String  MISSIONDEMANDEURS_KEY_IDTECH = "missiondemandeurs_idtech";

    /**
     * Has 25 entries: the 21 mission column names, with description placed before element, then
     * the id pair of each link table. A query that reads columns by index must follow this order,
     * not the order of the constant declarations.
     */
    public final static String[] MISSION_COLUMNS = new String[] {
            MISSION_KEY_ID,
            MISSION_KEY_EXTERNREF,
            MISSION_KEY_REFGLPI,
            MISSION_KEY_NAME,
            MISSION_KEY_START,
            MISSION_KEY_END,
            MISSION_KEY_DUEDATE,
            MISSION_KEY_EARLYDELAY,
            MISSION_KEY_TYPE,
            MISSION_KEY_PHONEID,
            MISSION_KEY_MISSIONREPORT,
            MISSION_KEY_ISTOSEND,
            MISSION_KEY_TIERS,
            MISSION_KEY_SOUSTYPE,
            MISSION_KEY_DESCRIPTION,
            MISSION_KEY_ELEMENT,
            MISSION_KEY_VERSIONKEY,
            MISSION_KEY_RESPONSABLE,
            MISSION_KEY_CATEG,
            MISSION_KEY_ARTICLE,
            MISSION_KEY_ADDRESS,
            MISSIONOBSERVATEURS_KEY_IDMISSION,
            MISSIONOBSERVATEURS_KEY_IDTECH,
            MISSIONDEMANDEURS_KEY_IDMISSION,
            MISSIONDEMANDEURS_KEY_IDTECH
    };
    /**
     * These fields are declared after the constants but are still part of the parcel order set in
     * writeToParcel.
     */
    private String description;
    private String versionKey;
    /**
     * responsable is a single technician, while observateurs and demandeurs are lists. All three
     * are parcelled: the first with writeParcelable, the lists with writeList.
     */
    private _Technician responsable;
    private List<_Technician> observateurs;
    private List<_Technician> demandeurs;
    private int categ;
    private int articleId;
    private int address;

    /**
     * state is the only field the no-arg constructor starts at a nonzero number (1).
     */
    private int state;
    private int contractId;
    private String lang;


    //*----------------------------------------------------------------------------------------
    //* CONSTRUCT
    //*----------------------------------------------------------------------------------------

    public _Mission(){
        // Strings start empty and nested objects and lists are created here, so callers can use
        // them without null checks. id, externRef, isToSend, versionKey and events keep Java
        // defaults (0 or null).
        name = "";
        start = 0;
        end = 0;
        dueDate = 0;
        earlyDelay = 0;
        type = 0;
        phoneId = "";
        missionReport = new _MissionReport();
        tiersId = 0;
        sousType = 0;
        element = "";
        description = "";
        responsable = new _Technician();
        categ = 0;
        articleId = 0;
        address = 0;
        observateurs = new ArrayList<>();
        demandeurs = new ArrayList<>();
        refGLPI = 0;
        // A new mission starts in state 1, but a mission built from a null Parcel has state 0.
        state = 1;
        pieces = new ArrayList<>();
        contractId = 0;
        lang = "";
    }

    /**
     * Clears the existing list in place, so a list reference earlier taken from getObservateurs
     * also becomes empty. A null list, which the setter or Parcel reading can leave behind, is
     * replaced by a new empty one.
     */
    public void clearObs(){
        if (this.observateurs == null)
            this.observateurs = new ArrayList<>();
        else
            this.observateurs.clear();
    }
    /**
     * Same rule as clearObs, for the demandeurs list.
     */
    public void clearDemand(){
        if (this.demandeurs == null)
            this.demandeurs = new ArrayList<>();
        else
            this.demandeurs.clear();
    }
    /**
     * Creates the list on first use, then appends. It does not check for duplicates or null, so
     * the same technician added twice appears twice.
     */
    public void addObservateurs(_Technician technician){
        if (this.observateurs == null)
            this.observateurs = new ArrayList<>();
        this.observateurs.add(technician);
    }
    /**
     * Same lazy creation and append as addObservateurs, for demandeurs.
     */
    public void addDemandeurs(_Technician technician){
        if (this.demandeurs == null)
            this.demandeurs = new ArrayList<>();
        this.demandeurs.add(technician);
    }
    //*----------------------------------------------------------------------------------------
    //* OVERRIDE IMPLEMENTS
    //*----------------------------------------------------------------------------------------

    @Override
    public int describeContents() {
        // 0 tells Android the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Write order is the contract with the Parcel constructor. A field added, removed or moved
     * here must change at the same position there, or every later field is read from the wrong
     * bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(externRef);
        dest.writeInt(refGLPI);
        dest.writeString(name);
        dest.writeLong(start);
        dest.writeLong(end);
        dest.writeLong(dueDate);
        dest.writeLong(earlyDelay);
        dest.writeInt(type);
        dest.writeString(phoneId);
        // writeParcelable records the class name before the data, and accepts a null report.
        dest.writeParcelable(missionReport, flags);
        // writeArray handles a null events array; the reader turns it back into null.
        dest.writeArray(events);
        dest.writeInt(isToSend);
        dest.writeInt(tiersId);
        dest.writeInt(sousType);
        dest.writeString(element);
        dest.writeString(description);
        dest.writeString(versionKey);
        dest.writeParcelable(responsable, flags);
        dest.writeInt(categ);
        dest.writeInt(articleId);
        dest.writeInt(address);
        // writeList writes each element with its type, so every technician, and every piece below,
        // must be a type a Parcel can write.
        dest.writeList(observateurs);
        dest.writeList(demandeurs);
        dest.writeInt(state);
        dest.writeList(pieces);
        dest.writeInt(contractId);
        dest.writeString(lang);
    }

    /**
     * With a null source every field keeps its Java default: strings, lists, report and
     * responsable are null and state is 0. These are not the defaults of the no-arg constructor.
     */
    public _Mission(Parcel source) {
        if (source != null) {
            id = source.readInt();
            externRef = source.readInt();
            refGLPI = source.readInt();
            name = source.readString();
            start = source.readLong();
            end = source.readLong();
            dueDate = source.readLong();
            earlyDelay = source.readLong();
            type = source.readInt();
            phoneId = source.readString();
            // The class loader of _Mission is used to find the nested Parcelable classes, which
            // are in the same package.
            missionReport = source.readParcelable(this.getClass().getClassLoader());
            // readArray returns Object[]. Arrays.copyOf with _Event[].class copies it into a typed
            // array, so a parcelled array of 3 events comes back as an _Event[3]. An element that
            // is not an _Event raises ArrayStoreException, and a null array stays null.
            Object[] eventArray = source.readArray(this.getClass().getClassLoader());
            events = eventArray == null ? null : Arrays.copyOf(eventArray, eventArray.length, _Event[].class);
            isToSend = source.readInt();
            tiersId = source.readInt();
            sousType = source.readInt();
            element = source.readString();
            description = source.readString();
            versionKey = source.readString();
            responsable = source.readParcelable(this.getClass().getClassLoader());
            categ = source.readInt();
            articleId = source.readInt();
            address = source.readInt();
            // readArrayList returns an untyped ArrayList, assigned here without a cast check, or
            // null when a null list was written.
            observateurs = source.readArrayList(this.getClass().getClassLoader());
            demandeurs = source.readArrayList(this.getClass().getClassLoader());
            state = source.readInt();
            pieces = source.readArrayList(this.getClass().getClassLoader());
            contractId = source.readInt();
            lang = source.readString();
        }
    }

    /**
     * Android finds this static CREATOR by name to rebuild missions from a Parcel. newArray
     * returns an array filled with nulls.
     */
    public static final Creator<_Mission> CREATOR = new Creator<_Mission>() {
        @Override
        public _Mission createFromParcel(Parcel source) {
            return new _Mission(source);
        }

        @Override
        public _Mission[] newArray(int size) {
            return new _Mission[size];
        }
    };

    //*----------------------------------------------------------------------------------------
    //* ACCESSOR
    //*----------------------------------------------------------------------------------------

    public int getId(){ return id; }
    public void setId(int id) { this.id = id;}

    public String getName(){ return name; }
    public void setName(String name) { this.name = name;}

    public long getStart(){ return start; }
    public void setStart(long start) { this.start = start;}

    public long getEnd(){ return end; }
    public void setEnd(long end) { this.end = end;}

    public long getEarlyDelay(){ return earlyDelay; }
    public void setEarlyDelay(long earlyDelay) { this.earlyDelay = earlyDelay;}

    public int getType(){ return type; }
    public void setType(int type) { this.type = type;}

    public String getPhoneId(){ return phoneId; }
    public void setPhoneId(String phoneId) { this.phoneId = phoneId;}

    public int getState(){ return state; }
    public void setState(int state) { this.state = state;}

    public _MissionReport getMissionReport(){ return missionReport; }
    public void setMissionReport(_MissionReport missionReport) { this.missionReport = missionReport;}

    public int getExternRef() {
        return externRef;
    }
    public void setExternRef(int externRef) { this.externRef = externRef; }

    /**
     * Returns the stored array itself, so writes by the caller change this mission's events.
     */
    public _Event[] getEvents() { return events; }
    public void setEvents(_Event[] events) { this.events = events; }

    public int getIsToSend() { return isToSend; }
    public void setIsToSend(int isToSend) { this.isToSend = isToSend; }

    public int getTiersId() { return tiersId; }
    public void setTiersId(int tiersId) { this.tiersId = tiersId; }

    public int getSousType() { return sousType; }
    public void setSousType(int sousType) { this.sousType = sousType; }

    public String getElement() { return element; }
    public void setElement(String element) { this.element = element; }

    /**
     * Returns the stored list, not a copy.
     */
    public List<_Piece> getPieces() { return pieces; }
    public void setPieces(List<_Piece> pieces) { this.pieces = pieces; }

    public int getContractId() { return contractId; }
    public void setContractId(int contractId) { this.contractId = contractId; }

    public String getLang() { return lang; }
    public void setLang(String lang) { this.lang = lang; }

    public SoapObject getTkObject(){
            SoapObject soap = new SoapObject("http://ws-namespace.example", "Mission");
            soap.addProperty("name", "");
            soap.addProperty("start", 0L);
            soap.addProperty("end", 0L);
            soap.addProperty("dueDate", 0L);
            soap.addProperty("earlyDelay", 0L);
            soap.addProperty("type", 0);
            soap.addProperty("phoneId", "");
            soap.addProperty("state", 0);
            soap.addProperty("contractId", 0);
            soap.addProperty("lang", "");
            return soap;
    }
    public String getDescription(){ return description; }
    public void setDescription(String description){this.description = description;}

    public String getVersionKey(){ return versionKey; }
    public void setVersionKey(String versionKey){this.versionKey = versionKey;}

    public _Technician getResponsable(){ return responsable; }
    public void setResponsable(_Technician responsable){ this.responsable = responsable; }

    /**
     * Both getters return the live lists, so clearObs, clearDemand and the add methods change what
     * callers already hold.
     */
    public List<_Technician> getObservateurs(){ return observateurs; }
    public void setObservateurs(List<_Technician> observateurs){ this.observateurs = observateurs; }
    public List<_Technician> getDemandeurs(){ return demandeurs; }
    public void setDemandeurs(List<_Technician> demandeurs){ this.demandeurs = demandeurs; }

    public long getDueDate() {
        return dueDate;
    }

    public void setDueDate(long dueDate) {
        this.dueDate = dueDate;
    }

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public int getCateg() {
        return categ;
    }

    public void setCateg(int categ) {
        this.categ = categ;
    }

    public int getAddress() {
        return address;
    }

    public void setAddress(int address) {
        this.address = address;
    }

    public int getRefGLPI() {
        return refGLPI;
    }

    public void setRefGLPI(int refGLPI) {
        this.refGLPI = refGLPI;
    }

    @Override
    public String toString() {
        // Arrays.toString prints "null" for a null events array. The other nested objects use
        // their own toString.
        return "_Mission{" +
                "id=" + id +
                ", externRef=" + externRef +
                ", refGLPI=" + refGLPI +
                ", name='" + name + '\'' +
                ", start=" + start +
                ", end=" + end +
                ", earlyDelay=" + earlyDelay +
                ", type=" + type +
                ", phoneId='" + phoneId + '\'' +
                ", missionReport=" + missionReport +
                ", events=" + Arrays.toString(events) +
                ", isToSend=" + isToSend +
                ", tiersId=" + tiersId +
                ", sousType=" + sousType +
                ", element='" + element + '\'' +
                ", description='" + description + '\'' +
                ", versionKey='" + versionKey + '\'' +
                ", responsable=" + responsable +
                ", observateurs=" + observateurs +
                ", demandeurs=" + demandeurs +
                ", dueDate=" + dueDate +
                ", categ=" + categ +
                ", articleId=" + articleId +
                ", address=" + address +
                ", state=" + state +
                ", pieces=" + pieces +
                ", contractId=" + contractId +
                ", lang='" + lang + '\'' +
                '}';
    }
}
