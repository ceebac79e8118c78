/*
 * Holds one account (id, login, password, a long droits value, a technician and a list of users)
 * and passes it between Android components as a Parcelable. The no-argument constructor starts an
 * empty user list that add fills. writeToParcel and the Parcel constructor share one field order:
 * id, login, password, droits, users, technician.
 */
package fr.seltetix.supervisionagent.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;

public class _Alias implements Parcelable
{
    private int id;
    private String login;
    private String password;
    private long droits;
    private ArrayList<_User> users;
    private _Technician technician;
    public static final String Key = "alias";


    /**
     * Appends to the users list, which only the no-argument constructor creates; on an instance
     * built from a null Parcel this throws NullPointerException.
     */
    public void add( _User user )
    {
        this.users.add( user );
    }

    public _Alias()
    {
        users = new ArrayList<_User>();
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public long getDroits() {
        return droits;
    }

    public void setDroits(long droits) {
        this.droits = droits;
    }

    public ArrayList<_User> getUsers() {
        return users;
    }

    public _Technician getTechnician() {
        return technician;
    }

    public void setTechnician(_Technician technician) {
        this.technician = technician;
    }

    @Override
    public String toString() {
        // A null password prints as null and any other value prints as four asterisks, so toString
        // does not print the password text.
        return  "_Alias [" +
                "id=" + id +
                ", login=" + login +
                ", droits=" + droits +
                ", technician=" + technician +
                ", users=" + Arrays.toString(users.toArray()) +
                ", password=" + (password == null ? null : "****") +
                ']';
    }

    public static final Parcelable.Creator<_Alias> CREATOR = new Parcelable.Creator<_Alias>()
    {

        public _Alias createFromParcel(Parcel in)
        {
            return new _Alias(in);
        }

        public _Alias[] newArray(int size)
        {
            return new _Alias[size];
        }

    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Each users element goes through Parcel.writeValue, so it must be a type Parcel can write.
     * The technician is written with its class name so readParcelable can rebuild it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // DEFAULT
        dest.writeInt(this.id);

        dest.writeString(this.login);
        dest.writeString(this.password);

        dest.writeLong(this.droits);

        // ARRAYS
        dest.writeList(this.users);

        // OBJECTS
        dest.writeParcelable(this.technician, flags);
    }

    /**
     * Reads the fields back in the same order writeToParcel wrote them. A null Parcel leaves every
     * field at its Java default, including a null users list.
     */
    public _Alias(Parcel in)
    {
        if( in != null )
        {
            this.id = in.readInt();

            this.login = in.readString();
            this.password = in.readString();

            this.droits = in.readLong();

            // ARRAYS
            this.users = in.readArrayList(getClass().getClassLoader());

            // OBJECTS
            this.technician = in.readParcelable(getClass().getClassLoader());
        }
    }
}
