/*
 * Holds one article as a mutable model that moves three ways: between Android components as a
 * Parcelable, to a SOAP service as an "Article" SoapObject from getTkObject, and to local storage
 * through the table and column name constants. The no-argument constructor fills strings with ""
 * and creates empty lists. The parcel constructor reads every field back in the exact order
 * writeToParcel writes them. Test-plan ids and progress values sit in two integer lists that grow
 * through addTestsPlanId and addProgressTestsPlan. Several accessors recreate a list lazily when a
 * setter has left it null.
 */
package fr.seltetix.vpn.toolkit.obj;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

@SuppressWarnings("unused")
public class _Article implements Parcelable {

    //CONSTANT VALUES
    public static final String Key = "article";
    /**
     * Holds the same text as Key; both name the article table.
     */
    public static final String ARTICLE_TABLE_NAME = "article";
    public static final String ARTICLE_KEY_ID = "art_id";
    public static final String ARTICLE_KEY_DESIGNATION = "art_des";
    public static final String ARTICLE_KEY_REFERENCE = "art_ref";
    public static final String ARTICLE_KEY_CLIENT = "art_clt";
    public static final String ARTICLE_KEY_EAN = "art_ean";
    public static final String ARTICLE_KEY_SERIE = "art_serie";
    public static final String ARTICLE_KEY_CATEGORIE = "art_categorie";
    public static final String ARTICLE_KEY_LIEU = "art_lieu";
    public static final String ARTICLE_KEY_SITE = "art_site";
    public static final String ARTICLE_KEY_CODE_ELECTRONIC_AUDIT = "art_code_electronic_audit";
    public static final String ARTICLE_KEY_EXTERNREF = "art_externRef";
    public static final String ARTICLE_KEY_VERSIONKEY = "art_versionKey";
    public static final String ARTICLE_KEY_PROGRESS_ITP = "art_progress_itp";
    public static final String ARTICLE_KEY_TO_SEND_OR_NOT = "art_to_send_or_not";
    public static final String ARTICLE_KEY_PRODNAT = "art_prodnat";
    public static final String ARTICLE_KEY_COMMENTS = "art_comments";
    public static final String ARTICLE_KEY_LOCATION = "art_location";
    public static final String ARTICLE_KEY_ADDRESS = "art_address";
    public static final String ARTICLE_KEY_STATE = "art_state";

    /**
     * Column names of the article table come first, then those of the art_itp table, then those of
     * the art_address table. The _Article-qualified names let the array refer to constants
     * declared further down. Because those are compile-time String constants, they already hold
     * their values when this array is built.
     */
    public static final String[] ARTICLE_COLUMNS = new String[]{ARTICLE_KEY_ID,
            "art_testPlanId",
                    ARTICLE_KEY_DESIGNATION,
                    ARTICLE_KEY_REFERENCE,
                    ARTICLE_KEY_CLIENT,
                    ARTICLE_KEY_EAN,
                    ARTICLE_KEY_SERIE ,
                    ARTICLE_KEY_CATEGORIE ,
                    ARTICLE_KEY_LIEU,
                    ARTICLE_KEY_SITE,
                    ARTICLE_KEY_SERIE,
                    ARTICLE_KEY_CODE_ELECTRONIC_AUDIT,
                    ARTICLE_KEY_EXTERNREF,
                    ARTICLE_KEY_VERSIONKEY,
                    ARTICLE_KEY_PROGRESS_ITP,
                    ARTICLE_KEY_TO_SEND_OR_NOT,
                    ARTICLE_KEY_PRODNAT,
                    ARTICLE_KEY_COMMENTS,
                    ARTICLE_KEY_LOCATION,
                    ARTICLE_KEY_ADDRESS,
                    ARTICLE_KEY_STATE,

                    _Article.ART_ITP_ID,
                    _Article.ART_ITP_IDARTICLE,
                    _Article.ART_ITP_IDITP,
                _Article.ART_ITP_PROGRESS,

                    _Article.ART_ADDRESS_KEY_IDADDRESS,
                    _Article.ART_ADDRESS_KEY_IDARTICLE,};

    /**
     * Names of a table that links an article id to a test-plan id, with a progress value for each
     * link.
     */
    public static final String ART_ITP_TABLE_NAME = "art_itp";
    public static final String ART_ITP_ID = "art_itp_id";
    public static final String ART_ITP_IDARTICLE = "art_itp_id_article";
    public static final String ART_ITP_IDITP = "art_itp_id_itp";
    public static final String ART_ITP_PROGRESS = "art_itp_progress";

    /**
     * Names of a table that links an article id to an address id.
     */
    public static final String ART_ADDRESS_TABLE_NAME = "art_address";
    public static final String ART_ADDRESS_KEY_IDADDRESS = "art_address_idaddress";
    public static final String ART_ADDRESS_KEY_IDARTICLE = "art_address_idarticle";

    /**
     * Set and read only through setResponseToPost and hasResponseToPost; it travels through the
     * parcel as a single byte.
     */
    private boolean responseToPost;

    /**
     * Local id. It is separate from externRef, which getTkObject sends as the service-side id.
     */
    private long id;
    /**
     * Plan ids. progressTestsPlan holds progress values appended beside them, and getProgressItp
     * reads only the first of those values.
     */
    private ArrayList<Integer> testsPlanId;
    private ArrayList<Integer> progressTestsPlan;
    private String des;
    private String ref;
    private String clt;
    private String ean;
    private String serie;
    private String codeElectronicAudit;
    private String stUn;
    private int stCod;
    private _Site site;
    private _Lieu lieu;
    private int nbTest;
    private int progressItp;
    private int toSendorNotToSend;
    private int progressArtItp;
    private String prodNat;
    /**
     * The constructor does not create this list. It stays null until setPicture, getPicture or
     * setPictures is called.
     */
    private ArrayList<_Picture> pictures;
    private String comments;
    private String versionKey;
    private int externRef;
    private int address;
    private String location;
    private String state;
    private double prixHT;

    //CONSTRUCTOR
    public _Article() {
        // Strings start as "" and lists start empty, so callers need no null checks on them.
        // versionKey, pictures and the numeric fields not listed keep Java defaults: null, 0, 0.0
        // or false.
        id = 0;
        des="";
        ref="";
        clt="";
        ean="";
        serie="";
        site = new _Site();
        lieu = new _Lieu();
        codeElectronicAudit="";
        progressItp =0;
        testsPlanId=new ArrayList<Integer>();
        progressTestsPlan=new ArrayList<Integer>();
        progressArtItp=0;
        prodNat = "";
        comments = "";
        location = "";
        address = 0;
        state = "";
        stUn = "";
        stCod = 0;
    }

    /**
     * Appends a plan id, first creating the list if a setter left it null. It then prints the new
     * count to standard output through countItp.
     */
    public void addTestsPlanId(int plan_id) {
        //If the list is not initialized yet, create it
        if (testsPlanId == null) {
            testsPlanId = new ArrayList<Integer>();
        }
        testsPlanId.add(plan_id);
        System.out.println("public void addTestdplanId " + plan_id + " result=" + countItp());
    }

    /**
     * Appends a progress value. getProgressItp returns the first value ever added here, ahead of
     * the progressItp field.
     */
    public void addProgressTestsPlan(int itpProgress) {
        //If the list is not initialized yet, create it
        if (progressTestsPlan == null) {
            progressTestsPlan = new ArrayList<Integer>();
        }
        progressTestsPlan.add(itpProgress);
    }

    /**
     * Returns the number of plan ids. A null list is first replaced by an empty one, so the result
     * is 0 rather than an exception.
     */
    public int countItp() {
        // list initialization
        if (testsPlanId == null) {
            this.testsPlanId = new ArrayList<Integer>();
        }
        for (int i = 0; i < testsPlanId.size(); i++) {
        }
        return testsPlanId.size();
    }

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;

        if(pictures != null) {
            for (int i = 0; i < pictures.size(); i++) {
                pictures.get(i);
            }
        }
    }

    public String getClt() {
        return clt;
    }

    public void setClt(String clt) {
        this.clt = clt;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public double getPrixHT() {
        return prixHT;
    }

    public void setPrixHT(double prixHT) {
        this.prixHT = prixHT;
    }

    /**
     * Both branches leave testsPlanId non-null and empty. progressTestsPlan is not touched, so its
     * first value still drives getProgressItp.
     */
    public void removeAllItp() {
        if(testsPlanId == null) {
            testsPlanId = new ArrayList<>();
        } else {
            if(!testsPlanId.isEmpty()) {
                testsPlanId.clear();
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed order that the Parcel constructor reads back one for one. Adding,
     * removing or reordering a field here needs the same change there. The parcel carries neither
     * pictures nor progressArtItp, so an article rebuilt from it has pictures null and
     * progressArtItp 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeList(testsPlanId);
        dest.writeString(des);
        dest.writeString(ref);
        dest.writeString(clt);
        dest.writeString(ean);
        dest.writeString(serie);
        dest.writeParcelable(site, flags);
        dest.writeParcelable(lieu, flags);
        dest.writeString(codeElectronicAudit);
        dest.writeInt(externRef);
        dest.writeString(versionKey);
        dest.writeInt(progressItp);
        dest.writeInt(toSendorNotToSend);
        dest.writeString(prodNat);
        dest.writeString(comments);
        dest.writeString(location);
        dest.writeInt(address);
        dest.writeString(state);
        dest.writeDouble(prixHT);
        dest.writeString(stUn);
        dest.writeInt(stCod);
        dest.writeList(progressTestsPlan);
        dest.writeInt(nbTest);
        // Stores the boolean as a byte, 1 for true and 0 for false; the reader treats any non-zero
        // value as true.
        dest.writeByte((byte) (responseToPost ? 1 : 0));
    }

    /**
     * contains autoboxes idItp and compares with equals, so plan ids match by value. A null list
     * gives false.
     */
    public boolean hasItp(int idItp) {
        if(testsPlanId == null)
            return false;

        return testsPlanId.contains(idItp);
    }

    /**
     * Reads in the order writeToParcel writes. With a null parcel every field keeps its Java
     * default, so strings and lists are null, unlike with the no-argument constructor.
     */
    public _Article(Parcel in) {
        if (in != null) {
            id = in.readLong();
            // Uses the class loader of _Article to resolve the list elements; Integers written by
            // writeList come back as Integer values.
            testsPlanId = in.readArrayList(getClass().getClassLoader());
            des = in.readString();
            ref = in.readString();
            clt = in.readString();
            ean = in.readString();
            serie = in.readString();
            // site and lieu come back as the Parcelable objects that were written, or as null if
            // null was written.
            site = in.readParcelable(getClass().getClassLoader());
            lieu = in.readParcelable(getClass().getClassLoader());
            codeElectronicAudit = in.readString();
            externRef = in.readInt();
            versionKey = in.readString();
            progressItp = in.readInt();
            toSendorNotToSend = in.readInt();
            prodNat = in.readString();
            comments = in.readString();
            location = in.readString();
            address = in.readInt();
            state = in.readString();
            prixHT = in.readDouble();
            stUn = in.readString();
            stCod = in.readInt();
            progressTestsPlan = in.readArrayList(getClass().getClassLoader());
            nbTest = in.readInt();
            responseToPost = in.readByte() != 0;
        }
    }

    public boolean hasResponseToPost() {
        return responseToPost;
    }

    public void setResponseToPost(boolean responseToPost) {
        this.responseToPost = responseToPost;
    }

    /**
     * Rebuilds articles for Android and for the createTypedArrayList call in _ArticleList.
     */
    public static final Parcelable.Creator<_Article> CREATOR = new Parcelable.Creator<_Article>() {
        @Override
        public _Article createFromParcel(Parcel in) {
            return new _Article(in);
        }

        @Override
        public _Article[] newArray(int size) {
            return new _Article[size];
        }
    };

    public String getEan() {
        return ean;
    }

    public void setEan(String ean) {
        this.ean = ean;
    }

    public _Site getSite() {
        return site;
    }

    public void setSite(_Site site) {
        this.site = site;
    }

    public _Lieu getLieu() {
        return lieu;
    }

    public void setLieu(_Lieu lieu) {
        this.lieu = lieu;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    /**
     * Returns the live list, not a copy, so changes the caller makes change this article. A null
     * field is first replaced by an empty list.
     */
    public ArrayList<Integer> getTestsPlanId() {
        if(testsPlanId == null)
            testsPlanId = new ArrayList<>();

        return testsPlanId;
    }

    /**
     * Stores the given reference as is. null is accepted and later replaced lazily by
     * getTestsPlanId, countItp, addTestsPlanId or removeAllItp.
     */
    public void setTestsPlanId(ArrayList<Integer> testsPlansId) {
        this.testsPlanId = testsPlansId;
    }


    public String getCodeElectronicAudit() {
        return codeElectronicAudit;
    }

    public void setCodeElectronicAudit(String codeElectronicAudit) {
        this.codeElectronicAudit = codeElectronicAudit;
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

    public int getNbTest() {
        return nbTest;
    }

    public void setNbTest(int nbTest) {
        this.nbTest = nbTest;
    }

    /**
     * Prefers the first value in progressTestsPlan over the progressItp field. With
     * progressTestsPlan [40, 70] and progressItp 10 it returns 40; with a null or empty list it
     * returns 10.
     */
    public int getProgressItp() {
        if(progressTestsPlan != null
                && !progressTestsPlan.isEmpty()) {
            return progressTestsPlan.get(0);
        } else {
            return progressItp;
        }
    }

    /**
     * Sets only the fallback value, which getProgressItp ignores while progressTestsPlan holds any
     * value.
     */
    public void setProgressItp(int progressItp) {
        this.progressItp = progressItp;
    }

    public ArrayList<_Picture> getPictures() {
        return pictures;
    }

    public void setPictures(ArrayList<_Picture> pictures) {
        this.pictures = pictures;
    }

    public int getToSendorNotToSend() {
        return toSendorNotToSend;
    }

    public void setToSendorNotToSend(int toSendorNotToSend) {
        this.toSendorNotToSend = toSendorNotToSend;
    }

    public int getProgressArtItp() {
        return progressArtItp;
    }

    public void setProgressArtItp(int progressArtItp) {
        this.progressArtItp = progressArtItp;
    }

    /**
     * Returns the first picture, or null when there is none. As a side effect, a null list is
     * replaced by an empty one.
     */
    public _Picture getPicture() {

        if(pictures == null)
            pictures = new ArrayList<>();

        return !pictures.isEmpty() ? pictures.get(0) : null;
    }

    /**
     * Appends rather than replaces, so after several calls getPicture still returns the first
     * picture added.
     */
    public void setPicture(_Picture picture) {

        if(pictures == null) {
            pictures = new ArrayList<>();
        }

        pictures.add(picture);
    }

    public String getProdNat() {
        return prodNat;
    }

    public void setProdNat(String prodnat) {
        this.prodNat = prodnat;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comment) {
        this.comments = comment;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getAddress() {
        return address;
    }

    public void setAddress(int address) {
        this.address = address;
    }

    public String getStUn() {
        return stUn;
    }

    public void setStUn(String stUn) {
        this.stUn = stUn;
    }

    public int getStCod() {
        return stCod;
    }

    public void setStCod(int stCod) {
        this.stCod = stCod;
    }

    /**
     * Builds the SOAP "Article" object under the service namespace. Only some properties come from
     * fields; the rest are fixed values such as 0, false and "".
     */
    public SoapObject getTkObject() {
        SoapObject result = new SoapObject("http://soap-service.example", "Article");
        result.addProperty("ag", 0);
        result.addProperty("auditElectronicType", 0);
        result.addProperty("auditable", false);
        result.addProperty("caTd", "");
        result.addProperty("clt", clt);
        result.addProperty("coef", 0);
        result.addProperty("comments", comments);
        result.addProperty("crdt", "");
        result.addProperty("des", des);
        result.addProperty("dtInst", "");
        result.addProperty("ean", ean);
        result.addProperty("ean1", "");
        result.addProperty("ean2", "");
        result.addProperty("ean3", "");
        result.addProperty("ean4", "");
        result.addProperty("famille", "");
        result.addProperty("fnr", "");
        result.addProperty("giCod", 0);
        result.addProperty("hsDt", "");
        // The service id is externRef; the local id is not sent.
        result.addProperty("id", externRef);
        result.addProperty("marq", "");
        result.addProperty("modt", "");
        result.addProperty("prixHT", prixHT);
        result.addProperty("prixTTC", 0);
        // Always sends "EXT"; the prodNat field is not used here.
        result.addProperty("prodNat", "EXT");
        result.addProperty("ref", ref);
        result.addProperty("refUn", "");
        result.addProperty("scaTd", "");
        result.addProperty("serie", serie);
        result.addProperty("state", state);
        result.addProperty("stCod", stCod);
        result.addProperty("stUn", stUn);
        result.addProperty("tour", "");
        result.addProperty("typDis", "");
        result.addProperty("user", 0);
        result.addProperty("versionKey", versionKey);
        // Sends 0 here, not the list of plan ids.
        result.addProperty("testsPlanId", 0);
        result.addProperty("address", address);
        result.addProperty("location", location);
        result.addProperty("prixHT", prixHT);
        result.addProperty("stUn", stUn);
        result.addProperty("stCod", stCod);
        return result;
    }

    /**
     * Lists the fields for logging. site, lieu and pictures are printed through their own
     * toString, and null fields print as "null".
     */
    @Override
    public String toString() {
        return "_Article{" +
                "id=" + id +
                ", testsPlanId=" + testsPlanId +
                ", progressTestsPlan=" + progressTestsPlan +
                ", des='" + des + '\'' +
                ", ref='" + ref + '\'' +
                ", clt='" + clt + '\'' +
                ", ean='" + ean + '\'' +
                ", serie='" + serie + '\'' +
                ", codeElectronicAudit='" + codeElectronicAudit + '\'' +
                ", stUn='" + stUn + '\'' +
                ", stCod=" + stCod +
                ", site=" + site +
                ", lieu=" + lieu +
                ", nbTest=" + nbTest +
                ", progressItp=" + progressItp +
                ", toSendorNotToSend=" + toSendorNotToSend +
                ", progressArtItp=" + progressArtItp +
                ", prodNat='" + prodNat + '\'' +
                ", pictures=" + pictures +
                ", comments='" + comments + '\'' +
                ", versionKey='" + versionKey + '\'' +
                ", responseToPost=" + responseToPost +
                ", externRef=" + externRef +
                ", address=" + address +
                ", location='" + location + '\'' +
                ", state='" + state + '\'' +
                ", prixHT=" + prixHT +
                '}';
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
