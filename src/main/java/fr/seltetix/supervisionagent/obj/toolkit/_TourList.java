/*
 * Holds a page of tours with three integer counters, and moves it to other Android components as a
 * Parcel or to the Toolkit service as a SOAP object. Tours are added one at a time through
 * addTourToToursList. That method and countTours both recreate the list if it is null, which is
 * the case when the object was built from a null Parcel. writeToParcel and the Parcel constructor
 * must keep the same order: begin, count, items, size.
 */
package fr.seltetix.supervisionagent.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class _TourList implements Parcelable {
    private int begin;
    private int count;
    private ArrayList<_Tour> items;
    private int size;

    public _TourList(){
        begin = 0;
        count = 0;
        items = new ArrayList<>();
        size = 0;

    }

    /**
     * Appends with no check for duplicates, so the same tour can appear twice.
     */
    public void addTourToToursList(_Tour tourToAdd){
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(tourToAdd);
    }

    /**
     * Returns the live list size and leaves the separate count field untouched, so the two values
     * can differ.
     */
    public int countTours(){
        if (items == null) {
            items = new ArrayList<>();
        }
        for ( int i = 0; i < items.size(); i++) {
        }
        return items.size();
    }


    /**
     * @param dest Store the values in dest object
     * @param flags Indicates whether this object is written as its class or as a superclass
     */

    public void writeToParcel(Parcel dest, int flags){
        dest.writeInt(this.begin);
        dest.writeInt(this.count);
        dest.writeList(this.items);
        dest.writeInt(this.size);
    }

    public int describeContents(){
        return 0;
    }

    /**
     * @param in retrieves values in this in object
     */

    public _TourList(Parcel in){
        if(in!=null){
            begin = in.readInt();
            count = in.readInt();
            // readArrayList rebuilds the elements with this class's own class loader. With a null
            // Parcel nothing is read, so items stays null until one of the list methods recreates
            // it.
            items = in.readArrayList(getClass().getClassLoader());
            size = in.readInt();
        }

    }

    public static final Parcelable.Creator<_TourList> CREATOR = new Parcelable.Creator<_TourList>() {
        @Override
        public _TourList createFromParcel(Parcel source) {
            return new _TourList(source);
        }

        @Override
        public _TourList[] newArray(int size) {
            return new _TourList[size];
        }
    };

    /**
     * @return Create a soapObject to be used in Toolkit calls
     */
    public SoapObject getTkObject(){
        SoapObject object = new SoapObject("http://tracking.example","TourList");

        object.addProperty("begin",begin);
        object.addProperty("count",count);
        // The list object is added as one property; its elements are not turned into SOAP objects
        // here.
        object.addProperty("items",items);
        object.addProperty("size",size);
        return object;
    }


    /* GETTERS AND SETTERS */

    public int getBegin() {
        return begin;
    }

    public void setBegin(int begin) {
        this.begin = begin;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<_Tour> getItems() {
        return items;
    }

    public void setItems(ArrayList<_Tour> items) {
        this.items = items;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }


    /**
     * @return
     * Return <code>String</code>
     */
    public String toString() {
        return "_TourList{" +
                "begin=" + begin +
                ", count=" + count +
                ", items=" + items +
                ", size=" + size +
                '}';
    }
}
