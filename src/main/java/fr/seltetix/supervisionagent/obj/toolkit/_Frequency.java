/*
 * Holds one frequency record (id, name, external reference) with the table and column names used
 * to query it, and lets Android pass it between components as a Parcelable. writeToParcel writes
 * id, name and externRef in that order, and the Parcel constructor reads them back in the same
 * order. A field added to one must be added at the same position in the other.
 */
package fr.seltetix.supervisionagent.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

public class _Frequency implements Parcelable {
	public static final String FREQUENCY_TABLE_NAME = "Frequency";
	public static final String FREQUENCY_KEY_ID = "fre_id";
	public static final String FREQUENCY_KEY_NAME = "fre_name";
	public static final String FREQUENCY_KEY_EXTERNREF = "fre_externRef";
	
	public static final String[] FREQUENCY_COLUMNS = new String[] {
		 _Frequency.FREQUENCY_KEY_ID, 
		 _Frequency.FREQUENCY_KEY_NAME, 
		 _Frequency.FREQUENCY_KEY_EXTERNREF
		};
	
	private long id;
	private String name;
	private int externRef;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		// externRef is left out of this text.
		return "id = " + id + " - name = " + name;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeString(name);
		dest.writeInt(externRef);
	}
	

	public static final Parcelable.Creator<_Frequency> CREATOR
	= new Parcelable.Creator<_Frequency>() {
	public _Frequency createFromParcel(Parcel in) {
	    return new _Frequency(in);
	}
	
	public _Frequency[] newArray(int size) {
	    return new _Frequency[size];
	}
	};
	
	public _Frequency(Parcel in){
		this.id = in.readLong();
		this.name = in.readString();
		this.externRef = in.readInt();
	}
	
	/**
	 * The no-argument constructor leaves id and externRef at 0 and name null.
	 */
	public _Frequency() {

	}

	public int getExternRef() {
		return externRef;
	}

	public void setExternRef(int externRef) {
		this.externRef = externRef;
	}
}
