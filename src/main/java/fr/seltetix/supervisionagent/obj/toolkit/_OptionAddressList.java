/*
 * Groups the _OptionAddress entries that share one integer address. options can become null
 * through setOptions or through reading a null parcel, so addOptionAddressToOptions and
 * countOptionsAddress both create an empty list first when needed. In a parcel the address comes
 * first, then the list.
 */
package fr.seltetix.supervisionagent.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class _OptionAddressList implements Parcelable 
{
	public static final String Key = "option_addresslist";
	public static final String OPTIONADDRLIST_TABLE_NAME = "option_addrlist";
	public static final String OPTIONADDRLIST_ADDRESS = "option_addrlist_address";
	public static final String OPTIONADDRLIST_OPTIONS = "optionaddrlist_options";

	private int address;
	private ArrayList<_OptionAddress> options;

	public static final String[] OPTIONADDRLIST_COLUMNS =
	{
		OPTIONADDRLIST_ADDRESS,
		OPTIONADDRLIST_OPTIONS
	};

	public _OptionAddressList() 
	{
		this.address = 0;
		this.options = new ArrayList<_OptionAddress>();
	}

	/**
	 * Adds the entry and then prints the whole list and its new size to standard output. Adding to
	 * an empty list prints result=1.
	 */
	public void addOptionAddressToOptions(_OptionAddress value)
	{
		if(options == null)
			options = new ArrayList<_OptionAddress>();

		options.add(value);
		System.out.println("public void addAddress " + options + " result=" + countOptionsAddress());
	}

	public int countOptionsAddress()
	{
		// Even a count replaces a null list with an empty one, so calling this also makes
		// getOptions return a non-null list.
		if(options == null)
			options = new ArrayList<_OptionAddress>();

		for(int i=0; i<options.size(); i++)
		{
		}

		return options.size();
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
		// writeList tags each element with its class, and readArrayList rebuilds the elements with
		// this class's loader, so _OptionAddress must be loadable from it.
		out.writeList(options);
	}

	public _OptionAddressList(Parcel in) 
	{
		// A null parcel leaves address 0 and options null. The add and count methods later replace
		// that null with an empty list.
		if(in != null)
		{
			this.address = in.readInt(); 
			this.options = in.readArrayList(this.getClass().getClassLoader());
		}
	}

	public static final Parcelable.Creator<_OptionAddressList> CREATOR = new Parcelable.Creator<_OptionAddressList>() {

		@Override
		public _OptionAddressList createFromParcel(Parcel in) 
		{
			return new _OptionAddressList(in);
		}

		@Override
		public _OptionAddressList[] newArray(int len) 
		{
			return new _OptionAddressList[len];
		}
	};

	public SoapObject getTkObject()
	{
		SoapObject obj	= new SoapObject("http://tracker.example", "OptionAddressList");
		obj.addProperty("address", this.address);
		// The list is added as one property as it stands. Its entries are not turned into
		// SoapObjects with _OptionAddress.getTkObject here.
		obj.addProperty("options", this.options);
		return obj;
	}

	public int getAddress() {
		return address;
	}

	public void setAddress(int address) {
		this.address = address;
	}

	public ArrayList<_OptionAddress> getOptions() {
		return options;
	}

	public void setOptions(ArrayList<_OptionAddress> options) {
		this.options = options;
	}

	@Override
	public String toString() {
		return "_OptionAddressList [address=" + address + ", options="
				+ options + "]";
	}
}
