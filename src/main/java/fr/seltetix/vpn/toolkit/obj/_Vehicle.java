/*
 * Wraps a single string, immatr, and passes it between Android components through a one-field
 * Parcel form.
 */
package fr.seltetix.vpn.toolkit.obj;

import android.os.Parcel;
import android.os.Parcelable;

public class _Vehicle implements Parcelable {
    private String immatr;

    /**
     * Starts with an empty string rather than null. A null set later is still written and read
     * back as null by writeString and readString.
     */
    public _Vehicle() {
        immatr = "";
    }

    protected _Vehicle(Parcel in) {
        immatr = in.readString();
    }

    public String getImmatr() {
        return immatr;
    }

    public void setImmatr(String immatr) {
        this.immatr = immatr;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(immatr);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<_Vehicle> CREATOR = new Creator<_Vehicle>() {
        @Override
        public _Vehicle createFromParcel(Parcel in) {
            return new _Vehicle(in);
        }

        @Override
        public _Vehicle[] newArray(int size) {
            return new _Vehicle[size];
        }
    };
}
