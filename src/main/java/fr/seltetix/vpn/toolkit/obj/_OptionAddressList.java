/*
 * Groups _OptionAddress entries under one int address, together with column names for a table
 * named by OPTIONADDRLIST_TABLE_NAME, and moves the group through a Parcel and a ksoap2
 * SoapObject. addOptionAddressToOptions and countOptionsAddress both replace a null list with an
 * empty one, so they still work after setOptions(null). getOptions and getTkObject, by contrast,
 * hand out the field as it is.
 */
package fr.seltetix.vpn.toolkit.obj;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class _OptionAddressList implements Parcelable {
	
	/*
	 * Table des Options d'adresse.
	 */
	public static final String OPTIONADDRLIST_TABLE_NAME = "option_addrlist";
	/*
	 * Colonnes
	 */
	public static final String
		OPTIONADDRLIST_ADDRESS	= "option_addrlist_address",
		OPTIONADDRLIST_OPTIONS	= "optionaddrlist_options";
	public static final String[] OPTIONADDRLIST_COLUMNS = {
		OPTIONADDRLIST_ADDRESS,
		OPTIONADDRLIST_OPTIONS
	};

	/*
	 * Définitions des attributs.
	 */
	private int address;
	/**
	 * Can become null through setOptions(null) or the Parcel constructor given a null parcel; only
	 * the add and count methods put a list back.
	 */
	private ArrayList<_OptionAddress> options;
	
	/**
	 * Constructeur.
	 */
	public _OptionAddressList(){
		this.address	= 0;
		this.options = new ArrayList<_OptionAddress>();
		
	}
	
	
	/**
	 * Appends the entry, duplicates included, then prints the list and its new size; adding two
	 * entries to a new instance prints result=1 and then result=2.
	 */
	public void addOptionAddressToOptions(_OptionAddress options){
		if(this.options == null){
			this.options = new ArrayList<_OptionAddress>();
		}
		this.options.add(options);
		System.out.println("public void addAddress " + this.options + " result=" + countOptionsAddress());
	}
	
	public int countOptionsAddress(){
		int count = 0;
		if(this.options == null)
			this.options = new ArrayList<_OptionAddress>();
		for(int i = 0; i < this.options.size() ; i++){
		
		}
		// The size comes straight from the list; because a null list was swapped for an empty one
		// just above, the result is 0 instead of an exception.
		count = this.options.size();
		return count;
	}
	
	
    /*
     * CREATOR.
     */
    public static final Parcelable.Creator<_OptionAddressList> CREATOR = new Parcelable.Creator<_OptionAddressList>(){
            public _OptionAddressList createFromParcel(Parcel parcel) {
                return new _OptionAddressList(parcel);
            }

            public _OptionAddressList[] newArray(int size) {
                return new _OptionAddressList[size];
            }
        };
        
        /*
         * Ecriture des donnees dans l'objet Parcelable.
         */
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeInt(address);
            // writeList stores the size and then each element with its Parcelable class name.
            // readArrayList below uses them with this class's loader to rebuild _OptionAddress
            // objects; a null list is written as -1 and reads back as null.
            parcel.writeList(options);
        }
        
        /*
         * Lecture des donnees depuis l'objet Parcelable.
         */
        public _OptionAddressList(Parcel parcel){
            if(parcel != null){
                this.address = parcel.readInt();
                // Must stay after readInt, matching the write order of address and then the list.
                this.options = parcel.readArrayList(getClass().getClassLoader());
            }
        }
        
        /*
         * Construction de l'objet de type KSOAP2 TOOLKIT.
         */
        public SoapObject getTkObject(){
    		SoapObject map = new SoapObject("http://tk-namespace.example","OptionAddressList");
    		map.addProperty("address", this.address);
    		// The list object goes in as a single property value; its elements are not turned into
    		// SoapObjects here.
    		map.addProperty("options", this.options);
    		return map;
        }
        

		
	/*
	 * Getters & Setters.
	 */
        public int getAddress() {
    		return address;
    	}


    	public void setAddress(int address) {
    		this.address = address;
    	}


    	/**
    	 * Returns the live list, so changes made by the caller show up in this object and in later
    	 * writes.
    	 */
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


    	public static final String Key = "option_addresslist";


		@Override
		public int describeContents() {
			return 0;
		}
        
        
}
