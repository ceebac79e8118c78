/*
 * Carries one inspection response (text value, comment, state, appreciation, creation and update
 * dates, article code, two file-name lists, a parent and a test reference) to and from a SOAP
 * service through ksoap2. ksoap2 walks it by index: getPropertyCount gives 11, getPropertyInfo
 * names and types each index, getProperty reads it for sending and setProperty fills it when
 * parsing a reply. The three switches share one index order, from 0 for value to 10 for the test
 * reference, so a field added or moved must change all of them and the count together.
 */
package fr.seltetix.supervisionagent.online;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class InspResponse implements KvmSerializable {
    private String value;
    private String comment;
    private int state;
    private int appreciation;

    /**
     * The dates are boxed Longs, so they can stay null when not set; the no-argument constructor
     * leaves them, like every object field here, null.
     */
    private Long cDate;
    private Long uDate;

    private String articleCode;

    private StringArraySerializer files;
    private StringArraySerializer favFiles;

    private int parent;

    /**
     * Sent and read under the element name testId, as set in getPropertyInfo.
     */
    private int testExternRef;

    public InspResponse() {
    }

    /**
     * The last argument, testId, is stored in testExternRef.
     */
    public InspResponse(String value, String comment, int state, int appreciation, Long cDate, Long uDate,
                        String articleCode, StringArraySerializer files, StringArraySerializer favFiles, int parent,
                        int testId) {
        this.value = value;
        this.comment = comment;
        this.state = state;
        this.appreciation = appreciation;
        this.cDate = cDate;
        this.uDate = uDate;
        this.articleCode = articleCode;
        this.files = files;
        this.favFiles = favFiles;
        this.parent = parent;
        this.testExternRef = testId;
    }

    /**
     * Int fields come back autoboxed as Integer; any index outside 0 to 10 returns null.
     */
    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                return value;
            case 1:
                return comment;
            case 2:
                return state;
            case 3:
                return appreciation;
            case 4:
                return cDate;
            case 5:
                return uDate;
            case 6:
                return articleCode;
            case 7:
                return files;
            case 8:
                return favFiles;
            case 9:
                return parent;
            case 10:
                return testExternRef;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must equal the number of cases shared by the three switches; ksoap2 asks for indices
        // from 0 up to this count minus one.
        return 11;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch (index) {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "value";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "comment";
                break;
            case 2:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "state";
                break;
            case 3:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name ="appreciation";
                break;
            case 4:
                info.type = PropertyInfo.LONG_CLASS;
                // The wire names for the dates are capitalised CDate and UDate, unlike the field
                // names cDate and uDate.
                info.name = "CDate";
                break;
            case 5:
                info.type = PropertyInfo.LONG_CLASS;
                info.name = "UDate";
                break;
            case 6:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "articleCode";
                break;
            case 7:
                // Both file lists are typed as StringArraySerializer, so each is written as a
                // nested element whose items use that list's own item name.
                info.type = StringArraySerializer.class;
                info.name = "files";
                break;
            case 8:
                info.type = StringArraySerializer.class;
                info.name = "favFiles";
                break;
            case 9:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "parent";
                break;
            case 10:
                info.type = PropertyInfo.INTEGER_CLASS;
                // Index 10 is named testId on the wire though the field is testExternRef; an
                // unknown index leaves info untouched.
                info.name = "testId";
                break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
        // Every value is read through toString, so a null value fails; an unknown index is
        // ignored.
        switch(index){
            case 0:
                this.value = value.toString();
                break;
            case 1:
                this.comment = value.toString();
                break;
            case 2:
                // Numbers are parsed from text, so a value of 7 given as text or as an Integer
                // both give 7, while non-numeric text throws NumberFormatException.
                this.state = Integer.parseInt(value.toString());
                break;
            case 3:
                this.appreciation = Integer.parseInt(value.toString());
                break;
            case 4:
                this.cDate = Long.parseLong(value.toString());
                break;
            case 5:
                this.uDate = Long.parseLong(value.toString());
                break;
            case 6:
                this.articleCode = value.toString();
                break;
            case 7:
                // The lists are cast, not converted, so the value here has to be a
                // StringArraySerializer or a ClassCastException follows.
                this.files = (StringArraySerializer)value;
                break;
            case 8:
                this.favFiles = (StringArraySerializer)value;
                break;
            case 9:
                this.parent = Integer.parseInt(value.toString());
                break;
            case 10:
                this.testExternRef = Integer.parseInt(value.toString());
                break;
        }
    }

    public String getValue() {
        return value;
    }

    public void setValu(String value) {
        this.value = value;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getAppreciation() {
        return appreciation;
    }

    public void setAppreciation(int appreciation) {
        this.appreciation = appreciation;
    }

    public Long getcDate() {
        return cDate;
    }

    public void setcDate(Long cDate) {
        this.cDate = cDate;
    }

    public Long getuDate() {
        return uDate;
    }

    public void setuDate(Long uDate) {
        this.uDate = uDate;
    }

    public String getArticleCode() {
        return articleCode;
    }

    public void setArticleCode(String articleCode) {
        this.articleCode = articleCode;
    }

    public StringArraySerializer getFiles() {
        return files;
    }

    public void setFiles(StringArraySerializer files) {
        this.files = files;
    }

    public StringArraySerializer getFavFiles() {
        return favFiles;
    }

    public void setFavFiles(StringArraySerializer favFiles) {
        this.favFiles = favFiles;
    }

    public int getParent() {
        return parent;
    }

    public void setParent(int parent) {
        this.parent = parent;
    }

    public int getTestExternRef() {
        return testExternRef;
    }

    public void setTestExternRef(int testId) {
        this.testExternRef = testId;
    }

    @Override
    public String toString() {
        return "InspResponse{" +
                "value='" + value + '\'' +
                ", comment='" + comment + '\'' +
                ", state=" + state +
                ", appreciation=" + appreciation +
                ", cDate=" + cDate +
                ", uDate=" + uDate +
                ", articleCode='" + articleCode + '\'' +
                ", files=" + files +
                ", favFiles=" + favFiles +
                ", parent=" + parent +
                ", testExternRef=" + testExternRef +
                '}';
    }
}
