/*
 * Holds the data stored for a picture: id, name, file path, test and creation values, flags, and
 * several int or long fields such as articlePix, technicianPix, eventPix, mvtPix, signPix and
 * consignPix, plus orientation, width and length. The constants name these fields as columns of a
 * table called Pictures. writeToParcel and the Parcel constructor copy them in one fixed order.
 * getKeyMD5 joins most of them into one string and passes it to ChecksumGenerator.MD5gen. The
 * article reference lives only in memory: it is neither parceled nor part of that string.
 */
package fr.seltetix.supervisionagent.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import fr.seltetix.supervisionagent.enrolment.util.ChecksumGenerator;

public class _Picture implements Parcelable {

    public static final String PICTURE_TABLE_NAME = "Pictures";

    public static final String PICTURE_KEY_ID = "pic_id" ;
    public static final String PICTURE_KEY_NAME = "pic_name" ;
    public static final String PICTURE_KEY_PATH = "pic_path" ;
    public static final String PICTURE_KEY_TEST = "pic_test";
    public static final String PICTURE_KEY_CREATE_DATE = "pic_createdate";
    public static final String PICTURE_KEY_RESPONSEPIX = "pic_response";
    public static final String PICTURE_KEY_EXTERNREF = "pic_externRef";
    public static final String PICTURE_KEY_FAVORITE = "pic_favorite";

    public static final String PICTURE_KEY_ARTICLEPIX = "pic_articlepix";
    public static final String PICTURE_KEY_TECHPIX = "pic_techpix";
    public static final String PICTURE_KEY_EVENTPIX = "pic_eventpix";
    public static final String PICTURE_KEY_MVTPIX = "pic_mvtpix";
    public static final String PICTURE_KEY_SIGNPIX = "pic_signpix";
    public static final String PICTURE_KEY_CONSIGN_PIX = "pic_consignpix";
    public static final String PICTURE_KEY_ISTOSEND = "pic_istosend";

    public static final String PICTURE_KEY_ORIENTATION = "pic_orientation";
    public static final String PICTURE_KEY_WIDTH = "pic_width";
    public static final String PICTURE_KEY_LENGTH = "pic_length";

    /**
     * Contains all 18 PICTURE_KEY_ names once each. responseDate, testname and itpname have no
     * column here, though they are parceled.
     */
    public static final String[] PICTURE_COLUMNS = {
            PICTURE_KEY_ID,
            PICTURE_KEY_NAME,
            PICTURE_KEY_PATH,
            PICTURE_KEY_TEST,
            PICTURE_KEY_CREATE_DATE,
            PICTURE_KEY_EXTERNREF,
            PICTURE_KEY_FAVORITE,
            PICTURE_KEY_ARTICLEPIX,
            PICTURE_KEY_TECHPIX,
            PICTURE_KEY_EVENTPIX,
            PICTURE_KEY_MVTPIX,
            PICTURE_KEY_RESPONSEPIX,
            PICTURE_KEY_SIGNPIX,
            PICTURE_KEY_CONSIGN_PIX,
            PICTURE_KEY_ISTOSEND,
            PICTURE_KEY_ORIENTATION,
            PICTURE_KEY_WIDTH,
            PICTURE_KEY_LENGTH,


    };

    public static final String Key = "picture";

    public static final Creator<_Picture> CREATOR = new Creator<_Picture>() {
        @Override
        public _Picture createFromParcel(Parcel in) {
            return new _Picture(in);
        }

        @Override
        public _Picture[] newArray(int size) {
            return new _Picture[size];
        }
    };


    /**
     * id defaults to -1 while every other number defaults to 0, so getKeyMD5 starts its text with
     * -1 for a picture whose id was never set.
     */
    private int id = -1;
    private String name = "";
    private String path = "";
    private long test = 0;
    private long createdate = 0;
    private int externRef = 0;
    private boolean favorite = false;
    /**
     * article has no initializer and no constructor assigns it, so getArticle returns null until
     * setArticle is called.
     */
    private _Article article;
    private long responseDate = 0;
    private String testname;
    private String itpname;

    private int articlePix = 0;
    private int technicianPix = 0;
    private int responsePix = 0;
    private int eventPix = 0;
    private int mvtPix = 0;
    /**
     * signPix is a long while the other ...Pix fields are ints, so it goes through writeLong and
     * readLong.
     */
    private long signPix = 0;
    private int consignPix = 0;
    private int isToSend = 0;
    private int orientation = 0;
    /**
     * Named witdh here and in its accessors, while toString labels it width and its column
     * constant is pic_width.
     */
    private int witdh = 0;
    private int length = 0;


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 21 values in a fixed order that the Parcel constructor reads back one by one.
     * responsePix comes right after createdate, not where it sits among the fields. favorite is
     * written as a long, and article is left out. A field that is added or moved must change both
     * methods the same way, or every later value is read from the wrong offset.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.path);
        dest.writeLong(this.test);
        dest.writeLong(this.createdate);
        dest.writeInt(this.responsePix);
        dest.writeInt(this.externRef);
        // true is written as 1L and false as 0L; the reader treats any nonzero long as true.
        dest.writeLong(this.favorite ? 1 : 0);

        dest.writeInt(this.articlePix);
        dest.writeInt(this.technicianPix);
        dest.writeInt(this.eventPix);
        dest.writeInt(this.mvtPix);
        dest.writeLong(this.signPix);
        dest.writeInt(this.consignPix);
        dest.writeInt(this.isToSend);

        dest.writeInt(this.orientation);
        dest.writeInt(this.witdh);
        dest.writeInt(this.length);
        dest.writeLong(this.responseDate);
        dest.writeString(this.testname);
        dest.writeString(this.itpname);


    }

    /**
     * Reads the 21 values in writeToParcel's order. Unlike _Phone, it has no null check, so the
     * parcel must be non-null.
     */
    public _Picture (Parcel in) {

        this.id = in.readInt();
        this.name = in.readString();
        this.path = in.readString();
        this.test = in.readLong();
        this.createdate = in.readLong();
        this.responsePix = in.readInt();
        this.externRef = in.readInt();
        this.favorite = in.readLong() != 0;

        this.articlePix = in.readInt();
        this.technicianPix = in.readInt();
        this.eventPix = in.readInt();
        this.mvtPix = in.readInt();
        this.signPix = in.readLong();
        this.consignPix = in.readInt();

        this.isToSend = in.readInt();
        this.orientation = in.readInt();
        this.witdh = in.readInt();
        this.length = in.readInt();
        this.responseDate = in.readLong();
        this.testname = in.readString();
        this.itpname = in.readString();
    }

    /**
     * Leaves article null and sets testname and itpname to empty strings. The Parcel constructor
     * takes those two from the parcel instead, where they may be null.
     */
    public _Picture() {
        new _Article();
        testname = "";
        itpname = "";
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

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getTest() {
        return test;
    }

    public void setTest(long test) {
        this.test = test;
    }

    public long getCreatedate() {
        return createdate;
    }

    public void setCreatedate(long createdate) {
        this.createdate = createdate;
    }

    public int getExternRef() {
        return externRef;
    }

    public void setExternRef(int externRef) {
        this.externRef = externRef;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public _Article getArticle() {
        return article;
    }

    public void setArticle(_Article article) {
        this.article = article;
    }

    public long getResponseDate() {
        return responseDate;
    }

    public void setResponseDate(long responseDate) {
        this.responseDate = responseDate;
    }

    public String getTestname() {
        return testname;
    }

    public void setTestname(String testname) {
        this.testname = testname;
    }

    public String getItpname() {
        return itpname;
    }

    public void setItpname(String itpname) {
        this.itpname = itpname;
    }

    public int getArticlePix() { return articlePix; }

    public void setArticlePix(int articlePix) {
        this.articlePix = articlePix;
    }

    public int getTechnicianPix() {
        return technicianPix;
    }

    public void setTechnicianPix(int technicianPix) {
        this.technicianPix = technicianPix;
    }

    public int getResponsePix() {
        return responsePix;
    }

    public void setResponsePix(int responsePix) {
        this.responsePix = responsePix;
    }

    public int getEventPix() {
        return eventPix;
    }

    public void setEventPix(int eventPix) {
        this.eventPix = eventPix;
    }

    public int getMvtPix() {
        return mvtPix;
    }

    public void setMvtPix(int mvtPix) {
        this.mvtPix = mvtPix;
    }

    public long getSignPix() {
        return signPix;
    }

    public void setSignPix(long signPix) {
        this.signPix = signPix;
    }

    public int getConsignPix() {
        return consignPix;
    }

    public void setConsignPix(int consignPix) {
        this.consignPix = consignPix;
    }

    public int getIsToSend() {
        return isToSend;
    }

    public void setIsToSend(int isToSend) {
        this.isToSend = isToSend;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getWitdh() {
        return witdh;
    }

    public void setWitdh(int witdh) {
        this.witdh = witdh;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }


    @Override
    public String toString() {
        return "_Picture{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", path='" + path + '\'' +
                ", test=" + test +
                ", createdate=" + createdate +
                ", externRef=" + externRef +
                ", favorite=" + favorite +
                ", article=" + article +
                ", responseDate=" + responseDate +
                ", testname='" + testname + '\'' +
                ", itpname='" + itpname + '\'' +
                ", articlePix=" + articlePix +
                ", technicianPix=" + technicianPix +
                ", responsePix=" + responsePix +
                ", eventPix=" + eventPix +
                ", mvtPix=" + mvtPix +
                ", signPix=" + signPix +
                ", consignPix=" + consignPix +
                ", isToSend=" + isToSend +
                ", orientation=" + orientation +
                ", width=" + witdh +
                ", length=" + length +
                '}';
    }

        /**
         * Builds one string by appending getter values with no separator, then returns what
         * ChecksumGenerator.MD5gen gives for it. Without a separator, different values can join
         * into the same text. For example, name "ab" with path "c" and name "a" with path "bc"
         * both give ...abc..., so such pictures get the same key. orientation, width, length and
         * article are not included, so changing them keeps the key. isFavorite adds the text true
         * or false.
         */
        public String getKeyMD5() {
        // The leading "" makes the + chain string concatenation from the start. getId() is
        // therefore appended as text rather than added as a number to the int that follows it.
        String plain = "" +
                getId() +
                getId() +
                getName() +
                getPath() +
                getTest() +
                getCreatedate() +
                getResponsePix()+
                getExternRef()+
                isFavorite()+
                getResponseDate() +
                getTestname()+
                getItpname() +
                getArticlePix() +
                getTechnicianPix() +
                getEventPix() +
                getMvtPix() +
                getSignPix() +
                getConsignPix() +
                getIsToSend() ;

        return ChecksumGenerator.MD5gen(plain);
    }
}
