/*
 * Wraps one page of sub-reference records: the ints begin, count and size around an ArrayList of
 * _SousReferences. In parcelling, the typed list is written between count and size, and each
 * element goes out through its own writeToParcel and back through _SousReferences.CREATOR.
 * getTkObject produces a SoapObject whose items entry nests one SoapObject per record.
 */
package fr.seltetix.supervisionagent.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class _SousReferencesList implements Parcelable {


    private int begin;
    private int count;
    /**
     * The default constructor leaves this null. getItems and setItems share the list reference
     * rather than copying it, so changes made through either one show up here.
     */
    private ArrayList<_SousReferences> items;
    private int size;


    // Constructeur
    public _SousReferencesList() {
    }


    // Constructeur Parcelable
    protected _SousReferencesList(Parcel in) {
        begin = in.readInt();
        count = in.readInt();
        // Rebuilds each element with _SousReferences.CREATOR. A list written as null comes back as
        // null, and this read must stay between count and size to match writeToParcel.
        items = in.createTypedArrayList(_SousReferences.CREATOR);
        size = in.readInt();
    }


    // Parcelable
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
    public int describeContents() {
        return 0;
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
        // writeTypedList writes a length and then each element, or a null marker when items is
        // null, and createTypedArrayList decodes both forms.
        parcel.writeTypedList(items);
        parcel.writeInt(size);
    }

    public SoapObject getTkObject() {

        SoapObject obj = new SoapObject("http://toolkit.example", "SousReferencesList");

        obj.addProperty("begin", begin);
        obj.addProperty("count", count);
        // Collects each record under the repeated property name item. When items is null, the
        // wrapper stays empty, so the items property is still sent. With two records, for example,
        // it holds two item children.
        SoapObject itemsObj = new SoapObject("http://toolkit.example", "SousReferencesList");
        if (items != null) {
            for (_SousReferences item : items) {
                itemsObj.addProperty("item", item.getTkObject());
            }
        }
        obj.addProperty("items", itemsObj);
        obj.addProperty("size", size);

        return obj;
    }
}
