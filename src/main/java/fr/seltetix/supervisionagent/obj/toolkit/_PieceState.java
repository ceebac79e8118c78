package fr.seltetix.supervisionagent.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import org.ksoap2.serialization.SoapObject;

/**
 * Cette classe est un état de la pièce.
 * En base de donnée, elle possède une table.
 * 
 * @see _Piece
 */
public class _PieceState implements Parcelable {
	
	// Table
	public static final String PIECESTATE_TABLE_NAME = "piecestate";

	// Clé primaire
	public static final String PIECESTATE_KEY_ID = "piecestate_id";

	// Colonne de la valeur
	public static final String PIECESTATE_KEY_VALUE = "piecestate_value";

	// Liste des colonnes de la table
	public static final String[] EVENT_COLUMNS = {PIECESTATE_KEY_ID, PIECESTATE_KEY_VALUE};
	public static final Parcelable.Creator<_PieceState> CREATOR
			= new Parcelable.Creator<_PieceState>() {
		@Override
		public _PieceState createFromParcel(Parcel source) {
			return new _PieceState(source);
		}

		@Override
		public _PieceState[] newArray(int size) {
			return new _PieceState[size];
		}
	};
	public static final String Key = "piecestate";

	private int id;
	// Id sous forme de valeur numérique
	private String value;
	// Valeur de l'état

	public _PieceState() {
		value = "";
		id = 1;
	}

	public _PieceState(Parcel in) {
		if (in != null) {
			this.id = in.readInt();
			this.value = in.readString();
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
		SoapObject pieceState=new SoapObject("http://soap.example", "PieceState");
		pieceState.addProperty("id", id);
		pieceState.addProperty("value", value);
		return pieceState;
	}
	
	// ----------------- Gestion de Parcelable
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.id);
		dest.writeString(this.value);
	}
}
