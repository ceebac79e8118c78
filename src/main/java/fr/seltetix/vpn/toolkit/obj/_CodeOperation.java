/*
 * Holds one operation-code record: a reference string, a numeric error code, a row id, a movement
 * id and six boolean flags, along with the table and column names used to store it. It moves
 * between Android components as a Parcelable, so writeToParcel and the Parcel constructor, reached
 * through CREATOR, must keep the same field order. getTkObject turns it into a ksoap2 SoapObject
 * for a web service call, but sends only the error code and the reference.
 */
package fr.seltetix.vpn.toolkit.obj;

import android.os.Parcel;
import android.os.Parcelable;

import org.ksoap2.serialization.SoapObject;

public class _CodeOperation implements Parcelable {
	
	/**
	 * Calls the no-argument constructor first so every other field gets its default, then replaces
	 * only the reference; a null ref is stored as null.
	 */
	public _CodeOperation(String ref){
		this();
		this.reference = ref;
	}
	
	private long id;
	private boolean BL;
	private boolean cmd;
	private boolean devis;
	private int errorCode;
	private boolean facture;
	private boolean preparation;
	private String reference;
	private boolean releve;
	private long mvtId;
	
	public static final String Key = "codeop";
	
	public static final String CODEOP_TABLE_NAME = "codeop";
	/**
	 * Holds the same ten names as the CODEOP_KEY_* constants below, in field declaration order, so
	 * adding a stored field means updating both.
	 */
	public static final String [] CODEOP_COLUMNS = {"codeop_id", "codeop_bl", "codeop_cmd", "codeop_devis", "codeop_errorcode", "codeop_facture", "codeop_prepa", "codeop_ref", "codeop_relv", "codeop_mvtId"};
	
	public static final String CODEOP_KEY_ID = "codeop_id";
	public static final String CODEOP_KEY_BL = "codeop_bl";
	public static final String CODEOP_KEY_CMD = "codeop_cmd";
	public static final String CODEOP_KEY_DEVIS = "codeop_devis";
	public static final String CODEOP_KEY_ERRORCODE = "codeop_errorcode";
	public static final String CODEOP_KEY_FACTURE = "codeop_facture";
	public static final String CODEOP_KEY_PREPARATION = "codeop_prepa";
	public static final String CODEOP_KEY_REFERENCE = "codeop_ref";
	public static final String CODEOP_KEY_RELEVE = "codeop_relv";
	public static final String CODEOP_KEY_MVTID = "codeop_mvtId";
	

	/**
	 * The reference starts as an empty string rather than null, so getReference on a fresh object
	 * returns a non-null value.
	 */
	public _CodeOperation() {
		this.id = 0;
		this.BL = false;
		this.cmd = false;
		this.devis = false;
		this.errorCode = 0;
		this.facture = false;
		this.preparation = false;
		this.reference = "";
		this.releve = false;
		this.mvtId = 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order is id, errorCode, reference, mvtId, then the six flags, and the Parcel
		// constructor reads in exactly this order; a change on one side shifts every later value
		// on the other.
		dest.writeLong(this.id);
		dest.writeInt(this.errorCode);
		dest.writeString(this.reference);
		dest.writeLong(this.mvtId);
		// Each flag is written as an int, 1 for true and 0 for false.
		dest.writeInt(this.BL ? 1 : 0);
		dest.writeInt(this.cmd ? 1 : 0);
		dest.writeInt(this.devis ? 1 : 0);
		dest.writeInt(this.facture ? 1 : 0);
		dest.writeInt(this.preparation ? 1 : 0);
		dest.writeInt(this.releve ? 1 : 0);
	}

	public static final Parcelable.Creator<_CodeOperation> CREATOR = new Parcelable.Creator<_CodeOperation>() {
		public _CodeOperation createFromParcel(Parcel in) {
			return new _CodeOperation(in);
		}

		public _CodeOperation[] newArray(int size) {
			return new _CodeOperation[size];
		}
	};

	/**
	 * With a null parcel every field keeps its Java default, so reference is null here rather than
	 * the empty string the no-argument constructor sets.
	 */
	public _CodeOperation(Parcel in) {
		super();
		if (in != null){
			this.id = in.readLong();
			this.errorCode = in.readInt();
			this.reference = in.readString();
			this.mvtId = in.readLong();
			// Any non-zero int reads back as true, which matches the 1/0 encoding.
			this.BL = in.readInt() != 0;
			this.cmd = in.readInt() != 0;
			this.devis = in.readInt() != 0;
			this.facture = in.readInt() != 0;
			this.preparation = in.readInt() != 0;
			this.releve = in.readInt() != 0;
		}
	}

	public boolean isBL() {
		return BL;
	}

	public void setBL(boolean bL) {
		BL = bL;
	}

	public boolean isCmd() {
		return cmd;
	}

	public void setCmd(boolean cmd) {
		this.cmd = cmd;
	}

	public boolean isDevis() {
		return devis;
	}

	public void setDevis(boolean devis) {
		this.devis = devis;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public boolean isFacture() {
		return facture;
	}

	public void setFacture(boolean facture) {
		this.facture = facture;
	}

	public boolean isPreparation() {
		return preparation;
	}

	public void setPreparation(boolean preparation) {
		this.preparation = preparation;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public boolean isReleve() {
		return releve;
	}

	public void setReleve(boolean relevee) {
		this.releve = relevee;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	
	@Override
	public String toString() {
		return "_CodeOperation [id=" + id + ", BL=" + BL + ", errorCode="
				+ errorCode + ", reference=" + reference + ", mvtId=" + mvtId+"]";
	}
	
	/**
	 * Only errorCode and reference go into the SOAP object; id, mvtId and the flags stay on the
	 * device.
	 */
	public SoapObject getTkObject(){
		SoapObject obj = new SoapObject("http://ws.example", "CodeOperation");
		obj.addProperty("errorCode", this.errorCode);
		obj.addProperty("reference", this.reference);
		return obj;
		
	}

	public long getMvtId() {
		return mvtId;
	}

	public void setMvtId(long mvtId) {
		this.mvtId = mvtId;
	}

	public static String getCodeopKeyReleve() {
		return CODEOP_KEY_RELEVE;
	}

}
