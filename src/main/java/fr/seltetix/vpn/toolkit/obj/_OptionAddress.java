/*
 * Holds one key and value option tied to an int address, together with column names for a table
 * named by OPTIONADDR_TABLE_NAME. It converts the option to an Android Parcel and to a flat ksoap2
 * SoapObject, and both conversions use the order address, key, value.
 */
package fr.seltetix.vpn.toolkit.obj;

import android.os.Parcel;
import android.os.Parcelable;

import org.ksoap2.serialization.SoapObject;

public class _OptionAddress implements Parcelable {
	
	/*
	 * Table des Options d'adresse.
	 */
	public static final String OPTIONADDR_TABLE_NAME = "option_addr";
	/*
	 * Colonnes
	 */
	public static final String
		OPTIONADDR_ADDRESS = "optionaddr_addr",
		OPTIONADDR_KEY_	= "optionaddr_key",
		OPTIONADDR_VALUE= "optionaddr_value";
	/**
	 * Holds the three column names in the same order as the address, key and value fields.
	 */
	public static final String[] OPTIONADDR_COLUMNS = {
		OPTIONADDR_ADDRESS,
		OPTIONADDR_KEY_,
		OPTIONADDR_VALUE
	};

	/*
	 * Définitions des attributs.
	 */
	private int address;
	private String key, value;
	
	/**
	 * Constructeur.
	 */
	public _OptionAddress(){
		// Empty strings rather than null, so a fresh instance sends empty text through getTkObject
		// and the Parcel.
		this.address	= 0;
		this.key 		= "";
		this.value		= "";
	}
	
    /*
     * CREATOR.
     */
    public static final Parcelable.Creator<_OptionAddress> CREATOR = new Parcelable.Creator<_OptionAddress>(){
            public _OptionAddress createFromParcel(Parcel parcel) {
                return new _OptionAddress(parcel);
            }

            public _OptionAddress[] newArray(int size) {
                return new _OptionAddress[size];
            }
        };
        
        /*
         * Ecriture des données dans l'objet Parcelable.
         */
        public void writeToParcel(Parcel parcel, int flags) {
            // The order here (int, then two strings) must match the Parcel constructor below.
            parcel.writeInt(address);
            parcel.writeString(key);
            parcel.writeString(value);
        }
        
        /*
         * Lecture des données depuis l'objet Parcelable.
         */
        public _OptionAddress(Parcel parcel){
            // A null parcel leaves address at 0 and both key and value null.
            if(parcel != null){
                this.address = parcel.readInt();
                this.key = parcel.readString();
                this.value = parcel.readString();
            }
        }
        
        /*
         * Construction de l'objet de type KSOAP2 TOOLKIT.
         */
        public SoapObject getTkObject(){
    		// Builds three flat properties under a fixed namespace and the type name
    		// OptionAddress, with address boxed as an Integer.
    		SoapObject map = new SoapObject("http://tk-namespace.example","OptionAddress");
    		map.addProperty("address", this.address);
    		map.addProperty("key", this.key);
    		map.addProperty("value", this.value);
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

	/**
	 * Name string for this type; it differs from OPTIONADDR_TABLE_NAME.
	 */
	public static final String Key = "option_address";

	@Override
	public String toString() {
		return "_OptionAddress [address=" + address + ", key=" + key
				+ ", value=" + value + "]";
	}

	@Override
	public int describeContents() {
		return 0;
	}
        
}
