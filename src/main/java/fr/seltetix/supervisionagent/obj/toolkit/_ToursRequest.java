package fr.seltetix.supervisionagent.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import org.ksoap2.serialization.SoapObject;

public class _ToursRequest implements Parcelable {

    //region Database fields
    public static final String Key = "frame_gps";
    public static final String TOUR_REQUEST_TABLE_NAME = "tour_request";
    public static final String TOUR_REQUEST_ID = "tour_request_id";
    public static final String TOUR_REQUEST_TEST = "tour_request_test";

    public static final String[] ADDRESS_COLUMNS = {
            TOUR_REQUEST_ID,
            TOUR_REQUEST_TEST
    };
    //endregion

    /**
     * Rebuilds a _ToursRequest from a Parcel
     */
    public static final Creator<_ToursRequest> CREATOR = new Creator<_ToursRequest>() {
        @Override
        public _ToursRequest createFromParcel(Parcel in) {
            return new _ToursRequest(in);
        }

        @Override
        public _ToursRequest[] newArray(int size) {
            return new _ToursRequest[size];
        }
    };
    private int ag;
    private int begin;
    private int size;
    public _ToursRequest(){
        ag=0;
        begin = 0;
        size = 0;
    }

    /**
     * @param in retrieves values in this in object
     */
    protected _ToursRequest(Parcel in) {
        ag = in.readInt();
        begin = in.readInt();
        size = in.readInt();
    }


    /**
     * @return Return 0 by default
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @param dest Store the values in dest object
     * @param flags Indicates whether this object is written as its class or as a superclass
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ag);
        dest.writeInt(begin);
        dest.writeInt(size);
    }

    /**
     * @return Create a soapObject to be used in Toolkit calls
     */
    public SoapObject getTkObject(){
        SoapObject object = new SoapObject("http://tracking.example","ToursRequest");

        object.addProperty("ag",ag);
        object.addProperty("begin",begin);
        object.addProperty("size",size);
        return object;
    }

    //GETTER & SETTER
    public int getAg() {
        return ag;
    }

    public void setAg(int ag) {
        this.ag = ag;
    }

    public int getBegin() {
        return begin;
    }

    public void setBegin(int begin) {
        this.begin = begin;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    @Override
    public String toString() {
        return "_ToursRequest{" +
                "ag=" + ag +
                ", begin=" + begin +
                ", size=" + size +
                '}';
    }
}
