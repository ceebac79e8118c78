/*
 * Holds the data of one movement: its article and article code, four axis strings, client,
 * operation code, amounts, quantities, discounts, two dates, its reference and sale units, and its
 * own id and piece id. It is passed between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor handle all 26 fields in one fixed order. For SOAP, getTkObject builds a
 * SoapObject by hand. The KvmSerializable methods report no properties, so field values reach SOAP
 * only through that SoapObject.
 */
package fr.seltetix.supervisionagent.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import fr.seltetix.vpn.toolkit.obj._CodeOperation;

public class _Mouvement implements Parcelable, KvmSerializable{
	
	public static final String Key = "mouvement";
	public static final String MOUVEMENT_TABLE_NAME = "mouvement";
	public static final String MOUVEMENT_KEY_AXE1 = "mvt_axe1";
	public static final String MOUVEMENT_KEY_AXE2 = "mvt_axe2";
	public static final String MOUVEMENT_KEY_AXE3 = "mvt_axe3";
	public static final String MOUVEMENT_KEY_AXE4 = "mvt_axe4";
	public static final String MOUVEMENT_KEY_CLIENT = "mvt_client";
	public static final String MOUVEMENT_KEY_CODE_ARTICLE = "mvt_codeArt";
	public static final String MOUVEMENT_KEY_CODE_OPERATION = "mvt_codeOp";
	public static final String MOUVEMENT_KEY_COEFFICIENT = "mvt_coeff";
	public static final String MOUVEMENT_KEY_DATE_MOUVEMENT = "mvt_dt_mvt";
	public static final String MOUVEMENT_KEY_DATE_PIECE = "mvt_dt_piece";
	public static final String MOUVEMENT_KEY_DECIMAL_REMISE_POURCENT = "mvt_decRemPour";
	public static final String MOUVEMENT_KEY_ID = "mvt_id";
	public static final String MOUVEMENT_KEY_LIBELLE = "mvt_libel";
	public static final String MOUVEMENT_KEY_MONTANT = "mvt_mt";
	public static final String MOUVEMENT_KEY_MONTANT_LIVRE = "mvt_mt_liv";
	public static final String MOUVEMENT_KEY_NUM_PIECE = "mvt_num_piece";
	public static final String MOUVEMENT_KEY_PRIX_UNITAIRE_HT = "mvt_prixUnitHt";
	public static final String MOUVEMENT_KEY_QUANTITE = "mvt_qtite";
	public static final String MOUVEMENT_KEY_QUANTITE_LIVREE = "mvt_qtiteLivree";
	public static final String MOUVEMENT_KEY_QUANTITE_REF = "mvt_qtite_ref";
	public static final String MOUVEMENT_KEY_REMISEINPOURCENT = "mvt_remInPourc";
	public static final String MOUVEMENT_KEY_REMISEMONTANT = "mvt_remMontant";
	public static final String MOUVEMENT_KEY_REMISEPOURCENT = "mvt_remPourc";
	public static final String MOUVEMENT_KEY_UNITEREF = "mvt_unitRef";
	public static final String MOUVEMENT_KEY_UNITEVENTE = "mvt_unitVente";
	public static final String MOUVEMENT_KEY_PIECE_ID = "mvt_piece_id";

	private _Article article;
	private String axe1;
	private String axe2;
	private String axe3;
	private String axe4;
	private String client; 
	private String codeArticle;
	private _CodeOperation codeOp;
	/**
	 * The numeric fields mix float (coefficient, montant, prixUnitaireHT, quantiteRef,
	 * remiseMontant, decimalRemisePourcent), double (montantLivre, quantite, quantiteLivree), int
	 * (remisePourcent) and long (ids, dates), and each is parcelled with the method of its own
	 * width.
	 */
	private float coefficient;
	/**
	 * Both dates are kept as raw long values, and this class neither converts nor checks them.
	 */
	private long dateMouvement;
	private long datePiece;
	private float decimalRemisePourcent;
	private long id;
	private String libelle; 
	private float montant;
	private double montantLivre;
	private String numPiece;
	private float prixUnitaireHT;
	private double quantite;
	private double quantiteLivree;
	private float quantiteRef;
	private float remiseMontant;
	private int remisePourcent;
	private long pieceId;
	private _UniteVente uniteReference;
	private _UniteVente uniteVente;
	
	/**
	 * Lists every MOUVEMENT_KEY_* constant, starting with the id key. Key and MOUVEMENT_TABLE_NAME
	 * are not part of it.
	 */
	public static final String[] PIECE_COLUMNS = 
	{
		MOUVEMENT_KEY_ID,
		MOUVEMENT_KEY_AXE1,
		MOUVEMENT_KEY_AXE2,
		MOUVEMENT_KEY_AXE3,
		MOUVEMENT_KEY_AXE4,
		MOUVEMENT_KEY_CLIENT,
		MOUVEMENT_KEY_CODE_ARTICLE,
		MOUVEMENT_KEY_CODE_OPERATION,
		MOUVEMENT_KEY_COEFFICIENT,
		MOUVEMENT_KEY_DATE_MOUVEMENT,
		MOUVEMENT_KEY_DATE_PIECE,
		MOUVEMENT_KEY_DECIMAL_REMISE_POURCENT,
		MOUVEMENT_KEY_LIBELLE,
		MOUVEMENT_KEY_MONTANT,
		MOUVEMENT_KEY_MONTANT_LIVRE,
		MOUVEMENT_KEY_NUM_PIECE,
		MOUVEMENT_KEY_PRIX_UNITAIRE_HT,
		MOUVEMENT_KEY_QUANTITE,
		MOUVEMENT_KEY_QUANTITE_LIVREE,
		MOUVEMENT_KEY_QUANTITE_REF,
		MOUVEMENT_KEY_REMISEINPOURCENT,
		MOUVEMENT_KEY_REMISEMONTANT,
		MOUVEMENT_KEY_REMISEPOURCENT,
		MOUVEMENT_KEY_UNITEREF,
		MOUVEMENT_KEY_UNITEVENTE,
		MOUVEMENT_KEY_PIECE_ID
	};
	
	/**
	 * Every string starts empty and every nested object is created here, so getTkObject can call
	 * article.getTkObject() and codeOp.getTkObject() on a new instance.
	 */
	public _Mouvement()
	{
		this.id=0;
		this.article = new _Article();
		this.axe1 = "";
		this.axe2 = "";
		this.axe3 = "";
		this.axe4 = "";
		this.client = "";
		this.codeArticle = ""; 
		this.codeOp = new _CodeOperation();
		this.coefficient=0;
		this.dateMouvement=0;
		this.datePiece = 0;
		this.decimalRemisePourcent = 0;
		this.libelle = ""; 
		this.montant = 0;
		this.montantLivre = 0;
		this.numPiece = "";
		this.prixUnitaireHT = 0;
		this.quantite = 0;
		this.quantiteLivree = 0;
		this.quantiteRef = 0;
		this.remiseMontant = 0;
		this.remisePourcent = 0;
		this.uniteReference = new _UniteVente();
		this.uniteVente = new _UniteVente();
		this.pieceId = 0;
	}

	@Override
	public int describeContents() 
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) 
	{
		// The Parcel constructor must read the same types in the same order. For example, reading
		// montantLivre with readFloat instead of readDouble would take 4 of its 8 bytes, and every
		// later field from numPiece to pieceId would then be read from the wrong place.
		out.writeLong(this.id);
		// writeParcelable records the nested object's class name, which is why the reader supplies
		// a class loader. A null article is written as null and read back as null.
		out.writeParcelable(this.article, flags);
		out.writeString(this.axe1);
		out.writeString(this.axe2);
		out.writeString(this.axe3);
		out.writeString(this.axe4);
		out.writeString(this.client);
		out.writeString(this.codeArticle);
		out.writeParcelable(this.codeOp, flags);
		out.writeFloat(this.coefficient);
		out.writeLong(this.dateMouvement);
		out.writeLong(this.datePiece);
		out.writeFloat(this.decimalRemisePourcent);
		out.writeString(this.libelle);
		out.writeFloat(this.montant);
		out.writeDouble(this.montantLivre);
		out.writeString(this.numPiece);
		out.writeFloat(this.prixUnitaireHT);
		out.writeDouble(this.quantite);
		out.writeDouble(this.quantiteLivree);
		out.writeFloat(this.quantiteRef);
		out.writeFloat(this.remiseMontant);
		out.writeInt(this.remisePourcent);
		out.writeParcelable(this.uniteReference, flags);
		out.writeParcelable(this.uniteVente, flags);
		out.writeLong(this.pieceId);
	}
	
	public _Mouvement(Parcel in) 
	{
		// With a null parcel every field keeps its Java default, so strings and nested objects are
		// null and numbers are 0. getTkObject then cannot call into article or codeOp.
		if(in != null)
		{
			this.id = in.readLong(); 
			this.article = in.readParcelable(this.getClass().getClassLoader()); 
			this.axe1 = in.readString();
			this.axe2 = in.readString();
			this.axe3 = in.readString();
			this.axe4 = in.readString();
			this.client = in.readString();
			this.codeArticle = in.readString();
			// codeOp is rebuilt through its own CREATOR, found with this class's loader.
			this.codeOp = in.readParcelable(this.getClass().getClassLoader());
			this.coefficient = in.readFloat();
			this.dateMouvement = in.readLong();
			this.datePiece = in.readLong();
			this.decimalRemisePourcent = in.readFloat();
			this.libelle = in.readString();
			this.montant = in.readFloat();
			this.montantLivre = in.readDouble(); 
			this.numPiece = in.readString();
			this.prixUnitaireHT = in.readFloat();
			this.quantite = in.readDouble(); 
			this.quantiteLivree = in.readDouble(); 
			this.quantiteRef = in.readFloat();
			this.remiseMontant = in.readFloat();
			this.remisePourcent = in.readInt();
			
			// The two units are read after remisePourcent and before pieceId, the same place
			// writeToParcel puts them. pieceId comes last on both sides.
			this.uniteReference = in.readParcelable(this.getClass().getClassLoader()); 
			this.uniteVente = in.readParcelable(this.getClass().getClassLoader()); 
			this.pieceId = in.readLong();
		}
	}
	
	public static final Parcelable.Creator<_Mouvement> CREATOR = new Parcelable.Creator<_Mouvement>() {

		@Override
		public _Mouvement createFromParcel(Parcel in) 
		{
			return new _Mouvement(in);
		}

		@Override
		public _Mouvement[] newArray(int len) 
		{
			return new _Mouvement[len];
		}
	};

	public _Article getArticle() {
		return article;
	}

	/**
	 * getTkObject calls article.getTkObject(), so article has to be non-null whenever that method
	 * runs.
	 */
	public void setArticle(_Article article) {
		this.article = article;
	}

	public String getAxe1() {
		return axe1;
	}

	public void setAxe1(String axe1) {
		this.axe1 = axe1;
	}

	public String getAxe2() {
		return axe2;
	}

	public void setAxe2(String axe2) {
		this.axe2 = axe2;
	}

	public String getAxe3() {
		return axe3;
	}

	public void setAxe3(String axe3) {
		this.axe3 = axe3;
	}

	public String getAxe4() {
		return axe4;
	}

	public void setAxe4(String axe4) {
		this.axe4 = axe4;
	}

	public String getClient() {
		return client;
	}

	public void setClient(String client) {
		this.client = client;
	}

	public String getCodeArticle() {
		return codeArticle;
	}

	public void setCodeArticle(String codeArticle) {
		this.codeArticle = codeArticle;
	}

	public _CodeOperation getCodeOp() {
		return codeOp;
	}

	/**
	 * codeOp is also read through getTkObject, so it has the same non-null rule as article.
	 */
	public void setCodeOp(_CodeOperation codeOp) {
		this.codeOp = codeOp;
	}

	public long getDateMouvement() {
		return dateMouvement;
	}

	public void setDateMouvement(long dateMouvement) {
		this.dateMouvement = dateMouvement;
	}

	public long getDatePiece() {
		return datePiece;
	}

	public void setDatePiece(long datePiece) {
		this.datePiece = datePiece;
	}

	public float getDecimalRemisePourcent() {
		return decimalRemisePourcent;
	}

	public void setDecimalRemisePourcent(float decimalRemisePourcent) {
		this.decimalRemisePourcent = decimalRemisePourcent;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getLibelle() {
		return libelle;
	}

	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}

	public float getMontant() {
		return montant;
	}

	public void setMontant(float montant) {
		this.montant = montant;
	}

	public double getMontantLivre() {
		return montantLivre;
	}

	public void setMontantLivre(double montantLivre) {
		this.montantLivre = montantLivre;
	}

	public String getNumPiece() {
		return numPiece;
	}

	public void setNumPiece(String numPiece) {
		this.numPiece = numPiece;
	}

	public float getPrixUnitaireHT() {
		return prixUnitaireHT;
	}

	public void setPrixUnitaireHT(float prixUnitaireHT) {
		this.prixUnitaireHT = prixUnitaireHT;
	}

	public double getQuantite() {
		return quantite;
	}

	public void setQuantite(double quantite) {
		this.quantite = quantite;
	}

	public double getQuantiteLivree() {
		return quantiteLivree;
	}

	public void setQuantiteLivree(double quantiteLivree) {
		this.quantiteLivree = quantiteLivree;
	}

	public float getQuantiteRef() {
		return quantiteRef;
	}

	public void setQuantiteRef(float quantiteRef) {
		this.quantiteRef = quantiteRef;
	}

	public float getRemiseMontant() {
		return remiseMontant;
	}

	public void setRemiseMontant(float remiseMontant) {
		this.remiseMontant = remiseMontant;
	}

	public int getRemisePourcent() {
		return remisePourcent;
	}

	public void setRemisePourcent(int remisePourcent) {
		this.remisePourcent = remisePourcent;
	}
	
	public long getPieceId() {
		return pieceId;
	}

	public void setPieceId(long pieceId) {
		this.pieceId = pieceId;
	}
	
	/**
	 * Builds a SoapObject of type Mouvement. article and codeOp become nested SoapObjects through
	 * their own getTkObject, and the primitive fields are added as boxed values. id, pieceId,
	 * uniteReference and uniteVente are not added, so they are not part of this object.
	 */
	public SoapObject getTkObject()
	{
		SoapObject obj	= new SoapObject("http://tracker.example", "Mouvement");
		obj.addProperty("article", this.article.getTkObject());
		obj.addProperty("axe1", this.axe1);
		obj.addProperty("axe2", this.axe2);
		obj.addProperty("axe3", this.axe3);
		obj.addProperty("axe4", this.axe4);
		obj.addProperty("client", this.client);
		obj.addProperty("codeArticle", this.codeArticle);
		obj.addProperty("codeOp", this.codeOp.getTkObject());
		obj.addProperty("coefficient", this.coefficient);
		obj.addProperty("dateMouvement", this.dateMouvement);
		obj.addProperty("datePiece", this.datePiece);
		obj.addProperty("decimalRemisePourcent", this.decimalRemisePourcent);
		obj.addProperty("libelle", this.libelle);
		obj.addProperty("montant", this.montant);
		obj.addProperty("montantLivre", this.montantLivre);
		obj.addProperty("numPiece", this.numPiece);
		obj.addProperty("prixUnitaireHT", this.prixUnitaireHT);
		obj.addProperty("quantite", this.quantite);
		obj.addProperty("quantiteLivree", this.quantiteLivree);
		obj.addProperty("quantiteRef", this.quantiteRef);
		obj.addProperty("remiseMontant", this.remiseMontant);
		obj.addProperty("remisePourcent", this.remisePourcent);
		
		return obj;
	}

	public _UniteVente getUniteReference() {
		return uniteReference;
	}

	public void setUniteReference(_UniteVente uniteReference) {
		this.uniteReference = uniteReference;
	}

	public _UniteVente getUniteVente() {
		return uniteVente;
	}

	public void setUniteVente(_UniteVente uniteVente) {
		this.uniteVente = uniteVente;
	} 
	
	/**
	 * Nested objects show through their own toString, and null fields print as "null".
	 */
	@Override
	public String toString() {
		return "_Mouvement [article=" + article + ", axe1=" + axe1 + ", axe2="
				+ axe2 + ", axe3=" + axe3 + ", axe4=" + axe4 + ", client="
				+ client + ", codeArticle=" + codeArticle + ", codeOp="
				+ codeOp + ", coefficient=" + coefficient + ", dateMouvement="
				+ dateMouvement + ", datePiece=" + datePiece
				+ ", decimalRemisePourcent=" + decimalRemisePourcent + ", id="
				+ id + ", libelle=" + libelle + ", montant=" + montant
				+ ", montantLivre=" + montantLivre + ", numPiece=" + numPiece
				+ ", prixUnitaireHT=" + prixUnitaireHT + ", quantite="
				+ quantite + ", quantiteLivree=" + quantiteLivree
				+ ", quantiteRef=" + quantiteRef + ", remiseMontant="
				+ remiseMontant + ", remisePourcent=" + remisePourcent
				+ ", pieceId=" + pieceId + ", uniteReference="
				+ uniteReference + ", uniteVente=" + uniteVente + "]";
	}

	public float getCoefficient() {
		return coefficient;
	}

	public void setCoefficient(float coefficient) {
		this.coefficient = coefficient;
	}

	/**
	 * Returns null for every index. Together with getPropertyCount returning 0, a serializer that
	 * walks KvmSerializable properties finds nothing to write for this class.
	 */
	@Override
	public Object getProperty(int index) {
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 0;
	}

	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
	}

	/**
	 * Does nothing, so values cannot be set back into the fields through the KvmSerializable
	 * interface.
	 */
	@Override
	public void setProperty(int index, Object value) {
	}
}
