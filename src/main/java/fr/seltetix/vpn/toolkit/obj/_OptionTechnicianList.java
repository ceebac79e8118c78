/*
 * Groups option entries under one technician number and passes them on as a Parcel or a
 * SoapObject. The list can be null after setOptions(null), so addOptionTechToOptions and
 * countOptionsTech both create an empty list first. getOptions does no such check and can still
 * return null. Each added entry is printed to standard output along with the new count.
 */
package fr.seltetix.vpn.toolkit.obj;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class _OptionTechnicianList implements Parcelable {
	private int technician;
	private ArrayList<_OptionTechnician> options;

	public static final String OPTIONTECHLIST_TABLE_NAME = "option_techlist";
	public static final String OPTIONTECHLIST_TECHNICIAN = "option_techlist_technician";
	public static final String OPTIONTECHLIST_OPTIONS = "option_techlist_options";

	public static final String[] OPTIONTECHLIST_COLUMNS = new String[] {
		OPTIONTECHLIST_TECHNICIAN,
		OPTIONTECHLIST_OPTIONS,
	};

	public _OptionTechnicianList() {
		technician = 0;
		options = new ArrayList<_OptionTechnician>();
	}

	/**
	 * Example: on a list set to null, adding one entry creates the list, stores the entry and
	 * prints a result of 1.
	 */
	public void addOptionTechToOptions(_OptionTechnician optech) {
		if (this.options == null) {
			this.options = new ArrayList<_OptionTechnician>();
		}
		this.options.add(optech);
		System.out.println("public void addTech " + this.options + " result="
				+ countOptionsTech());
	}

	/**
	 * Returns the list size, so the result is 0 when the list was null; this call also replaces
	 * the null with an empty list.
	 */
	public int countOptionsTech() {
		int i = 0;
		if (this.options == null) {
			this.options = new ArrayList<_OptionTechnician>();
		}
		for (_OptionTechnician geo : this.options) {
			i++;
		}
		return this.options.size();
	}

	public static final String Key = "option_technicianlist";

	public static final Parcelable.Creator<_OptionTechnicianList> CREATOR = new Parcelable.Creator<_OptionTechnicianList>() {
		public _OptionTechnicianList createFromParcel(Parcel in) {
			return new _OptionTechnicianList(in);
		}

		public _OptionTechnicianList[] newArray(int size) {
			return new _OptionTechnicianList[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(technician);
		// writeList stores each element with its class name. readArrayList in the Parcel
		// constructor uses that name to find the _OptionTechnician creator through this class's
		// class loader.
		dest.writeList(options);
	}

	public _OptionTechnicianList(Parcel in) {
		if (in != null) {
			technician = in.readInt();
			options = in.readArrayList(getClass().getClassLoader());
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Adds the list itself, not one child per entry, as the options property.
	 */
	public SoapObject getTkObject() {
		SoapObject o = new SoapObject("http://soap-namespace.example",
				"OptionTechnicianList");
		o.addProperty("technician", technician);
		o.addProperty("options", options);
		return o;
	}

	public int getTechnician() {
		return technician;
	}

	public void setTechnician(int technician) {
		this.technician = technician;
	}

	public ArrayList<_OptionTechnician> getOptions() {
		return options;
	}

	public void setOptions(ArrayList<_OptionTechnician> options) {
		this.options = options;
	}

	@Override
	public String toString() {
		return "_OptionTechnicianList [technician=" + technician + ", options="
				+ options + "]";
	}

}
