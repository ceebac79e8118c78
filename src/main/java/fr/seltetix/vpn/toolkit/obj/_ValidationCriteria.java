/*
 * Describes a validation criterion with an id, a name, a description, an external reference and
 * three flags. It offers a table name with column-name constants, plus a Parcel form.
 * writeToParcel and the Parcel constructor share one order: long id, name, description, externRef,
 * then allOK, avgOK and oneOK. This order differs from both the field declarations and the column
 * list, and only the two Parcel methods must agree with each other.
 */
package fr.seltetix.vpn.toolkit.obj;

import android.os.Parcel;
import android.os.Parcelable;

public class _ValidationCriteria implements Parcelable {
    public static final String VALIDATION_CRITERIA_TABLE_NAME = "ValidationCriteria";

    public static final String VALIDATION_CRITERIA_KEY_ID = "vc_id";
    public static final String VALIDATION_CRITERIA_KEY_NAME = "vc_name";
    public static final String VALIDATION_CRITERIA_KEY_DESCRIPTION = "vc_description";
    public static final String VALIDATION_CRITERIA_KEY_EXTERNREF = "vc_externRef";
    public static final String VALIDATION_CRITERIA_KEY_ALL_OK = "vc_allOK";
    public static final String VALIDATION_CRITERIA_KEY_AVG_OK = "vc_avgOK";
    public static final String VALIDATION_CRITERIA_KEY_ONE_OK = "vc_oneOK";

    /**
     * Lists the seven keys in the order of the constants above: id, name, description, externRef,
     * then the three flags.
     */
    public static final String[] VALIDATION_CRITERIA_COLUMNS = {VALIDATION_CRITERIA_KEY_ID, VALIDATION_CRITERIA_KEY_NAME, VALIDATION_CRITERIA_KEY_DESCRIPTION, VALIDATION_CRITERIA_KEY_EXTERNREF, VALIDATION_CRITERIA_KEY_ALL_OK, VALIDATION_CRITERIA_KEY_AVG_OK, VALIDATION_CRITERIA_KEY_ONE_OK};

    /**
     * A long, so the Parcel carries it with writeLong and readLong. Reading it as an int would
     * misalign every value after it.
     */
    private long id;
    private String name;
    private String description;
    private boolean allOK;
    private boolean avgOK;
    private boolean oneOK;
    private int externRef;

    /**
     * Leaves name and description null, id and externRef zero, and all three flags false.
     */
    public _ValidationCriteria() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Prints only id and name: id 3 with name Speed gives "id = 3 - name = Speed". The
     * description, externRef and the flags do not appear.
     */
    @Override
    public String toString() {
        return "id = " + id + " - name = " + name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeInt(externRef);
        // Encodes each flag as an int, 1 for true and 0 for false, to match the != 0 test in the
        // Parcel constructor.
        dest.writeInt(allOK ? 1 : 0);
        dest.writeInt(avgOK ? 1 : 0);
        dest.writeInt(oneOK ? 1 : 0);
    }

    public static final Parcelable.Creator<_ValidationCriteria> CREATOR = new Parcelable.Creator<_ValidationCriteria>() {
        public _ValidationCriteria createFromParcel(Parcel in) {
            return new _ValidationCriteria(in);
        }

        public _ValidationCriteria[] newArray(int size) {
            return new _ValidationCriteria[size];
        }
    };

    public _ValidationCriteria(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.description = in.readString();
        this.externRef = in.readInt();
        // Any nonzero int reads back as true and only 0 as false, so a flag written as 1 is
        // restored as true.
        this.allOK = in.readInt() != 0;
        this.avgOK = in.readInt() != 0;
        this.oneOK = in.readInt() != 0;
    }

    public int getExternRef() {
        return externRef;
    }

    public void setExternRef(int externRef) {
        this.externRef = externRef;
    }

    public boolean isAllOK() {
        return allOK;
    }

    public void setAllOK(boolean allOK) {
        this.allOK = allOK;
    }

    public boolean isAvgOK() {
        return avgOK;
    }

    public void setAvgOK(boolean avgOK) {
        this.avgOK = avgOK;
    }

    public boolean isOneOK() {
        return oneOK;
    }

    public void setOneOK(boolean oneOK) {
        this.oneOK = oneOK;
    }
}
