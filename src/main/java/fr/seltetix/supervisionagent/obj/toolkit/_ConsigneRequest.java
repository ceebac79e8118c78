/*
 * Holds the criteria of a note request: title and description text, minimum and maximum bounds for
 * entry date, priority, type and the validity start and end dates, plus begin, recursive and size
 * values. The static constants name the local table and its sixteen columns. writeToParcel and the
 * Parcel constructor, reached through CREATOR, carry all sixteen fields in one shared order that
 * differs from the field declarations. getTkObject sends fifteen of them, every field except id.
 * No method checks that a minimum lies below its maximum; the values are stored and sent as given.
 */
package fr.seltetix.supervisionagent.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import org.ksoap2.serialization.SoapObject;

public class _ConsigneRequest implements Parcelable{

    public static final String Key = "CONSIGNE_REQUEST";

    public static final String CONSIGN_REQUEST_TABLE_NAME = "consigne_request";
    public static final String CONSIGN_REQUEST_KEY_ID = "consigne_request_id";
    public static final String CONSIGN_REQUEST_KEY_BEGIN = "consigne_request_begin";
    public static final String CONSIGN_REQUEST_KEY_TITLE = "consigne_request_title";
    public static final String CONSIGN_REQUEST_KEY_DESCRIPTION = "consigne_request_description";
    public static final String CONSIGN_REQUEST_KEY_ENTRY_DATE_MIN = "consigne_request_entrydate_min";
    public static final String CONSIGN_REQUEST_KEY_ENTRY_DATE_MAX = "consigne_request_entrydate_max";
    public static final String CONSIGN_REQUEST_KEY_PRIORITY_MIN = "consigne_request_priority_min";
    public static final String CONSIGN_REQUEST_KEY_PRIORITY_MAX = "consigne_request_priority_max";
    public static final String CONSIGN_REQUEST_KEY_TYPE_MIN = "consigne_request_type_min";
    public static final String CONSIGN_REQUEST_KEY_TYPE_MAX = "consigne_request_type_max";
    public static final String CONSIGN_REQUEST_KEY_RECURSIVE = "consigne_request_recursive";
    public static final String CONSIGN_REQUEST_KEY_SIZE = "consigne_request_size";
    public static final String CONSIGN_REQUEST_KEY_VALIDITY_DATE_START_MIN = "consigne_request_validity_dtstart_min";
    public static final String CONSIGN_REQUEST_KEY_VALIDITY_DATE_START_MAX = "consigne_request_validity_dtstart_maw";
    public static final String CONSIGN_REQUEST_KEY_VALIDITY_DATE_END_MIN = "consigne_request_validity_dtend_min";
    public static final String CONSIGN_REQUEST_KEY_VALIDITY_DATE_END_MAX = "consigne_request_validity_dtend_max";

    /**
     * Sixteen column names, one per field, in the order the constants are declared above.
     */
    public static final String[] CONSIGN_REQUEST_COLUMNS = {
            CONSIGN_REQUEST_KEY_ID,
            CONSIGN_REQUEST_KEY_BEGIN,
            CONSIGN_REQUEST_KEY_TITLE,
            CONSIGN_REQUEST_KEY_DESCRIPTION,
            CONSIGN_REQUEST_KEY_ENTRY_DATE_MIN,
            CONSIGN_REQUEST_KEY_ENTRY_DATE_MAX,
            CONSIGN_REQUEST_KEY_PRIORITY_MIN,
            CONSIGN_REQUEST_KEY_PRIORITY_MAX,
            CONSIGN_REQUEST_KEY_TYPE_MIN,
            CONSIGN_REQUEST_KEY_TYPE_MAX,
            CONSIGN_REQUEST_KEY_RECURSIVE,
            CONSIGN_REQUEST_KEY_SIZE,
            CONSIGN_REQUEST_KEY_VALIDITY_DATE_START_MIN,
            CONSIGN_REQUEST_KEY_VALIDITY_DATE_START_MAX,
            CONSIGN_REQUEST_KEY_VALIDITY_DATE_END_MIN,
            CONSIGN_REQUEST_KEY_VALIDITY_DATE_END_MAX
    };

    /**
     * Android calls this to rebuild instances from a Parcel: createFromParcel hands the work to
     * the Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<_ConsigneRequest> CREATOR = new Parcelable.Creator<_ConsigneRequest>() {
        public _ConsigneRequest createFromParcel(Parcel in) {
            return new _ConsigneRequest(in);
        }

        public _ConsigneRequest[] newArray(int size) {
            return new _ConsigneRequest[size];
        }
    };
    /**
     * COLUMN CONSIGN_REQUEST_KEY_ID	 : ID in local database
     * COLUMN CONSIGN_REQUEST_KEY_BEGIN	 : Begin
     * COLUMN CONSIGN_REQUEST_KEY_TITLE	 : Title of Note
     * COLUMN CONSIGN_REQUEST_KEY_DESCRIPTION : Description of note
     * COLUMN CONSIGN_REQUEST_KEY_ENTRY_DATE_MIN  : Minimal date of creation
     * COLUMN CONSIGN_REQUEST_KEY_ENTRY_DATE_MAX  : Maximal date of creation
     * COLUMN CONSIGN_REQUEST_KEY_PRIORITY_MIN    : Minimal priority
     * COLUMN CONSIGN_REQUEST_KEY_PRIORITY_MAX    : Maximal priority
     * COLUMN CONSIGN_REQUEST_KEY_TYPE_MIN  : Minimal type
     * COLUMN CONSIGN_REQUEST_KEY_TYPE_MAX  : Maximal type
     * COLUMN CONSIGN_REQUEST_KEY_RECURSIVE	: Recursion of Note
     * COLUMN CONSIGN_REQUEST_KEY_SIZE	: Size of Note
     * COLUMN CONSIGN_REQUEST_KEY_VALIDITY_DATE_START_MIN : Minimal validity date start
     * COLUMN CONSIGN_REQUEST_KEY_VALIDITY_DATE_START_MAX : Maximal validity date start
     * COLUMN CONSIGN_REQUEST_KEY_VALIDITY_DATE_END_MIN	 : Minimal validity date end
     * COLUMN CONSIGN_REQUEST_KEY_VALIDITY_DATE_END_MAX	 : Maximal validity date end
     */
    private int id,begin,priorityMin,priorityMax,typeMin,typeMax,recursive,size;
    /**
     * title and description are the only reference fields; they start as empty strings in the
     * no-arg constructor but stay null after reading a null Parcel.
     */
    private String title,description;
    /**
     * Six bounds held as longs with no unit conversion; a minimum greater than its maximum is kept
     * and sent unchanged.
     */
    private long entryDateMin,entryDateMax,validityDateStartMin,validityDateStartMax,validityDateEndMin,validityDateEndMax;

    /**
     * Every number starts at 0 and both strings at "", so each min and max pair begins as 0 and 0.
     */
    public _ConsigneRequest() {
        this.id = 0;
        this.begin = 0;
        this.title = "";
        this.description = "";
        this.entryDateMin = 0;
        this.entryDateMax = 0;
        this.priorityMin = 0;
        this.priorityMax = 0;
        this.typeMin = 0;
        this.typeMax = 0;
        this.recursive = 0;
        this.size = 0;
        this.validityDateStartMin = 0;
        this.validityDateStartMax = 0;
        this.validityDateEndMin = 0;
        this.validityDateEndMax = 0;
    }

    /**
     * The order is id, begin, title, description, entry bounds, priority bounds, type bounds,
     * recursive, size, then validity start and end bounds; the Parcel constructor reads this same
     * sequence. Parcel values carry no names, so a swap of two longs silently swaps their values,
     * and an int swapped with a long shifts every later read.
     */
    public void writeToParcel(Parcel out, int flags){
        out.writeInt(this.id);
        out.writeInt(this.begin);
        out.writeString(this.title);
        out.writeString(this.description);
        out.writeLong(this.entryDateMin);
        out.writeLong(this.entryDateMax);
        out.writeInt(this.priorityMin);
        out.writeInt(this.priorityMax);
        out.writeInt(this.typeMin);
        out.writeInt(this.typeMax);
        out.writeInt(this.recursive);
        out.writeInt(this.size);
        out.writeLong(this.validityDateStartMin);
        out.writeLong(this.validityDateStartMax);
        out.writeLong(this.validityDateEndMin);
        out.writeLong(this.validityDateEndMax);
    }

    /**
     * With a null Parcel nothing is read: ints and longs keep 0 and both strings stay null.
     */
    public _ConsigneRequest(Parcel in) {
        if(in != null) {
            this.id = in.readInt();
            this.begin = in.readInt();
            this.title = in.readString();
            this.description = in.readString();
            this.entryDateMin = in.readLong();
            this.entryDateMax = in.readLong();
            this.priorityMin = in.readInt();
            this.priorityMax = in.readInt();
            this.typeMin = in.readInt();
            this.typeMax = in.readInt();
            this.recursive = in.readInt();
            this.size = in.readInt();
            this.validityDateStartMin = in.readLong();
            this.validityDateStartMax = in.readLong();
            this.validityDateEndMin = in.readLong();
            this.validityDateEndMax = in.readLong();
        }
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    public int describeContents(){
        return 0;
    }

    /**
     * Sends begin, the text fields, the entry, priority and type bounds, recursive and size, then
     * the validity bounds; the local id is not sent. SoapObject keeps properties in the order they
     * are added, so the validity bounds appear end-max first and start-min last, the reverse of
     * the parcel order.
     */
    public SoapObject getTkObject(){
        SoapObject tmp = new SoapObject("http://soap-service.example", "ConsigneRequest");
        tmp.addProperty("begin", this.begin);
        tmp.addProperty("title", this.title);
        tmp.addProperty("description", this.description);
        tmp.addProperty("entryDateMin", this.entryDateMin);
        tmp.addProperty("entryDateMax", this.entryDateMax);
        tmp.addProperty("priorityMin", this.priorityMin);
        tmp.addProperty("priorityMax", this.priorityMax);
        tmp.addProperty("typeMin", this.typeMin);
        tmp.addProperty("typeMax", this.typeMax);
        tmp.addProperty("recursive", this.recursive);
        tmp.addProperty("size", this.size);
        tmp.addProperty("validityDateEndMax", this.validityDateEndMax);
        tmp.addProperty("validityDateEndMin", this.validityDateEndMin);
        tmp.addProperty("validityDateStartMax", this.validityDateStartMax);
        tmp.addProperty("validityDateStartMin", this.validityDateStartMin);
        return tmp;
    }

    /**
     * The getters and setters below store and return values as given, with no range, order or null
     * check.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBegin() {
        return begin;
    }

    public void setBegin(int begin) {
        this.begin = begin;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getRecursive() {
        return recursive;
    }

    public long getEntryDateMin() {
        return entryDateMin;
    }

    public void setEntryDateMin(long entryDateMin) {
        this.entryDateMin = entryDateMin;
    }

    public long getEntryDateMax() {
        return entryDateMax;
    }

    public void setEntryDateMax(long entryDateMax) {
        this.entryDateMax = entryDateMax;
    }

    public int getPriorityMin() {
        return priorityMin;
    }

    public void setPriorityMin(int priorityMin) {
        this.priorityMin = priorityMin;
    }

    public int getPriorityMax() {
        return priorityMax;
    }

    public void setPriorityMax(int priorityMax) {
        this.priorityMax = priorityMax;
    }

    public int getTypeMin() {
        return typeMin;
    }

    public void setTypeMin(int typeMin) {
        this.typeMin = typeMin;
    }

    public int getTypeMax() {
        return typeMax;
    }

    public void setTypeMax(int typeMax) {
        this.typeMax = typeMax;
    }

    public void setRecursive(int recursive) {
        this.recursive = recursive;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public long getValidityDateEndMax() {
        return validityDateEndMax;
    }

    public void setValidityDateEndMax(long validityDateEndMax) {
        this.validityDateEndMax = validityDateEndMax;
    }

    public long getValidityDateEndMin() {
        return validityDateEndMin;
    }

    public void setValidityDateEndMin(long validityDateEndMin) {
        this.validityDateEndMin = validityDateEndMin;
    }

    public long getValidityDateStartMax() {
        return validityDateStartMax;
    }

    public void setValidityDateStartMax(long validityDateStartMax) {
        this.validityDateStartMax = validityDateStartMax;
    }

    public long getValidityDateStartMin() {
        return validityDateStartMin;
    }

    public void setValidityDateStartMin(long validityDateStartMin) {
        this.validityDateStartMin = validityDateStartMin;
    }

    /**
     * Quotes title and description, and lists the validity bounds in the same end-max-first order
     * as getTkObject.
     */
    @Override
    public String toString() {
        return "_ConsigneRequest{" +
                "id=" + id +
                ", begin=" + begin +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", entryDateMin=" + entryDateMin +
                ", entryDateMax=" + entryDateMax +
                ", priorityMin=" + priorityMin +
                ", priorityMax=" + priorityMax +
                ", typeMin=" + typeMin +
                ", typeMax=" + typeMax +
                ", recursive=" + recursive +
                ", size=" + size +
                ", validityDateEndMax=" + validityDateEndMax +
                ", validityDateEndMin=" + validityDateEndMin +
                ", validityDateStartMax=" + validityDateStartMax +
                ", validityDateStartMin=" + validityDateStartMin +
                '}';
    }
}
