/*
 * Holds the filter values of a mission query: an assignee, date and state ranges, a start offset
 * and limit, a phone id and a type. It carries them either through an Android Parcel or into a
 * SOAP object. The Parcel writer and reader handle the fifteen fields in the same order, and
 * getTkObject adds them as properties named after the fields. A new instance leaves every number
 * at 0, recursive false and phoneId null until setters run.
 */
package fr.seltetix.vpn.toolkit.obj;

import android.os.Parcel;
import android.os.Parcelable;

import org.ksoap2.serialization.SoapObject;

public class _MissionRequest implements Parcelable {

    /**
     * Fields are in alphabetical order, and writeToParcel, the Parcel constructor and getTkObject
     * all follow that same order.
     */
    private int assignTo;
    private int begin;
    private long endMax;
    private long endMin;
    private int enquier;
    private int limit;
    private int observer;
    private String phoneId;
    private boolean recursive;
    private long refDate;
    private long startMax;
    private long startMin;
    private int stateMax;
    private int stateMin;
    private int type;

    //*----------------------------*
    //*    Constructeur                   *
    //*----------------------------*

    public _MissionRequest() {}

    /**
     * Reads the fields in the exact order writeToParcel writes them. Unlike the other Parcel
     * constructors nearby, it has no null guard, so a null Parcel throws NullPointerException. It
     * is protected, so outside code builds requests from a Parcel through CREATOR.
     */
    protected _MissionRequest(Parcel in) {
        assignTo = in.readInt();
        begin = in.readInt();
        endMax = in.readLong();
        endMin = in.readLong();
        enquier = in.readInt();
        limit = in.readInt();
        observer = in.readInt();
        phoneId = in.readString();
        // The boolean is stored as a byte. Any nonzero byte reads back as true.
        recursive = in.readByte() != 0;
        refDate = in.readLong();
        startMax = in.readLong();
        startMin = in.readLong();
        stateMax = in.readInt();
        stateMin = in.readInt();
        type = in.readInt();
    }

    public int getAssignTo() {
        return assignTo;
    }

    public void setAssignTo(int assignTo) {
        this.assignTo = assignTo;
    }

    public int getBegin() {
        return begin;
    }

    public void setBegin(int begin) {
        this.begin = begin;
    }

    public long getEndMax() {
        return endMax;
    }

    public void setEndMax(long endMax) {
        this.endMax = endMax;
    }

    public long getEndMin() {
        return endMin;
    }

    public void setEndMin(long endMin) {
        this.endMin = endMin;
    }

    public int getEnquier() {
        return enquier;
    }

    public void setEnquier(int enquier) {
        this.enquier = enquier;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getObserver() {
        return observer;
    }

    public void setObserver(int observer) {
        this.observer = observer;
    }

    public String getPhoneId() {
        return phoneId;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    public boolean isRecursive() {
        return recursive;
    }

    public void setRecursive(boolean recursive) {
        this.recursive = recursive;
    }

    public long getRefDate() {
        return refDate;
    }

    public void setRefDate(long refDate) {
        this.refDate = refDate;
    }

    public long getStartMax() {
        return startMax;
    }

    public void setStartMax(long startMax) {
        this.startMax = startMax;
    }

    public long getStartMin() {
        return startMin;
    }

    public void setStartMin(long startMin) {
        this.startMin = startMin;
    }

    public int getStateMax() {
        return stateMax;
    }

    public void setStateMax(int stateMax) {
        this.stateMax = stateMax;
    }

    public int getStateMin() {
        return stateMin;
    }

    public void setStateMin(int stateMin) {
        this.stateMin = stateMin;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here must match the Parcel constructor field by field.
        dest.writeInt(assignTo);
        dest.writeInt(begin);
        dest.writeLong(endMax);
        dest.writeLong(endMin);
        dest.writeInt(enquier);
        dest.writeInt(limit);
        dest.writeInt(observer);
        dest.writeString(phoneId);
        // recursive becomes byte 1 or 0, matching the != 0 test on read.
        dest.writeByte((byte) (recursive ? 1 : 0));
        dest.writeLong(refDate);
        dest.writeLong(startMax);
        dest.writeLong(startMin);
        dest.writeInt(stateMax);
        dest.writeInt(stateMin);
        dest.writeInt(type);
    }

    /**
     * Android looks up this static CREATOR to rebuild requests. newArray returns an array of
     * nulls.
     */
    public static final Creator<_MissionRequest> CREATOR = new Creator<_MissionRequest>() {
        @Override
        public _MissionRequest createFromParcel(Parcel in) {
            return new _MissionRequest(in);
        }

        @Override
        public _MissionRequest[] newArray(int size) {
            return new _MissionRequest[size];
        }
    };

    /**
     * Adds one property per field, under the field's own name, in field order. Ints are boxed to
     * Integer, longs to Long and recursive to Boolean. phoneId is passed as is, so it is null when
     * never set.
     */
    public SoapObject getTkObject(){
        SoapObject soap = new SoapObject("http://ws-namespace.example", "MissionRequest");

        soap.addProperty("assignTo", assignTo);
        soap.addProperty("begin", begin);
        soap.addProperty("endMax", endMax);
        soap.addProperty("endMin", endMin);
        soap.addProperty("enquier", enquier);
        soap.addProperty("limit", limit);
        soap.addProperty("observer", observer);
        soap.addProperty("phoneId", phoneId);
        soap.addProperty("recursive", recursive);
        soap.addProperty("refDate", refDate);
        soap.addProperty("startMax", startMax);
        soap.addProperty("startMin", startMin);
        soap.addProperty("stateMax", stateMax);
        soap.addProperty("stateMin", stateMin);
        soap.addProperty("type", type);

        return soap;
    }
}
