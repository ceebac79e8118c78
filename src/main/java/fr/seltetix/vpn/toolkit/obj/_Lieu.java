/*
 * Represents a place with an id, a designation, a reference and an integer external reference, and
 * moves between Android components as a Parcelable. It also defines constants naming its table and
 * columns. Two instances are equal when their ids match, whatever their other fields hold, and
 * hashCode comes from the id alone, so equality and hashing agree. toString returns only the
 * designation.
 */
package fr.seltetix.vpn.toolkit.obj;

import android.os.Parcel;
import android.os.Parcelable;

public class _Lieu  implements Parcelable {
	
	public static final String Key = "lieu";

	public static final String LIEU_TABLE_NAME = "lieu";
	
    public static final String LIEU_KEY_ID = "lieu_id";
    public static final String LIEU_KEY_DESIGNATION = "lieu_des";
    public static final String LIEU_KEY_REFERENCE = "lieu_ref";
    public static final String LIEU_KEY_EXTERNREF = "lieu_extern_ref";
    
	public static final String[] LIEU_COLUMNS = {LIEU_KEY_ID, LIEU_KEY_DESIGNATION, LIEU_KEY_REFERENCE, LIEU_KEY_EXTERNREF};
	
	private long id;
	private String ref;
	private String des;
	private int externRef;
	
    @Override
    public boolean equals(Object o) {
        boolean result = false;
        try{
        	// For other types the cast throws ClassCastException, which yields false. A null
        	// argument casts without error and then fails the null check.
        	_Lieu lieu = (_Lieu) o;
            if (lieu != null && this.id == lieu.id){
                result = true;
            }
        }
        catch (ClassCastException e)
        {
            result = false;
        }
    return result;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XORing its high and low halves, the same result as
        // Long.hashCode. For example, id 1 gives 1, and id 2^32 also gives 1 because its high half
        // is 1 and its low half is 0.
        return (int) (id ^ (id >>> 32));
    }
    
    // -------------------------------------------------------------------------
    
    public _Lieu(){
    }
    
    @Override
	public String toString() { return des; }
	
    // -------------------------------------------------------------------------
    
    @Override
    public int describeContents() { return 0; }
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Write order is id, designation, reference, externRef, and the Parcel constructor reads
        // them back in that order through the setters.
        out.writeLong(id);
        out.writeString(des);
        out.writeString(ref);
        out.writeInt(externRef);
    }

    public static final Parcelable.Creator<_Lieu> CREATOR = new Parcelable.Creator<_Lieu>() {
        public _Lieu createFromParcel(Parcel in) {
            return new _Lieu(in);
        }
        public _Lieu[] newArray(int size) {
            return new _Lieu[size];
        }
    };

    public _Lieu(Parcel in){
        // A null Parcel leaves id and externRef at zero and both strings null.
        if (in != null){
        	setId(in.readLong());
    		setDes(in.readString());
    		setRef(in.readString());
    		setExternRef(in.readInt());
        }
    }

    // -------------------------------------------------------------------------
    
	public long getId() { return id; }
	public void setId(long id) { this.id = id; }
    
	public String getRef() { return ref; }
	public void setRef(String ref) { this.ref = ref; }

	public String getDes() { return des; }
	public void setDes(String des) { this.des = des; }

	public int getExternRef() { return externRef; }
	public void setExternRef(int externRef) { this.externRef = externRef; }
	
	
}
