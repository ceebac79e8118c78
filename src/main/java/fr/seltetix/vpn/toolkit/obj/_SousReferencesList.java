/*
 * Wraps a list of _SousReferences with three ints, begin, count and size, for Parcel transfer and
 * SOAP output. The list sits between count and size in both the Parcel constructor and
 * writeToParcel, and it is written with writeTypedList and read back with createTypedArrayList
 * using _SousReferences.CREATOR. getTkObject builds an outer SoapObject and nests the SoapObject
 * of each item under an items wrapper.
 */
package fr.seltetix.vpn.toolkit.obj;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class _SousReferencesList implements Parcelable {

    private int begin;
    private int count;
    private ArrayList<_SousReferences> items;
    private int size;

    public _SousReferencesList() {

    }

    /**
     * If a null list was written, createTypedArrayList gives back null, so items may still be null
     * after unparcelling.
     */
    protected _SousReferencesList(Parcel in) {
        begin = in.readInt();
        count = in.readInt();
        items = in.createTypedArrayList(_SousReferences.CREATOR);
        size = in.readInt();
    }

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

    public ArrayList<_SousReferences> getItems() {
        return items;
    }

    public void setItems(ArrayList<_SousReferences> items) {
        this.items = items;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    @Override
    public String toString() {
        return "_SousReferencesList{" +
                "begin=" + begin +
                ", count=" + count +
                ", items=" + items +
                ", size=" + size +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(begin);
        parcel.writeInt(count);
        // writeTypedList writes a length followed by each element, or a -1 marker when items is
        // null.
        parcel.writeTypedList(items);
        parcel.writeInt(size);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<_SousReferencesList> CREATOR = new Creator<_SousReferencesList>() {
        @Override
        public _SousReferencesList createFromParcel(Parcel in) {
            return new _SousReferencesList(in);
        }

        @Override
        public _SousReferencesList[] newArray(int size) {
            return new _SousReferencesList[size];
        }
    };

    public SoapObject getTkObject() {
        SoapObject soapObject = new SoapObject("http://webservice.example", "SousReferencesList");
        soapObject.addProperty("begin", this.begin);
        soapObject.addProperty("count", this.count);
        // The wrapper that holds the items is given the same type name as the outer object, and
        // each element is added under the property name item.
        SoapObject itemsSoapObject = new SoapObject("http://webservice.example", "SousReferencesList");
        // When items is null the items property is still added, but it holds an empty wrapper, so
        // the output always has the same outer shape.
        if (this.items != null) {
            for (_SousReferences item : this.items) {
                itemsSoapObject.addProperty("item", item.getTkObject());
            }
        }
        soapObject.addProperty("items", itemsSoapObject);
        soapObject.addProperty("size", this.size);
        return soapObject;
    }

}
