/*
 * Holds one movement line (its article, operation code, units, quantities, amounts and
 * percentages) and moves it between three forms: column name constants for a table named by
 * MOUVEMENT_TABLE_NAME, an Android Parcel, and a ksoap2 SoapObject. writeToParcel and the Parcel
 * constructor must walk the fields in exactly the same order and with the same primitive types,
 * because a Parcel carries no field names. getTkObject builds the SOAP form by hand and nests the
 * article and operation code through their own getTkObject. The no-arg constructor gives every
 * field an empty string, a zero or a fresh nested object, so those conversions do not meet null.
 */
package fr.seltetix.vpn.toolkit.obj;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class _Mouvement implements Parcelable, KvmSerializable {
	
	/*
	 * Table des mouvements
	 */
	public static final String MOUVEMENT_TABLE_NAME = "mouvement";
	
	/*
	 * Colonnes
	 */
	public static final String
		MOUVEMENT_KEY_ID 					= "mvt_id",
		MOUVEMENT_KEY_AXE1 					= "mvt_axe1",
		MOUVEMENT_KEY_AXE2 					= "mvt_axe2",
		MOUVEMENT_KEY_AXE3 					= "mvt_axe3",
		MOUVEMENT_KEY_AXE4 					= "mvt_axe4",
		MOUVEMENT_KEY_CLIENT 				= "mvt_client",
		MOUVEMENT_KEY_CODE_ARTICLE 			= "mvt_codeArt",
		MOUVEMENT_KEY_CODE_OPERATION 		= "mvt_codeOp",
		MOUVEMENT_KEY_COEFFICIENT			= "mvt_coeff",
		MOUVEMENT_KEY_DATE_MOUVEMENT 		= "mvt_dt_mvt",
		MOUVEMENT_KEY_DATE_PIECE 			= "mvt_dt_piece",
		MOUVEMENT_KEY_DECIMAL_REMISE_POURCENT = "mvt_decRemPour",
		MOUVEMENT_KEY_LIBELLE 				= "mvt_libel",
		MOUVEMENT_KEY_MONTANT 				= "mvt_mt",
		MOUVEMENT_KEY_MONTANT_LIVRE 		= "mvt_mt_liv",
		MOUVEMENT_KEY_NUM_PIECE 			= "mvt_num_piece",
		MOUVEMENT_KEY_PRIX_UNITAIRE_HT 		= "mvt_prixUnitHt",
		MOUVEMENT_KEY_QUANTITE 				= "mvt_qtite",
		MOUVEMENT_KEY_QUANTITE_LIVREE 		= "mvt_qtiteLivree",
		MOUVEMENT_KEY_QUANTITE_REF 			= "mvt_qtite_ref",
		MOUVEMENT_KEY_REMISEINPOURCENT 		= "mvt_remInPourc",
		MOUVEMENT_KEY_REMISEMONTANT 		= "mvt_remMontant",
		MOUVEMENT_KEY_REMISEPOURCENT 		= "mvt_remPourc",
		MOUVEMENT_KEY_UNITEREF 				= "mvt_unitRef",
		MOUVEMENT_KEY_UNITEVENTE 			= "mvt_unitVente",
		MOUVEMENT_KEY_PIECE_ID 				= "mvt_piece_id";
	
	/**
	 * Lists all 26 column names in the order they are declared, so a query can ask for the whole
	 * row with one array; a new column constant has to be added here as well to be read.
	 */
	public static final String[] PIECE_COLUMNS = {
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
	
	/*
	 * Définitions des attributs
	 */
	
	private long id;/*long*/
	
	/**
	 * Nested Parcelable object; after a Parcel round trip it is whatever readParcelable returned,
	 * and getTkObject calls it, so it must not be null when converting to SOAP.
	 */
	private _Article article;
	
	private String 	axe1,
					axe2,
					axe3,
					axe4,
					client,
					codeArticle;
	/**
	 * Also nested, and also dereferenced by getTkObject, so the same non-null rule holds.
	 */
	private _CodeOperation codeOp;
	private float coefficient;/*float*/

	/**
	 * Both dates are kept as raw long values and pass through the Parcel and SOAP forms unchanged.
	 */
	private long 	dateMouvement,
					datePiece;

	/**
	 * A float that sits beside the int remisePourcent; each keeps its own type in the Parcel
	 * (writeFloat versus writeInt).
	 */
	private float decimalRemisePourcent;
	private String 	libelle;/*String*/
	private float montant;
	/**
	 * Unlike montant (a float), montantLivre is a double, so it is written with writeDouble and
	 * read with readDouble; changing either type means changing both calls.
	 */
	private double montantLivre;/*double*/
	private String numPiece;/*String*/
	private float prixUnitaireHT;
	
	/**
	 * quantite and quantiteLivree are doubles while quantiteRef is a float, and the Parcel code
	 * follows these widths one by one.
	 */
	private double 	quantite,/*double*/
					quantiteLivree;/*double*/
	
	private float quantiteRef;
	private float remiseMontant;
	private int remisePourcent;
	private long pieceId;/*long*/
	
	/**
	 * The two unit objects travel in the Parcel and in toString, but getTkObject does not add
	 * them.
	 */
	private _UniteVente uniteReference;
	private _UniteVente uniteVente;
	
	/**
	 * Constructeur
	 */
	public _Mouvement(){
		// Defaults avoid null everywhere: strings become empty, numbers zero, and the article,
		// codeOp and both units get new instances, so getTkObject and writeParcelable have an
		// object to work on.
		this.id	= 0;
		this.article = new _Article();
		this.axe1 = "";
		this.axe2 = "";
		this.axe3 = "";
		this.axe4 = "";
		this.client = "";
		this.codeArticle	= "";
		this.codeOp	= new _CodeOperation();
		this.coefficient = 0.00f;
		this.dateMouvement = 0;
		this.datePiece = 0;
		this.decimalRemisePourcent = 0;
		this.libelle = "";
		this.montant = 0;
		this.montantLivre = 0;
		this.numPiece = "";
		this.prixUnitaireHT = 0;
		this.quantite = 0.00;
		this.quantiteLivree = 0.00;
		this.quantiteRef = 0;
		this.remiseMontant = 0;
		this.remisePourcent = 0;
		this.uniteReference = new _UniteVente();
		this.uniteVente = new _UniteVente();
		this.pieceId = 0;
	}//Fin Constructeur.
	
	/**
	 * CREATOR
	 */
	public static final Parcelable.Creator<_Mouvement> CREATOR = new Parcelable.Creator<_Mouvement>(){
        // Delegates to the Parcel constructor, which reads the fields back in writeToParcel's
        // order.
        public _Mouvement createFromParcel(Parcel parcel) {
            return new _Mouvement(parcel);
        }

        // Returns an array of nulls of the requested length; for example newArray(3) gives three
        // null slots for the framework to fill.
        public _Mouvement[] newArray(int size) {
            return new _Mouvement[size];
        }
    };
    
    /**
     * Ecriture des données dans l'objet Parcelable.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    	// The order of these 26 writes is the contract with the Parcel constructor, from the long
    	// id first to the long pieceId last; inserting, removing or retyping one entry here
    	// without the same change there shifts every later read.
    	parcel.writeLong(id);
    	// writeParcelable records the nested object's class name ahead of its data, which is what
    	// lets readParcelable pick the right creator on the other side.
    	parcel.writeParcelable(article, flags);
    	parcel.writeString(axe1);
    	parcel.writeString(axe2);
    	parcel.writeString(axe3);
    	parcel.writeString(axe4);
    	parcel.writeString(client);
    	parcel.writeString(codeArticle);
    	parcel.writeParcelable(codeOp, flags);
    	parcel.writeFloat(coefficient);
    	parcel.writeLong(dateMouvement);
    	parcel.writeLong(datePiece);
    	parcel.writeFloat(decimalRemisePourcent);
    	parcel.writeString(libelle);
    	parcel.writeFloat(montant);
    	parcel.writeDouble(montantLivre);
    	parcel.writeString(numPiece);
    	parcel.writeFloat(prixUnitaireHT);
    	parcel.writeDouble(quantite);
    	parcel.writeDouble(quantiteLivree);
    	parcel.writeFloat(quantiteRef);
    	parcel.writeFloat(remiseMontant);
    	parcel.writeInt(remisePourcent);
    	parcel.writeParcelable(uniteReference, flags);
    	parcel.writeParcelable(uniteVente, flags);
    	parcel.writeLong(pieceId);
    }
    
    public _Mouvement(Parcel parcel){
    	// With a null parcel nothing is read, so fields keep Java defaults (0 and null
    	// references), not the empty strings and fresh objects that the no-arg constructor sets.
    	if(parcel != null){
    		this.id = parcel.readLong();
    		// This class's loader is passed so that the nested Parcelable class named in the
    		// parcel can be found; the returned type is inferred from the field it is assigned to.
    		this.article = parcel.readParcelable(getClass().getClassLoader());
    		this.axe1 = parcel.readString();
    		this.axe2 = parcel.readString();
    		this.axe3 = parcel.readString();
    		this.axe4 = parcel.readString();
    		this.client = parcel.readString();
    		this.codeArticle = parcel.readString();
    		this.codeOp = parcel.readParcelable(getClass().getClassLoader());
    		this.coefficient = parcel.readFloat();
    		this.dateMouvement = parcel.readLong();
    		this.datePiece = parcel.readLong();
    		this.decimalRemisePourcent = parcel.readFloat();
    		this.libelle = parcel.readString();
    		this.montant = parcel.readFloat();
    		this.montantLivre = parcel.readDouble();
    		this.numPiece = parcel.readString();
    		this.prixUnitaireHT = parcel.readFloat();
    		this.quantite = parcel.readDouble();
    		this.quantiteLivree = parcel.readDouble();
    		this.quantiteRef = parcel.readFloat();
    		this.remiseMontant = parcel.readFloat();
    		// The int written by writeInt is read here at the same position, just before the two
    		// unit objects.
    		this.remisePourcent = parcel.readInt();
    		this.uniteReference = parcel.readParcelable(getClass().getClassLoader());
    		this.uniteVente = parcel.readParcelable(getClass().getClassLoader());
    		this.pieceId = parcel.readLong();
    	}
    }
    
	/*
	 * Getters & Setters.
	 */
    public _Article getArticle() {
		return article;
	}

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
	 * Name string for this type; it holds the same text as MOUVEMENT_TABLE_NAME.
	 */
	public static final String Key = "mouvement";
	/*
	 * KvmSerializable.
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
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
	}

	@Override
	public void setProperty(int index, Object value) {
	}
	
	
	/**
	 * Builds the SOAP form under a fixed namespace with the type name Mouvement and adds 22
	 * properties. id, pieceId, uniteReference and uniteVente are left out. Both article and codeOp
	 * are turned into their own SoapObjects, so both must be non-null before this is called.
	 */
	public SoapObject getTkObject(){
		SoapObject map = new SoapObject("http://tk-namespace.example","Mouvement");
		map.addProperty("article",			this.article.getTkObject());
		map.addProperty("axe1",				this.axe1);
		map.addProperty("axe2",				this.axe2);
		map.addProperty("axe3",				this.axe3);
		map.addProperty("axe4",				this.axe4);
		map.addProperty("client",			this.client);
		map.addProperty("codeArticle",		this.codeArticle);
		map.addProperty("codeOp",			this.codeOp.getTkObject());
		// Primitive fields are boxed when passed as property values, so coefficient goes in as a
		// Float, the dates as Long and montantLivre as a Double.
		map.addProperty("coefficient",		this.coefficient);
		map.addProperty("dateMouvement",	this.dateMouvement);
		map.addProperty("datePiece",		this.datePiece);
		map.addProperty("decimalRemisePourcent",this.decimalRemisePourcent);
		map.addProperty("libelle",			this.libelle);
		map.addProperty("montant",			this.montant);
		map.addProperty("montantLivre",		this.montantLivre);
		map.addProperty("numPiece",			this.numPiece);
		map.addProperty("prixUnitaireHT",	this.prixUnitaireHT);
		map.addProperty("quantite",			this.quantite);
		map.addProperty("quantiteLivree",	this.quantiteLivree);
		map.addProperty("quantiteRef",		this.quantiteRef);
		map.addProperty("remiseMontant",	this.remiseMontant);
		map.addProperty("remisePourcent",	this.remisePourcent);
		return map;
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

	@Override
	public String toString() {
		// Nested objects print through their own toString; id appears in the middle of the list
		// rather than first, and pieceId comes just before the units.
		return "_Mouvement [article=" + article + ", axe1=" + axe1
				+ ", axe2=" + axe2 + ", axe3=" + axe3 + ", axe4=" + axe4
				+ ", client=" + client + ", codeArticle=" + codeArticle
				+ ", codeOp=" + codeOp + ", coefficient=" + coefficient
				+ ", dateMouvement=" + dateMouvement + ", datePiece="
				+ datePiece + ", decimalRemisePourcent="
				+ decimalRemisePourcent + ", id=" + id + ", libelle="
				+ libelle + ", montant=" + montant + ", montantLivre="
				+ montantLivre + ", numPiece=" + numPiece + ", prixUnitaireHT="
				+ prixUnitaireHT + ", quantite=" + quantite
				+ ", quantiteLivree=" + quantiteLivree + ", quantiteRef="
				+ quantiteRef + ", remiseMontant=" + remiseMontant
				+ ", remisePourcent=" + remisePourcent + ", pieceId=" + pieceId
				+ ", uniteReference=" + uniteReference + ", uniteVente="
				+ uniteVente + "]";
	}
	

	public float getCoefficient() {
		return coefficient;
	}

	public void setCoefficient(float coefficient) {
		this.coefficient = coefficient;
	}

	@Override
	public int describeContents() {
		// Zero tells the framework that the parcel contains no file descriptors.
		return 0;
	}
}
