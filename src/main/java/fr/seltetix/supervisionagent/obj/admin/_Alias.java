/*
 * Alias account record that moves between Android components as a Parcelable and is sent to the
 * admin SOAP service as an Alias SoapObject. It holds scalar account data, a list of _User
 * accounts and a separate int array of account ids, and nothing in the class keeps the list and
 * the array in step. writeToParcel and the Parcel constructor must write and read fields in the
 * same order. getTkObject walks the user list to build both nested collections.
 */
package fr.seltetix.supervisionagent.obj.admin;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;

import org.ksoap2.serialization.SoapObject;

public class _Alias implements Parcelable {

    public static final String Key="alias";

    private int id;
    private String login;
    private String password;
    private long droits;
    private ArrayList<_User>accounts;
    private int[] accountIds;
    private long createdate;
    private int aliasCreator;
    private int menus;
    private long endvalidity;
    private String locale;

    public ArrayList<_User> getAccounts() {
        return accounts;
    }

    public void setAccounts(ArrayList<_User> accounts) {
        this.accounts = accounts;
    }
    /**
     * Starts with empty strings, zeros, an empty list and an empty array, so add and getTkObject
     * can run on a new instance without null checks.
     */
    public _Alias() {
        this.id = 0;
        this.login = "";
        this.password = "";
        this.droits = 0;
        this.accounts = new ArrayList<>();
        this.accountIds = new int[0];
        this.createdate = 0;
        this.aliasCreator = 0;
        this.menus = 0;
        this.endvalidity = 0;
        this.locale = "";
    }

    /**
     * The field order here is the format the Parcel constructor reads back; accounts and
     * accountIds come last. writeList needs every _User to be a type that a Parcel can write.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.id);
        parcel.writeString(this.login);
        parcel.writeString(this.password);
        parcel.writeLong(this.droits);
        parcel.writeLong(this.createdate);
        parcel.writeInt(this.aliasCreator);
        parcel.writeInt(this.menus);
        parcel.writeLong(this.endvalidity);
        parcel.writeString(this.locale);
        parcel.writeList(this.accounts);
        parcel.writeIntArray(this.accountIds);

    }

    /**
     * With a null parcel no field is set, so strings, the list and the array stay null and numbers
     * stay zero, unlike the no-arg constructor.
     */
    public _Alias(Parcel parcel) {
        if (parcel!=null) {
            this.id = parcel.readInt();
            this.login = parcel.readString();
            this.password = parcel.readString();
            this.droits = parcel.readLong();
            this.createdate = parcel.readLong();
            this.aliasCreator = parcel.readInt();
            this.menus = parcel.readInt();
            this.endvalidity = parcel.readLong();
            this.locale = parcel.readString();
            // This class's loader is passed so the list entries can be rebuilt as their own class.
            this.accounts = parcel.readArrayList(this.getClass().getClassLoader());
            this.accountIds = parcel.createIntArray();
        }
    }

    /**
     * Appends to accounts only; accountIds is not touched.
     */
    public void add(_User user){this.accounts.add(user);}


    public static final Creator<_Alias> CREATOR = new Creator<_Alias>() {
        @Override
        public _Alias createFromParcel(Parcel in) {
            return new _Alias(in);
        }

        @Override
        public _Alias[] newArray(int size) {
            return new _Alias[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Builds the SOAP form: scalar properties first, then an accounts child and an accountIds
     * child, each filled with one item per user in list order. The id items come from each user's
     * getId, not from the accountIds field, so both children line up by index. For example, users
     * with ids 5 and 9 give two user items under accounts and the items 5 then 9 under accountIds.
     * An empty list yields two empty children.
     */
    public SoapObject getTkObject() {
        SoapObject aliasSOAP = new SoapObject("http://soapadmin.example","Alias");

        // Ajoute les attributs
        aliasSOAP.addProperty("id", this.id);
        aliasSOAP.addProperty("login", this.login);
        aliasSOAP.addProperty("password", this.password);
        aliasSOAP.addProperty("droits", this.droits);
        aliasSOAP.addProperty("createdate", this.createdate);
        aliasSOAP.addProperty("aliasCreator", this.aliasCreator);
        aliasSOAP.addProperty("menus", this.menus);
        aliasSOAP.addProperty("endvalidity", this.endvalidity);
        aliasSOAP.addProperty("locale", this.locale);

        SoapObject accountsSOAP = new SoapObject("http://soapadmin.example","accounts");
        SoapObject accountIdsSOAP = new SoapObject("http://soapadmin.example","accountIds");

        // Créé le SoapObject pour chaque User
        for (_User user :
                this.accounts) {
            System.out.println("NB users : "+this.accounts.size());
            SoapObject userSOAP = user.getTkObject();
            System.out.println("userSOAP : "+userSOAP.toString());
            accountsSOAP.addProperty("item", userSOAP);
            accountIdsSOAP.addProperty("item", user.getId());
        }

        aliasSOAP.addProperty("accounts", accountsSOAP);
        aliasSOAP.addProperty("accountIds", accountIdsSOAP);


        return aliasSOAP;
    }

    public int getId() {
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

    public int[] getAccountIds() {
        return accountIds;
    }

    public void setAccountIds(int[] accountIds) {
        this.accountIds = accountIds;
    }

    public long getCreatedate() {
        return createdate;
    }

    public void setCreatedate(long createdate) {
        this.createdate = createdate;
    }

    public int getAliasCreator() {
        return aliasCreator;
    }

    public void setAliasCreator(int aliasCreator) {
        this.aliasCreator = aliasCreator;
    }

    public int getMenus() {
        return menus;
    }

    public void setMenus(int menus) {
        this.menus = menus;
    }

    public long getEndvalidity() {
        return endvalidity;
    }

    public void setEndvalidity(long endvalidity) {
        this.endvalidity = endvalidity;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    @Override
    public String toString() {
        // The password is shown as **** when set and as null when null.
        return "_Alias{" +
                "id=" + id +
                ", login='" + login + '\'' +
                ", password='" + (password == null ? null : "****") + '\'' +
                ", droits=" + droits +
                ", accounts=" + accounts +
                ", accountIds=" + Arrays.toString(accountIds) +
                ", createdate=" + createdate +
                ", aliasCreator=" + aliasCreator +
                ", menus=" + menus +
                ", endvalidity=" + endvalidity +
                ", locale='" + locale + '\'' +
                '}';
    }
}
