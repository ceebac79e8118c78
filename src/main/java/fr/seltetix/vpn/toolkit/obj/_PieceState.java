/*
 * Holds a document state as an integer id and a text value, with the `Parcel` write and read pair
 * used when it is nested in `_Piece` and a `PieceState` SOAP element built by `getTkObject`.
 */
package fr.seltetix.vpn.toolkit.obj;

import android.os.Parcel;
import android.os.Parcelable;

import org.ksoap2.serialization.SoapObject;

public class _PieceState implements Parcelable {

	public static final String Key = "piecestate";
	
	public static final String PIECESTATE_TABLE_NAME="piecestate";
	public static final String PIECESTATE_KEY_ID = "piecestate_id";
	public static final String PIECESTATE_KEY_VALUE = "piecestate_value";
	
	/**
	 * Column names for the `piecestate` table, id first and then value.
	 */
	public static final String[] EVENT_COLUMNS = {
		PIECESTATE_KEY_ID,
		PIECESTATE_KEY_VALUE
	};
	
	public static final Parcelable.Creator<_PieceState> CREATOR = new Creator<_PieceState>() {
		
		@Override
		public _PieceState[] newArray(int size) {
			return new _PieceState[size];
		}
		
		@Override
		public _PieceState createFromParcel(Parcel source) {
			return new _PieceState(source);
		}
	};
	
	private int id;
	private String value;
	
	/**
	 * Starts at id 1 with an empty value rather than 0, so a default state is never id 0.
	 */
	public _PieceState() {
		super();
		this.value = "";
		this.id = 1;
	}

	@Override
	public int describeContents() {

		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The constructor below must read id then value in this same order.
		dest.writeInt(id);
		dest.writeString(value);
	}
	
	public _PieceState(Parcel parcel) {

		// A null parcel leaves id 0 and value null.
		if(parcel!=null){
			id = parcel.readInt();
			value = parcel.readString();
		}
	}
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	
	public SoapObject getTkObject() {
		SoapObject soapObject = new SoapObject("http://tracking.example", "PieceState");

		soapObject.addProperty("id", id);
		soapObject.addProperty("value", value);
		
		return soapObject;
	}
	
}
