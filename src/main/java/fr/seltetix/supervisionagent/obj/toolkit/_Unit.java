package fr.seltetix.supervisionagent.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

public class _Unit implements Parcelable {
	public static final String UNIT_TABLE_NAME = "Unit";
	public static final String UNIT_KEY_ID = "uni_id";
	public static final String UNIT_KEY_NAME = "uni_name";
	public static final String UNIT_KEY_ABBREVIATION = "uni_abbreviation";
	public static final String UNIT_KEY_DATATYPE = "uni_datatype";
	public static final String UNIT_KEY_PRECISION = "uni_precision";
	public static final String UNIT_KEY_EXTERNREF = "uni_externRef";

	public static final String[] UNIT_COLUMNS = new String[] {
		 _Unit.UNIT_KEY_ID,
		 _Unit.UNIT_KEY_NAME,
		 _Unit.UNIT_KEY_ABBREVIATION,
		 _Unit.UNIT_KEY_DATATYPE,
		 _Unit.UNIT_KEY_PRECISION,
		 _Unit.UNIT_KEY_EXTERNREF
		};

	private long id;
	private String name;
	private String abbreviation;
	private String datatype;
	private int precision;
	private int externRef;

	public _Unit() {
		this.name = "";
		this.abbreviation = "";
		this.datatype = "";
	}

	public _Unit(Parcel in){
		this.id = in.readLong();
		this.name = in.readString();
		this.abbreviation = in.readString();
		this.datatype = in.readString();
		this.precision = in.readInt();
		this.externRef = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeString(name);
		dest.writeString(abbreviation);
		dest.writeString(datatype);
		dest.writeInt(precision);
		dest.writeInt(externRef);
	}

	public static final Parcelable.Creator<_Unit> CREATOR
	= new Parcelable.Creator<_Unit>() {
	public _Unit createFromParcel(Parcel in) {
	    return new _Unit(in);
	}

	public _Unit[] newArray(int size) {
	    return new _Unit[size];
	}
	};

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAbbreviation() {
		return abbreviation;
	}

	public void setAbbreviation(String abbreviation) {
		this.abbreviation = abbreviation;
	}

	public String getDatatype() {
		return datatype;
	}

	public void setDatatype(String datatype) {
		this.datatype = datatype;
	}

	public int getPrecision() {
		return precision;
	}

	public void setPrecision(int precision) {
		this.precision = precision;
	}

	public int getExternRef() {
		return externRef;
	}

	public void setExternRef(int externRef) {
		this.externRef = externRef;
	}

	@Override
	public String toString() {
		return "id = " + id + " - name = " + name + " - datatype = " + datatype;
	}
}
