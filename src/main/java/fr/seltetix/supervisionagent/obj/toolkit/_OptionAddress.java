/*
 * Holds one key/value option attached to an integer address. It can be passed between Android
 * components as a Parcelable or turned into a SoapObject. The parcel write and read both use the
 * order address, key, value.
 */
package fr.seltetix.supervisionagent.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import org.ksoap2.serialization.SoapObject;

public class _OptionAddress implements Parcelable 
{
	
	public static final String Key = "option_address";
	public static final String OPTIONADDR_TABLE_NAME = "option_addr";
	public static final String OPTIONADDR_ADDRESS = "optionaddr_addr";
	public static final String OPTIONADDR_KEY_ = "optionaddr_key";
	public static final String OPTIONADDR_VALUE = "optionaddr_value";
	
	private int address;
	private String key;
	private String value;

	public static final String[] OPTIONADDR_COLUMNS =
	{
		OPTIONADDR_ADDRESS,
		OPTIONADDR_KEY_,
		OPTIONADDR_VALUE
	};
	
	public _OptionAddress() 
	{
		this.address = 0;
		this.key = "";
		this.value = "";
	}

	@Override
	public int describeContents() 
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) 
	{
		out.writeInt(address);
		// readString gives back null where null was written, so a null key or value survives a
		// parcel round trip as null.
		out.writeString(key);
		out.writeString(value);
	}
	
	public _OptionAddress(Parcel in) 
	{
		// A null parcel leaves address 0 and key and value null, unlike the no-argument
		// constructor, which sets empty strings.
		if(in != null)
		{
			this.address = in.readInt(); 
			this.key = in.readString();
			this.value = in.readString();
		}
	}
	
	public static final Parcelable.Creator<_OptionAddress> CREATOR = new Parcelable.Creator<_OptionAddress>() {

		@Override
		public _OptionAddress createFromParcel(Parcel in) 
		{
			return new _OptionAddress(in);
		}

		@Override
		public _OptionAddress[] newArray(int len) 
		{
			return new _OptionAddress[len];
		}
	};
	
	/**
	 * Builds a SoapObject of type OptionAddress with three properties named after the fields.
	 * address is added as a boxed Integer.
	 */
	public SoapObject getTkObject()
	{
		SoapObject obj	= new SoapObject("http://tracker.example", "OptionAddress");
		obj.addProperty("address", this.address);
		obj.addProperty("key", this.key);
		obj.addProperty("value", this.value);
		return obj;
	}
	
	public int getAddress() {
		return address;
	}

	public void setAddress(int address) {
		this.address = address;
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
		return "_OptionAddress [address=" + address + ", key=" + key
				+ ", value=" + value + "]";
	}
}
