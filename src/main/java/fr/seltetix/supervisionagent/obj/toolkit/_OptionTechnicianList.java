/*
 * Groups _OptionTechnician entries under one technician id, for parceling and for sending as a
 * SOAP object named OptionTechnicianList. The options list can become null, for example when the
 * Parcel constructor gets a null parcel or setOptions is given null. addOptionTechToOptions and
 * countOptionsTech therefore each create an empty list first. The constants name the technician
 * and options fields as columns of a table prefixed option_techlist.
 */
package fr.seltetix.supervisionagent.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class _OptionTechnicianList implements Parcelable {


    public static final String OPTIONTECHLIST_TABLE_NAME = "option_techlist";

   public static final String OPTIONTECHLIST_TECHNICIAN = OPTIONTECHLIST_TABLE_NAME +"_technician";
   public static final String OPTIONTECHLIST_OPTIONS = OPTIONTECHLIST_TABLE_NAME +"_options";

    public static final String[] OPTIONTECHLIST_COLUMNS = {OPTIONTECHLIST_TECHNICIAN, OPTIONTECHLIST_OPTIONS};

    public static final String Key = "option_technicianlist";


        public static final Creator<_OptionTechnicianList> CREATOR = new Creator<_OptionTechnicianList>() {

            public _OptionTechnicianList createFromParcel(Parcel p) {
                return new _OptionTechnicianList(p);
            }

            public _OptionTechnicianList[] newArray(int size) {
                return new _OptionTechnicianList[size];
            }
        };

        public _OptionTechnicianList() {
            technician = 0;
            options = new ArrayList<>();
        }

        /**
         * Appends the option after making sure the list exists, then prints the list and its new
         * size to standard output. A null argument is appended like any other value.
         */
        public void addOptionTechToOptions(_OptionTechnician optionTech) {
            if (this.options == null) {
                this.options = new ArrayList<>();
            }
            this.options.add(optionTech);
            System.out.println("public void addTech "  + options + " result=" + countOptionsTech()) ;
        }
        /**
         * Returns the number of options, first replacing a null list with an empty one, so the
         * result is 0 instead of an exception.
         */
        public int countOptionsTech() {
            if((options == null)) {
                options = new ArrayList<>();
            }
            for(int i=0; i<options.size(); i++)
            {
            }
            return options.size();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeInt(this.technician);
            // writeList stores each element through writeValue, which for a Parcelable records the
            // class name before the fields. readArrayList in the Parcel constructor therefore
            // needs a class loader that can find _OptionTechnician to rebuild the entries.
            out.writeList(this.options);
        }

        /**
         * With a null parcel nothing is read: technician stays 0 and options stays null until one
         * of the list methods creates it.
         */
        public _OptionTechnicianList(Parcel in) {
            if(in != null) {
                this.technician = in.readInt();
                this.options = in.readArrayList(getClass().getClassLoader());
            }
        }


        public SoapObject getTkObject()
        {
            SoapObject object = new SoapObject("http://soap.example", "OptionTechnicianList");
            object.addProperty("technician", technician);
            object.addProperty("options", options);
            return object;
        }

        private int technician;
        private ArrayList<_OptionTechnician> options;

    //region ACCESSORS
        public int getTechnician() {
            return technician;
        }

        public void setTechnician(int technician) {
            this.technician = technician;
        }

        public ArrayList<_OptionTechnician> getOptions() {
            return options;
        }

        public void setOptions(ArrayList<_OptionTechnician> options) {
            this.options = options;
        }
    //endregion

    //region String
        @Override
        public String toString() {
            return "_OptionTechnicianList [technician=" + technician + ", options=" + options + "]";
        }

    //endregion






}
