/*
 * Holds one validation event (id, name, date, technician id, comments and a picture) and moves it
 * three ways: as an Android Parcel between components, as column-name constants for a local table,
 * and as a ksoap2 SoapObject for a web service. The parcel constructor and writeToParcel must read
 * and write the same fields in the same order, and setId also pushes the id into the picture.
 */
package fr.seltetix.supervisionagent.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import org.ksoap2.serialization.SoapObject;

public class _ValidationEvent implements Parcelable {
	private long id;
	private String name;
	private long date;
	private int techId;
	private _Picture picture;
	private String comments;

	public static final String Key = "eventValidation";
	public static final String EVENTVALIDATION_TABLE_NAME = "eventValidation";

	public static final String EVENTVALIDATION_KEY_ID = "evnt_valid_id";
	public static final String EVENTVALIDATION_KEY_NAME = "evnt_valid_name";
	public static final String EVENTVALIDATION_KEY_DATE = "evnt_valid_date";
	public static final String EVENTVALIDATION_KEY_IDTECH = "evnt_valid_idtech";
	public static final String EVENTVALIDATION_KEY_COMMENT = "evnt_valid_comment";

	/**
	 * Lists five columns; the picture has no column in this list.
	 */
	public static final String[] EVENTVALIDATION_COLUMNS = { EVENTVALIDATION_KEY_ID, EVENTVALIDATION_KEY_NAME,
			EVENTVALIDATION_KEY_DATE, EVENTVALIDATION_KEY_IDTECH, EVENTVALIDATION_KEY_COMMENT };

	public _ValidationEvent() {
		this.id = 0;
		this.name = "";
		this.date = 0;
		this.techId = 0;
		// The default constructor creates an empty picture, so setId can pass the id on right
		// away.
		this.picture = new _Picture();

		this.comments = "";
	}

	public _ValidationEvent(Parcel in) {
		// With a null parcel every field keeps its Java default: zero numbers and a null name,
		// comments and picture, unlike the empty strings of the default constructor.
		if (in != null) {
			id = in.readLong();
			name = in.readString();
			date = in.readLong();
			techId = in.readInt();
			comments = in.readString();
			// The picture is read last because writeToParcel writes it last; the shared order is
			// id, name, date, techId, comments, picture.
			picture = in.readParcelable(getClass().getClassLoader());
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeString(name);
		dest.writeLong(date);
		dest.writeInt(techId);
		dest.writeString(comments);
		dest.writeParcelable(this.picture, flags);
	}

	public SoapObject getTkObject() {
		// Only name, date, techId and comments go into the SOAP object; the id and the picture are
		// not sent.
		SoapObject allFields = new SoapObject("http://gpstracker.example", "EventValidation");

		allFields.addProperty("name", name);
		allFields.addProperty("date", date);
		allFields.addProperty("techId", techId);
		allFields.addProperty("comments", comments);
		return allFields;
	}

	public void setId(long id) {
		this.id = id;
		// Keeps the picture's sign id equal to the event id; this is skipped when the picture is
		// null, as after reading a null parcel or calling setPicture(null).
		if (picture != null) {
			picture.setSignPix(this.id);
		}
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public int getTechId() {
		return techId;
	}

	public void setTechId(int techId) {
		this.techId = techId;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	@Override
	public String toString() {
		return "_EventValidation [id=" + id + ", name=" + name + ", date=" + date + ", techId=" + techId + ", comments=" + comments + ", picture=" + picture
				+ "]";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<_ValidationEvent> CREATOR = new Parcelable.Creator<_ValidationEvent>() {
		public _ValidationEvent createFromParcel(Parcel in) {
			return new _ValidationEvent(in);
		}

		public _ValidationEvent[] newArray(int size) {
			return new _ValidationEvent[size];
		}
	};

	public _Picture getPicture() {
		return picture;
	}

	public void setPicture(_Picture picture) {
		this.picture = picture;
	}

}
