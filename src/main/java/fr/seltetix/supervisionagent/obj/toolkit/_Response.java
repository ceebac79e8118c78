/*
 * Models one answer to a test: its value, comment, dates, flags and pictures, with defaults from
 * the no-argument constructor and transport between Android components through Parcel.
 * writeToParcel and the Parcel constructor move the same fields in the same order, and status is
 * the only field they skip, so it comes back as 0 after unparceling. getStatus does not read that
 * field; it derives a rating from the attached _Test and the value string, and getKeyMD5 hashes
 * that derived rating together with most other fields into a checksum. The string constants give a
 * table name and its column names, gathered in RESPONSE_COLUMNS.
 */
package fr.seltetix.supervisionagent.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import fr.seltetix.supervisionagent.enrolment.util.ChecksumGenerator;

import java.util.ArrayList;

public class _Response implements Parcelable {

    public static final String Key = "response";

    private int id;
    private String value;
    private long createdate;
    private long updatedate;
    private _Test test;

    private String comment;

    private int appreciation;
    private String batch;
    /**
     * Set only through setStatus and shown only by toString; getStatus ignores it and it is not
     * parceled.
     */
    private int status;
    private int progress;
    private int externRef;

    private int itpId;
    private int testId;
    private int testExternRef;
    /**
     * Owned list handed out by reference from getPictures; add appends to it.
     */
    private ArrayList<_Picture> pictures;

    private int isToSend;
    private int isValid;
    private int parent;
    private int eventId;

    public static final String RESPONSE_TABLE_NAME = "Response";

    public static final String RESPONSE_KEY_ID               = "res_id";
    public static final String RESPONSE_KEY_VALUE            = "res_value";
    public static final String RESPONSE_KEY_CREATE_DATE      = "res_createdate";
    public static final String RESPONSE_KEY_UPDATE_DATE      = "res_updatedate";
    public static final String RESPONSE_KEY_TEST             = "res_test";
    public static final String RESPONSE_KEY_APPRECIATION     = "res_appreciation";
    public static final String RESPONSE_KEY_COMMENT          = "res_comment";
    public static final String RESPONSE_KEY_BATCH            = "res_batch";
    public static final String RESPONSE_KEY_EXTERNREF        = "res_externRef";
    public static final String RESPONSE_KEY_PROGRESS         = "res_progress";
    public static final String RESPONSE_KEY_ITP_ID           = "res_itp_id";
    public static final String RESPONSE_KEY_TEST_ID          = "res_test_id";
    public static final String RESPONSE_KEY_TEST_EXTERNREF   = "res_test_externRef";
    public static final String RESPONSE_KEY_ISTOSEND         = "res_istosend";
    public static final String RESPONSE_KEY_ISVALID          = "res_isvalid";
    public static final String RESPONSE_KEY_PARENT           = "res_parent";
    public static final String RESPONSE_KEY_EVENTID          = "res_eventId";

    /**
     * Lists every RESPONSE_KEY constant above in declaration order; status has no column.
     */
    public static final String[] RESPONSE_COLUMNS = {RESPONSE_KEY_ID, RESPONSE_KEY_VALUE, RESPONSE_KEY_CREATE_DATE, RESPONSE_KEY_UPDATE_DATE, RESPONSE_KEY_TEST, RESPONSE_KEY_APPRECIATION, RESPONSE_KEY_COMMENT, RESPONSE_KEY_BATCH, RESPONSE_KEY_EXTERNREF, RESPONSE_KEY_PROGRESS, RESPONSE_KEY_ITP_ID, RESPONSE_KEY_TEST_ID, RESPONSE_KEY_TEST_EXTERNREF, RESPONSE_KEY_ISTOSEND, RESPONSE_KEY_ISVALID, RESPONSE_KEY_PARENT, RESPONSE_KEY_EVENTID};

    /**
     * Non-null defaults, including a fresh _Test, so test is never null on a new response.
     */
    public _Response() {
        this.id = 0;
        this.value = "";
        this.createdate = 0;
        this.updatedate = 0;
        this.test = new _Test();
        this.comment = "";
        this.appreciation = 0;
        this.batch = "";
        this.status = 0;
        this.progress = 0;
        this.externRef = 0;
        this.itpId = 0;
        this.testId = 0;
        this.testExternRef = 0;
        this.pictures = new ArrayList<_Picture>();
        this.isToSend = 0;
        this.isValid = 0;
        this.parent = 0;
        this.eventId = 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.id);
        out.writeString(this.value);
        out.writeLong(this.createdate);
        out.writeLong(this.updatedate);
        out.writeParcelable(this.test, flags);
        out.writeString(this.comment);
        out.writeInt(this.appreciation);
        out.writeString(this.batch);
        // Written with writeList, so every element must be a type Parcel can write; it is read
        // back with readArrayList.
        out.writeList(this.pictures);
        out.writeInt(this.progress);
        out.writeInt(this.externRef);
        out.writeInt(this.itpId);
        out.writeInt(this.testId);
        out.writeInt(this.testExternRef);
        out.writeInt(this.isToSend);
        out.writeInt(this.isValid);
        out.writeInt(this.parent);
        out.writeInt(this.eventId);
    }

    public static final Parcelable.Creator<_Response> CREATOR
            = new Parcelable.Creator<_Response>() {
        @Override
        public _Response createFromParcel(Parcel in) {
            return new _Response(in);
        }

        @Override
        public _Response[] newArray(int size) {
            return new _Response[size];
        }
    };

    /**
     * Reads back in the order writeToParcel used; status is not read and keeps the int default of
     * 0.
     */
    public _Response(Parcel in) {
        this.id = in.readInt();
        this.value = in.readString();
        this.createdate = in.readLong();
        this.updatedate = in.readLong();
        this.test = in.readParcelable(getClass().getClassLoader());
        this.comment = in.readString();
        this.appreciation = in.readInt();
        this.batch = in.readString();
        // readArrayList returns an untyped list holding whatever writeList stored, with elements
        // loaded through this class's loader.
        this.pictures = in.readArrayList(getClass().getClassLoader());
        this.progress = in.readInt();
        this.externRef = in.readInt();
        this.itpId = in.readInt();
        this.testId = in.readInt();
        this.testExternRef = in.readInt();
        this.isToSend = in.readInt();
        this.isValid = in.readInt();
        this.parent = in.readInt();
        this.eventId = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public long getCreatedate() {
        return createdate;
    }

    public void setCreatedate(long createdate) {
        this.createdate = createdate;
    }

    public long getUpdatedate() {
        return updatedate;
    }

    public void setUpdatedate(long updatedate) {
        this.updatedate = updatedate;
    }

    public _Test getTest() {
        return test;
    }

    public void setTest(_Test test) {
        this.test = test;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getAppreciation() {
        return appreciation;
    }

    public void setAppreciation(int appreciation) {
        this.appreciation = appreciation;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public void setStatus(int s) {
        this.status = s;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getExternRef() {
        return externRef;
    }

    public void setExternRef(int externRef) {
        this.externRef = externRef;
    }

    public int getItpId() {
        return itpId;
    }

    public void setItpId(int itpId) {
        this.itpId = itpId;
    }

    public int getTestId() {
        return testId;
    }

    public int getTestExternRef() {
        return testExternRef;
    }

    public void setTestExternRef(int testExternRef) {
        this.testExternRef = testExternRef;
    }

    public void setTestId(int testId) {
        this.testId = testId;
    }

    public ArrayList<_Picture> getPictures() {
        return pictures;
    }

    public void setPictures(ArrayList<_Picture> pictures) {
        this.pictures = pictures;
    }

    public void add(_Picture p) {
        this.pictures.add(p);
    }

    public int getIsToSend() {
        return isToSend;
    }

    public void setIsToSend(int isToSend) {
        this.isToSend = isToSend;
    }

    public int getIsValid() {
        return isValid;
    }

    public void setIsValid(int isValid) {
        this.isValid = isValid;
    }

    public int getParent() {
        return parent;
    }

    public void setParent(int parent) {
        this.parent = parent;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    /**
     * Picks one of three rules by what the test offers: a match in its suggestion list, a BOOLEAN
     * unit with extern ref 19 or 23, or a measurable range; any other test gives -1.
     */
    public int getStatus() {
        // Computed from the test and the value, not from the status attribute.
        // -1: not rated, 1: ok, 2: out of range / rejected
        if (test.getSuggestions() != null && test.getSuggestions().size() > 0) {
            // Suggestion rule: the first suggestion whose name equals the value decides, and its
            // state is cast to int; a value matching no name gives -1, and a null value matches
            // none.
            String value = getValue();
            for (int i = 0; i < test.getSuggestions().size(); ++i) {
                _Suggestion sugg = test.getSuggestions().get(i);
                if (sugg.getName().equals(value))
                    return (int) sugg.getState();
            }
            return -1;
        }
        else {
            // Boolean rule: only the exact strings "0" and "1" are rated; any other string, such
            // as "true" or " 1", gives -1.
            if (test.getUnit().getDatatype().equals("BOOLEAN")) {
                // With extern ref 19, "1" gives 1 and "0" gives 2.
                if (test.getUnit().getExternRef() == 19) {
                    if (getValue().equals("0"))
                        return 2;
                    else if (getValue().equals("1"))
                        return 1;
                    else
                        return -1;
                }
                else if (test.getUnit().getExternRef() == 23) {
                    // With extern ref 23 the mapping is reversed: "0" gives 1 and "1" gives 2.
                    if (getValue().equals("0"))
                        return 1;
                    else if (getValue().equals("1"))
                        return 2;
                    else
                        return -1;
                }
                else {
                    // A BOOLEAN unit with any other extern ref is never rated.
                    return -1;
                }
            }
            else {
                // Range rule with inclusive bounds: for rangemin 0 and rangemax 10, "10" gives 1,
                // "10.5" gives 2 and "abc" gives -1 through the caught NumberFormatException. A
                // null value is not covered by that catch, since parseDouble throws
                // NullPointerException for null.
                if (test.isMeasurable()) {
                    try {
                        return Double.parseDouble(getValue()) >= test.getRangemin() && Double.parseDouble(getValue()) <= test.getRangemax() ? 1 : 2;
                    } catch (NumberFormatException e) {
                        return -1;
                    }
                }
                else {
                    // No suggestions, not BOOLEAN and not measurable: no rule applies, so -1.
                    return -1;
                }
            }
        }
    }

    @Override
    public String toString() {
        return "_Response{" +
                "id=" + id +
                ", value='" + value + '\'' +
                ", createdate=" + createdate +
                ", updatedate=" + updatedate +
                ", test=" + test +
                ", comment='" + comment + '\'' +
                ", appreciation=" + appreciation +
                ", batch='" + batch + '\'' +
                ", status=" + status +
                ", progress=" + progress +
                ", externRef=" + externRef +
                ", itpId=" + itpId +
                ", testId=" + testId +
                ", testExternRef=" + testExternRef +
                ", pictures=" + pictures +
                ", istosend=" + isToSend +
                ", isvalid=" + isValid +
                ", parent=" + parent +
                ", eventId=" + eventId +
                '}';
    }

    /**
     * True only for a non-null comment with at least one character left after trim; a comment of
     * only spaces counts as not commented.
     */
    public boolean isCommented() {
        return comment != null && !comment.trim().equals("");
    }

    /**
     * Concatenates the fields with no separator and hashes the text through
     * ChecksumGenerator.MD5gen. With no separator, id 1 with value "23" and id 12 with value "3"
     * both start with "123". The computed getStatus goes in, not the status field, while
     * externRef, isToSend and pictures are left out, so changing only those keeps the same key;
     * the test's toString is part of the input, so anything it prints changes the key.
     */
    public String getKeyMD5() {
        StringBuilder alg = new StringBuilder();
        alg.append(getId()).append(getValue()).append(getCreatedate()).append(getUpdatedate()).append(getComment()).append(getAppreciation()).append(getBatch()).append(getStatus()).append(getProgress()).append(getItpId()).append(getTestId()).append(getTestExternRef()).append(getIsValid()).append(getParent()).append(getEventId()).append(getTest().toString());
        return ChecksumGenerator.MD5gen(alg.toString());
    }
}
