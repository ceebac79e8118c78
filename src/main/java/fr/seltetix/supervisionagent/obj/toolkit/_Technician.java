/*
 * Holds one technician's data and moves it across three boundaries. It is flattened into an
 * Android Parcel through writeToParcel and rebuilt by the Parcel constructor. It names a storage
 * table and its columns through the key constants. getTkObject turns it into a SOAP "Technician"
 * object. setOptions copies tag, EAN, permission and photo values from an option list. The picture
 * list is tied to the technician by setId, and equality and hashing depend on id alone.
 */
package fr.seltetix.supervisionagent.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class _Technician implements Parcelable {

	private int id;
	private int externRef;
	private String versionKey;
	private String firstname;
	private String name; 
	private String code;
	private String adresse;
	private String telephone;
	private String email;
	private String langue;
	private String zip;
	private boolean responseToPost;
	
	private int typTec;
	private String client;
	private String tag;
	private String ean;
	private int permission;
	private String photo;
	/**
	 * Stays null until setPictures, getPicture or setPicture supplies a list. It is not written to
	 * the Parcel or shown in the column list, so pictures are lost when the object is parceled.
	 */
	private ArrayList<_Picture> pictures=null;	
	
	//Table technician
	public static final String Key = "technician";	
	public static final String TECHNICIAN_KEY_ID = "tech_id";
	public static final String TECHNICIAN_KEY_EXTERNREF = "tech_externRef";
	public static final String TECHNICIAN_KEY_FIRSTNAME = "tech_firstname";
	public static final String TECHNICIAN_KEY_NAME = "tech_name";	
	public static final String TECHNICIAN_KEY_CODE = "tech_code";
	public static final String TECHNICIAN_KEY_ADRESSE = "tech_adresse";
	public static final String TECHNICIAN_KEY_TELEPHONE = "tech_telephone";
	public static final String TECHNICIAN_KEY_EMAIL = "tech_email";
	public static final String TECHNICIAN_KEY_LANGUE = "tech_langue";
	public static final String TECHNICIAN_KEY_ZIP = "tech_zip";
	public static final String TECHNICIAN_KEY_VERSIONKEY = "tech_versionKey";
	public static final String TECHNICIAN_KEY_TYPTEC = "tech_typtech";
	public static final String TECHNICIAN_KEY_CLIENT = "tech_client";
	public static final String TECHNICIAN_KEY_TAG = "tech_tag";
	public static final String TECHNICIAN_KEY_EAN = "tech_ean";
	public static final String TECHNICIAN_KEY_PERMISSION = "tech_permission";
	public static final String TECHNICIAN_KEY_PHOTO = "tech_photo";	
	/**
	 * Lists every per-field key constant above except Key, 17 in all, with the version key placed
	 * after zip rather than in field order. Code that reads rows by position depends on this
	 * order.
	 */
	public static final String[] TECHNICIAN_COLUMNS = { TECHNICIAN_KEY_ID, TECHNICIAN_KEY_EXTERNREF, TECHNICIAN_KEY_FIRSTNAME, TECHNICIAN_KEY_NAME, TECHNICIAN_KEY_CODE, TECHNICIAN_KEY_ADRESSE, TECHNICIAN_KEY_TELEPHONE, TECHNICIAN_KEY_EMAIL, TECHNICIAN_KEY_LANGUE, TECHNICIAN_KEY_ZIP, TECHNICIAN_KEY_VERSIONKEY, TECHNICIAN_KEY_TYPTEC, TECHNICIAN_KEY_CLIENT, TECHNICIAN_KEY_TAG, TECHNICIAN_KEY_EAN, TECHNICIAN_KEY_PERMISSION, TECHNICIAN_KEY_PHOTO};	
	public static final String TECHNICIAN_TABLE_NAME = "Technician_Table";
	
	/**
	 * Sets the string fields to "" so their getters do not return null on a fresh object.
	 * versionKey is left null, id and externRef stay 0, and responseToPost stays false.
	 */
	public _Technician(){
		this.firstname = "";
		this.name = "";
		this.code = "";
		this.adresse = "";
		this.telephone = "";
		this.email = "";
		this.langue = "";
		this.zip = "";
		this.typTec = 0;
		this.client = "";
		this.tag = "";
		this.ean = "";
		this.permission = 0;
		this.photo = "";
	}

	/**
	 * Android calls this to rebuild instances, and arrays of instances, from a Parcel, delegating
	 * to the Parcel constructor.
	 */
	public static final Creator<_Technician> CREATOR = new Creator<_Technician>() {
		public _Technician createFromParcel(Parcel in) {
			return new _Technician(in);
		}

		public _Technician[] newArray(int size) {
			return new _Technician[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.id);
        parcel.writeInt(this.externRef);
		parcel.writeString(this.firstname);
		parcel.writeString(this.name);
		parcel.writeString(this.code);
		parcel.writeString(this.adresse);
		parcel.writeString(this.telephone);
		parcel.writeString(this.email);
		parcel.writeString(this.langue);
		parcel.writeString(this.zip);
        parcel.writeInt(this.typTec);
        parcel.writeString(this.client);
        parcel.writeString(this.tag);
        parcel.writeString(this.ean);
        parcel.writeInt(this.permission);
        parcel.writeString(this.photo);
        parcel.writeString(this.versionKey);
        // Parcel has no plain boolean write here, so the flag is stored as an int, 1 for true and
        // 0 for false, and decoded with != 0.
        parcel.writeInt(this.responseToPost ? 1 : 0);
	}

	/**
	 * Reads the values back in the order writeToParcel wrote them. A null string, such as
	 * versionKey on a default-constructed object, comes back as null rather than "".
	 */
	public _Technician(Parcel parcel) {
        this.id = parcel.readInt();
        this.externRef = parcel.readInt();
		this.firstname = parcel.readString();
		this.name = parcel.readString();
		this.code = parcel.readString();
		this.adresse = parcel.readString();
		this.telephone = parcel.readString();
		this.email = parcel.readString();
		this.langue = parcel.readString();
		this.zip = parcel.readString();
	    this.typTec = parcel.readInt();
	    this.client = parcel.readString();
	    this.tag = parcel.readString();
	    this.ean = parcel.readString();
	    this.permission = parcel.readInt();
	    this.photo = parcel.readString();
	    this.versionKey = parcel.readString();
	    this.responseToPost = parcel.readInt() != 0;
	}

	public int getId() {
		return id;
	}

	/**
	 * Also stamps the new id onto every non-null picture already in the list. Pictures added later
	 * through setPicture or setPictures do not receive the id until setId is called again.
	 */
	public void setId(int id) {
		this.id = id;
		if( this.pictures != null ){
			for(int h=0; h<this.pictures.size(); h++){
				if( this.pictures.get(h) != null )
					this.pictures.get(h).setTechnicianPix(this.id);
			}
		}
	}
	
	
	public String getFirstname() {
		return firstname;
	}

	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}
	
	public String getVersionKey() {
		return versionKey;
	}

	public void setVersionKey(String versionKey) {
		this.versionKey = versionKey;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean hasResponseToPost() {
		return responseToPost;
	}

	public void setResponseToPost(boolean responseToPost) {
		this.responseToPost = responseToPost;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getAdresse() {
		return adresse;
	}

	public void setAdresse(String adresse) {
		this.adresse = adresse;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getLangue() {
		return langue;
	}

	public void setLangue(String langue) {
		this.langue = langue;
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

    public int getExternRef() {
        return externRef;
    }

    public void setExternRef(int externRef) {
        this.externRef = externRef;
    }

    public int getTypTec() {
        return typTec;
    }

    public void setTypTec(int typTec) {
        this.typTec = typTec;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
    
    public int getPermission() {
        return permission;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    public String getEan() {
        return ean;
    }

    public void setEan(String ean) {
        this.ean = ean;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
	
	 public SoapObject getTkObject(){
     	// Builds the SOAP payload with a fixed set of properties. Only some of them come from this
     	// object's fields, and the rest are sent as "", 0 or false.
     	SoapObject t = new SoapObject("http://service.example", "Technician");
     	// "code" is always sent as an empty string, whatever the code field holds.
     	t.addProperty("code", "");
     	t.addProperty("email", this.email);
     	t.addProperty("firstname", this.firstname);
     	t.addProperty("langue", this.langue);
     	t.addProperty("name", this.name);
     	t.addProperty("typTec", this.typTec);
     	t.addProperty("address", this.adresse);
     	t.addProperty("ag", 0);
     	t.addProperty("apTec", 0);
     	t.addProperty("cedex", "");
     	t.addProperty("city", "");
     	t.addProperty("civility", "");
     	t.addProperty("country", 0);
     	t.addProperty("crdt", "");
     	t.addProperty("dtEntr", "");
     	t.addProperty("dtSort", "");
     	t.addProperty("fax", "");
     	t.addProperty("fvdt", "");
     	// The service's "id" carries externRef, not the local id. The local id, telephone, tag,
     	// ean, permission and photo are not included in the payload.
     	t.addProperty("id", this.externRef);
     	t.addProperty("login", "");
     	t.addProperty("modt", "");
     	t.addProperty("password", "");
     	t.addProperty("permis", "");
     	// The service's "qualif" property is filled from the client field.
     	t.addProperty("qualif", this.client);
     	t.addProperty("telDiv", "");
     	t.addProperty("telMob", "");
     	t.addProperty("title", "");
     	t.addProperty("tour", "");
     	t.addProperty("typTec", this.typTec);
     	t.addProperty("user", 0);
     	t.addProperty("valid", false);
     	t.addProperty("vehic", "");
     	t.addProperty("versionKey", this.versionKey);
     	t.addProperty("zip", this.zip);
    	return t;
    }
	
	/**
	 * Includes the picture list through the list's own toString, which prints "null" when no list
	 * has been created.
	 */
	@Override
	public String toString() {
		return "_Technician{" +
				"id=" + id +
				", externRef=" + externRef +
				", versionKey='" + versionKey + '\'' +
				", firstname='" + firstname + '\'' +
				", name='" + name + '\'' +
				", code='" + code + '\'' +
				", adresse='" + adresse + '\'' +
				", telephone='" + telephone + '\'' +
				", email='" + email + '\'' +
				", langue='" + langue + '\'' +
				", zip='" + zip + '\'' +
				", responseToPost=" + responseToPost +
				", typTec=" + typTec +
				", client='" + client + '\'' +
				", tag='" + tag + '\'' +
				", ean='" + ean + '\'' +
				", permission=" + permission +
				", photo='" + photo + '\'' +
				", pictures=" + pictures +
				'}';
	}
	
	@Override
	public boolean equals(Object o) {
		try {
			_Technician t = (_Technician) o;
			if (this.id == t.id)
				return true;
			else
				return false;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public int hashCode() {
		return this.id;
	}
	
	/**
	 * Walks the options in order and applies only the four exact keys matched below, ignoring any
	 * others. When a key repeats, the last value wins. For example, ("tag.nfc","A1") followed by
	 * ("permissions","3") sets tag to "A1" and permission to 3. A non-numeric "permissions" value
	 * makes Integer.parseInt throw NumberFormatException, which is not caught, so any options
	 * after it are not applied.
	 */
	public void setOptions(_OptionTechnicianList optList){
		ArrayList<_OptionTechnician> options = optList.getOptions();
		System.out.println("Optionstechnician : "+options.size());
		 for(int i=0; i<options.size(); i++){
			 _OptionTechnician o = options.get(i);
			 System.out.println("OPTION : "+o.toString());
			 System.out.println("\t"+o.getKey()+" -> "+o.getValue());
			 if( o.getKey().equals("tag.nfc") )
				 this.setTag(o.getValue());
			 else if( o.getKey().equals("ean") )
				 this.setEan(o.getValue());
			 else if( o.getKey().equals("permissions") )
				 this.setPermission(Integer.parseInt(o.getValue()));
			 else if( o.getKey().equals("picture") )
				 this.setPhoto(o.getValue());
		}
	}

	public ArrayList<_Picture> getPictures() {
		return pictures;
	}

	public void setPictures(ArrayList<_Picture> pictures) {
		this.pictures = pictures;
	}

	/**
	 * Creates an empty list on first use, then returns the first picture, or null when there is
	 * none. The first picture stays the result even after later additions.
	 */
	public _Picture getPicture(){
		if( this.pictures == null)
			this.pictures = new ArrayList<_Picture>();
		if(!this.pictures.isEmpty())
			return this.pictures.get(0);
		else
			return null;
	}

	/**
	 * Appends rather than replaces, so repeated calls grow the list while getPicture keeps
	 * returning the earliest one. The picture is not given this technician's id here.
	 */
	public void setPicture(_Picture picture){
		if( this.pictures == null)
			this.pictures = new ArrayList<_Picture>();
		this.pictures.add(picture);
	}

}
