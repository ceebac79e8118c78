/*
 * Represents one mission. It can be sent between Android components as a Parcelable, shown in a
 * journal through _JournalItem, turned into a SOAP object for a remote service, and summed up as
 * an MD5 key over its scalar fields. Besides scalar fields it owns a mission report, a responsible
 * technician, observer and enquirer lists, a list of pieces and an array of events. writeToParcel
 * and the Parcel constructor must keep the same field order. getTkObject reads the technician
 * lists and the responsible technician and dereferences them, so those must be non-null when it
 * runs.
 */
package fr.seltetix.supervisionagent.obj.toolkit;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import fr.seltetix.supervisionagent.enrolment.util.ChecksumGenerator;
import fr.seltetix.supervisionagent.journal.JournalItemLayout;
import fr.seltetix.supervisionagent.journal._JournalItem;
import fr.seltetix.supervisionagent.rapports.rp_layouts.JournalItemFreeRoundLayout;
import fr.seltetix.supervisionagent.util.serializers.IntegerArraySerializer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * Classe permettant d'instancier une mission
 * 
 */
public class _Mission implements Parcelable, _JournalItem {

    public static final String KeyMissionFreeRound = "missionFreeRound";
    public static final String KeyMissionService = "missionService";

    private int id;
    private int externRef;

    private int refGLPI;

    private String name;
    private long start;
    private long end;
    private long dueDate;
    private long earlyDelay;
    private int type;
    private String phoneId;

    /**
     * The no-arg constructor starts this at 1.
     */
    private int state;
    private _MissionReport missionReport;

    public static final String MISSION_KEY_ID = "mission_id";
    public static final String MISSION_KEY_EXTERNREF = "mission_externref";
    public static final String MISSION_KEY_REFGLPI = "mission_ref_glpi";
    public static final String MISSION_KEY_NAME = "mission_name";
    public static final String MISSION_KEY_START = "mission_start";
    public static final String MISSION_KEY_END = "mission_end";
    public static final String MISSION_KEY_DUEDATE = "mission_duedate";
    public static final String MISSION_KEY_EARLYDELAY = "mission_earlydelay";
    public static final String MISSION_KEY_TYPE = "mission_type";
    public static final String MISSION_KEY_PHONEID = "mission_phone_id";
    public static final String MISSION_KEY_MISSIONREPORT = "mission_missionreport";
    public static final String MISSION_KEY_ISTOSEND = "mission_istosend";
    public static final String MISSION_KEY_ISVALID = "mission_isvalid";
    public static final String MISSION_KEY_TIERS = "mission_tiers";
    public static final String MISSION_KEY_SOUSTYPE = "mission_soustype";
    public static final String MISSION_KEY_ELEMENT = "mission_element";
    public static final String MISSION_KEY_DESCRIPTION = "mission_description";
    public static final String MISSION_KEY_VERSIONKEY = "mission_versionkey";
    public static final String MISSION_KEY_RESPONSABLE = "mission_responsable";

    public static final String MISSION_KEY_CATEG = "mission_categ";
    public static final String MISSION_KEY_ARTICLE = "mission_article";
    public static final String MISSION_KEY_ADDRESS = "mission_address";
    public static final String MISSION_KEY_STATE = "mission_state";
    public static final String MISSION_KEY_CONTRACTID = "mission_contractid";

    public static final String MISSIONOBSERVATEURS_TABLE_NAME = "mission_observateurs";
    public static final String MISSIONOBSERVATEURS_KEY_IDMISSION = "missionobservateurs_idmission";
    public static final String MISSIONOBSERVATEURS_KEY_IDTECH = "missionobservateurs_idtech";

    public static final String MISSIONDEMANDEURS_TABLE_NAME = "mission_demandeurs";
    public static final String MISSIONDEMANDEURS_KEY_IDMISSION = "missiondemandeurs_idmission";
    public static final String MISSIONDEMANDEURS_KEY_IDTECH = "missiondemandeurs_idtech";
    
    public static final String MISSION_TABLE_NAME = "mission";

    /**
     * Twenty-eight names: the mission columns, followed by the mission-id and technician-id
     * columns of the observer and enquirer link tables.
     */
    public static final String[] MISSION_COLUMNS = {MISSION_KEY_ID, MISSION_KEY_EXTERNREF, MISSION_KEY_REFGLPI, MISSION_KEY_NAME , MISSION_KEY_START, MISSION_KEY_END, MISSION_KEY_DUEDATE, MISSION_KEY_EARLYDELAY,  MISSION_KEY_TYPE , MISSION_KEY_PHONEID, MISSION_KEY_MISSIONREPORT, MISSION_KEY_ISTOSEND, MISSION_KEY_ISVALID, MISSION_KEY_TIERS, MISSION_KEY_SOUSTYPE, MISSION_KEY_ELEMENT, MISSION_KEY_DESCRIPTION, MISSION_KEY_VERSIONKEY, MISSION_KEY_RESPONSABLE, MISSION_KEY_CATEG, MISSION_KEY_ARTICLE , MISSION_KEY_ADDRESS, MISSION_KEY_CONTRACTID, MISSION_KEY_STATE, MISSIONOBSERVATEURS_KEY_IDMISSION, MISSIONOBSERVATEURS_KEY_IDTECH, MISSIONDEMANDEURS_KEY_IDMISSION, MISSIONDEMANDEURS_KEY_IDTECH};


    private int articleId;
    private int categ;

    private int address;

    private int tiersId;

    private int sousType;
    private String element;
    private List<_Piece> pieces;
    private int contractId;


    private String description;



    /**
     * Flags kept as ints and set to 0 by the no-arg constructor. Only isValid goes into getKeyMD5.
     */
    private int isToSend;
    private int isValid;

    //Evenement et version
    private String versionKey;
    /**
     * Starts as an empty array in the no-arg constructor, but may become null after reading a
     * parcel that held a null array.
     */
    private _Event[] events;

    //Responsable
    private _Technician responsable;
    private List<_Technician> observateurs;
    private List<_Technician> demandeurs;

    /**
     * Vide les observateurs
     */
    public void clearObs() {
        // Leaves an empty, non-null list. When a list already exists it is cleared in place, so
        // any caller that got it from getObservateurs sees it emptied.
        if (observateurs == null)
            observateurs = new ArrayList<_Technician>();
        else
            observateurs.clear();
    }

    /**
     * Vide les demandeurs
     */
    public void clearDemand() {
        if (demandeurs == null)
            demandeurs = new ArrayList<_Technician>();
        else
            demandeurs.clear();
    }

    /**
     * Ajoute un observateur
     * @param demandeurs
     */
    public void addObservateurs(_Technician demandeurs) {
        // Creates the list on first use. Duplicates and nulls are not filtered, but getTkObject
        // calls getExternRef on every entry, so entries must be non-null by then.
        if (this.observateurs == null)
            this.observateurs = new ArrayList<_Technician>();
        this.observateurs.add(demandeurs);
    }

    /**
     * Ajoute un demandeur
     * @param demandeurs
     */
    public void addDemandeurs(_Technician demandeurs) {
        // Same lazy creation as addObservateurs; getTkObject also dereferences every entry added
        // here.
        if (this.demandeurs == null)
            this.demandeurs = new ArrayList<_Technician>();
        this.demandeurs.add(demandeurs);
    }

    /**
     * Ecriture dans un parcel
     * @param dest
     * @param flags
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The Parcel constructor reads these values back in this exact order. Any field added here
        // must be read at the same position there, or every later value shifts.
        dest.writeInt(this.id);
        dest.writeInt(externRef);
        dest.writeInt(refGLPI);
        dest.writeString(this.name);
        dest.writeLong(this.start);
        dest.writeLong(this.end);

        dest.writeLong(this.dueDate);
        dest.writeLong(this.earlyDelay);
        dest.writeInt(this.type);
        dest.writeString(this.phoneId);

        // writeParcelable records the class name before the contents, and a null report is written
        // as null and read back as null.
        dest.writeParcelable(this.missionReport, flags);

        dest.writeInt(this.isToSend);
        dest.writeInt(this.isValid);
        dest.writeInt(this.tiersId);
        dest.writeInt(this.sousType);
        dest.writeString(this.element);
        dest.writeString(this.description);


        dest.writeString(this.versionKey);
        dest.writeParcelable(this.responsable, flags);
        dest.writeInt(this.categ);
        dest.writeInt(this.articleId);
        dest.writeInt(this.address);
        // writeList passes each element through Parcel.writeValue, so technicians and pieces must
        // be of a type it supports, such as Parcelable.
        dest.writeList(this.observateurs);
        dest.writeList(this.demandeurs);
        dest.writeInt(this.state);
        dest.writeList(this.pieces);
        dest.writeInt(this.contractId);
        // Written last. A null array is stored as null, and the reading side turns it back into
        // null.
        dest.writeArray(this.events);

    }

    /**
     * Constructeur vide
     */
    public _Mission() {
        // externRef and versionKey are not set here, so they start as 0 and null. Lists, report,
        // responsible technician and events start as empty objects, so getTkObject works on a
        // fresh mission.
        this.id = 0;
        this.name = "";
        this.start = 0;
        this.end = 0;
        this.dueDate = 0;
        this.earlyDelay = 0;
        this.type = 0;
        this.phoneId = "";
        this.missionReport = new _MissionReport();

        this.tiersId = 0;
        this.sousType = 0;
        this.element = "";
        this.description = "";

        this.responsable = new _Technician();
        this.categ = 0;
        this.articleId = 0;
        this.address = 0;
        this.observateurs = new ArrayList<_Technician>();
        this.demandeurs = new ArrayList<_Technician>();
        this.refGLPI = 0;

        // The default state is 1, not 0.
        this.state = 1;
        pieces = new ArrayList<_Piece>();
        contractId = 0;

        isToSend = 0;
        isValid = 0;

        events = new _Event[0];
    }

    /**
     * Constructeur par parcel
     *
     * @param in
     */
    public _Mission(Parcel in) {
        // With a null parcel this skips all reads: lists, report, responsible technician and
        // events stay null, unlike with the no-arg constructor.
        if (in != null) {
            this.setId(in.readInt());
            this.setExternRef(in.readInt());
            this.setRefGLPI(in.readInt());
            this.setName(in.readString());
            this.setStart(in.readLong());
            this.setEnd(in.readLong());
            this.setDueDate(in.readLong());
            this.setEarlyDelay(in.readLong());
            this.setType(in.readInt());
            this.setPhoneId(in.readString());

            // Uses this class's loader so that the application's own Parcelable classes can be
            // found while reading.
            this.setMissionReport((_MissionReport) in.readParcelable(getClass()
                    .getClassLoader()));

            this.setIsToSend(in.readInt());
            this.setIsValid(in.readInt());

            this.setTiersId(in.readInt());
            this.setSousType(in.readInt());
            this.setElement(in.readString());
            this.setDescription(in.readString());
            this.setVersionKey(in.readString());
            this.setResponsable((_Technician) in.readParcelable(getClass().getClassLoader()));
            this.setCateg(in.readInt());
            this.setArticleId(in.readInt());

            this.setAddress(in.readInt());
            // readArrayList returns a raw ArrayList, which is assigned without a check. Its
            // elements are whatever writeList stored.
            this.setObservateurs(in.readArrayList(getClass().getClassLoader()));
            this.setDemandeurs(in.readArrayList(getClass().getClassLoader()));
            this.setState(in.readInt());
            this.setPieces(in.readArrayList(getClass().getClassLoader()));
            this.setContractId(in.readInt());
            // readArray gives back an Object[], which cannot be cast to _Event[]. Arrays.copyOf
            // with _Event[].class builds a typed copy instead, and throws ArrayStoreException if
            // any element is not an _Event.
            Object[] evts = in.readArray(getClass().getClassLoader());
            this.setEvents(evts == null ? null : Arrays.copyOf(evts, evts.length, _Event[].class));

        }
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public long getEarlyDelay() {
        return earlyDelay;
    }

    public void setEarlyDelay(long earlyDelay) {
        this.earlyDelay = earlyDelay;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPhoneId() {
        return phoneId;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public _MissionReport getMissionReport() {
        return missionReport;
    }

    public void setMissionReport(_MissionReport missionReport) {
        this.missionReport = missionReport;
    }

    public int getExternRef() {
        return externRef;
    }

    public void setExternRef(int externRef) {
        this.externRef = externRef;
    }

    public _Event[] getEvents() {
        return events;
    }

    public void setEvents(_Event[] events) {
        this.events = events;
    }

    public int getIsToSend() {
        return isToSend;
    }

    public void setIsToSend(int isToSend) {
        this.isToSend = isToSend;
    }

    public int getIsValid() {
        return isValid;
    }

    public void setIsValid(int isValid) {
        this.isValid = isValid;
    }

    public int getTiersId() {
        return tiersId;
    }

    public void setTiersId(int tiersId) {
        this.tiersId = tiersId;
    }

    public int getSousType() {
        return sousType;
    }

    public void setSousType(int sousType) {
        this.sousType = sousType;
    }

    public String getElement() {
        return element;
    }

    public void setElement(String element) {
        this.element = element;
    }


    public List<_Piece> getPieces() {
        return pieces;
    }

    public void setPieces(List<_Piece> pieces) {
        this.pieces = pieces;
    }

    public int getContractId() {
        return contractId;
    }

    public void setContractId(int contractId) {
        this.contractId = contractId;
    }

    /**
     * Builds the SOAP Mission object sent to the remote service. categ, earlyDelay and lateDelay
     * are always sent as 0, whatever the fields hold. Technicians go out as arrays of their
     * external refs.
     */
    public SoapObject getTkObject(){
        SoapObject so = new SoapObject("http://tracker.example", "Mission");

        so.addProperty("categ", 0);
        so.addProperty("description", this.getDescription());
        so.addProperty("dueDate", this.getDueDate());
        so.addProperty("earlyDelay", 0L);
        so.addProperty("end", this.getEnd());
        // The remote id is externRef, not the local id.
        so.addProperty("id", this.getExternRef());
        so.addProperty("lateDelay", 0L);
        so.addProperty("name", this.getName());
        so.addProperty("phoneId", this.getPhoneId());
        so.addProperty("ssType", this.getSousType());
        so.addProperty("start", this.getStart());
        so.addProperty("type", this.getType());
        so.addProperty("contractId", this.getContractId());
        so.addProperty("versionKey", this.getVersionKey());

        IntegerArraySerializer isO = new IntegerArraySerializer();
        // One entry per observer in list order, e.g. observers with external refs 4 and 9 give [4,
        // 9]. An empty list gives an empty array.
        for (_Technician tech : this.getObservateurs()){
            isO.add(tech.getExternRef());
        }

        so.addProperty("observers", isO);

        IntegerArraySerializer isA = new IntegerArraySerializer();
        // assignTo always holds exactly one entry. A null responsible technician makes this throw
        // NullPointerException.
        isA.add(this.getResponsable().getExternRef());

        so.addProperty("assignTo", isA);

        IntegerArraySerializer isD = new IntegerArraySerializer();
        // The enquirers array is built the same way as observers, from getDemandeurs.
        for (_Technician tech : this.getDemandeurs()){
            isD.add(tech.getExternRef());
        }
        so.addProperty("enquirers", isD);
        return so;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVersionKey() {
        return versionKey;
    }

    public void setVersionKey(String versionKey) {
        this.versionKey = versionKey;
    }


    public _Technician getResponsable() {
        return responsable;
    }

    public void setResponsable(_Technician responsable) {
        this.responsable = responsable;
    }

    public List<_Technician> getObservateurs() {
        return observateurs;
    }

    public void setObservateurs(List<_Technician> observateurs) {
        this.observateurs = observateurs;
    }

    public List<_Technician> getDemandeurs() {
        return demandeurs;
    }

    public void setDemandeurs(List<_Technician> demandeurs) {
        this.demandeurs = demandeurs;
    }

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

    /**
     * Android finds this field by the name CREATOR. createFromParcel delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<_Mission> CREATOR = new Parcelable.Creator<_Mission>() {
        public _Mission createFromParcel(Parcel in) {
            return new _Mission(in);
        }

        public _Mission[] newArray(int size) {
            return new _Mission[size];
        }
    };

    @Override
    public String toString() {
        // Arrays.toString prints the events, or null when the array is null. Nested objects use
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
                ", isToSend=" + isToSend +
                ", isValid=" + isValid +
                '}';
    }

    @Override
    public View getLayout(Activity context) {
        JournalItemLayout jil = null;
        // Only type 8 gets a layout, a free-round journal item. Any other type returns null, which
        // callers of getLayout must handle.
        if (this.type == 8) {
            jil = new JournalItemFreeRoundLayout(context, this);
        }

        View v;
        if (jil != null) {
            v = jil.getConvertView();
        } else {
            v = null;
        }

        return v;

    }

    @Override
    public long getDate() {
        // Journal items are dated by the mission start.
        return this.getStart();
    }

    public String getKeyMD5(){
        // The leading "" turns the whole sum into string concatenation: id 1 and refGLPI 2 give
        // "12", not 3. Fields are joined with no separator, and null strings appear as "null".
        // externRef, isToSend, versionKey, the report, technicians, pieces and events are left
        // out, so changing only those keeps the same key.
        String reverseString = "" + this.getId() + this.getRefGLPI() + this.getName() + this.getStart() + this.getEnd() + this.getEarlyDelay()
                + this.getType() + this.getPhoneId() + this.getIsValid() + this.getTiersId() + this.getSousType() + this.getElement()
                + this.getDescription() + this.getDueDate() + this.getCateg() + this.getArticleId() + this.getAddress() + this.getState()
                + this.getContractId();

        return ChecksumGenerator.MD5gen(reverseString);

    }
    @Override
    public int describeContents() {
        // 0 tells Android that the parcel carries no file descriptors.
        return 0;
    }


}
