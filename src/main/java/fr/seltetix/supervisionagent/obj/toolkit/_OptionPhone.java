/*
 * Holds one option for a phone as four strings (key, phone, value, src), all starting empty. The
 * same four values travel three ways, always in the order key, phone, value, src. The constants
 * name them as columns of a table prefixed option_phone. writeToParcel and the Parcel constructor
 * move them through an Android Parcel, and getTkObject packs them into a ksoap2 SoapObject named
 * OptionPhone.
 */
package fr.seltetix.supervisionagent.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import org.ksoap2.serialization.SoapObject;

public class _OptionPhone implements Parcelable {


        public static final String OPTION_PHONE_VALUE_TABLE_NAME = "option_phone";

        public static final String OPTION_PHONE_KEY = OPTION_PHONE_VALUE_TABLE_NAME +"_key";
        public static final String OPTION_PHONE_PHONE = OPTION_PHONE_VALUE_TABLE_NAME +"_phone";
        public static final String OPTION_PHONE_VALUE = OPTION_PHONE_VALUE_TABLE_NAME +"_value";
        public static final String OPTION_PHONE_SRC = OPTION_PHONE_VALUE_TABLE_NAME +"_src";

        /**
         * Holds the four column names in the same key, phone, value, src order that the parcel and
         * SOAP code use.
         */
        public static final String[] OPTION_PHONE_COLUMNS = {
                OPTION_PHONE_KEY,
                OPTION_PHONE_PHONE,
                OPTION_PHONE_VALUE,
                OPTION_PHONE_SRC};


        public static final Creator<_OptionPhone> CREATOR = new Creator<_OptionPhone>() {
            @Override
            public _OptionPhone createFromParcel(Parcel in) {
                return new _OptionPhone(in);
            }

            @Override
            public _OptionPhone[] newArray(int size) {
                return new _OptionPhone[size];
            }
        };


        private String key = "";
        private String phone = "";
        private String value = "";
        private String src = "";

        public _OptionPhone() {
        }

        /**
         * Reads the strings in exactly the order writeToParcel writes them; reordering either side
         * shifts every value into the wrong field. A null set through a setter is written as null
         * and comes back as null.
         */
        protected _OptionPhone(Parcel in) {
            this.key = in.readString();
            this.phone = in.readString();
            this.value = in.readString();
            this.src = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.key);
            dest.writeString(this.phone);
            dest.writeString(this.value);
            dest.writeString(this.src);
        }


        /**
         * Builds a new SoapObject on each call with one property per field. The property names
         * key, phone, value and src are what the remote side receives, so renaming them changes
         * the request.
         */
        public SoapObject getTkObject() {
            SoapObject object = new SoapObject("http://soap.example", "OptionPhone");
            object.addProperty("key", key);
            object.addProperty("phone", phone);
            object.addProperty("value", value);
            object.addProperty("src", src);

            return object;
        }


        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

    @Override
    public String toString() {
        return "_OptionPhone{" +
                "key='" + key + '\'' +
                ", phone='" + phone + '\'' +
                ", value='" + value + '\'' +
                ", src='" + src + '\'' +
                '}';
    }


}
