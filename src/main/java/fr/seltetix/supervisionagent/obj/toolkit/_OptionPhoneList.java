/*
 * Groups _OptionPhone entries under one phone string, so the set can go into a parcel or be sent
 * as a SOAP object named OptionPhoneList. The no-argument constructor starts with an empty list
 * and an empty phone. The Parcel constructor and writeToParcel move the list first, then the
 * phone.
 */
package fr.seltetix.supervisionagent.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class _OptionPhoneList implements Parcelable {


        public static final Creator<_OptionPhoneList> CREATOR = new Creator<_OptionPhoneList>() {
            @Override
            public _OptionPhoneList createFromParcel(Parcel in) {
                return new _OptionPhoneList(in);
            }

            @Override
            public _OptionPhoneList[] newArray(int size) {
                return new _OptionPhoneList[size];
            }
        };

        private ArrayList<_OptionPhone> options;
        private String phone ="";

        public _OptionPhoneList() {
            this.options = new ArrayList<>();
            this.phone = "";
        }


        //region Parcelable
        protected _OptionPhoneList(Parcel in) {
            // createTypedArrayList pairs with writeTypedList: no class names are stored, so each
            // entry is rebuilt through _OptionPhone.CREATOR. The two methods must keep the
            // list-then-phone order.
            this.options = in.createTypedArrayList(_OptionPhone.CREATOR);
            phone = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(this.options);
            dest.writeString(this.phone);
        }

        @Override
        public int describeContents() {
            return 0;
        }

    //endregion


        public ArrayList<_OptionPhone> getOptions() {
            return options;
        }

        /**
         * Keeps the caller's list object itself, so changes the caller later makes to that list
         * show up here, and in the next parcel or SOAP object.
         */
        public void setOptions(ArrayList<_OptionPhone> options) {
            this.options = options;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public SoapObject getTkObject() {
            SoapObject object = new SoapObject("http://soap.example", "OptionPhoneList");
            object.addProperty("options", options);
            object.addProperty("phone", phone);
            return object;
        }

}
