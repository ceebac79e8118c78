/*
 * Holds the data of one picture: an id, a file name and path, several long and int values, a
 * favorite flag, an orientation, two name strings and an attached article. It also names the
 * columns of a local Pictures table. It travels between Android components as a Parcel, where
 * writeToParcel and the Parcel constructor handle fourteen values in one fixed order. A change to
 * either method must be mirrored in the other, or every later field reads the wrong bytes. The
 * article is not written to the parcel, so a copy rebuilt from one has a null article.
 */
package fr.seltetix.vpn.toolkit.obj;

import android.os.Parcel;
import android.os.Parcelable;

public class _Picture implements Parcelable{
	private long id;
	private String name;
	private String path;
	private long test;
	private long createdate;
	private long response;
	private int externRef;
	private boolean favorite;
	private _Article article;
	private long responseDate;
	private String testname;
	private String itpname;
	private long articlePix;
	private long technicianPix;
	private int orientation;
	
	public static final String PICTURE_TABLE_NAME = "Pictures";
	public static final String PICTURE_KEY_ID = "pic_id";
	public static final String PICTURE_KEY_NAME = "pic_name";
	public static final String PICTURE_KEY_PATH = "pic_path";
	public static final String PICTURE_KEY_TEST = "pic_test";
	public static final String PICTURE_KEY_CREATE_DATE = "pic_createdate";
	public static final String PICTURE_KEY_RESPONSE = "pic_response";
	public static final String PICTURE_KEY_EXTERNREF = "pic_externRef";
	public static final String PICTURE_KEY_FAVORITE = "pic_favorite";
	public static final String PICTURE_KEY_ARTICLEPIX = "pic_articlepix";
	public static final String PICTURE_KEY_TECHPIX = "pic_techpix";
	
	/**
	 * Column names in table order. orientation, responseDate, testname, itpname and article have
	 * no column here.
	 */
	public static final String[] PICTURE_COLUMNS = new String[] {
		PICTURE_KEY_ID,
		PICTURE_KEY_NAME,
		PICTURE_KEY_PATH,
		PICTURE_KEY_TEST,
		PICTURE_KEY_CREATE_DATE,
		PICTURE_KEY_RESPONSE,
		PICTURE_KEY_EXTERNREF,
		PICTURE_KEY_FAVORITE,
		PICTURE_KEY_ARTICLEPIX,
		PICTURE_KEY_TECHPIX
	};

	/**
	 * Leaves every field at its Java default: numbers are 0, favorite is false, and the strings
	 * and article are null.
	 */
	public _Picture() {
		
	}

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

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * Lists every field except orientation.
	 */
	@Override
	public String toString() {
		return "_Picture [id=" + id + ", name=" + name + ", path=" + path
				+ ", test=" + test + ", createdate=" + createdate
				+ ", response=" + response + ", externRef=" + externRef
				+ ", favorite=" + favorite + ", article=" + article
				+ ", responseDate=" + responseDate + ", testname=" + testname
				+ ", itpname=" + itpname + ", articlePix=" + articlePix
				+ ", technicianPix=" + technicianPix + "]";
	}

	public long getTest() {
		return test;
	}

	public void setTest(long test) {
		this.test = test;
	}

	public long getCreatedate() {
		return createdate;
	}

	public void setCreatedate(long createdate) {
		this.createdate = createdate;
	}

	public long getResponse() {
		return response;
	}

	public void setResponse(long response) {
		this.response = response;
	}

	public int getOrientation() {
		return orientation;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	/**
	 * Writes the fields in this exact sequence, and the strings may be null because writeString
	 * accepts null. favorite goes out as a long: 1 for true, 0 for false.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeString(name);
		dest.writeString(path);
		dest.writeLong(test);
		dest.writeLong(createdate);
		dest.writeLong(response);
		dest.writeInt(externRef);
		dest.writeLong(favorite ? 1 : 0);
		dest.writeLong(articlePix);
		dest.writeLong(technicianPix);
		dest.writeInt(orientation); 
		dest.writeLong(responseDate);
		dest.writeString(testname);
		dest.writeString(itpname);
	}
	
	public static final Parcelable.Creator<_Picture> CREATOR  = new Parcelable.Creator<_Picture>() {
		public _Picture createFromParcel(Parcel in) {return new _Picture(in);}

		public _Picture[] newArray(int size) {
			return new _Picture[size];
		}
	};
	
	/**
	 * Mirrors writeToParcel, so each read must match the type and position of its write. favorite
	 * is true for any nonzero long, so the 1 written for true reads back as true and the 0 as
	 * false. article is never read and stays null.
	 */
	public _Picture(Parcel in){
		id = in.readLong();
		name = in.readString();
		path = in.readString();
		test = in.readLong();
		createdate = in.readLong();
		response = in.readLong();
		externRef = in.readInt(); 
		favorite = in.readLong() == 0 ? false : true;
		articlePix = in.readLong();
		technicianPix = in.readLong();
		orientation = in.readInt();
		responseDate = in.readLong();
		testname = in.readString();
		itpname = in.readString();
	}

	public int getExternRef() {
		return externRef;
	}

	public void setExternRef(int externRef) {
		this.externRef = externRef;
	}

	public boolean isFavorite() {
		return favorite;
	}

	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}

	public _Article getArticle() {
		return article;
	}

	public void setArticle(_Article article) {
		this.article = article;
	}

	public long getResponseDate() {
		return responseDate;
	}

	public void setResponseDate(long responseDate) {
		this.responseDate = responseDate;
	}

	public String getTestname() {
		return testname;
	}

	public void setTestname(String testname) {
		this.testname = testname;
	}

	public String getItpname() {
		return itpname;
	}

	public void setItpname(String itpname) {
		this.itpname = itpname;
	}

	public long getArticlePix() {
		return articlePix;
	}

	public void setArticlePix(long articlePix) {
		this.articlePix = articlePix;
	}

	public long getTechnicianPix() {
		return technicianPix;
	}

	public void setTechnicianPix(long technicianPix) {
		this.technicianPix = technicianPix;
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
