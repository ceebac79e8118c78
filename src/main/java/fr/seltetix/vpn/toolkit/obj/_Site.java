package fr.seltetix.vpn.toolkit.obj;

import android.os.Parcel;
import android.os.Parcelable;

public class _Site implements Parcelable {

	//FIELDS DEFINITION, TABLE CREATION AND KEYS FOR INTENT EXTRA
	public static final String Key = "site";
	public static final String SITE_TABLE_NAME = "site";
	public static final String SITE_KEY_ID = "site_id";
	public static final String SITE_KEY_DESIGNATION = "site_des";
	public static final String SITE_KEY_REFERENCE = "site_ref";
	public static final String SITE_KEY_EXTERNREF = "site_extern_ref";
	public static final String[] SITE_COLUMNS = {
			SITE_KEY_ID,
			SITE_KEY_DESIGNATION,
			SITE_KEY_REFERENCE,
			SITE_KEY_EXTERNREF
	};

    /**
     * Two sites are equal when they share the same id
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        try {
            _Site toCompare = (_Site) o;
            return this.id == (toCompare.id);
        } catch (ClassCastException cce) {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

	//CONSTRUCTORS
    public _Site() {}

    @Override
    public String toString() {
        return this.des;
    }

    //SELTETIX_VPN_TOOLKIT_OBJECT (PARCELABLE) IMPLEMENTATION
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeString(des);
		dest.writeString(ref);
		dest.writeInt(externRef);
	}
	
	public _Site(Parcel src) {
		if (src != null) {
			this.id = src.readLong();
			this.des = src.readString();
			this.ref = src.readString();
			this.externRef = src.readInt();
		}
	}
	
	public static final Parcelable.Creator<_Site> CREATOR = new Parcelable.Creator<_Site>() {
		public _Site createFromParcel(Parcel source) {
			return new _Site(source);
		}
		public _Site[] newArray(int size) {
			return new _Site[size];
		}
	};

    /**
     * This method returns the id of the Site
     * @return The corresponding id
     */
    public long getId() {
        return id;
    }

    /**
     * This method set the id for a site
     * @param id The corresponding id to set
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * This method returns the reference of the Site
     * @return A string containing the corresponding reference
     */
	public String getRef() {
		return ref;
	}

    /**
     * This method set the reference for a Site
     * @param ref The corresponding reference to set
     */
	public void setRef(String ref) {
		this.ref = ref;
	}

    /**
     * This method returns the designation of the Site
     * @return A string containing the corresponding designation
     */
	public String getDes() {
		return des;
	}

    /**
     * This method set the designation for a Site
     * @param des The corresponding designation to set
     */
	public void setDes(String des) {
		this.des = des;
	}

    /**
     * This method returns the extern site reference of the Site
     * @return The corresponding extern site reference
     */
	public int getExternRef() {
		return externRef;
	}

    /**
     * This method set the extern site reference for a Site
     * @param externRef The corresponding extern site reference to set
     */
	public void setExternRef(int externRef) {
		this.externRef = externRef;
	}

	
	//ATTRIBUTES
	
	private long id;
	private String ref;
	private String des;
	private int externRef;

	@Override
	public int describeContents() {
		return 0;
	}

}
