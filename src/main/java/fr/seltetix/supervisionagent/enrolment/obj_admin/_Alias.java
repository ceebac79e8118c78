/*
 * Holds an alias record (login, password, rights value, dates, locale and a list of _User
 * accounts) and moves it two ways. It crosses Android Parcels through writeToParcel, the Parcel
 * constructor and CREATOR, and goes to a SOAP service through getTkObject, which nests each
 * account's own SOAP object. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them. Accounts come in through add or setAccounts, and the id list sent
 * over SOAP is rebuilt from that account list rather than taken from accountIds.
 */
package fr.seltetix.supervisionagent.enrolment.obj_admin;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;

import org.ksoap2.serialization.SoapObject;

public class _Alias implements Parcelable {

    public static final String Key = "alias";
    private int id;
    private String login ;
    private String password ;
    private long droits ;
    private ArrayList<_User> accounts;
    /**
     * Kept apart from accounts: add and setAccounts leave it unchanged, and getTkObject does not
     * read it, so it only changes through setAccountIds or a Parcel.
     */
    private int[] accountIds ;
    private long createdate ;
    private int aliasCreator ;
    private int menus ;
    private long endvalidity ;
    private String locale ;



    public ArrayList<_User> getAccounts() {
        return accounts;
    }

    public void setAccounts(ArrayList<_User> accounts) {
        this.accounts = accounts;
    }

    /**
     * Every field starts at zero or empty. The accounts list is a mutable empty list so add works
     * at once, and the zero-length id array gives writeToParcel and toString a non-null array.
     */
    public _Alias() {
        this.id = 0;
        this.login  = "";
        this.password  = "";
        this.droits = 0;
        this.accounts = new ArrayList<>();
        this.accountIds = new int[0] ;
        this.createdate = 0 ;
        this.aliasCreator = 0 ;
        this.menus = 0 ;
        this.endvalidity = 0 ;
        this.locale ="" ;
    }
@Override
public void writeToParcel(Parcel parcel,int i){
    parcel.writeInt(id) ;
    parcel.writeString(login) ;
    parcel.writeString(password) ;
    parcel.writeLong(droits) ;
    parcel.writeLong(createdate) ;
    parcel.writeInt(aliasCreator) ;
    parcel.writeInt(menus) ;
    parcel.writeLong(endvalidity) ;
    parcel.writeString(locale) ;
    parcel.writeList(accounts);
    parcel.writeIntArray(accountIds);
}
    /**
     * A null parcel skips every read, leaving Java defaults: zeros and null references for login,
     * password, locale, accounts and accountIds. These differ from the empty values the no-arg
     * constructor sets.
     */
    public _Alias(Parcel parcel){
        if(parcel!= null) {
            id = parcel.readInt();
            login = parcel.readString();
            password = parcel.readString();
            droits = parcel.readLong();
            createdate = parcel.readLong();
            aliasCreator = parcel.readInt();
            menus = parcel.readInt();
            endvalidity = parcel.readLong();
            locale = parcel.readString();
            // The list is rebuilt with this class's class loader, which must also be able to load
            // the element classes that writeList recorded.
            accounts = parcel.readArrayList(this.getClass().getClassLoader());
            accountIds = parcel.createIntArray();
        }
    }

    /**
     * Appends in place, keeping duplicates; accountIds is not touched.
     */
    public void add(_User user) {
        this.accounts.add(user) ;
    }


    /**
     * Builds an Alias SOAP object with the nine scalar properties first, then two containers,
     * accounts and accountIds, each with one item child per user in list order. For example, users
     * with ids 5 and 9 give accounts two nested user objects and accountIds the items 5 and 9.
     * With an empty list, both containers are still added, empty.
     */
    public SoapObject getTkObject() {
        SoapObject tkAlias = new SoapObject("http://admin.example","Alias");
        tkAlias.addProperty("id",this.id);
        tkAlias.addProperty("login",this.login);
        tkAlias.addProperty("password",this.password);
        tkAlias.addProperty("droits",this.droits);
        tkAlias.addProperty("createdate",this.createdate);
        tkAlias.addProperty("aliasCreator",this.aliasCreator);
        tkAlias.addProperty("menus",this.menus);
        tkAlias.addProperty("endvalidity",this.endvalidity);
        tkAlias.addProperty("locale",this.locale);

        SoapObject userList = new SoapObject("http://admin.example","accounts") ;
        SoapObject userIdList = new SoapObject("http://admin.example", "accountIds") ;
        for (_User userItem : this.accounts) {
            System.out.println("NB users : "+this.accounts.size());
            SoapObject userSOAP = userItem.getTkObject() ;

            System.out.println("userSOAP : "+userSOAP.toString());
            userList.addProperty("item",userSOAP);
            userIdList.addProperty("item",userItem.getId());
        }
        tkAlias.addProperty("accounts",userList);
        tkAlias.addProperty("accountIds",userIdList);
        return tkAlias;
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

    /**
     * Shows the password as **** whenever it is set, even to an empty string, and as null when it
     * is null, so the text never carries it. Accounts print through each _User's own toString.
     */
    @Override
    public String toString() {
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

    /**
     * Zero, since nothing written here holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by name to rebuild instances from a Parcel;
     * newArray only allocates an array of null slots.
     */
    public static final Parcelable.Creator<_Alias> CREATOR
            = new Parcelable.Creator<_Alias>() {
        public _Alias createFromParcel(Parcel parcel) {
            return new _Alias(parcel);
        }

        public _Alias[] newArray(int size) {
            return new _Alias[size];
        }
    };

}
