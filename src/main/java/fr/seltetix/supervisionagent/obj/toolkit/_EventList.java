/*
 * Holds one list of events along with its counters and time bounds, and carries it across Android
 * components and out to a SOAP service. The no-arg constructor and the setters fill the object.
 * writeToParcel and the Parcel constructor flatten and rebuild it, using the same fixed field
 * order. getTkObject copies the same values into a ksoap2 SoapObject. The string constants give
 * column names for a table called eventlist, and the EVENTLIST_COLUMNS array groups them in one
 * fixed order.
 */
package fr.seltetix.supervisionagent.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class _EventList implements Parcelable {

    /**
     * Field order here is not the wire order; writeToParcel and the Parcel constructor use their
     * own order: id, externRef, count, dateDebut, dateFin, first, last, events.
     */
    private int id, externRef, count, first, last;
    private long dateDebut, dateFin;
    private ArrayList<_Event> events;

    /**
     * Key is a fixed tag string; nothing in this class reads it.
     */
    public static final String Key = "EVENTLIST";

    public static final String EVENTLIST_TABLE_NAME = "eventlist";

    /**
     * Each column name is the table name joined to a suffix with an underscore, so
     * EVENTLIST_KEY_ID is "eventlist_id" and EVENTLIST_KEY_DATE_FIN is "eventlist_date_fin".
     */
    public static final String EVENTLIST_KEY_ID = EVENTLIST_TABLE_NAME + "_" + "id";
    public static final String EVENTLIST_KEY_EXTERNREF = EVENTLIST_TABLE_NAME + "_" + "externref";
    public static final String EVENTLIST_KEY_COMPUTED = EVENTLIST_TABLE_NAME + "_" + "computed";
    public static final String EVENTLIST_KEY_COUNT = EVENTLIST_TABLE_NAME + "_" + "count";
    public static final String EVENTLIST_KEY_DATE_DEBUT = EVENTLIST_TABLE_NAME + "_" + "date_debut";
    public static final String EVENTLIST_KEY_DATE_FIN = EVENTLIST_TABLE_NAME + "_" + "date_fin";
    public static final String EVENTLIST_KEY_FIRST = EVENTLIST_TABLE_NAME + "_" + "first";
    public static final String EVENTLIST_KEY_LAST = EVENTLIST_TABLE_NAME + "_" + "last";
    public static final String EVENTLIST_KEY_NB_ADDRESSE_CLIENT = EVENTLIST_TABLE_NAME + "_" + "nb_addresse_client";
    public static final String EVENTLIST_KEY_NB_ADDRESSE_INCONNU = EVENTLIST_TABLE_NAME + "_" + "nb_addresse_inconnu";
    public static final String EVENTLIST_KEY_NB_ADDRESSE_WARNING = EVENTLIST_TABLE_NAME + "_" + "nb_addresse_warning";
    public static final String EVENTLIST_KEY_NB_WEEK = EVENTLIST_TABLE_NAME + "_" + "nb_week";
    public static final String EVENTLIST_KEY_SELECTION = EVENTLIST_TABLE_NAME + "_" + "selection";
    public static final String EVENTLIST_KEY_SIZE = EVENTLIST_TABLE_NAME + "_" + "size";
    public static final String EVENTLIST_KEY_SPEED = EVENTLIST_TABLE_NAME + "_" + "speed";
    public static final String EVENTLIST_KEY_TOTAL_ARRET = EVENTLIST_TABLE_NAME + "_" + "total_arret";
    public static final String EVENTLIST_KEY_TOTAL_DISTANCE = EVENTLIST_TABLE_NAME + "_" + "total_distance";
    public static final String EVENTLIST_KEY_TOTAL_PARCOURS = EVENTLIST_TABLE_NAME + "_" + "total_parcours";
    public static final String EVENTLIST_KEY_TOTAL_TEMPS = EVENTLIST_TABLE_NAME + "_" + "total_temps";
    public static final String EVENTLIST_KEY_TOTAL_TIMETOVISIT = EVENTLIST_TABLE_NAME + "_" + "total_timetovisit";
    public static final String EVENTLIST_KEY_TRANCHE1 = EVENTLIST_TABLE_NAME + "_" + "tranche1";
    public static final String EVENTLIST_KEY_TRANCHE2 = EVENTLIST_TABLE_NAME + "_" + "tranche2";
    public static final String EVENTLIST_KEY_TRANCHE3 = EVENTLIST_TABLE_NAME + "_" + "tranche3";
    public static final String EVENTLIST_KEY_TRANCHE4 = EVENTLIST_TABLE_NAME + "_" + "tranche4";
    public static final String EVENTLIST_KEY_TRANCHE5 = EVENTLIST_TABLE_NAME + "_" + "tranche5";
    public static final String EVENTLIST_KEY_URL_GRAPH = EVENTLIST_TABLE_NAME + "_" + "url_graph";
    public static final String EVENTLIST_KEY_URL_GRAPH_DIST = EVENTLIST_TABLE_NAME + "_" + "url_graph_dist";
    public static final String EVENTLIST_KEY_URL_GRAPH_DUR = EVENTLIST_TABLE_NAME + "_" + "url_graph_dur";
    public static final String EVENTLIST_KEY_URL_GRAPH_VAL = EVENTLIST_TABLE_NAME + "_" + "url_graph_val";

    /**
     * Holds 29 column names in a fixed order, starting with eventlist_id; code that reads columns
     * by index depends on this order.
     */
    public static final String[] EVENTLIST_COLUMNS = new String[]{
            EVENTLIST_KEY_ID,
            EVENTLIST_KEY_EXTERNREF,
            EVENTLIST_KEY_COMPUTED,
            EVENTLIST_KEY_COUNT,
            EVENTLIST_KEY_DATE_DEBUT,
            EVENTLIST_KEY_DATE_FIN,
            EVENTLIST_KEY_FIRST,
            EVENTLIST_KEY_LAST,
            EVENTLIST_KEY_NB_ADDRESSE_CLIENT,
            EVENTLIST_KEY_NB_ADDRESSE_INCONNU,
            EVENTLIST_KEY_NB_ADDRESSE_WARNING,
            EVENTLIST_KEY_NB_WEEK,
            EVENTLIST_KEY_SELECTION,
            EVENTLIST_KEY_SIZE,
            EVENTLIST_KEY_SPEED,
            EVENTLIST_KEY_TOTAL_ARRET,
            EVENTLIST_KEY_TOTAL_DISTANCE,
            EVENTLIST_KEY_TOTAL_PARCOURS,
            EVENTLIST_KEY_TOTAL_TEMPS,
            EVENTLIST_KEY_TOTAL_TIMETOVISIT,
            EVENTLIST_KEY_TRANCHE1,
            EVENTLIST_KEY_TRANCHE2,
            EVENTLIST_KEY_TRANCHE3,
            EVENTLIST_KEY_TRANCHE4,
            EVENTLIST_KEY_TRANCHE5,
            EVENTLIST_KEY_URL_GRAPH,
            EVENTLIST_KEY_URL_GRAPH_DIST,
            EVENTLIST_KEY_URL_GRAPH_DUR,
            EVENTLIST_KEY_URL_GRAPH_VAL
    };

    /**
     * Starts every number at zero and the event list empty but non-null, so getEvents can be
     * iterated right after construction.
     */
    public _EventList() {
        id = 0;
        externRef = 0;
        count = 0;
        first = 0;
        last = 0;
        dateDebut = 0;
        dateFin = 0;
        events = new ArrayList<>();
    }

    @Override
    public int describeContents() {
        // Zero means the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order is the wire format (int, int, int, long, long, int, int, list). The Parcel
        // constructor must read the same types in the same order, or every later field is read
        // shifted.
        parcel.writeInt(id);
        parcel.writeInt(externRef);
        parcel.writeInt(count);
        parcel.writeLong(dateDebut);
        parcel.writeLong(dateFin);
        parcel.writeInt(first);
        parcel.writeInt(last);
        // writeList writes each element by its runtime type, so every element in the list must be
        // a type Parcel can write.
        parcel.writeList(events);
    }

    /**
     * Unlike the no-arg constructor this one does not chain to this(), so with a null parcel all
     * fields keep Java defaults: numbers 0 and events null rather than an empty list.
     */
    public _EventList(Parcel parcel)
    {
        if(parcel != null){
            this.id = parcel.readInt();
            this.externRef = parcel.readInt();
            this.count = parcel.readInt();
            this.dateDebut = parcel.readLong();
            this.dateFin = parcel.readLong();
            this.first = parcel.readInt();
            this.last = parcel.readInt();
            // Passing this class's loader lets Parcel find the element classes when it rebuilds
            // the list entries.
            this.events = parcel.readArrayList(getClass().getClassLoader());
        }
    }
    /**
     * Android calls CREATOR to rebuild instances from a Parcel and to allocate typed arrays of
     * them.
     */
    public static final Creator<_EventList> CREATOR = new Creator<_EventList>() {
        @Override
        public _EventList createFromParcel(Parcel in) {
            return new _EventList(in);
        }

        @Override
        public _EventList[] newArray(int size) {
            return new _EventList[size];
        }
    };

    /**
     * Builds a ksoap2 object of type EventList in the toolkit namespace. The property named id
     * carries externRef, so the local id is not sent. The events list is added as a single
     * property.
     */
    public SoapObject getTkObject ()
    {
        SoapObject tko;
        tko = new SoapObject("http://toolkit.example", "EventList");
        tko.addProperty("id",externRef);
        tko.addProperty("count",count);
        tko.addProperty("dateDebut",dateDebut);
        tko.addProperty("dateFin",dateFin);
        tko.addProperty("first",first);
        tko.addProperty("last",last);
        tko.addProperty("events",events);

        return tko;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getExternRef() {
        return externRef;
    }

    public void setExternRef(int externRef) {
        this.externRef = externRef;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getDateDebut() {
        return dateDebut;
    }

    public void setDateDebut(long dateDebut) {
        this.dateDebut = dateDebut;
    }

    public long getDateFin() {
        return dateFin;
    }

    public void setDateFin(long dateFin) {
        this.dateFin = dateFin;
    }

    public int getFirst() {
        return first;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public int getLast() {
        return last;
    }

    public void setLast(int last) {
        this.last = last;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's edits change this object.
     */
    public ArrayList<_Event> getEvents() {
        return events;
    }

    /**
     * Keeps the caller's list reference; later changes to that list show up here and in the next
     * parcel or SOAP object.
     */
    public void setEvents(ArrayList<_Event> events) {
        this.events = events;
    }

    @Override
    public String toString() {
        return "_EventList{" +
                "id=" + id +
                ", externRef=" + externRef +
                ", count=" + count +
                ", dateDebut=" + dateDebut +
                ", dateFin=" + dateFin +
                ", events=" + events +
                ", first=" + first +
                ", last=" + last +
                ", events=" + events +
                '}';
    }
}
