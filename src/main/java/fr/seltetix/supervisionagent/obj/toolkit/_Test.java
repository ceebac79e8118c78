/*
 * Holds one inspection test's definition and its collected responses, evaluates those responses,
 * and carries the test between Android components as a Parcelable. The TEST_* constants name the
 * columns of the Test table, while the fields hold a row's values plus in-memory lists of
 * suggestions, pictures and responses. getAverage, getMinimum and getMaximum parse response values
 * as doubles, but only when isMeasurable holds, and getStatus combines the average and the
 * response statuses with the validation criteria into a 0, -1, 1 or 2 result. writeToParcel and
 * the Parcel constructor must handle the same fields in the same order.
 */
package fr.seltetix.supervisionagent.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import fr.seltetix.supervisionagent.util.Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Instances sort by nomenclatureE314 through compareTo, so sorting a list of tests uses that one
 * string and no other field.
 */
public class _Test implements Parcelable, Comparable<_Test>{
    public static final String Key = "test";
    public static final String TEST_TABLE_NAME = "Test";

    public static final String TEST_KEY_ID = "tes_id";
    public static final String TEST_KEY_NAME = "tes_name";
    public static final String TEST_KEY_PRIV = "tes_priv";
    public static final String TEST_KEY_UNIT = "tes_unit";
    public static final String TEST_KEY_FREQUENCY = "tes_frequency";
    public static final String TEST_KEY_MAXPICTURES = "tes_maxpictures";
    public static final String TEST_KEY_RANGEMIN = "tes_rangemin";
    public static final String TEST_KEY_RANGEMAX = "tes_rangemax";
    public static final String TEST_KEY_STATE = "tes_state";
    public static final String TEST_KEY_DESCRIPTION = "tes_description";
    public static final String TEST_KEY_QUERY = "tes_query";
    public static final String TEST_KEY_KEYWORD = "tes_keyword";
    public static final String TEST_KEY_ITP = "tes_itp";
    public static final String TEST_KEY_NOMENCLATURE_TEST ="tes_nomenclatureTest";
    public static final String TEST_KEY_NOMENCLATURE_E314 ="tes_nomenclatureE314";
    public static final String TEST_KEY_ACCEPTANCE_CRITERIA ="tes_acceptanceCriteria";
    public static final String TEST_KEY_VALIDATION_CRITERIA ="tes_validationCriteria";
    public static final String TEST_KEY_STANDARD = "tes_standard";
    public static final String TEST_KEY_BATCH_NECESSARY = "tes_batchnecessary";
    public static final String TEST_KEY_INSPECTOR_OPINION = "tes_inspectorOpinion";
    public static final String TEST_KEY_INSPECTOR_OPINION_DATE = "tes_inspectorOpinionDate";
    /**
     * Declared among the other keys but placed last in TEST_COLUMNS, so code that relies on the
     * array's order sees it after TEST_KEY_UPDATEDATE.
     */
    public static final String TEST_KEY_TO_SEND_OR_NOT = "tes_to_send_or_not";

    public static final String TEST_KEY_COMMENT = "tes_comment";
    public static final String TEST_KEY_EXTERNREF = "tes_externRef";
    public static final String TEST_KEY_VERSIONKEY = "tes_versionKey";
    public static final String TEST_KEY_SYNCDATE = "tes_syncDate";
    public static final String TEST_KEY_UPDATEDATE = "tes_updateDate";

    // Table to create
    public static final String TEST_COLUMNS[] = {
            TEST_KEY_ID,
            TEST_KEY_NAME,
            TEST_KEY_PRIV,
            TEST_KEY_UNIT,
            TEST_KEY_FREQUENCY,
            TEST_KEY_MAXPICTURES,
            TEST_KEY_RANGEMIN,
            TEST_KEY_RANGEMAX,
            TEST_KEY_STATE,
            TEST_KEY_DESCRIPTION,
            TEST_KEY_QUERY,
            TEST_KEY_KEYWORD,
            TEST_KEY_ITP,
            TEST_KEY_NOMENCLATURE_TEST,
            TEST_KEY_NOMENCLATURE_E314,
            TEST_KEY_ACCEPTANCE_CRITERIA,
            TEST_KEY_VALIDATION_CRITERIA,
            TEST_KEY_STANDARD,
            TEST_KEY_BATCH_NECESSARY,
            TEST_KEY_INSPECTOR_OPINION,
            TEST_KEY_INSPECTOR_OPINION_DATE,
            TEST_KEY_COMMENT,
            TEST_KEY_EXTERNREF,
            TEST_KEY_VERSIONKEY,
            TEST_KEY_SYNCDATE,
            TEST_KEY_UPDATEDATE,
            TEST_KEY_TO_SEND_OR_NOT
    };

    /**
     * Pattern is day/month/year with 24-hour time. It is reachable through getDt and setDt and
     * printed by toString, but it is not parcelled and not used by the computations in this class.
     */
    private DateFormat dt = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
    private int id;
    private String name;
    private boolean priv;
    /**
     * isMeasurable and getStatus call getUnit().getDatatype() without a null check, so the unit
     * must be set before either is called. isTimeUnit is the one method that accepts a null unit.
     */
    private _Unit unit;
    private _Frequency frequency;
    private int maxpictures;
    /**
     * getStatus reads these bounds when the average criterion applies. Both bounds are exclusive,
     * so an average equal to either one fails.
     */
    private double rangemin;
    private double rangemax;
    private int state;
    private String description;
    private String query;
    private String keyword;
    private int itpId;
    private String nomenclatureTest;
    private String nomenclatureE314;
    private String acceptanceCriteria;
    /**
     * Supplies the allOK, avgOK and oneOK flags that getStatus reads first, so it must be non-null
     * before getStatus is called.
     */
    private _ValidationCriteria validationCriteria;
    private String standard;
    private boolean batchNecessary;
    private int inspectorOpinion;
    private long inspectorOpinionDate;
    private int toSendOrNotToSend;

    /**
     * A non-empty suggestion list makes isMeasurable false, which turns off the average, minimum
     * and maximum.
     */
    private ArrayList<_Suggestion> suggestions;
    private ArrayList<_Picture> pictures;
    /**
     * The statistics methods parse these values as doubles, and getStatus checks each response's
     * status for 1 or 2.
     */
    private ArrayList<_Response> responses;
    /**
     * Set only through setStatus and shown only by toString. getStatus computes its result from
     * the responses and never reads this field.
     */
    private int status;
    private int externRef;
    private String versionKey;
    private String comment;
    private long syncDate;
    private long updateDate;
    /**
     * Kept in memory only: it is neither a column nor parcelled, so a copy rebuilt from a parcel
     * starts with false.
     */
    private boolean selected;

    /**
     * Starts with empty lists so that add and the statistics methods work without null checks.
     */
    public _Test(){
        responses = new ArrayList<>();
        pictures = new ArrayList<>();
        suggestions = new ArrayList<>();
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a new field must go at the
     * same position in both, or every later value is misread. Responses and pictures are not
     * parcelled, so they start empty here, while suggestions come from the parcel. status and
     * selected keep their defaults, and dt keeps its initial pattern.
     */
    public _Test(Parcel in){
        responses = new ArrayList<>();
        pictures = new ArrayList<>();
        id = in.readInt();
        name = in.readString();
        priv = in.readByte() != 0;
        unit = in.readParcelable(getClass().getClassLoader());
        frequency = in.readParcelable(getClass().getClassLoader());
        maxpictures = in.readInt();
        rangemin = in.readDouble();
        rangemax = in.readDouble();
        state = in.readInt();
        description = in.readString();
        query = in.readString();
        keyword = in.readString();
        itpId = in.readInt();
        nomenclatureTest = in.readString();
        nomenclatureE314 = in.readString();
        standard = in.readString();
        validationCriteria = in.readParcelable(getClass().getClassLoader());
        batchNecessary = in.readByte() != 0;
        inspectorOpinion = in.readInt();
        inspectorOpinionDate = in.readLong();
        externRef = in.readInt();
        syncDate = in.readLong();
        updateDate = in.readLong();
        suggestions = in.readArrayList(getClass().getClassLoader());
        toSendOrNotToSend = in.readInt();
        acceptanceCriteria = in.readString();
        comment = in.readString();
        versionKey = in.readString();
    }

    /**
     * Appends without checking for duplicates, so a response added twice counts twice in the
     * average and in the status checks.
     */
    public void add(_Response rsp) {
        responses.add(rsp);
    }

    public void add(_Suggestion sug) {
        suggestions.add(sug);
    }

    /**
     * Returns the arithmetic mean of the response values, or 0 when the test is not measurable or
     * has no responses. One unparsable value makes the whole result 0: values "2" and "4" give 3,
     * but "2", "4" and "x" give 0.
     */
    public double getAverage() {
        double d = 0;

        // This unbraced if guards only the block that follows, so a test that is not measurable
        // skips the loop and returns 0.
        if (isMeasurable())
        if (responses != null && responses.size() > 0) {
            for (_Response r : responses) {
                try{
                    d += Double.parseDouble(r.getValue());
                }catch (Exception e){
                    return 0;
                }
            }
            d = d / responses.size();
        }
        return d;
    }

    /**
     * True only when the test has no suggestions and its unit's datatype is exactly "DOUBLE" or
     * "INTEGER". The comparison is case-sensitive.
     */
    public boolean isMeasurable() {
        return (suggestions.size() == 0
                && (getUnit().getDatatype().equals("DOUBLE") || getUnit().getDatatype().equals("INTEGER")));
    }

    /**
     * Returns the response with the smallest numeric value, or null when the test is not
     * measurable or has no responses. The first value seeds the search, and the strict less-than
     * keeps the earliest of equal values. The scan stops at the first unparsable value and returns
     * the best earlier response, so "5", "3", "x", "1" yields the response holding "3".
     */
    public _Response getMinimum() {
        double d = 0;
        boolean first = true;
        _Response minRsp = null;

        if (isMeasurable())
        if (responses.size() > 0) {
            for (_Response r : responses) {
                try {
                    double e = Double.parseDouble(r.getValue());
                    if (first) {
                        d = Double.parseDouble(r.getValue());
                        minRsp = r;
                        first = false;
                    }
                    else {
                        if (e < d) {
                            d = e;
                            minRsp = r;
                        }
                    }
                }catch (Exception e){
                    return minRsp;
                }
            }
        }
        return minRsp;
    }

    /**
     * Works like getMinimum but with a strict greater-than, so ties keep the earliest response. An
     * unparsable value ends the scan with the best response found so far, or null if that value
     * came first.
     */
    public _Response getMaximum() {
        double d = 0;
        boolean first = true;
        _Response maxRsp = null;

        if (isMeasurable())
            if (responses.size() > 0) {
                for (_Response r : responses) {
                    try {
                        double e = Double.parseDouble(r.getValue());
                        if (first) {
                            d = Double.parseDouble(r.getValue());
                            maxRsp = r;
                            first = false;
                        }
                        else {
                            if (e > d) {
                                d = e;
                                maxRsp = r;
                            }
                        }
                    }catch (Exception e){
                        return maxRsp;
                    }
                }
            }
        return maxRsp;
    }

    /**
     * Computes the test verdict: 0 when there are no responses or no criterion is set, -1 when the
     * responses cannot be judged, otherwise 1 for pass and 2 for fail. The criterion flags are
     * read before the empty check, so validationCriteria must be non-null even for a test without
     * responses.
     */
    public int getStatus() {
        int validation = 0;
        boolean allOK, avgOK, oneOK;

        allOK = validationCriteria.isAllOK();
        avgOK = validationCriteria.isAvgOK();
        oneOK = validationCriteria.isOneOK();

        boolean no_Validation = !allOK && !avgOK && !oneOK;

        if (responses == null || responses.size() == 0 || no_Validation)
            return 0; // AUCUNE REPONSE OU AUCUN CRITERE

        // Reached when there are no suggestions and the datatype is neither numeric nor "BOOLEAN",
        // so nothing exists to judge the responses against.
        if (!isMeasurable() && suggestions.size() <= 0 && !getUnit().getDatatype().equals("BOOLEAN"))
            return -1;

        // The all-responses criterion takes precedence: when it is set, the average and
        // single-response criteria are ignored, and any response with status 2 fails the test.
        if (allOK) {
            validation = 1;
            for (_Response rsp : responses) { // TOUTES LES REPONSES DOIVENT ETRE OK
                if (rsp.getStatus() == 2){
                    validation = 2;
                    break;
                }
            }
        } else {
            boolean bAvgOK = true;
            // Starts true when the one-response criterion is off, so that criterion does not block
            // the result. In the same way, bAvgOK stays true when the average criterion is off or
            // the test is not measurable.
            boolean bOneOK = !oneOK;

            if (avgOK) { // LA MOYENNE DES MESURES DOIT ETRE OK
                if (isMeasurable()){
                    double avg = getAverage();
                    // For example, responses "4" and "6" with a range of 3 to 7 average 5 and
                    // pass, but an average of exactly 7 fails because both comparisons are strict.
                    // Since getAverage returns 0 on an unparsable value, that 0 is what gets
                    // tested against the range.
                    bAvgOK = ((avg > rangemin) && (avg < rangemax));
                }
            }

            if (oneOK) {
                for (_Response rsp : responses) {
                    if (rsp.getStatus() == 1) {
                        bOneOK = true;   // LA PREMIERE REPONSE OK DECLENCHE LA VALIDATION
                        break;
                    }
                }
            }

            // Every active check must hold: when both the average and the one-response criteria
            // are set, an in-range average still gives 2 if no response has status 1.
            if (bAvgOK && bOneOK)
                return 1;
            else
                return 2;
        }

        return validation;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the wire format shared with the Parcel constructor, so keep the
        // two in step.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeByte((byte) (priv ? 1 : 0));
        dest.writeParcelable(unit, flags);
        dest.writeParcelable(frequency, flags);
        dest.writeInt(maxpictures);
        dest.writeDouble(rangemin);
        dest.writeDouble(rangemax);
        dest.writeInt(state);
        dest.writeString(description);
        dest.writeString(query);
        dest.writeString(keyword);
        dest.writeInt(itpId);
        dest.writeString(nomenclatureTest);
        dest.writeString(nomenclatureE314);
        dest.writeString(standard);
        dest.writeParcelable(validationCriteria, flags);
        dest.writeByte((byte) (batchNecessary ? 1 : 0));
        dest.writeInt(inspectorOpinion);
        dest.writeLong(inspectorOpinionDate);
        dest.writeInt(externRef);
        dest.writeLong(syncDate);
        dest.writeLong(updateDate);
        dest.writeList(suggestions);
        dest.writeInt(toSendOrNotToSend);
        dest.writeString(acceptanceCriteria);
        dest.writeString(comment);
        dest.writeString(versionKey);

    }

    /**
     * Lets Android rebuild single _Test objects from a parcel through the Parcel constructor, and
     * create typed arrays of them.
     */
    public static final Parcelable.Creator<_Test> CREATOR = new Parcelable.Creator<_Test>() {
        @Override
        public _Test createFromParcel(Parcel source) {
            return new _Test(source);
        }

        @Override
        public _Test[] newArray(int i) {
            return new _Test[i];
        }
    };

    @Override
    public int compareTo(_Test o) {
        // Delegates to Utils.versionCompare on the nomenclatureE314 strings of both tests. No
        // other field takes part in the ordering.
        return Utils.versionCompare(getNomenclatureE314(), o.getNomenclatureE314());
    }

    public DateFormat getDt() {
        return dt;
    }

    public void setDt(DateFormat dt) {
        this.dt = dt;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public _Unit getUnit() {
        return unit;
    }

    public void setUnit(_Unit unit) {
        this.unit = unit;
    }

    public boolean isPriv() {
        return priv;
    }

    public void setPriv(boolean priv) {
        this.priv = priv;
    }

    public _Frequency getFrequency() {
        return frequency;
    }

    public void setFrequency(_Frequency frequency) {
        this.frequency = frequency;
    }

    public int getMaxpictures() {
        return maxpictures;
    }

    public void setMaxpictures(int maxpictures) {
        this.maxpictures = maxpictures;
    }

    public double getRangemin() {
        return rangemin;
    }

    public void setRangemin(double rangemin) {
        this.rangemin = rangemin;
    }

    public double getRangemax() {
        return rangemax;
    }

    public void setRangemax(double rangemax) {
        this.rangemax = rangemax;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getItpId() {
        return itpId;
    }

    public void setItpId(int itpId) {
        this.itpId = itpId;
    }

    public String getNomenclatureTest() {
        return nomenclatureTest;
    }

    public void setNomenclatureTest(String nomenclatureTest) {
        this.nomenclatureTest = nomenclatureTest;
    }

    public String getNomenclatureE314() {
        return nomenclatureE314;
    }

    public void setNomenclatureE314(String nomenclatureE314) {
        this.nomenclatureE314 = nomenclatureE314;
    }

    public _ValidationCriteria getValidationCriteria() {
        return validationCriteria;
    }

    public void setValidationCriteria(_ValidationCriteria validationCriteria) {
        this.validationCriteria = validationCriteria;
    }

    public String getAcceptanceCriteria() {
        return acceptanceCriteria;
    }

    public void setAcceptanceCriteria(String acceptanceCriteria) {
        this.acceptanceCriteria = acceptanceCriteria;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public boolean isBatchNecessary() {
        return batchNecessary;
    }

    public void setBatchNecessary(boolean batchNecessary) {
        this.batchNecessary = batchNecessary;
    }

    public int getInspectorOpinion() {
        return inspectorOpinion;
    }

    public void setInspectorOpinion(int inspectorOpinion) {
        this.inspectorOpinion = inspectorOpinion;
    }

    public long getInspectorOpinionDate() {
        return inspectorOpinionDate;
    }

    public void setInspectorOpinionDate(long inspectorOpinionDate) {
        this.inspectorOpinionDate = inspectorOpinionDate;
    }

    public int getToSendOrNotToSend() {
        return toSendOrNotToSend;
    }

    public void setToSendOrNotToSend(int toSendOrNotToSend) {
        this.toSendOrNotToSend = toSendOrNotToSend;
    }

    /**
     * Returns the live list, not a copy, so a caller that adds suggestions changes the results of
     * isMeasurable and getStatus.
     */
    public ArrayList<_Suggestion> getSuggestions() {
        return suggestions;
    }

    public void setSuggestions(ArrayList<_Suggestion> suggestions) {
        this.suggestions = suggestions;
    }

    public ArrayList<_Picture> getPictures() {
        return pictures;
    }

    public void setPictures(ArrayList<_Picture> pictures) {
        this.pictures = pictures;
    }

    /**
     * Returns the live list, so responses a caller adds here change the results of the statistics
     * methods and getStatus.
     */
    public ArrayList<_Response> getResponses() {
        return responses;
    }

    public void setResponses(ArrayList<_Response> responses) {
        this.responses = responses;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getExternRef() {
        return externRef;
    }

    public void setExternRef(int externRef) {
        this.externRef = externRef;
    }

    public String getVersionKey() {
        return versionKey;
    }

    public void setVersionKey(String versionKey) {
        this.versionKey = versionKey;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public long getSyncDate() {
        return syncDate;
    }

    public void setSyncDate(long syncDate) {
        this.syncDate = syncDate;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * True only when a unit is set and its name is exactly "Time"; a null unit gives false instead
     * of throwing.
     */
    public boolean isTimeUnit() {
        return (unit != null && unit.getName().equals("Time"));
    }

    /**
     * Prints the number of responses rather than their contents, so responses must be non-null
     * when this is called.
     */
    @Override
    public String toString() {
        return "_Test{" +
                "dt=" + dt +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", priv=" + priv +
                ", unit=" + unit +
                ", frequency=" + frequency +
                ", maxpictures=" + maxpictures +
                ", rangemin=" + rangemin +
                ", rangemax=" + rangemax +
                ", state=" + state +
                ", description='" + description + '\'' +
                ", query='" + query + '\'' +
                ", keyword='" + keyword + '\'' +
                ", itpId=" + itpId +
                ", nomenclatureTest='" + nomenclatureTest + '\'' +
                ", nomenclatureE314='" + nomenclatureE314 + '\'' +
                ", acceptanceCriteria='" + acceptanceCriteria + '\'' +
                ", validationCriteria=" + validationCriteria +
                ", standard='" + standard + '\'' +
                ", batchNecessary=" + batchNecessary +
                ", inspectorOpinion=" + inspectorOpinion +
                ", inspectorOpinionDate=" + inspectorOpinionDate +
                ", toSendOrNotToSend=" + toSendOrNotToSend +
                ", suggestions=" + suggestions +
                ", pictures=" + pictures +
                ", responses=" + responses.size() +
                ", status=" + status +
                ", externRef=" + externRef +
                ", versionKey='" + versionKey + '\'' +
                ", comment='" + comment + '\'' +
                ", syncDate=" + syncDate +
                ", updateDate=" + updateDate +
                ", selected=" + selected +
                '}';
    }
}
