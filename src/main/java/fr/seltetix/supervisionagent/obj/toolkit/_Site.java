/*
 * Site record with id, designation, reference and external ref that moves through Android Parcels
 * and compares by id alone. writeToParcel and the Parcel constructor use the same order: long id,
 * two strings, int externRef. toString returns the designation, so anything that prints a site
 * shows its des text.
 */
package fr.seltetix.supervisionagent.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

public class _Site implements Parcelable
{
    private long id;
    private String des;
    private String ref;
    private int externRef;

    public static final String SITE_TABLE_NAME = "site";
    public static final String Key = "site";

    public static final String SITE_KEY_ID          = "site_id";
    public static final String SITE_KEY_DESIGNATION = "site_des";
    public static final String SITE_KEY_REFERENCE   = "site_ref";
    public static final String SITE_KEY_EXTERNREF   = "site_extern_ref";

    public static final String SITE_COLUMNS[] = {SITE_KEY_ID, SITE_KEY_DESIGNATION, SITE_KEY_REFERENCE, SITE_KEY_EXTERNREF};


    /**
     * Leaves id and externRef at 0 and both strings null.
     */
    public _Site() {
    }

    @Override
    public boolean equals(Object o) {
        try {
            _Site site = (_Site) o;
            return site != null && this.id == site.id;
        }
        catch(java.lang.ClassCastException e) { }
        return false;
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public String toString() {
        return des;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(this.id);
        out.writeString(this.des);
        out.writeString(this.ref);
        out.writeInt(this.externRef);
    }

    public static final Parcelable.Creator<_Site> CREATOR
            = new Parcelable.Creator<_Site>() {
        @Override
        public _Site createFromParcel(Parcel in) {
            return new _Site(in);
        }

        @Override
        public _Site[] newArray(int size) {
            return new _Site[size];
        }
    };

    /**
     * A null parcel leaves the same defaults as the no-argument constructor.
     */
    public _Site(Parcel in) {
        if(in != null) {
            this.id = in.readLong();
            this.des = in.readString();
            this.ref = in.readString();
            this.externRef = in.readInt();
        }
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int getExternRef() {
        return externRef;
    }

    public void setExternRef(int externRef) {
        this.externRef = externRef;
    }
}
