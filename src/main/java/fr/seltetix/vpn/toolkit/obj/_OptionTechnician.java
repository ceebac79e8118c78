/*
 * Holds one key/value option tied to a technician number, and names a local table and its columns.
 * It can be passed between components as a Parcel, or sent to a SOAP service as a SoapObject. The
 * Parcel constructor reads technician, key and value in the order writeToParcel writes them. A new
 * field therefore has to go in at the same position in both methods.
 */
package fr.seltetix.vpn.toolkit.obj;

import android.os.Parcel;
import android.os.Parcelable;

import org.ksoap2.serialization.SoapObject;

public class _OptionTechnician implements Parcelable{
	private int technician;
	private String key;
	private String value;
	
	public static final String OPTIONTECH_TABLE_NAME = "option_tech";
	public static final String OPTIONTECH_TECHNICIAN = "optiontech_technician";
	public static final String OPTIONTECH_KEY_ = "optiontech_key";
	public static final String OPTIONTECH_VALUE = "optiontech_value";

	/**
	 * Column names in the order technician, key, value, one for each field.
	 */
	public static final String[] OPTIONTECH_COLUMNS = new String[] {
		OPTIONTECH_TECHNICIAN,
		OPTIONTECH_KEY_,
		OPTIONTECH_VALUE
	};
	
	public _OptionTechnician(){
		technician = 0;
		key = "";
		value = "";
	}

	public static final String Key = "option_technician";

	public static final Parcelable.Creator<_OptionTechnician> CREATOR  = new Parcelable.Creator<_OptionTechnician>() {
		public _OptionTechnician createFromParcel(Parcel in) {return new _OptionTechnician(in);}

		public _OptionTechnician[] newArray(int size) {
			return new _OptionTechnician[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(technician);
		dest.writeString(key);
		dest.writeString(value);
	}
	
	/**
	 * With a null parcel the fields keep their Java defaults: technician 0, and key and value
	 * null. This differs from the empty strings that the no-argument constructor sets.
	 */
	public _OptionTechnician(Parcel in){
		if(in != null){
			technician = in.readInt();
			key = in.readString();
			value = in.readString();
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Maps each field to a property of the same name on an OptionTechnician object in the fixed
	 * namespace.
	 */
	public SoapObject getTkObject(){
		SoapObject o = new SoapObject("http://soap-namespace.example", "OptionTechnician");
		o.addProperty("technician", technician);
		o.addProperty("key", key);
		o.addProperty("value", value);
		return o;
	}

	public int getTechnician() {
		return technician;
	}

	public void setTechnician(int technician) {
		this.technician = technician;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return "_OptionTechnician [technician=" + technician + ", key=" + key
				+ ", value=" + value + "]";
	}
}
