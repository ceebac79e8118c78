/*
 * Holds one page of _Tiers records with three int counters and passes them between Android
 * components as a Parcel. The Parcel constructor reads begin, count, the typed array and size in
 * the order writeToParcel writes them, so any new field must go in at the same position on both
 * sides.
 */
package fr.seltetix.vpn.toolkit.obj;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class _TiersList implements Parcelable {

    /**
     * No method relates begin, count, size and items.length to one another; each is only set and
     * read through its accessors.
     */
    private int begin;
    private int count;
    private _Tiers[] items;
    private int size;

    public _TiersList() {
    }

    protected _TiersList(Parcel in) {
        begin = in.readInt();
        count = in.readInt();
        // Rebuilds each element through _Tiers.CREATOR, and a null array written by
        // writeTypedArray comes back as null.
        items = in.createTypedArray(_Tiers.CREATOR);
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

    public _Tiers[] getItems() {
        return items;
    }

    public void setItems(_Tiers[] items) {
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
        return "_TiersList{" +
                "begin=" + begin +
                ", count=" + count +
                ", items=" + Arrays.toString(items) +
                ", size=" + size +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(begin);
        dest.writeInt(count);
        dest.writeTypedArray(items, flags);
        dest.writeInt(size);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets the framework rebuild instances through the protected constructor; newArray only
     * allocates a null-filled array.
     */
    public static final Creator<_TiersList> CREATOR = new Creator<_TiersList>() {
        @Override
        public _TiersList createFromParcel(Parcel in) {
            return new _TiersList(in);
        }

        @Override
        public _TiersList[] newArray(int size) {
            return new _TiersList[size];
        }
    };
}
