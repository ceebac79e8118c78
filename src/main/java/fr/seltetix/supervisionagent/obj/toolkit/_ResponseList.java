/*
 * Plain holder for a list of responses with a test id, an appreciation, two states, two file
 * lists, dates, a user and a version key. The constructor gives every field a non-null default, so
 * getters return usable objects until a setter stores null. There is no Parcel or checksum support
 * here; the collections are exposed directly, so callers fill them through the getters or swap
 * them with the setters.
 */
package fr.seltetix.supervisionagent.obj.toolkit;

import fr.seltetix.supervisionagent.online.InspAppreciation;
import fr.seltetix.supervisionagent.online.InspState;

import java.util.ArrayList;

public class _ResponseList {

    private int id;
    private int externRef;

    /**
     * Each new list gets its own InspAppreciation and InspState instances from the constructor;
     * they are shared only if a setter passes in an object used elsewhere.
     */
    private InspAppreciation appreciation;
    private String comment;
    private long createDate;

    /**
     * favFiles and files are two independent lists; nothing here keeps one a subset of the other.
     */
    private ArrayList<String> favFiles;
    private ArrayList<String> files;

    /**
     * realState and state are separate InspState objects, and nothing in this class keeps them in
     * step.
     */
    private InspState realState;
    /**
     * Held by reference; getResponses returns this list itself, not a copy.
     */
    private ArrayList<_Response> responses;
    private InspState state;

    private int testId;
    private long updateDate;
    private int user;
    private String versionKey;

    /**
     * Strings start empty and numbers at 0, so a new list prints no nulls in toString.
     */
    public _ResponseList(){
        this.id = 0;
        this.externRef = 0;
        this.appreciation = new InspAppreciation();
        this.comment = "";
        this.createDate = 0;
        this.favFiles = new ArrayList<>();
        this.files = new ArrayList<>();
        this.realState = new InspState();
        this.responses = new ArrayList<>();
        this.state = new InspState();
        this.testId = 0;
        this.updateDate = 0;
        this.user = 0;
        this.versionKey = "";
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getExternRef() {
        return externRef;
    }

    public void setExternRef(int externRef) {
        this.externRef = externRef;
    }

    public InspAppreciation getAppreciation() {
        return appreciation;
    }

    public void setAppreciation(InspAppreciation appreciation) {
        this.appreciation = appreciation;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public ArrayList<String> getFiles() {
        return files;
    }

    public void setFiles(ArrayList<String> files) {
        this.files = files;
    }

    public ArrayList<String> getFavFiles() {
        return favFiles;
    }

    public void setFavFiles(ArrayList<String> favFiles) {
        this.favFiles = favFiles;
    }

    public ArrayList<_Response> getResponses() {
        return responses;
    }

    public void setResponses(ArrayList<_Response> responses) {
        this.responses = responses;
    }

    public InspState getRealState() {
        return realState;
    }

    public void setRealState(InspState realState) {
        this.realState = realState;
    }

    public InspState getState() {
        return state;
    }

    public void setState(InspState state) {
        this.state = state;
    }

    public int getTestId() {
        return testId;
    }

    public void setTestId(int testId) {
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
     * Embeds the toString of every response and of both file lists, so the text grows with their
     * size.
     */
    @Override
    public String toString() {
        return "_ResponseList{" +
                "id=" + id +
                ", externRef=" + externRef +
                ", appreciation=" + appreciation +
                ", comment='" + comment + '\'' +
                ", createDate=" + createDate +
                ", favFiles=" + favFiles +
                ", files=" + files +
                ", realState=" + realState +
                ", responses=" + responses +
                ", state=" + state +
                ", testId=" + testId +
                ", updateDate=" + updateDate +
                ", user=" + user +
                ", versionKey='" + versionKey + '\'' +
                '}';
    }
}
