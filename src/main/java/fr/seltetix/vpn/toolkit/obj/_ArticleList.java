/*
 * Carries one batch of articles together with three integers, begin, count and size, which are
 * stored and passed on exactly as given. The object travels as a Parcelable, where the items are
 * written and rebuilt through the article parceling, or as an "ArticleList" SoapObject from
 * getTkObject.
 */
package fr.seltetix.vpn.toolkit.obj;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

@SuppressWarnings("unused")
public class _ArticleList implements Parcelable {

    private int begin;
    private int count;
    private ArrayList<_Article> items;
    private int size;

    /**
     * All fields keep Java defaults: the integers are 0 and items is null.
     */
    public _ArticleList() {
        // Nothing to do here
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in the order writeToParcel writes. Items are rebuilt one by one through
     * _Article.CREATOR, and a list written as null comes back null.
     */
    protected _ArticleList(Parcel in) {
        begin = in.readInt();
        count = in.readInt();
        items = in.createTypedArrayList(_Article.CREATOR);
        size = in.readInt();
    }

    public static final Creator<_ArticleList> CREATOR = new Creator<_ArticleList>() {
        @Override
        public _ArticleList createFromParcel(Parcel in) {
            return new _ArticleList(in);
        }

        @Override
        public _ArticleList[] newArray(int size) {
            return new _ArticleList[size];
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

    public ArrayList<_Article> getItems() {
        return items;
    }

    public void setItems(ArrayList<_Article> articles) {
        this.items = articles;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Adds items as one property holding the whole ArrayList, not as one property per article.
     */
    public SoapObject getTkObject() {
        SoapObject result = new SoapObject("http://soap-service.example", "ArticleList");
        result.addProperty("begin", begin);
        result.addProperty("count", count);
        result.addProperty("items", items);
        result.addProperty("size", size);
        return result;
    }

    /**
     * The order must match the Parcel constructor. writeTypedList writes each article through its
     * own writeToParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(begin);
        dest.writeInt(count);
        dest.writeTypedList(items);
        dest.writeInt(size);
    }

    @Override
    public String toString() {
        return "_ArticleList{" +
                "begin=" + begin +
                ", count=" + count +
                ", items=" + items +
                ", size=" + size +
                '}';
    }
}
