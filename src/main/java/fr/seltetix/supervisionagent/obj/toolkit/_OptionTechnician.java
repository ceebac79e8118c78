/*
 * Represents one key/value option attached to a technician, who is identified by an int. The
 * constants name its fields as columns of a table prefixed option_tech. writeToParcel and the
 * Parcel constructor carry technician, key and value in that order, and getTkObject turns them
 * into a SOAP object named OptionTechnician. The no-argument constructor sets technician to 0 and
 * both strings to empty.
 */
package fr.seltetix.supervisionagent.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import org.ksoap2.serialization.SoapObject;

public class _OptionTechnician implements Parcelable {

    public static final String OPTIONTECH_TABLE_NAME = "option_tech";

    public static final String OPTIONTECH_TECHNICIAN = OPTIONTECH_TABLE_NAME +"_technician";
    public static final String OPTIONTECH_KEY_ = OPTIONTECH_TABLE_NAME +"_key";
    public static final String OPTIONTECH_VALUE = OPTIONTECH_TABLE_NAME +"_value";

    public static final String[]OPTIONTECH_COLUMNS = {OPTIONTECH_TECHNICIAN, OPTIONTECH_KEY_, OPTIONTECH_VALUE};

    public static final String Key = "option_technician";





        public static final Creator<_OptionTechnician> CREATOR = new Creator<_OptionTechnician>()
        {
            public _OptionTechnician createFromParcel(Parcel p) {
                return new _OptionTechnician(p);
            }

            public _OptionTechnician[] newArray(int size) {
                return new _OptionTechnician[size];
            }
        };

        public _OptionTechnician() {
            this.technician = 0;
            this.key = "";
            this.value = "";
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
                // The int comes first, then the two strings; the Parcel constructor reads them
                // back in this same order.
                out.writeInt(this.technician);
                out.writeString(this.key);
                out.writeString(this.value);
        }

        /**
         * If the parcel is null nothing is read. technician then stays 0, and key and value stay
         * null rather than the empty strings the no-argument constructor gives.
         */
        public _OptionTechnician (Parcel in) {
            if(in != null) {
                this.technician = in.readInt();
                this.key = in.readString();
                this.value = in.readString();
            }
        }


        public SoapObject getTkObject() {
            SoapObject object = new SoapObject("http://soap.example", "OptionTechnician");
            // technician goes in as an int property, so the SOAP side gets a number, while key and
            // value go in as strings.
            object.addProperty("technician", technician);
            object.addProperty("key", key);
            object.addProperty("value", value);
            return object;
        }


        private int technician;
        private String key;
        private String value;

    //region ACCESSORS
        public int getTechnician() {
            return technician;
        }

        public void setTechnician(int technician) {
            this.technician = technician;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

    //endregion

    //region String
        @Override
        public String toString() {
            return "_OptionTechnician [technician=" + technician + ", key=" + key + ", value=" + value + "]";
        }
    //endregion






}
