package fr.seltetix.supervisionagent.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

public class _ITPType implements Parcelable{

    //clé de la classe
    public static final String Key = "itpType";
    //nom de la table en bdd
    public static final String ITP_TYPE_TABLE_NAME = "itpType";

    //Indexations concernant le type
    public static final String ITP_TYPE_KEY_ID = "itp_type_id";
    public static final String ITP_TYPE_KEY_EXTERNREF = "itp_type_extern_ref";
    public static final String ITP_TYPE_KEY_DESIGNATION = "itp_type_des";
    public static final String ITP_TYPE_KEY_ARTICLE = "itp_type_materiel";
    public static final String ITP_TYPE_KEY_TECHNICIAN = "itp_type_personnel";
    public static final String ITP_TYPE_KEY_MISSION = "itp_type_mission";

    public static final String [] ITP_TYPE_COLUMNS = new String []{
            _ITPType.ITP_TYPE_KEY_ID,
            _ITPType.ITP_TYPE_KEY_EXTERNREF,
            _ITPType.ITP_TYPE_KEY_DESIGNATION,
            _ITPType.ITP_TYPE_KEY_ARTICLE,
            _ITPType.ITP_TYPE_KEY_TECHNICIAN,
            _ITPType.ITP_TYPE_KEY_MISSION
    };

    //id de l'itpType
    private long id;
    //référence externe du type
    private int externRef;
    //libellé du type
    private String des;

    //équivalent boolean de l'appartenance du type à la categorie article
    private boolean article;
    //équivalent boolean de l'appartenance du type à la categorie technician
    private boolean technician;
    //équivalent boolean de l'appartenance du type à la categorie mission
    private boolean mission;

    //constructeur vide
    public _ITPType() {
        this.externRef = 0;
        this.des = "";
        this.article = false;
        this.technician = false;
        this.mission = false;
    }


    //écriture de l'objet dans le parcel (système de sérialisation d'android)
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.des);
        dest.writeInt(this.externRef);
        dest.writeInt(this.article ? 1 :0);
        dest.writeInt(this.technician ? 1 :0);
        dest.writeInt(this.mission ? 1:0);
    }

    //Le constructeur utilisé pour créer un object via le parcel
    public _ITPType(Parcel _in){
        if(_in != null) {
            this.id = _in.readLong();
            this.des = _in.readString();
            this.externRef = _in.readInt();
            this.article = _in.readInt() != 0;
            this.technician = _in.readInt() != 0;
            this.mission = _in.readInt () != 0;
        }
    }

    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<_ITPType> CREATOR
            = new Parcelable.Creator<_ITPType>() {
        public _ITPType createFromParcel(Parcel in) {
            return new _ITPType(in);
        }

        public _ITPType[] newArray(int size) {
            return new _ITPType[size];
        }
    };


    //Getter and Setter


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public boolean isArticle() {
        return article;
    }

    public void setArticle(boolean article) {
        this.article = article;
    }

    public boolean isTechnician() {
        return technician;
    }

    public void setTechnician(boolean technician) {
        this.technician = technician;
    }

    public boolean isMission() {
        return mission;
    }

    public void setMission(boolean mission) {
        this.mission = mission;
    }

    public int getExternRef() {
        return externRef;
    }

    public void setExternRef(int externRef) {
        this.externRef = externRef;
    }

    @Override
    public String toString() {
        return "_ITPType{" +
                "id=" + id +
                ", externRef=" + externRef +
                ", des='" + des + '\'' +
                ", article=" + article +
                ", technician=" + technician +
                ", mission=" + mission +
                '}';
    }
}
