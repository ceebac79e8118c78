/*
 * Holds one technician's profile as plain fields, passes it between Android components as a
 * Parcelable, and builds a SOAP object for a web service from part of it. writeToParcel and the
 * Parcel constructor must write and read the fields in the same order. setOptions copies chosen
 * key/value options onto the tag, ean, permission and photo fields. The pictures list is created
 * on first use by getPicture or setPicture, and equals and hashCode look at the long id alone.
 */
package fr.seltetix.vpn.toolkit.obj;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class _Technician implements Parcelable
{
	public static final String TECHNICIAN_TABLE_NAME = "Technician_Table";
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
	public static final String TECHNICIAN_KEY_TAG = "tech_tag";
	public static final String TECHNICIAN_KEY_CLIENT = "tech_client";
	public static final String TECHNICIAN_KEY_EAN = "tech_ean";
	public static final String TECHNICIAN_KEY_PHOTO = "tech_photo";
	public static final String TECHNICIAN_KEY_PERMISSION = "tech_permission";

	public static final String Key = "technician";

	/**
	 * The order here differs from the parcel order in writeToParcel (client comes before tag,
	 * permission before photo), so the two cannot be matched position by position.
	 */
	public static final String[] TECHNICIAN_COLUMNS = {TECHNICIAN_KEY_ID, TECHNICIAN_KEY_EXTERNREF, TECHNICIAN_KEY_FIRSTNAME, TECHNICIAN_KEY_NAME, TECHNICIAN_KEY_CODE, TECHNICIAN_KEY_ADRESSE, TECHNICIAN_KEY_TELEPHONE, TECHNICIAN_KEY_EMAIL, TECHNICIAN_KEY_LANGUE, TECHNICIAN_KEY_ZIP, TECHNICIAN_KEY_VERSIONKEY,TECHNICIAN_KEY_TYPTEC, TECHNICIAN_KEY_CLIENT, TECHNICIAN_KEY_TAG, TECHNICIAN_KEY_EAN, TECHNICIAN_KEY_PERMISSION, TECHNICIAN_KEY_PHOTO};

	/**
	 * This is the value equals compares and hashCode folds; getTkObject sends externRef, not this,
	 * as the SOAP "id".
	 */
	private long id;
	private int externRef;
	/**
	 * Unlike the other string fields, versionKey starts as null rather than an empty string.
	 */
	private String versionKey;
	private String firstname = "";
	private String name = "";
	private String code = "";
	private String adresse = "";
	private String telephone = "";
	private String email = "";
	private String langue = "";
	private String zip = "";
	/**
	 * Not parceled and not put into the SOAP object, so it exists only on the in-memory instance.
	 */
	private boolean responseToPost;

	private int typTec = 0;
	private String client = "";
	private String tag="";
	private String ean = "";
	private int permission=0;
	private String photo = "";

	/**
	 * Starts null and is never parceled; getPicture and setPicture create the list when it is
	 * first needed.
	 */
	private ArrayList<_Picture> pictures;
	private ArrayList<_Contact>  contacts = new ArrayList<_Contact>();


	public _Technician()
	{

	}

	@Override
	public int describeContents()
	{
		// 0 declares that no file descriptors are among the parceled contents.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{

		// Fields go out in a fixed order that the Parcel constructor reads back one for one, so a
		// new field must be added at the same position in both. responseToPost and pictures are
		// left out, so a copy rebuilt from a parcel has false and null for them.
		dest.writeLong(id);
		dest.writeInt(externRef);
		dest.writeString(versionKey);
		dest.writeString(firstname);
		dest.writeString(name);
		dest.writeString(code);
		dest.writeString(adresse);
		dest.writeString(telephone);
		dest.writeString(email);
		dest.writeString(langue);
		dest.writeString(zip);
		dest.writeInt(typTec);
		dest.writeString(client);
		dest.writeString(tag);
		dest.writeString(ean);
		dest.writeInt(permission);
		dest.writeString(photo);
		// contacts is written as a generic list, so each element must itself be a type a Parcel
		// can write.
		dest.writeList(contacts);
	}

	/**
	 * Android uses this to rebuild instances and arrays from a Parcel; it delegates to the Parcel
	 * constructor below.
	 */
	public static final Parcelable.Creator<_Technician> CREATOR = new Parcelable.Creator<_Technician>()
	{
		public _Technician createFromParcel(Parcel in)
		{
			return new _Technician(in);
		}

		public _Technician[] newArray(int size)
		{
			return new _Technician[size];
		}
	};

	public _Technician(Parcel in)
	{
		id = in.readLong();
		externRef = in.readInt();
		versionKey = in.readString();
		firstname = in.readString();
		name = in.readString();
		code = in.readString();
		adresse = in.readString();
		telephone = in.readString();
		email = in.readString();
		langue = in.readString();
		zip = in.readString();
		typTec = in.readInt();
		client = in.readString();
		tag = in.readString();
		ean = in.readString();
		permission = in.readInt();
		photo = in.readString();
		// The class loader of _Technician is passed so the list elements can be instantiated when
		// they are read back.
		contacts = in.readArrayList(getClass().getClassLoader());
	}


	public long getId()
	{
		return id;
	}

	public void setId(long id)
	{
		this.id = id;
		for (int i = 0; pictures != null && i < pictures.size(); i++)
		{
			_Picture picture = pictures.get(i);
		}
	}

	public String getFirstname()
	{
		return firstname;
	}

	public void setFirstname(String firstname)
	{
		this.firstname = firstname;
	}

	public String getVersionKey()
	{
		return versionKey;
	}

	public void setVersionKey(String versionKey)
	{
		this.versionKey = versionKey;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public boolean hasResponseToPost()
	{
		return responseToPost;
	}

	public void setResponseToPost(boolean responseToPost)
	{
		this.responseToPost = responseToPost;
	}

	public String getCode()
	{
		return code;
	}

	public void setCode(String code)
	{
		this.code = code;
	}

	public String getAdresse()
	{
		return adresse;
	}

	public void setAdresse(String adresse)
	{
		this.adresse = adresse;
	}

	public String getTelephone()
	{
		return telephone;
	}

	public void setTelephone(String telephone)
	{
		this.telephone = telephone;
	}

	public String getEmail()
	{
		return email;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	public String getLangue()
	{
		return langue;
	}

	public void setLangue(String langue)
	{
		this.langue = langue;
	}

	public String getZip()
	{
		return zip;
	}

	public void setZip(String zip)
	{
		this.zip = zip;
	}

	public int getExternRef()
	{
		return externRef;
	}

	public void setExternRef(int externRef)
	{
		this.externRef = externRef;
	}

	public int getTypTec()
	{
		return typTec;
	}

	public void setTypTec(int typTec)
	{
		this.typTec = typTec;
	}

	public String getClient()
	{
		return client;
	}

	public void setClient(String client)
	{
		this.client = client;
	}

	public String getTag()
	{
		return tag;
	}

	public void setTag(String tag)
	{
		this.tag = tag;
	}

	public int getPermission()
	{
		return permission;
	}

	public void setPermission(int permission)
	{
		this.permission = permission;
	}

	public String getEan()
	{
		return ean;
	}

	public void setEan(String ean)
	{
		this.ean = ean;
	}

	public String getPhoto()
	{
		return photo;
	}

	public void setPhoto(String photo)
	{
		this.photo = photo;
	}

	public ArrayList<_Contact> getContacts()
	{
		return contacts;
	}

	public void setContacts(ArrayList<_Contact> contacts)
	{
		this.contacts = contacts;
	}

	public SoapObject getTkObject()
	{
		// Only email, firstname, langue, name, typTec, adresse (as "address"), externRef (as
		// "id"), client (as "qualif"), versionKey and zip come from this object; every other
		// property, code included, is filled with an empty string, 0 or false.
		SoapObject technician = new SoapObject("http://service.example", "Technician");
		technician.addProperty("code", "");
		technician.addProperty("email", this.email);
		technician.addProperty("firstname", this.firstname);
		technician.addProperty("langue", this.langue);
		technician.addProperty("name", this.name);
		technician.addProperty("typTec", this.typTec);
		technician.addProperty("address", this.adresse);
		technician.addProperty("ag", 0);
		technician.addProperty("apTec", 0);
		technician.addProperty("cedex", "");
		technician.addProperty("city", "");
		technician.addProperty("civility", "");
		technician.addProperty("country", 0);
		technician.addProperty("crdt", "");
		technician.addProperty("dtEntr", "");
		technician.addProperty("dtSort", "");
		technician.addProperty("fax", "");
		technician.addProperty("fvdt", "");
		technician.addProperty("id", this.externRef);
		technician.addProperty("login", "");
		technician.addProperty("modt", "");
		technician.addProperty("password", "");
		technician.addProperty("permis", "");
		technician.addProperty("qualif", this.client);
		technician.addProperty("telDiv", "");
		technician.addProperty("telMob", "");
		technician.addProperty("title", "");
		technician.addProperty("tour", "");
		technician.addProperty("typTec", this.typTec);
		technician.addProperty("user", 0);
		technician.addProperty("valid", false);
		technician.addProperty("vehic", "");
		technician.addProperty("versionKey", this.versionKey);
		technician.addProperty("zip", this.zip);

		return technician;
	}

	@Override
	public String toString()
	{
		// pictures and contacts are included, so their own toString output is nested inside this
		// one.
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
				", contacts=" + contacts +
				'}';
	}

	@Override
	public boolean equals(Object object)
	{
		// Only id is compared. A null argument throws NullPointerException at comp.id and a
		// non-_Technician argument throws ClassCastException; both land in the catch and give
		// false.
		try
		{
			_Technician comp = (_Technician) object;
			if (this.id == comp.id)
			{
				return true;
			} else
			{
				return false;
			}
		} catch (Exception e)
		{
			return false;
		}
	}

	@Override
	public int hashCode()
	{
		// Folds the 64-bit id to 32 bits by XOR of its halves, which keeps it consistent with
		// equals since both use only id. Example: id 0x100000002 gives 0x100000003 before the cast
		// and 3 after.
		return (int) (id ^ (id >>> 32));
	}

	public void setOptions(_OptionTechnicianList opTechniList)
	{
		// Options are applied in list order, so a key that appears twice keeps the later value;
		// keys other than the four matched below are only printed.
		ArrayList<_OptionTechnician> opTechnis = opTechniList.getOptions();
		System.out.println("Optionstechnician : " + opTechnis.size());
		for(int i = 0; i< opTechnis.size(); i++)
		{
			_OptionTechnician op = opTechnis.get(i);
			System.out.println("OPTION : " + op.toString());
			System.out.println("\t" + op.getKey() + " -> " + op.getValue());
			if(op.getKey().equals("tag.nfc")) {
				this.setTag(op.getValue());
			} else if(op.getKey().equals("ean")){
				this.setEan(op.getValue());
			} else if(op.getKey().equals("permissions")){
				// Integer.parseInt throws NumberFormatException on a non-numeric value and nothing
				// here catches it, so any options after it in the list are not applied.
				this.setPermission(Integer.parseInt(op.getValue()));
			} else if(op.getKey().equals("picture")){
				this.setPhoto(op.getValue());
			}
		}
	}
	public ArrayList<_Picture> getPictures()
	{
		return pictures;
	}

	public void setPictures(ArrayList<_Picture> pictures)
	{
		this.pictures = pictures;
	}

	public _Picture getPicture()
	{
		// Creates the list on first read so that later calls never find it null.
		if (pictures == null)
		{
			pictures = new ArrayList<_Picture>();
		}
		if (pictures.isEmpty())
		{
			// An empty list gives null, so callers must check the result before use.
			return null;
		} else
		{
			// Only the first picture is returned. setPicture appends, so after two setPicture
			// calls this still returns the first one.
			return pictures.get(0);
		}
	}

	/**
	 * Appends rather than replaces, creating the list first if needed.
	 */
	public void setPicture(_Picture picture)
	{
		if (pictures == null)
		{
			pictures = new ArrayList<_Picture>();
		}
		pictures.add(picture);
	}
}
