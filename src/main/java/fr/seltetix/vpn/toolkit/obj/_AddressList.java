/*
 * Wraps a list of _Address objects together with four integer counters (count, first, last, size),
 * a computed flag and a selection string. It carries them through a Parcel or into a SOAP
 * AddressList object. The counters are plain fields set only through their setters or the Parcel,
 * and nothing here derives them from the list, so getCount can differ from countAddress().
 * addAddressToAddressVector and countAddress create the list if it is missing, which covers the
 * null left by setAddressVector(null) or by the Parcel constructor given null.
 */
package fr.seltetix.vpn.toolkit.obj;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

@SuppressWarnings("unused")
public class _AddressList implements Parcelable {
    public static final String Key = "addresslist";
    public static final String ADDRESSLIST_TABLE_NAME = "addresslist";
    public static final String ADDRESS_KEY_COMPUTED = "addrlist_computed";
    public static final String ADDRESS_KEY_COUNT = "addrlist_count";
    public static final String ADDRESS_KEY_FIRST = "addrlist_first";
    public static final String ADDRESS_KEY_LAST = "addrlist_last";
    public static final String ADDRESS_KEY_SELECTION = "addrlist_selection";
    public static final String ADDRESS_KEY_SIZE = "addrlist_size";
    public static final String ADDRESS_KEY_ADDRVECTOR = "addrlist_addrvector";
    public static final String[] ADDRESSLIST_COLUMNS = {ADDRESS_KEY_COMPUTED, ADDRESS_KEY_COUNT, ADDRESS_KEY_FIRST, ADDRESS_KEY_LAST,
            ADDRESS_KEY_SELECTION, ADDRESS_KEY_SIZE, ADDRESS_KEY_ADDRVECTOR};
    /**
     * May be null after setAddressVector(null) or after the Parcel constructor receives a null
     * Parcel. Getters return it as-is, but add and count create a new empty list first.
     */
    private ArrayList<_Address> addressVector;
    private boolean computed;
    private int count;
    private int first;
    private int last;
    private String selection;
    private int size;

    public _AddressList() {
        this.addressVector = new ArrayList<>();
        this.computed = false;
        this.count = 0;
        this.first = 0;
        this.last = 0;
        this.selection = "";
        this.size = 0;
    }

    /**
     * Appends the address without checking for null or duplicates, then prints the whole list and
     * its new size to standard output. Because countAddress runs after the add, adding to an empty
     * or null list prints result=1.
     */
    public void addAddressToAddressVector(_Address address) {
        if (this.addressVector == null) {
            this.addressVector = new ArrayList<>();
        }
        this.addressVector.add(address);
        System.out.println("public void addAddress " + this.addressVector + " result=" + this.countAddress());
    }

    /**
     * Returns the list size, first replacing a null list with an empty one, so a missing list
     * gives 0 instead of an exception.
     */
    public int countAddress() {
        if (this.addressVector == null) {
            this.addressVector = new ArrayList<>();
        }
        for (int i = 0; i < this.addressVector.size(); i++) {
        }
        return this.addressVector.size();
    }

    public static final Parcelable.Creator<_AddressList> CREATOR = new Parcelable.Creator<_AddressList>() {
        @Override
        public _AddressList createFromParcel(Parcel in) {
            return new _AddressList(in);
        }

        @Override
        public _AddressList[] newArray(int size) {
            return new _AddressList[size];
        }

    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeList tags each element with its type and writes _Address entries through their own
     * writeToParcel. computed is stored as byte 1 or 0. The Parcel constructor reads these fields
     * back in this exact order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.addressVector);
        dest.writeByte((byte) (this.computed ? 1 : 0));
        dest.writeInt(this.count);
        dest.writeInt(this.first);
        dest.writeInt(this.last);
        dest.writeString(this.selection);
        dest.writeInt(this.size);
    }

    public _AddressList(Parcel in) {
        if (in != null) {
            // Reads into a new ArrayList, using this class's loader to resolve the _Address
            // entries written by writeList.
            this.addressVector = in.readArrayList(getClass().getClassLoader());
            // Any non-zero byte reads as true, which matches the 1 or 0 written by writeToParcel.
            this.computed = in.readByte() != 0;
            this.count = in.readInt();
            this.first = in.readInt();
            this.last = in.readInt();
            this.selection = in.readString();
            this.size = in.readInt();
        }
    }

    /**
     * The list is added as a single property value, as-is; its entries are not converted one by
     * one through _Address.getTkObject.
     */
    public SoapObject getTkObject() {
        SoapObject addresslistObjSoap = new SoapObject("http://soap.example", "AddressList");
        addresslistObjSoap.addProperty("addressVector", this.addressVector);
        addresslistObjSoap.addProperty("computed", this.computed);
        addresslistObjSoap.addProperty("count", this.count);
        addresslistObjSoap.addProperty("first", this.first);
        addresslistObjSoap.addProperty("last", this.last);
        addresslistObjSoap.addProperty("selection", this.selection);
        addresslistObjSoap.addProperty("size", this.size);
        return addresslistObjSoap;
    }

    public ArrayList<_Address> getAddressVector() {
        return this.addressVector;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes on either side are
     * shared. Null is accepted.
     */
    public void setAddressVector(final ArrayList<_Address> list) {
        this.addressVector = list;
    }

    public boolean isComputed() {
        return this.computed;
    }

    public void setComputed(final boolean computed) {
        this.computed = computed;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(final int count) {
        this.count = count;
    }

    public int getFirst() {
        return this.first;
    }

    public void setFirst(final int first) {
        this.first = first;
    }

    public int getLast() {
        return this.last;
    }

    public void setLast(final int last) {
        this.last = last;
    }

    public String getSelection() {
        return this.selection;
    }

    public void setSelection(final String selection) {
        this.selection = selection;
    }

    public int getSize() {
        return this.size;
    }

    public void setSize(final int size) {
        this.size = size;
    }

    /**
     * Prints the list through ArrayList.toString, so each address shows only its name, from
     * _Address.toString.
     */
    @Override
    public String toString() {
        return "_AddressList [addressVector=" + this.addressVector + ", computed=" + this.computed + ", count=" + this.count
                + ", first=" + this.first + ", last=" + this.last + ", selection=" + this.selection + ", size=" + this.size + "]";
    }
}
