/*
 * Describes a phone with a local int id and three strings: phoneId, name and type. The four fields
 * keep the same order in the column constants, in writeToParcel and in the Parcel constructor.
 * getTkObject sends only the three strings, as a SOAP object named Phone. Fields start at 0 and
 * empty strings.
 */
package fr.seltetix.supervisionagent.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import org.ksoap2.serialization.SoapObject;

public class _Phone implements Parcelable {


        public static final String PHONE_TABLE_NAME = "phone";

        public static final String PHONE_KEY_ID = PHONE_TABLE_NAME + "_id";
        public static final String PHONE_KEY_PHONEID = PHONE_TABLE_NAME + "_phoneid";
        public static final String PHONE_KEY_NAME = PHONE_TABLE_NAME + "_name";
        public static final String PHONE_KEY_TYPE = PHONE_TABLE_NAME + "_type";

        public static final String[] PHONE_COLUMNS = {
                PHONE_KEY_ID,
                PHONE_KEY_PHONEID,
                PHONE_KEY_NAME,
                PHONE_KEY_TYPE};


    public static final String Key = "PHONE";


        public static final Creator<_Phone> CREATOR = new Creator<_Phone>() {
            @Override
            public _Phone createFromParcel(Parcel in) {
                return new _Phone(in);
            }

            @Override
            public _Phone[] newArray(int size) {
                return new _Phone[size];
            }
        };


        /**
         * id is parceled but never put into the SOAP object.
         */
        private int      id = 0;
        private String    phoneId = "";
        private String    name = "";
        private String    type = "";

        public _Phone() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {

            // The int is written first, so the Parcel constructor must read the int before any of
            // the strings.
            out.writeInt(this.id);
            out.writeString(this.phoneId);
            out.writeString(this.name);
            out.writeString(this.type);

        }

        /**
         * Field initializers run before this body, so with a null parcel the object keeps id 0 and
         * empty strings.
         */
        public _Phone (Parcel in) {
            if(in != null) {
                this.id = in.readInt();
                this.phoneId = in.readString();
                this.name = in.readString();
                this.type = in.readString();
            }
        }


        /**
         * Each call builds a new SoapObject. Because id is left out, two phones that differ only
         * in id give the same request content.
         */
        public SoapObject getTkObject() {
            SoapObject object = new SoapObject("http://soap.example", "Phone");
            object.addProperty("phoneId", phoneId);
            object.addProperty("name", name);
            object.addProperty("type", type);

            return object;
        }



        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPhoneId() {
            return phoneId;
        }

        public void setPhoneId(String phoneId) {
            this.phoneId = phoneId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }


        /**
         * Puts quotes around the string fields, so an empty value shows as '' instead of
         * disappearing.
         */
        @Override
        public String toString() {
            return "_Phone{" +
                    "id=" + id +
                    ", phoneId='" + phoneId + '\'' +
                    ", name='" + name + '\'' +
                    ", type='" + type + '\'' +
                    '}';
        }
}
