/*
 * Describes an event type for local storage and for the Toolkit service. The constants give the
 * table and column names, the fields hold one row, and the class converts that row to a Parcel and
 * to a SOAP object. writeToParcel and the Parcel constructor use the same order (id, externRef,
 * name, ref, user); changing one without the other shifts every later field. The local id and
 * externRef are kept apart, and only externRef is sent as the SOAP id.
 */
package fr.seltetix.supervisionagent.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import org.ksoap2.serialization.SoapObject;

public class _TypeEvent implements Parcelable {

    // Database fields
    public static final String Key = "typeEvent";
    public static final String TYPEEVENT_TABLE_NAME = "typeevent";
    public static final String TYPEEVENT_KEY_ID = "typeevent_id";
    public static final String TYPEEVENT_KEY_EXTERNREF = "typeevent_externref";
    public static final String TYPEEVENT_KEY_NAME = "typeevent_name";
    public static final String TYPEEVENT_KEY_REF = "typeevent_ref";
    public static final String TYPEEVENT_KEY_USER = "typeevent_user";

    /**
     * Lists the columns in the same order as the key constants above, one per field.
     */
    public static final String[] TYPEEVENT_COLUMNS = {
            TYPEEVENT_KEY_ID,
            TYPEEVENT_KEY_EXTERNREF,
            TYPEEVENT_KEY_NAME,
            TYPEEVENT_KEY_REF,
            TYPEEVENT_KEY_USER
    };
    /**
     * Rebuilds a _TypeEvent from a Parcel
     */
    public static final Creator<_TypeEvent> CREATOR = new Creator<_TypeEvent>() {
        @Override
        public _TypeEvent createFromParcel(Parcel in) {
            return new _TypeEvent(in);
        }

        @Override
        public _TypeEvent[] newArray(int size) {
            return new _TypeEvent[size];
        }
    };
    private int id;
    private int externRef;
    private String name;
    private String ref ;
    private int user;

    /**
     * Strings start as empty text rather than null, so a fresh object carries a name and ref until
     * a setter or the Parcel constructor replaces them.
     */
    public _TypeEvent(){
        id = 0;
        externRef = 0;
        name = "";
        ref = "";
        user = 0;
    }

    /**
     * @param dest Store the values in dest object
     * @param flags Indicates whether this object is written as its class or as a superclass
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.externRef);
        dest.writeString(this.name);
        dest.writeString(this.ref);
        dest.writeInt(this.user);
    }


    /**
     * @return Return 0 by default
     */
    public int describeContents() {
        return 0;
    }

    /**
     * @param in retrieves values in this in object
     */
    public _TypeEvent(Parcel in){
        // A null Parcel leaves every field at its Java default: zero for the ints, and null rather
        // than empty text for name and ref.
        if(in!=null){
            id = in.readInt();
            externRef = in.readInt();
            name = in.readString();
            ref = in.readString();
            user = in.readInt();

        }

    }

    /**
     * @return Create a soapObject to be used in Toolkit calls
     */
    public SoapObject getTkObject(){
        SoapObject object = new SoapObject("http://tracking.example","TypeEvent");

        // The service's id is taken from externRef, and the local id field is not sent; for
        // example, id 5 with externRef 42 goes out as id 42.
        object.addProperty("id",externRef);
        object.addProperty("name",name);
        object.addProperty("ref",ref);
        object.addProperty("user",user);
        return object;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getExternRef() {
        return externRef;
    }

    public void setExternRef(int externRef) {
        this.externRef = externRef;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public int getUser() {
        return user;
    }

    public void setUser(int user) {
        this.user = user;
    }

    /**
     * Quotes name and ref, so empty strings still show up in log output.
     */
    @Override
    public String toString() {
        return "_TypeEvent{" +
                "id=" + id +
                ", externRef=" + externRef +
                ", name='" + name + '\'' +
                ", ref='" + ref + '\'' +
                ", user=" + user +
                '}';
    }
}
