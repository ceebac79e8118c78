/*
 * Holds one project's data, starts every field at a non-null default, and carries the project
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must handle
 * the same fields in the same order: int id, four strings, int externRef, versionKey, the _Tiers
 * as a nested Parcelable, then the long createdate. The itps vector is never written, so a project
 * rebuilt through CREATOR always comes back with an empty vector and has to be refilled with add
 * or setItps. The string constants give a table name and its column names.
 */
package fr.seltetix.supervisionagent.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Vector;

public class _Project implements Parcelable {

    private int id;
    private String name;
    private String abbreviation;
    private String logoproject;
    private String logoprojectmanager;
    private int externRef;
    private String versionKey;
    private _Tiers tiers;
    private long createdate;
    /**
     * Child items of the project, owned by this object and handed out by reference from getItps,
     * so changes made through the returned vector show here; they never travel through a Parcel.
     */
    private Vector<_ITP> itps;

    public static final String PROJECT_TABLE_NAME = "Project";

    /**
     * There is no key for itps, in line with itps being left out of the parcel as well.
     */
    public static final String PROJECT_KEY_ID                       = "proj_id";
    public static final String PROJECT_KEY_NAME                     = "proj_name";
    public static final String PROJECT_KEY_ABBREVIATION             = "proj_abbreviation";
    public static final String PROJECT_KEY_LOGOPROJECTMANAGER       = "proj_logoprojectmanager";
    public static final String PROJECT_KEY_LOGOPROJECT              = "proj_logoproject";
    public static final String PROJECT_KEY_EXTERNREF                = "proj_externRef";
    public static final String PROJECT_KEY_VERSIONKEY               = "proj_versionKey";
    public static final String PROJECT_KEY_TIERSID                  = "proj_tiersId";
    public static final String PROJECT_KEY_CREATEDATE               = "proj_createdate";

    /**
     * Every field gets a non-null default (empty strings, zeros, a fresh _Tiers, an empty vector),
     * so getters, add and toString work on a new project without null checks.
     */
    public _Project() {
        this.id = 0;
        this.name = "";
        this.abbreviation = "";
        this.logoproject = "";
        this.logoprojectmanager = "";
        this.externRef = 0;
        this.versionKey = "";
        this.tiers = new _Tiers();
        this.createdate = 0;
        this.itps = new Vector<>();
    }

    /**
     * Appends to the live vector; this needs itps to be non-null, which holds unless setItps was
     * given null.
     */
    public void add(_ITP itp) {
        this.itps.add(itp);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.id);
        out.writeString(this.name);
        out.writeString(this.abbreviation);
        out.writeString(this.logoproject);
        out.writeString(this.logoprojectmanager);
        out.writeInt(this.externRef);
        out.writeString(this.versionKey);
        out.writeParcelable(this.tiers, flags);
        out.writeLong(this.createdate);
        // We do not store itps...
    }

    public static final Parcelable.Creator<_Project> CREATOR
            = new Parcelable.Creator<_Project>() {
        @Override
        public _Project createFromParcel(Parcel in) {
            return new _Project(in);
        }

        @Override
        public _Project[] newArray(int size) {
            return new _Project[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel wrote; itps is rebuilt empty so add still works on
     * the unparceled copy.
     */
    public _Project(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.abbreviation = in.readString();
        this.logoproject = in.readString();
        this.logoprojectmanager = in.readString();
        this.externRef = in.readInt();
        this.versionKey = in.readString();
        // The class loader of this class is passed so the nested _Tiers can be found and rebuilt
        // from the parcel.
        this.tiers = in.readParcelable(getClass().getClassLoader());
        this.createdate = in.readLong();
        // We do not retrieve itps...
        this.itps = new Vector<>();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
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

    public String getAbbreviation() {
        return abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public String getLogoprojectmanager() {
        return logoprojectmanager;
    }

    public void setLogoprojectmanager(String logoprojectmanager) {
        this.logoprojectmanager = logoprojectmanager;
    }

    public String getLogoproject() {
        return logoproject;
    }

    public void setLogoproject(String logoproject) {
        this.logoproject = logoproject;
    }

    public int getExternRef() {
        return externRef;
    }

    public void setExternRef(int externRef) {
        this.externRef = externRef;
    }

    public String getVersionKey() {
        return versionKey;
    }

    public void setVersionKey(String versionKey) {
        this.versionKey = versionKey;
    }

    public _Tiers getTiers() {
        return tiers;
    }

    public void setTiers(_Tiers tiers) {
        this.tiers = tiers;
    }

    public long getCreatedate() {
        return createdate;
    }

    public void setCreatedate(long createdate) {
        this.createdate = createdate;
    }

    /**
     * Returns the internal vector itself, not a copy.
     */
    public Vector<_ITP> getItps() {
        return itps;
    }

    public void setItps(Vector<_ITP> itps) {
        this.itps = itps;
    }

    @Override
    public String toString() {
        return "_Project{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", abbreviation='" + abbreviation + '\'' +
                ", logoproject='" + logoproject + '\'' +
                ", logoprojectmanager='" + logoprojectmanager + '\'' +
                ", externRef=" + externRef +
                ", versionKey='" + versionKey + '\'' +
                ", tiers=" + tiers +
                ", createdate=" + createdate +
                ", itps=" + itps +
                '}';
    }
}
