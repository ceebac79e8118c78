/*
 * Holds a frequency's row id, name and external reference, with the table and column names used to
 * store it, and moves between Android components as a Parcelable that writes and reads id, name
 * and externRef in that order.
 */
package fr.seltetix.vpn.toolkit.obj;

import android.os.Parcel;
import android.os.Parcelable;

public class _Frequency
implements Parcelable
{
	public static final String FREQUENCY_KEY_EXTERNREF = "fre_externRef";
	public static final String FREQUENCY_KEY_ID = "fre_id";
	public static final String FREQUENCY_KEY_NAME = "fre_name";
	public static final String FREQUENCY_TABLE_NAME = "Frequency";
	public static final String[] FREQUENCY_COLUMNS;
	static {
		FREQUENCY_COLUMNS = new String[] { FREQUENCY_KEY_ID, FREQUENCY_KEY_NAME, FREQUENCY_KEY_EXTERNREF };
	}
	private int externRef;
	private long id;
	private String name;
	
	public long getId()
	{
		return this.id; }
	
	public void setId(long aId) {
		this.id = aId; }
	
	public String getName() {
		return this.name; }
	
	public void setName(String aName) {
		this.name = aName; }
	
	public int describeContents() {
		return 0; }
	
	public String toString() {
		// externRef is left out of this text.
		return "id = " + this.id + " - name = " + this.name; }
	
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.id);
		dest.writeString(this.name);
		dest.writeInt(this.externRef);
	}
	
	public static final Parcelable.Creator<_Frequency> CREATOR = new Parcelable.Creator() {
		public _Frequency createFromParcel(Parcel source) {
			return new _Frequency(source);
		}
		
		public _Frequency[] newArray(int size) {
			return new _Frequency[size];
		}
	};
	
	/**
	 * Leaves name null and both numbers at 0.
	 */
	public _Frequency()
	{
	}
	
	/**
	 * Needs a non-null parcel, and reads id, name and externRef in the order writeToParcel wrote
	 * them.
	 */
	public _Frequency(Parcel in) {
		this.id = in.readLong();
		this.name = in.readString();
		this.externRef = in.readInt();
	}

	public int getExternRef() {
		return externRef;
	}

	public void setExternRef(int externRef) {
		this.externRef = externRef;
	}
}
