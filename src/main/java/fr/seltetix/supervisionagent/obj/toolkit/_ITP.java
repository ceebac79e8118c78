package fr.seltetix.supervisionagent.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Classe représentant un itp.
 */
public class _ITP implements Parcelable {

	//####################	Partie BDD	####################
	
	/**
	 * Nom de la table en BDD
	 */
	public static final String ITP_TABLE_NAME = "ITP";
	/**
	 * Clé permettant de récupérer l'itp dans un bundle intent ou une SOAPproperty
	 */
	public static final String Key = "itp";
	
    /**
     * Indexes des champs
     *
     * ITP_COLUMNS : Utilisés lors du requetage.
     */
    //Tableau de toutes les colonnes de la table ITP
    public static final String [] ITP_COLUMNS = new String[]{
            _ITP.ITP_KEY_ID,
            _ITP.ITP_KEY_NAME,
            _ITP.ITP_KEY_PROJECT,
            _ITP.ITP_KEY_COMMENT_START,
            _ITP.ITP_KEY_COMMENT_END,
            _ITP.ITP_KEY_DATE_SYNC,
            _ITP.ITP_KEY_DATE_UPDATE,
            _ITP.ITP_KEY_EXTERNREF,
            _ITP.ITP_KEY_VERSIONKEY,
            _ITP.ITP_KEY_TYPE,
            _ITP.ITP_KEY_PROGRESS
    };

	
	/**
	 * GENERAL KEY
	 */
	//Clé de la propriété id dans l'itp dans la base de données
	public static final String ITP_KEY_ID = "itp_id";
	//Clé de la propriété name dans l'itp dans la base de données
	public static final String ITP_KEY_NAME = "itp_name";
	//Clé de la propriété project dans l'itp dans la base de données
	public static final String ITP_KEY_PROJECT = "itp_project";
	//Clé de la propriété commentStart dans l'itp dans la base de données
	public static final String ITP_KEY_COMMENT_START = "itp_commentStart";
	//Clé de la propriété commentEnd dans l'itp dans la base de données
	public static final String ITP_KEY_COMMENT_END = "itp_commentEnd";
	//Clé de la propriété dateSync dans l'itp dans la base de données
	public static final String ITP_KEY_DATE_SYNC = "itp_dateSync";
	//Clé de la propriété dateUpdate dans l'itp dans la base de données
	public static final String ITP_KEY_DATE_UPDATE = "itp_dateUpdate";
	//Clé de la propriété externRef dans l'itp dans la base de données
	public static final String ITP_KEY_EXTERNREF = "itp_externRef";
	//Clé de la propriété progress dans l'itp dans la base de données
	public static final String ITP_KEY_PROGRESS = "itp_progress";
	//Clé de la propriété VersionKey dans l'itp dans la base de données
	public static final String ITP_KEY_VERSIONKEY = "itp_versionKey";
	//Clé de la propriété type dans l'itp dans la base de données
	public static final String ITP_KEY_TYPE = "itp_type";
	
	//####################	Attributs	####################
	
	//id de l'ITP
	private int id;
	//Titre de l'itp
	private String name;
	//Id du projet de l'ITP
	private long project;
	//Commentaire de debut de control de l'itp
	private String commentStart;
	//Commentaire de fin de control de l'itp
	private String commentEnd;
	//Date de synchronisation
	private long dateSync;
	//Date de mise a jour de l'itp
	private long dateUpdate;
	//Clé externe de l'itp
	private int externRef;
	//clé de version de l'itp
	private String versionKey;

	//type de l'ITP
	private _ITPType type;

	//avancement
	private int progress;

	//nbtest
	private int nbTest;

	//liste contenant les tests
	private ArrayList<_Test> tests;
	
	//####################	Constructeurs	####################
	
	
	//Constructeur vide
	public _ITP() {
		this.tests = new ArrayList<_Test>();
		this.name = "";
		this.project = 0;
		this.commentStart = "";
		this.commentEnd = "";
		this.dateSync = 0;
		this.dateUpdate = 0;
		this.externRef = 0;
		this.progress = 0;
		this.type = new _ITPType();
	}

	public void add(_Test test){
		this.tests.add(test);
	}

	public int getNbOpinion(int opinion) {
		int nb = 0;
		for(_Test test : tests){
			if(test.getInspectorOpinion() == opinion){
				nb++;
			}
		}
		return nb;
	}

	//####################	Parcelable	####################

	public int describeContents() {
		return 0;
	}		

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.id);
		dest.writeString(this.name);
		dest.writeLong(this.project);
		dest.writeString(this.commentStart);
		dest.writeString(this.commentEnd);
		dest.writeLong(this.dateSync);
		dest.writeLong(this.dateUpdate);
		dest.writeList(this.tests);
		dest.writeParcelable(this.type,flags);
		dest.writeInt(this.progress);
		dest.writeInt(this.externRef);
		dest.writeString(this.versionKey);
		dest.writeInt(this.nbTest);
	}
	
	
	//Le constructeur utilisé pour créer un object via le parcel
	public _ITP(Parcel _in){
		this.id = _in.readInt();
		this.name = _in.readString();
		this.project = _in.readLong();
		this.commentStart = _in.readString();
		this.commentEnd = _in.readString();
		this.dateSync = _in.readLong();
		this.dateUpdate = _in.readLong();
		this.tests = _in.readArrayList(this.getClass().getClassLoader());
		this.type = _in.readParcelable(this.getClass().getClassLoader());
		this.progress = _in.readInt();
		this.externRef = _in.readInt();
		this.versionKey = _in.readString();
		this.nbTest = _in.readInt();
	}

	public static final Parcelable.Creator<_ITP> CREATOR
	= new Parcelable.Creator<_ITP>() {
//		méthode appelée par le côté "system" (android) quand on veut créer un itp à partir d'un parcel
		public _ITP createFromParcel(Parcel in) {
			return new _ITP(in);
		}

//		méthode créant un tableau d'itp
		public _ITP[] newArray(int size) {
			return new _ITP[size];
		}
	};

	//Getter and Setter
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public long getProject() {
		return project;
	}

	public void setProject(long id) {
		this.project = id;
	}

	public String getCommentStart() {
		return commentStart;
	}

	public void setCommentStart(String commentStart) {
		this.commentStart = commentStart;
	}

	public String getCommentEnd() {
		return commentEnd;
	}

	public void setCommentEnd(String commentEnd) {
		this.commentEnd = commentEnd;
	}

	public long getDateSync() {
		return dateSync;
	}

	public void setDateSync(long dateSync) {
		this.dateSync = dateSync;
	}

	public int getExternRef() {
		return externRef;
	}

	public void setExternRef(int externRef) {
		this.externRef = externRef;
	}

	public long getDateUpdate() {
		return dateUpdate;
	}

	public void setDateUpdate(long dateUpdate) {
		this.dateUpdate = dateUpdate;
	}

	public String getVersionKey() {
		return versionKey;
	}

	public void setVersionKey(String versionKey) {
		this.versionKey = versionKey;
	}

	public _ITPType getType(){
		return this.type;
	}

	public void setType(_ITPType itpType) {
		this.type = itpType;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public int getNbTest() {
		return nbTest;
	}

	public void setNbTest(int nbTest) {
		this.nbTest = nbTest;
	}

	public ArrayList<_Test> getTests(){
		return this.tests;
	}

	public void setTests(ArrayList<_Test> testsS){
		this.tests = testsS;
	}

	@Override
	public String toString() {
		return "_ITP{" +
				"id=" + id +
				", name='" + name + '\'' +
				", project=" + project +
				", commentStart='" + commentStart + '\'' +
				", commentEnd='" + commentEnd + '\'' +
				", dateSync=" + dateSync +
				", dateUpdate=" + dateUpdate +
				", externRef=" + externRef +
				", versionKey='" + versionKey + '\'' +
				", type=" + type +
				", progress=" + progress +
				", nbTest=" + nbTest +
				", tests=" + tests +
				'}';
	}

	public void sort() {
		Collections.sort(this.tests);
	}
}
