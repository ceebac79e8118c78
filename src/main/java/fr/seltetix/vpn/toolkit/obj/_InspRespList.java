/*
 * Carries an inspection response record: a comment, creation and update timestamps, two file-name
 * arrays, ids, a nullable test id, a user, a version key and a list of InspResponse entries. It
 * moves between Android components as a Parcelable, and the Parcel constructor must read fields in
 * exactly the order writeToParcel writes them. getTkObject turns it into a SOAP request object.
 * The no-argument constructor gives empty strings, zeros and an empty responses list, but leaves
 * both file arrays null.
 */
package fr.seltetix.vpn.toolkit.obj;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;

import org.ksoap2.serialization.SoapObject;
import fr.seltetix.supervisionagent.online.InspResponse;

public class _InspRespList implements Parcelable {

    private String comment;
    private long createDate;
    private String[] favFiles;
    private String[] files;
    private int id;
    private ArrayList<InspResponse> responses;
    /**
     * Boxed Integer, so it can hold null. It is written with writeValue rather than writeInt, so a
     * null survives the Parcel round trip.
     */
    private Integer testId;
    private long updateDate;
    private int user;

    private String versionKey;

    public _InspRespList(){
        this.comment = "";
        this.createDate = 0;
        // Both file arrays start null. writeStringArray and createStringArray carry a null through
        // a Parcel, and Arrays.toString prints it as "null".
        this.favFiles = null;
        this.files = null;
        this.id = 0;
        this.responses = new ArrayList<InspResponse>();
        this.testId = 0;
        this.updateDate = 0;
        this.user = 0;
        this.versionKey = "";
    }

    /**
     * Reads fields in the same order writeToParcel writes them, with responses last. Reordering
     * either side shifts every later value and corrupts the object.
     */
    protected _InspRespList(Parcel in){
        this.comment = in.readString();
        this.createDate = in.readLong();
        this.favFiles = in.createStringArray();
        this.files = in.createStringArray();
        this.id = in.readInt();
        // readValue returns an Object tagged with its type, so this cast restores either the
        // Integer or the null that writeValue stored.
        this.testId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.updateDate = in.readLong();
        this.user = in.readInt();
        this.versionKey = in.readString();
        // readArrayList uses this class's loader to rebuild each InspResponse element, so that
        // loader must be able to load InspResponse.
        this.responses = in.readArrayList(getClass().getClassLoader());
    }

    @Override public int describeContents() { return 0; }
    /**
     * Write order: comment, createDate, favFiles, files, id, testId, updateDate, user, versionKey,
     * then responses.
     */
    @Override public void writeToParcel(Parcel out, int flags) {
        out.writeString(comment);
        out.writeLong(createDate);
        out.writeStringArray(favFiles);
        out.writeStringArray(files);
        out.writeInt(id);
        out.writeValue(testId);
        out.writeLong(updateDate);
        out.writeInt(user);
        out.writeString(versionKey);
        out.writeList(responses);
    }

    public static final Parcelable.Creator<_InspRespList> CREATOR = new Parcelable.Creator<_InspRespList>() {
        public _InspRespList createFromParcel(Parcel in) {
            return new _InspRespList(in);
        }
        public _InspRespList[] newArray(int size) {
            return new _InspRespList[size];
        }
    };


    public String getComment() {
        return comment;
    }
    public void setComment(String comment) {
        this.comment = comment;
    }

    public long getCreateDate() {
        return createDate;
    }
    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String[] getFavFiles() {
        return favFiles;
    }
    public void setFavFiles(String[] favFiles) {
        this.favFiles = favFiles;
    }

    public String[] getFiles() {
        return files;
    }
    public void setFiles(String[] files) {
        this.files = files;
    }

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }

    public ArrayList<InspResponse> getResponses() {
        return responses;
    }
    public void setResponses(ArrayList<InspResponse> responses) {
        this.responses = responses;
    }

    public Integer getTestId() {
        return testId;
    }
    public void setTestId(Integer testId) {
        this.testId = testId;
    }

    public long getUpdateDate() {
        return updateDate;
    }
    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    public int getUser() {
        return user;
    }
    public void setUser(int user) {
        this.user = user;
    }

    public String getVersionKey() {
        return versionKey;
    }
    public void setVersionKey(String versionKey) {
        this.versionKey = versionKey;
    }

    /**
     * Adds each field as a SOAP property under its field name. The arrays and the responses list
     * are passed as they are rather than converted to nested SoapObjects.
     */
    public SoapObject getTkObject(){
        SoapObject soapObj = new SoapObject("http://soap-namespace.example", "InspRespList");
        soapObj.addProperty("comment", this.getComment());
        soapObj.addProperty("createDate", this.getCreateDate());
        soapObj.addProperty("favFiles", this.getFavFiles());
        soapObj.addProperty("files", this.getFiles());
        soapObj.addProperty("id", this.getId());
        soapObj.addProperty("responses", this.getResponses());
        soapObj.addProperty("testId", this.getTestId());
        soapObj.addProperty("updateDate", this.getUpdateDate());
        soapObj.addProperty("user", this.getUser());
        soapObj.addProperty("versionKey", this.getVersionKey());

        return soapObj;
    }

    @Override
    public String toString() {
        // Strings are quoted, and arrays are expanded element by element with Arrays.toString. The
        // responses list prints through each element's own toString.
        return "_InspRespList{" +
        ", comment='" + comment + '\'' +
        ", createDate=" + createDate +
        ", favFiles=" + Arrays.toString(favFiles) +
        ", files=" + Arrays.toString(files) +
        ", id=" + id +
        ", responses=" + responses +
        ", testId=" + testId +
        ", updateDate=" + updateDate +
        ", user=" + user +
        ", versionKey='" + versionKey + '\'' +
        '}';
    }
}
