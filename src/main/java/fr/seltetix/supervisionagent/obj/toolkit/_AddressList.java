/*
 * Wraps a list of _Address objects together with a computed flag, a selection string and the int
 * fields count, first, last and size. It moves all of them between Android Parcels and a ksoap2
 * SoapObject. Addresses are appended with addAddressToAddressVector, which creates the list on
 * demand. The int fields are stored values that no method here updates when the list changes.
 */
package fr.seltetix.supervisionagent.obj.toolkit;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class _AddressList implements Parcelable {

    public final static String Key = "addresslist";
    public final static String ADDRESSLIST_TABLE_NAME = "addresslist";

    public final static String ADDRESS_KEY_ADDRVECTOR = "addrlist_addrvector";
    public final static String ADDRESS_KEY_COMPUTED = "addrlist_computed";
    public final static String ADDRESS_KEY_COUNT = "addrlist_count";
    public final static String ADDRESS_KEY_FIRST = "addrlist_first";
    public final static String ADDRESS_KEY_LAST = "addrlist_last";
    public final static String ADDRESS_KEY_SELECTION = "addrlist_selection";
    public final static String ADDRESS_KEY_SIZE = "addrlist_size";

    public static final String[] ADDRESSLIST_COLUMNS = {ADDRESS_KEY_COMPUTED,
            ADDRESS_KEY_COUNT, ADDRESS_KEY_FIRST,
            ADDRESS_KEY_LAST, ADDRESS_KEY_SELECTION, ADDRESS_KEY_SIZE,ADDRESS_KEY_ADDRVECTOR};

    private ArrayList<_Address> addressVector;
    private boolean computed;
    private int count;
    private int first;
    private int last;
    private String selection;
    private int size;


    /**
     * Constructor
     */
    public _AddressList() {
        this.addressVector=new ArrayList<_Address>();
        this.computed=false;
        this.count=0;
        this.first=0;
        this.last=0;
        this.selection="";
        this.size=0;

    }
    /**
     * Creates the list if it is null, for example after setAddressVector(null). A null address is
     * appended as is. Each call also prints the list and its new size to standard output.
     */
    public void addAddressToAddressVector(_Address address){
        if(this.addressVector==null){
            this.addressVector=new ArrayList<_Address>();
        }
        this.addressVector.add(address);
        System.out.println("public void addAddress "+addressVector+" result="+this.countAddress());
    }
    /**
     * Returns the real element count of the vector, not the stored count field. A null vector is
     * replaced by an empty one, so the result is 0 rather than an exception.
     */
    public int countAddress(){
        if(this.addressVector==null){
            this.addressVector=new ArrayList<_Address>();
        }
        for(int i=0;i<this.addressVector.size();i++){
        }
        return this.addressVector.size();
    }

    @Override
    public void writeToParcel(Parcel dest, int arg1) {

        // writeList writes each element with its class name, so every _Address goes through its
        // own writeToParcel and comes back through _Address.CREATOR. The computed flag follows as
        // one byte, 1 or 0.
        dest.writeList(addressVector);
        dest.writeByte((byte) (computed ? 1 : 0));
        dest.writeInt(count);
        dest.writeInt(first);
        dest.writeInt(last);
        dest.writeString(selection);
        dest.writeInt(size);

    }

    @SuppressLint("NewApi")
    public _AddressList(Parcel in) {
        if (in != null) {
            // The class loader lets readArrayList resolve _Address by name. The fields are read in
            // write order. With a null Parcel, the vector stays null until the add or count method
            // creates it.
            addressVector = in.readArrayList(getClass().getClassLoader());
            computed = in.readByte() != 0;
            count = in.readInt();
            first = in.readInt();
            last = in.readInt();
            selection = in.readString();
            size = in.readInt();
        }
    }

    public static final Creator<_AddressList> CREATOR = new Creator<_AddressList>() {
        @Override
        public _AddressList createFromParcel(Parcel in) {
            return new _AddressList(in);
        }

        @Override
        public _AddressList[] newArray(int size) {
            return new _AddressList[size];
        }
    };

    public SoapObject getTkObject()
    {
        SoapObject addressList = new SoapObject("http://gpstracking.example", "AddressList");

        // The ArrayList itself is put into the SOAP object. Its addresses are not converted
        // through _Address.getTkObject here.
        addressList.addProperty("addressVector", addressVector);
        addressList.addProperty("computed", computed);
        addressList.addProperty("count", count);
        addressList.addProperty("first", first);
        addressList.addProperty("last", last);
        addressList.addProperty("selection",selection);
        addressList.addProperty("size",size);

        return addressList;
    }

    public ArrayList<_Address> getAddressVector() {
        return addressVector;
    }


    public void setAddressVector(ArrayList<_Address> addressVector) {
        this.addressVector = addressVector;
    }


    public boolean isComputed() {
        return computed;
    }


    public void setComputed(boolean computed) {
        this.computed = computed;
    }


    public int getCount() {
        return count;
    }


    public void setCount(int count) {
        this.count = count;
    }


    public int getFirst() {
        return first;
    }


    public void setFirst(int first) {
        this.first = first;
    }


    public int getLast() {
        return last;
    }


    public void setLast(int last) {
        this.last = last;
    }


    public String getSelection() {
        return selection;
    }


    public void setSelection(String selection) {
        this.selection = selection;
    }


    public int getSize() {
        return size;
    }


    public void setSize(int size) {
        this.size = size;
    }


    public String toString() {
        return "_AddressList [addressVector=" + addressVector + ", computed="
                + computed + ", count=" + count + ", first=" + first
                + ", last=" + last + ", selection=" + selection + ", size="
                + size + "]";
    }
    @Override
    public int describeContents() {
        return 0;
    }
}
