/*
 * Models one article with its text fields, site and lieu, test-plan ids, progress values and
 * pictures, and converts it three ways: to an Android Parcel, to a ksoap2 SoapObject for the web
 * service, and to a readable string. The static string constants name database tables and columns
 * and gather them in ARTICLE_COLUMNS. Several list fields are created on first use, so the getters
 * and adders also work on an instance whose lists are null. writeToParcel and the Parcel
 * constructor share a fixed field order that both must keep.
 */
package fr.seltetix.supervisionagent.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class _Article implements Parcelable {
    private int id;
    /**
     * Ids of the test plans linked to this article; addTestsPlanId, hasItp, countItp and
     * removeAllItp all work on this list.
     */
    private ArrayList<Integer> testsPlanId;
    /**
     * Progress values kept apart from progressItp. When the list is not empty, its first entry is
     * what getProgressItp returns.
     */
    private ArrayList<Integer> progressTestsPlan;
    private String des;
    private String ref;
    private String clt;
    private String ean;
    private String serie;
    private _Site site;
    private _Lieu lieu;
    /**
     * Sent to the web service under the name "id" by getTkObject; the id field itself is not sent
     * there.
     */
    private int externRef;
    private int address;
    private String stUn;
    private int stCod;

    private String codeElectronicAudit;
    private String versionKey;
    private String prodNat;
    private String comments;
    private String location;
    private String state;
    private int nbTest;
    private int progressItp;
    /**
     * Starts null. getPicture and setPicture create the list on first use, and setId copies the
     * article id into each entry.
     */
    private ArrayList<_Picture> pictures;
    private int toSendorNotToSend;
    private int progressArtItp;
    private boolean responseToPost;
    private double prixHT;

    public static final String Key = "article";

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
    public static final String ARTICLE_KEY_TO_SEND_OR_NOT = "art_to_send_or_not";
    public static final String ARTICLE_KEY_PROGRESS_ITP = "art_progress_itp";
    public static final String ARTICLE_KEY_PRODNAT = "art_prodnat";
    public static final String ARTICLE_KEY_COMMENTS = "art_comments";
    public static final String ARTICLE_KEY_LOCATION = "art_location";
    public static final String ARTICLE_KEY_ADDRESS = "art_address";
    public static final String ARTICLE_KEY_STATE = "art_state";

    public static final String ART_ITP_TABLE_NAME = "art_itp";
    public static final String ART_ITP_ID = "art_itp_id";
    public static final String ART_ITP_IDARTICLE = "art_itp_id_article";
    public static final String ART_ITP_IDITP = "art_itp_id_itp";
    public static final String ART_ITP_PROGRESS = "art_itp_progress";

    public static final String ART_ADDRESS_TABLE_NAME = "art_address";
    public static final String ART_ADDRESS_KEY_IDARTICLE = "art_address_idarticle";
    public static final String ART_ADDRESS_KEY_IDADDRESS = "art_address_idaddress";
    /**
     * Mixes column names from the article, art_itp and art_address tables, plus the literal
     * "art_testPlanId", which has no constant of its own.
     */
    public static final String[] ARTICLE_COLUMNS =
    {
        ARTICLE_KEY_ID,
         "art_testPlanId",
        ARTICLE_KEY_DESIGNATION,
        ARTICLE_KEY_REFERENCE,
        ARTICLE_KEY_CLIENT,
        ARTICLE_KEY_EAN,
        ARTICLE_KEY_SERIE,
        ARTICLE_KEY_CATEGORIE,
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
        ART_ITP_ID,
        ART_ITP_IDARTICLE,
        ART_ITP_IDITP,
        ART_ITP_PROGRESS,
        ART_ADDRESS_KEY_IDADDRESS,
        ART_ADDRESS_KEY_IDARTICLE
    };

    /**
     * Creates the list on first use and appends the id even if it is already present. It then
     * prints the new count to standard output through countItp.
     */
    public void addTestsPlanId( int testId )
    {
        if( this.testsPlanId == null )
        {
            this.testsPlanId = new ArrayList<Integer>();
        }
        this.testsPlanId.add( testId );

        System.out.println("public void addTestdplanId "+testId + " result="+countItp());
    }

    /**
     * Appends values in call order, but getProgressItp only ever reads the first one. For example,
     * adding 40 and then 70 makes getProgressItp return 40.
     */
    public void addProgressTestsPlan( int progressTestsPlan )
    {
        if(this.progressTestsPlan == null )
        {
            this.progressTestsPlan = new ArrayList<Integer>();
        }
        this.progressTestsPlan.add( progressTestsPlan );
    }

    /**
     * Counts the linked test-plan ids, duplicates included. A null list is first replaced by an
     * empty one, so the result is 0 rather than an exception.
     */
    public int countItp()
    {
        if(testsPlanId == null )
        {
            testsPlanId = new ArrayList<Integer>();
        }
        for (int i = 0; i < testsPlanId.size(); i++) {
            // NOP
        }

        return testsPlanId.size();
    }


    /**
     * Sets every String field except versionKey to "" and gives site and lieu new empty objects,
     * so those getters return non-null values. versionKey and pictures stay null, and the numbers
     * start at 0.
     */
    public _Article()
    {
        this.id=0;
        this.testsPlanId = new ArrayList<Integer>();
        this.progressTestsPlan = new ArrayList<Integer>();
        this.des="";
        this.ref="";
        this.clt="";
        this.ean="";
        this.serie="";
        this.site=new _Site();
        this.lieu=new _Lieu();
        this.codeElectronicAudit="";
        this.externRef=0;
        this.progressItp=0;
        this.progressArtItp=0;
        this.toSendorNotToSend=0;
        this.prodNat="";
        this.comments="";
        this.location="";
        this.address=0;
        this.state="";
        this.stUn="";
        this.stCod=0;
    }

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public int getId() {
        return id;
    }

    /**
     * Also copies the new id into each non-null picture already in the list. For example, with two
     * pictures, setId(12) calls setArticlePix(12) on both. Pictures added after this call keep
     * whatever article id they already carry.
     */
    public void setId(int id) {
        this.id = id;

        if( this.pictures != null )
        {
            _Picture itPict = null;

            for( int i = 0;  i < this.pictures.size(); i++ )
            {
                itPict = this.pictures.get( i );

                if( itPict != null )
                {
                    this.pictures.get( i ).setArticlePix( this.id );
                }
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
     * In every case testsPlanId ends up empty and non-null; progressTestsPlan is left as it was.
     */
    public void removeAllItp()
    {
        if( this.testsPlanId == null )
        {
            this.testsPlanId = new ArrayList<Integer>();
        }
        else if( !this.testsPlanId.isEmpty() )
        {
            this.testsPlanId.clear();
        }
    }


    public static final Creator<_Article> CREATOR = new Creator<_Article>() {

        public _Article createFromParcel(Parcel in) {

            return new _Article( in );
        }

        public _Article[] newArray(int size) {
            return new _Article[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of these writes must match the Parcel constructor exactly, because a Parcel stores
     * values without names. progressTestsPlan, pictures, nbTest, progressArtItp and responseToPost
     * are not written, so a copy read from a parcel has them as null, 0 or false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt( this.id );

        // ARRAYS
        dest.writeList( this.testsPlanId );
        dest.writeString( this.des );
        dest.writeString( this.ref );
        dest.writeString( this.clt );
        dest.writeString( this.ean );
        dest.writeString( this.serie );

        //objects

        dest.writeParcelable( this.site, flags );
        dest.writeParcelable( this.lieu, flags );

        dest.writeString( this.codeElectronicAudit );
        dest.writeInt   ( this.externRef );

        dest.writeString( this.versionKey );
        dest.writeInt   ( this.progressItp );
        dest.writeInt   ( this.toSendorNotToSend );
        dest.writeString( this.prodNat );
        dest.writeString( this.comments );
        dest.writeString( this.location );
        dest.writeInt   ( this.address );
        dest.writeString( this.state );
        dest.writeDouble( this.prixHT );
        dest.writeString( this.stUn );
        dest.writeInt( this.stCod );
    }


    /**
     * The int is boxed to an Integer, so contains compares by value. A null list gives false
     * instead of throwing.
     */
    public boolean hasItp( int testPlanId )
    {
        if( this.testsPlanId != null && this.testsPlanId.contains( testPlanId ) )
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Unlike the no-argument constructor, a null Parcel here leaves the strings, the lists, site
     * and lieu all null, and the numbers at 0.
     */
    public _Article(Parcel in) {
        if( in != null )
        {
            this.id = in.readInt();

            // readArrayList loads the element classes with this class's loader and returns the
            // elements writeList stored, which are Integer ids here.
            this.testsPlanId = in.readArrayList( getClass().getClassLoader());
            this.des = in.readString();
            this.ref = in.readString();
            this.clt =in.readString();
            this.ean = in.readString();
            this.serie = in.readString();

            this.site= in.readParcelable( getClass().getClassLoader() );
            this.lieu= in.readParcelable( getClass().getClassLoader() );

            this.codeElectronicAudit=in.readString();
            this.externRef=in.readInt();

            this.versionKey=in.readString();
            this.progressItp=in.readInt();

            this.toSendorNotToSend = in.readInt();
            this.prodNat = in.readString();
            this.comments = in.readString();
            this.location= in.readString();
            this.address= in.readInt();
            this.state= in.readString();
            this.prixHT = in.readDouble();
            this.stUn = in.readString();
            this.stCod = in.readInt();
        }
    }

    public boolean hasResponseToPost() {
        return responseToPost;
    }

    public void setResponseToPost(boolean responseToPost) {
        this.responseToPost = responseToPost;
    }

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
     * Creates an empty list if the field is null. The caller gets the live list, so changes made
     * through it change this article.
     */
    public ArrayList<Integer> getTestsPlanId() {
        if(testsPlanId == null ){
            testsPlanId = new ArrayList<Integer>();
        }
        return testsPlanId;
    }

    public void setTestsPlanId(ArrayList<Integer> testsPlanId) {
        this.testsPlanId = testsPlanId;
    }

    public String getCodeElectronicAudit() {
        return this.codeElectronicAudit;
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
        return this.versionKey;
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
     * For example, with progressTestsPlan holding [40, 70] and progressItp set to 10, the result
     * is 40. With a null or empty list the result is 10.
     */
    public int getProgressItp() {

        if( this.progressTestsPlan != null && !this.progressTestsPlan.isEmpty() )
        {
            return this.progressTestsPlan.get(0).intValue();
        }
        else
            return this.progressItp;

    }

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
     * Returns the first picture, or null when there is none. A null list is replaced by an empty
     * one along the way.
     */
    public _Picture getPicture() {

        if( pictures == null )
        {
            this.pictures = new ArrayList<_Picture>();
        }

        _Picture res = null;
        if( !this.pictures.isEmpty() )
        {
            res = this.pictures.get( 0 );
        }

        return res;
    }

    /**
     * Appends rather than replaces. After two calls the article holds two pictures, and getPicture
     * still returns the first one.
     */
    public void setPicture(_Picture picture) {
        if( pictures == null )
        {
            pictures = new ArrayList<_Picture>();
        }

        this.pictures.add( picture );
    }

    public String getProdNat() {
        return this.prodNat;
    }

    public void setProdNat(String prodNat) {
        this.prodNat = prodNat;
    }

    public String getComments() {
        return this.comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getLocation() {
        return this.location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getAddress() {
        return this.address;
    }

    public void setAddress(int address) {
        this.address = address;
    }

    public String getStUn() {
        return this.stUn;
    }

    public void setStUn(String stUn) {
        this.stUn = stUn;
    }

    public int getStCod() {
        return this.stCod;
    }

    public void setStCod(int stCod) {
        this.stCod = stCod;
    }

    /**
     * Builds an "Article" SoapObject in the service namespace, adding the properties in the order
     * shown. Only clt, comments, des, ean, externRef, ref, serie, versionKey, address, location,
     * prixHT, stUn and stCod come from fields; the other properties are fixed values.
     */
    public SoapObject getTkObject()
    {
        SoapObject	objet	=	new SoapObject("http://soap-service.example","Article");

        objet.addProperty("ag", 0);
        objet.addProperty("auditElectronicType", 0);
        objet.addProperty("auditable", false);
        objet.addProperty("caTd", "");
        objet.addProperty("clt", this.clt);
        objet.addProperty("coef", 0);
        objet.addProperty("comments", this.comments);
        objet.addProperty("crdt", "");
        objet.addProperty("des", this.des);
        objet.addProperty("dtInst", "");
        objet.addProperty("ean", this.ean);
        objet.addProperty("ean1", "");
        objet.addProperty("ean2", "");
        objet.addProperty("ean3", "");
        objet.addProperty("ean4", "");
        objet.addProperty("famille", "");
        objet.addProperty("fnr", "");
        objet.addProperty("giCod", 0);
        objet.addProperty("hsDt", "");
        // The web service receives externRef as the article id, not the local id field.
        objet.addProperty("id", this.externRef);
        objet.addProperty("marq", "");
        objet.addProperty("modt", "");
        objet.addProperty("prixHT", 0);
        objet.addProperty("prixTTC", 0);
        // prodNat and state are sent as fixed strings, not the values held in this article.
        objet.addProperty("prodNat", "EXT");
        objet.addProperty("ref", this.ref);

        objet.addProperty("refUn", "");
        objet.addProperty("scaTd", "");
        objet.addProperty("serie", this.serie);
        objet.addProperty("state", "state");
        objet.addProperty("stCod", 0);
        objet.addProperty("stUn", "");
        objet.addProperty("tour", "");
        objet.addProperty("typDis", "");
        objet.addProperty("user", 0);
        objet.addProperty("versionKey", this.versionKey);
        objet.addProperty("testsPlanId", 0);
        objet.addProperty("address", this.address);
        objet.addProperty("location", this.location);

        objet.addProperty("prixHT", this.prixHT);

        objet.addProperty("stUn", this.stUn);
        objet.addProperty("stCod", this.stCod);

        return	objet;
    }

    @Override
    public String toString()
    {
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
                "}";
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
