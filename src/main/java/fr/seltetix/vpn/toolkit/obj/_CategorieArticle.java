/*
 * Models one article category, with a local id, a designation, a reference and an external
 * reference, and names the columns of its storage table. It moves between Android components as a
 * Parcelable. The parcel constructor reads the four fields back in the order writeToParcel writes
 * them.
 */
package fr.seltetix.vpn.toolkit.obj;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("unused")
public class _CategorieArticle implements Parcelable {

	public static final String Key = "categorieArticle";
	public static final String CATEGORIE_ARTICLE_TABLE_NAME = "categorieArticle";
	public static final String CATEGORIE_ARTICLE_KEY_ID = "categ_art_id";
	public static final String CATEGORIE_ARTICLE_KEY_DESIGNATION = "categ_art_des";
	public static final String CATEGORIE_ARTICLE_KEY_REFERENCE = "categ_art_ref";
	public static final String CATEGORIE_ARTICLE_KEY_EXTERNREF = "categ_art_extern_ref";

	/**
	 * Lists all four column names once each, in the same order as the fields are declared.
	 */
	public static final String[] CATEGORIE_ARTICLE_COLUMNS = new String[] {
			CATEGORIE_ARTICLE_KEY_ID, CATEGORIE_ARTICLE_KEY_DESIGNATION,
			CATEGORIE_ARTICLE_KEY_REFERENCE, CATEGORIE_ARTICLE_KEY_EXTERNREF };

	private long id;
	private String des;
	private String ref;
	private int externRef;

	/**
	 * Fields keep Java defaults: 0 for id and externRef, and null for des and ref.
	 */
	public _CategorieArticle() {
		// Nothing to do here
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeString(des);
		dest.writeString(ref);
		dest.writeInt(externRef);
	}

	/**
	 * A null parcel leaves the defaults in place. Otherwise fields are read in writeToParcel's
	 * order, with id as a long and externRef as an int.
	 */
	public _CategorieArticle(Parcel in) {
		if(in != null) {
			id = in.readLong();
			des = in.readString();
			ref = in.readString();
			externRef = in.readInt();
		}
	}

	public static final Parcelable.Creator<_CategorieArticle> CREATOR = new Parcelable.Creator<_CategorieArticle>() {
		@Override
		public _CategorieArticle createFromParcel(Parcel in) {
			return new _CategorieArticle(in);
		}

		@Override
		public _CategorieArticle[] newArray(int size) {
			return new _CategorieArticle[size];
		}
	};

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getRef() {
		return ref;
	}

	public void setRef(String ref) {
		this.ref = ref;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public int getExternRef() {
		return externRef;
	}

	public void setExternRef(int externRef) {
		this.externRef = externRef;
	}

	/**
	 * Prints ref before des, which is the reverse of the field order, and shows null strings as
	 * "null".
	 */
	@Override
	public String toString() {
		return new StringBuilder("_CategorieArticle [id=").append(id)
				.append(", ref=").append(ref).append(", des=").append(des)
				.append(", externRef=").append(externRef).append("]")
				.toString();
	}

}
