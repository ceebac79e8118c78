/*
 * Holds a list of phone options together with a phone string. It can be passed between Android
 * components as a Parcel, or sent to a SOAP call as a SoapObject. The Parcel constructor must read
 * options and then phone, in the order writeToParcel writes them.
 */
package fr.seltetix.vpn.toolkit.obj;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;
import fr.seltetix.supervisionagent.obj.toolkit._OptionPhone;

public class _OptionPhoneList implements Parcelable{
	private ArrayList<_OptionPhone> options;
	private String phone;
	
	public _OptionPhoneList(){
		options = new ArrayList<_OptionPhone>();
		phone = "";
	}
	
	public static final Parcelable.Creator<_OptionPhoneList> CREATOR  = new Parcelable.Creator<_OptionPhoneList>() {
		@Override
		public _OptionPhoneList createFromParcel(Parcel source) {
			return new _OptionPhoneList(source);
		}

		@Override
		public _OptionPhoneList[] newArray(int size) {
			return new _OptionPhoneList[size];
		}
	};
	
	/**
	 * Reads back what writeToParcel wrote, in the same order. The typed list needs
	 * _OptionPhone.CREATOR to rebuild each element written by writeTypedList.
	 */
	protected _OptionPhoneList(Parcel in){
		options = in.createTypedArrayList(_OptionPhone.CREATOR);
		phone = in.readString();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(options);
		dest.writeString(phone);
	}

	public ArrayList<_OptionPhone> getOptions() {
		return options;
	}

	public void setOptions(ArrayList<_OptionPhone> options) {
		this.options = options;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
	
	/**
	 * Builds an OptionPhoneList object under the fixed namespace and adds the list itself as the
	 * options property, not one child per entry.
	 */
	public SoapObject getTkObject(){
		SoapObject o = new SoapObject("http://soap-namespace.example", "OptionPhoneList");
		o.addProperty("options", options);
		o.addProperty("phone", phone);
		return o;
	}
}
