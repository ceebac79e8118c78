/*
 * Holds one business document record, with its amounts, dates, reference numbers, state, operation
 * code and list of movements, and moves it between three forms. Android `Parcel`s carry it between
 * components: `writeToParcel` writes the fields and the `Parcel` constructor, reached through
 * `CREATOR`, reads them back in the same order. `getTkObject` turns it into a ksoap2 `SoapObject`
 * named `Piece`, nesting the `SoapObject`s built by the state, the operation code and each
 * movement. The static key constants name the columns of a `piece` table and share no state with
 * instances.
 */
package fr.seltetix.vpn.toolkit.obj;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

/**
 * Plain mutable holder: setters store what they are given without checks, so null strings or lists
 * are accepted and only fail later, in `getTkObject` or a caller.
 */
public class _Piece implements Parcelable{

	/**
	 * Short identifier for this type, kept apart from the column keys below.
	 */
	public static final String Key = "piece";
	public static final String PIECE_KEY_DELAI_DEMANDE = "piece_dt_del_demand";
	public static final String PIECE_KEY_EXTERNREF = "piece_extref";
	public static final String PIECE_KEY_VERSIONKEY = "piece_versionkey"; 
	public static final String PIECE_KEY_REFERENCE = "piece_reference"; 
	public static final String PIECE_KEY_DELAI_REPORTE = "piece_del_report";	
	public static final String PIECE_KEY_TVA = "piece_tva"; 
	public static final String PIECE_KEY_DATE_COMMANDE = "piece_dt_comm";
	public static final String PIECE_KEY_REMISE_MONTANT = "piece_rem_mt";
	public static final String PIECE_KEY_MONTANT_HT_LIVRE = "piece_mt_ht_livre";
	public static final String PIECE_KEY_PAYEUR = "piece_payeur";
	public static final String PIECE_KEY_USER = "piece_user";
	public static final String PIECE_KEY_MONTANT_HT = "piece_mt_ht";
	public static final String PIECE_KEY_DELAI_LIVRAISON = "piece_dt_del_livr";
	public static final String PIECE_KEY_MOUVEMENT="piece_mvt";
	public static final String PIECE_KEY_NUM_COMMANDE = "piece_num_comm";
	public final static String PIECE_KEY_NUM_DEVIS = "piece_num_devis";
	public static final String PIECE_KEY_DATE_FACTURE = "piece_dt_fac";
	public static final String PIECE_KEY_ACHATVENTE = "piece_achatvente";
	public static final String PIECE_KEY_AXE1 = "piece_axe1";
	public static final String PIECE_KEY_NUM_RELEVE = "piece_num_relv";
	public static final String PIECE_KEY_AXE2 = "piece_axe2";
	public static final String PIECE_KEY_NUM_FACTURE = "piece_num_fact";
	public static final String PIECE_KEY_REMISE_POURCENTAGE = "piece_rem_pourc";
	public static final String PIECE_KEY_MONTANT_TTC = "piece_mt_ttc";
	public static final String PIECE_KEY_DATE_RELEVE = "piece_dt_relv";
	public static final String PIECE_KEY_AXE3 = "piece_axe3";
	public static final String PIECE_KEY_TYPE = "piece_type";
	public static final String PIECE_KEY_AXE4 = "piece_axe4";
	public static final String PIECE_KEY_QUANTITEE_LIVREE = "piece_qtit_liv";
	public static final String PIECE_KEY_DATE_ECHEANCE = "piece_dt_ech";
	public static final String PIECE_KEY_CODEOP = "piece_codeop";
	public static final String PIECE_KEY_CLIENT = "piece_client";
	public static final String PIECE_KEY_COLIS = "piece_colis";
	public static final String PIECE_KEY_ETAT = "piece_etat";
	public static final String PIECE_KEY_NUM_PREPARATION = "piece_num_prep";
	public static final String PIECE_KEY_DATE_BL = "piece_dt_bl";
	public static final String PIECE_KEY_DATE_PREPARATION = "piece_dt_prep";
	public static final String PIECE_KEY_DATE_DEVIS = "piece_dt_dev";
	public static final String PIECE_KEY_NUM_LIVRAISON = "piece_num_liv";
	public static final String PIECE_KEY_DATE_GENERATION = "piece_dt_gen";
	public static final String PIECE_KEY_DATE_MODIFICATION = "piece_dt_modif";
	public static final String PIECE_KEY_DELAI_ACCEPTE = "piece_dt_del_accept";
	public static final String PIECE_KEY_QUANTITE = "piece_qtite";
	public static final String PIECE_KEY_NOTE = "piece_note";
	public static final String PIECE_KEY_ID = "piece_id";	
	/**
	 * Same text as `Key`; the two constants are independent, so changing one does not change the
	 * other.
	 */
	public static final String PIECE_TABLE_NAME="piece";
	
	/**
	 * Lists every `PIECE_KEY_` constant above, in an order unrelated to the parcel order, so code
	 * that reads columns by position must follow this array, not the field order.
	 */
	public static final String[] PIECE_COLUMNS = { PIECE_KEY_ID,PIECE_KEY_EXTERNREF,PIECE_KEY_ACHATVENTE,PIECE_KEY_AXE1,
		PIECE_KEY_AXE2,PIECE_KEY_AXE3,PIECE_KEY_AXE4,PIECE_KEY_CLIENT,PIECE_KEY_COLIS,PIECE_KEY_DATE_BL,
		PIECE_KEY_DATE_COMMANDE,PIECE_KEY_DATE_DEVIS,PIECE_KEY_DATE_ECHEANCE,PIECE_KEY_DATE_FACTURE,
		PIECE_KEY_DATE_GENERATION,PIECE_KEY_DATE_MODIFICATION,PIECE_KEY_DATE_PREPARATION,PIECE_KEY_DATE_RELEVE,
		PIECE_KEY_DELAI_ACCEPTE,PIECE_KEY_DELAI_DEMANDE,PIECE_KEY_DELAI_LIVRAISON,PIECE_KEY_DELAI_REPORTE,
		PIECE_KEY_ETAT,PIECE_KEY_MONTANT_HT,PIECE_KEY_MONTANT_HT_LIVRE,PIECE_KEY_MONTANT_TTC,PIECE_KEY_NOTE,
		PIECE_KEY_NUM_COMMANDE,PIECE_KEY_NUM_DEVIS,PIECE_KEY_NUM_FACTURE,PIECE_KEY_NUM_LIVRAISON,PIECE_KEY_NUM_PREPARATION,
		PIECE_KEY_NUM_RELEVE,PIECE_KEY_PAYEUR,PIECE_KEY_QUANTITE,PIECE_KEY_QUANTITEE_LIVREE,PIECE_KEY_REFERENCE,
		PIECE_KEY_REMISE_MONTANT,PIECE_KEY_REMISE_POURCENTAGE,PIECE_KEY_TVA,PIECE_KEY_TYPE,
		PIECE_KEY_USER, PIECE_KEY_CODEOP,PIECE_KEY_MOUVEMENT, PIECE_KEY_VERSIONKEY};

	/**
	 * Required by the `Parcelable` contract: the framework calls `createFromParcel` to rebuild an
	 * instance and `newArray` to size arrays of them.
	 */
	public static final Parcelable.Creator<_Piece> CREATOR = new Creator<_Piece>() {
		
		@Override
		public _Piece[] newArray(int size) {
			return new _Piece[size];
		}
		
		@Override
		public _Piece createFromParcel(Parcel source) {
			return new _Piece(source);
		}
	};
	
	/**
	 * Numeric identifier; 0 from the no-argument constructor.
	 */
	private long id;
	private int achatvente;
	private String axe1;
	private String axe2;
	private String axe3;
	private String axe4;
	private String client;
	private int colis;
	private long dateBonLivraison;
	private long dateCommande;
	private long dateDevis;
	private long dateEcheance;
	private long dateFacture;
	private long dateGeneration;
	private long dateModification;
	private long datePreparation;
	private long dateReleve;
	private int delaisAccepte;
	private int delaisDemande;
	private int delaisLivraison;
	private int delaisReporte;
	/**
	 * Nested state object, written as a nested parcelable and as a nested `PieceState` SOAP
	 * element; must be non-null before `getTkObject` is called.
	 */
	private _PieceState etat;
	private double montantHT;
	private double montantHTLivre;
	private double montantTTC;
	private String note;
	private String numCommande;
	private String numDevis;
	private String numFacture;
	private String numLivraison;
	private String numPreparation;
	private String numReleve;
	private String payeur;
	private double quantite;
	private double quantiteLivree;
	private String reference;
	private float remiseMontant;
	private float remisePourcentage;
	private float tva;
	private int type;
	private int user;
	/**
	 * Nested operation code; like `etat`, it must be non-null for `getTkObject`, which calls its
	 * own `getTkObject`.
	 */
	private _CodeOperation codeOperation;
	/**
	 * Movements in insertion order; `getTkObject` emits them in that order as repeated `item`
	 * properties.
	 */
	private ArrayList<_Mouvement> mouvements;
	/**
	 * Not set by the no-argument constructor, so it stays null until `setVersionKey` or a parcel
	 * read assigns it.
	 */
	private String versionKey;

	/**
	 * Carried through parcels but not added to the SOAP object.
	 */
	private long eventRef;
	
	/**
	 * Gives every string field `""`, every number 0 and fresh nested objects, so a new instance
	 * can go straight to `writeToParcel` or `getTkObject` without null checks.
	 */
	public _Piece() {
		super();
		this.id = 0;
		this.achatvente = 0;
		this.axe1 = "";
		this.axe2 = "";
		this.axe3 = "";
		this.axe4 = "";
		this.client = "";
		this.colis = 0;
		this.dateBonLivraison = 0;
		this.dateCommande = 0;
		this.dateDevis = 0;
		this.dateEcheance = 0;
		this.dateFacture = 0;
		this.dateGeneration = 0;
		this.dateModification = 0;
		this.datePreparation = 0;
		this.dateReleve = 0;
		this.delaisAccepte = 0;
		this.delaisDemande = 0;
		this.delaisLivraison = 0;
		this.delaisReporte = 0;
		// A fresh state starts with id 1 and an empty value, as set in its own constructor.
		this.etat = new _PieceState();
		this.montantHT = 0;
		this.montantHTLivre = 0;
		this.montantTTC = 0;
		this.note = "";
		this.numCommande = "";
		this.numDevis = "";
		this.numFacture = "";
		this.numLivraison = "";
		this.numPreparation = "";
		this.numReleve = "";
		this.payeur = "";
		this.quantite = 0;
		this.quantiteLivree = 0;
		this.reference = "";
		this.remiseMontant = 0;
		this.remisePourcentage = 0;
		this.tva = 0;
		this.type = 0;
		this.user = 0;
		this.codeOperation = new _CodeOperation();
		// Empty, not null, so the movement loop in `getTkObject` yields an empty `mouvements`
		// element.
		this.mouvements = new ArrayList<_Mouvement>();
		// Goes through the setter, unlike the direct field assignments above, with the same
		// effect.
		this.setEventRef(0);
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here is the wire format: the `Parcel` constructor reads the same types
		// in the same sequence, so any field added, removed or reordered must change both methods
		// together, or every later read is shifted.
		dest.writeLong(id);
		dest.writeInt(achatvente);
		dest.writeString(axe1);
		dest.writeString(axe2);
		dest.writeString(axe3);
		dest.writeString(axe4);
		dest.writeString(client);
		dest.writeInt(colis);
		dest.writeLong(dateBonLivraison);
		dest.writeLong(dateCommande);
		dest.writeLong(dateDevis);
		dest.writeLong(dateEcheance);
		dest.writeLong(dateFacture);
		dest.writeLong(dateGeneration);
		dest.writeLong(dateModification);
		dest.writeLong(datePreparation);
		dest.writeLong(dateReleve);
		dest.writeInt(delaisAccepte);
		dest.writeInt(delaisDemande);
		dest.writeInt(delaisLivraison);
		dest.writeInt(delaisReporte);
		// Writes the concrete class name before the state's own data so the reader can recreate
		// it.
		dest.writeParcelable(etat, flags);
		dest.writeDouble(montantHT);
		dest.writeDouble(montantHTLivre);
		dest.writeDouble(montantTTC);
		dest.writeString(note);
		dest.writeString(numCommande);
		dest.writeString(numDevis);
		dest.writeString(numFacture);
		dest.writeString(numLivraison);
		dest.writeString(numPreparation);
		dest.writeString(numReleve);
		dest.writeString(payeur);
		dest.writeDouble(quantite);
		dest.writeDouble(quantiteLivree);
		dest.writeString(reference);
		dest.writeFloat(remiseMontant);
		dest.writeFloat(remisePourcentage);
		dest.writeFloat(tva);
		dest.writeInt(type);
		dest.writeInt(user);
		dest.writeParcelable(codeOperation, flags);
		// Each element is written through `Parcel.writeValue`, so every element must be a type a
		// `Parcel` can write.
		dest.writeList(mouvements);
		dest.writeString(versionKey);
		dest.writeLong(eventRef);
	}	
	
	/**
	 * Rebuilds an instance from the bytes produced by `writeToParcel`.
	 */
	public _Piece(Parcel parcel) {
		// With a null parcel nothing is read and every field keeps its Java default (null
		// references, zero numbers), unlike the no-argument constructor; such an instance throws
		// in `getTkObject` on the null `codeOperation`.
		if(parcel!=null){
			this.id 				= parcel.readLong();
			this.achatvente 		= parcel.readInt();
			this.axe1 				= parcel.readString();
			this.axe2 				= parcel.readString();
			this.axe3 				= parcel.readString();
			this.axe4 				= parcel.readString();
			this.client 			= parcel.readString();
			this.colis 				= parcel.readInt();
			this.dateBonLivraison 	= parcel.readLong();
			this.dateCommande 		= parcel.readLong();
			this.dateDevis 			= parcel.readLong();
			this.dateEcheance 		= parcel.readLong();
			this.dateFacture		= parcel.readLong();
			this.dateGeneration		= parcel.readLong();
			this.dateModification 	= parcel.readLong();
			this.datePreparation 	= parcel.readLong();
			this.dateReleve 		= parcel.readLong();
			this.delaisAccepte 		= parcel.readInt();
			this.delaisDemande 		= parcel.readInt();
			this.delaisLivraison 	= parcel.readInt();
			this.delaisReporte 		= parcel.readInt();
			// This class's loader is passed so the class name written by `writeParcelable` can be
			// resolved when the object is recreated.
			this.etat 				= parcel.readParcelable(getClass().getClassLoader());
			this.montantHT  		= parcel.readDouble();
			this.montantHTLivre 	= parcel.readDouble();
			this.montantTTC 		= parcel.readDouble();
			this.note 				= parcel.readString();
			this.numCommande 		= parcel.readString();
			this.numDevis 			= parcel.readString();
			this.numFacture 		= parcel.readString();
			this.numLivraison 		= parcel.readString();
			this.numPreparation 	= parcel.readString();
			this.numReleve 			= parcel.readString();
			this.payeur 			= parcel.readString();
			this.quantite 			= parcel.readDouble();
			this.quantiteLivree 	= parcel.readDouble();
			this.reference 			= parcel.readString();
			this.remiseMontant 		= parcel.readFloat();
			this.remisePourcentage 	= parcel.readFloat();
			this.tva 				= parcel.readFloat();
			this.type				= parcel.readInt();
			this.user 				= parcel.readInt();
			this.codeOperation 		= parcel.readParcelable(getClass().getClassLoader());
			// The result is an untyped list stored as `ArrayList<_Mouvement>`; element types are
			// not checked here, so a wrong element type only fails when an element is used.
			this.mouvements 		= parcel.readArrayList(getClass().getClassLoader());
			this.versionKey			= parcel.readString();
			// Read last because it was written last; a parcel from a writer without this trailing
			// field would not line up.
			this.eventRef			= parcel.readLong();
		}
	}
	public int getAchatvente() {
		return achatvente;
	}


	public void setAchatvente(int achatvente) {
		this.achatvente = achatvente;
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


	public int getColis() {
		return colis;
	}


	public void setColis(int colis) {
		this.colis = colis;
	}


	public long getDateBonLivraison() {
		return dateBonLivraison;
	}


	public void setDateBonLivraison(long dateBonLivraison) {
		this.dateBonLivraison = dateBonLivraison;
	}


	public long getDateCommande() {
		return dateCommande;
	}


	public void setDateCommande(long dateCommande) {
		this.dateCommande = dateCommande;
	}


	public long getDateDevis() {
		return dateDevis;
	}


	public void setDateDevis(long dateDevis) {
		this.dateDevis = dateDevis;
	}


	public long getDateEcheance() {
		return dateEcheance;
	}


	public void setDateEcheance(long dateEcheance) {
		this.dateEcheance = dateEcheance;
	}


	public long getDateFacture() {
		return dateFacture;
	}


	public void setDateFacture(long dateFacture) {
		this.dateFacture = dateFacture;
	}


	public long getDateGeneration() {
		return dateGeneration;
	}


	public void setDateGeneration(long dateGeneration) {
		this.dateGeneration = dateGeneration;
	}


	public long getDateModification() {
		return dateModification;
	}


	public void setDateModification(long dateModification) {
		this.dateModification = dateModification;
	}


	public long getDatePreparation() {
		return datePreparation;
	}


	public void setDatePreparation(long datePreparation) {
		this.datePreparation = datePreparation;
	}


	public long getDateReleve() {
		return dateReleve;
	}


	public void setDateReleve(long dateReleve) {
		this.dateReleve = dateReleve;
	}


	public int getDelaisAccepte() {
		return delaisAccepte;
	}


	public void setDelaisAccepte(int delaisAccepte) {
		this.delaisAccepte = delaisAccepte;
	}


	public int getDelaisDemande() {
		return delaisDemande;
	}


	public void setDelaisDemande(int delaisDemande) {
		this.delaisDemande = delaisDemande;
	}


	public int getDelaisLivraison() {
		return delaisLivraison;
	}


	public void setDelaisLivraison(int delaisLivraison) {
		this.delaisLivraison = delaisLivraison;
	}


	public int getDelaisReporte() {
		return delaisReporte;
	}


	public void setDelaisReporte(int delaisReporte) {
		this.delaisReporte = delaisReporte;
	}


	public double getMontantHT() {
		return montantHT;
	}


	public void setMontantHT(double montantHT) {
		this.montantHT = montantHT;
	}


	public double getMontantHTLivre() {
		return montantHTLivre;
	}


	public void setMontantHTLivre(double montantHTLivre) {
		this.montantHTLivre = montantHTLivre;
	}


	public double getMontantTTC() {
		return montantTTC;
	}


	public void setMontantTTC(double montantTTC) {
		this.montantTTC = montantTTC;
	}


	public String getNote() {
		return note;
	}


	public void setNote(String note) {
		this.note = note;
	}


	public String getNumCommande() {
		return numCommande;
	}


	public void setNumCommande(String numCommande) {
		this.numCommande = numCommande;
	}


	public String getNumDevis() {
		return numDevis;
	}


	public void setNumDevis(String numDevis) {
		this.numDevis = numDevis;
	}


	public String getNumFacture() {
		return numFacture;
	}


	public void setNumFacture(String numFacture) {
		this.numFacture = numFacture;
	}


	public String getNumLivraison() {
		return numLivraison;
	}


	public void setNumLivraison(String numLivraison) {
		this.numLivraison = numLivraison;
	}


	public String getNumPreparation() {
		return numPreparation;
	}


	public void setNumPreparation(String numPreparation) {
		this.numPreparation = numPreparation;
	}


	public String getNumReleve() {
		return numReleve;
	}


	public void setNumReleve(String numReleve) {
		this.numReleve = numReleve;
	}


	public String getPayeur() {
		return payeur;
	}


	public void setPayeur(String payeur) {
		this.payeur = payeur;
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


	public String getReference() {
		return reference;
	}


	public void setReference(String reference) {
		this.reference = reference;
	}


	public float getRemiseMontant() {
		return remiseMontant;
	}


	public void setRemiseMontant(float remiseMontant) {
		this.remiseMontant = remiseMontant;
	}


	public float getRemisePourcentage() {
		return remisePourcentage;
	}


	public void setRemisePourcentage(float remisePourcentage) {
		this.remisePourcentage = remisePourcentage;
	}


	public float getTva() {
		return tva;
	}


	public void setTva(float tva) {
		this.tva = tva;
	}


	public int getType() {
		return type;
	}


	public void setType(int type) {
		this.type = type;
	}


	public _CodeOperation getCodeOperation() {
		return codeOperation;
	}


	public void setCodeOperation(_CodeOperation codeOperation) {
		this.codeOperation = codeOperation;
	}


	/**
	 * Returns the held list itself, so additions by the caller change what `getTkObject` and
	 * `writeToParcel` later emit.
	 */
	public ArrayList<_Mouvement> getMouvements() {
		return mouvements;
	}


	/**
	 * Stores the given reference as is; a null list makes the loop in `getTkObject` throw.
	 */
	public void setMouvements(ArrayList<_Mouvement> mouvements) {
		this.mouvements = mouvements;
	}


	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	@Override
	public String toString() {
		// Shows only six fields; `etat` is printed through its `toString`, which `_PieceState`
		// does not override, so it appears as the default class-and-hash text, while each movement
		// uses its own `toString`.
		return "_Piece [id=" + id + ", etat=" + etat + ", note=" + note + ", reference=" + reference + ", user=" + user + ", mouvements=" + mouvements + "]";
	}

	public long getEventRef() {
		return eventRef;
	}

	public void setEventRef(long eventRef) {
		this.eventRef = eventRef;
	}

	public String getVersionKey() {
		return versionKey;
	}

	public void setVersionKey(String versionKey) {
		this.versionKey = versionKey;
	}

	/**
	 * Builds the SOAP payload by adding one property per value, in this order, then a nested
	 * element holding the movements. Primitive fields are boxed on the way in. Any call made after
	 * a change sees the current field values, because nothing is cached.
	 */
	public SoapObject getTkObject() {
		SoapObject soapObject = new SoapObject("http://tracking.example", "Piece");
		
		soapObject.addProperty("id", id);
		soapObject.addProperty("achatvente", 0);
		soapObject.addProperty("axe1", axe1);
		soapObject.addProperty("axe2", axe2);
		soapObject.addProperty("axe3", axe3);
		soapObject.addProperty("axe4", axe4);
		soapObject.addProperty("client", client);
		// Nests the operation code's own `SoapObject`; a null `codeOperation` throws here.
		soapObject.addProperty("codeOperation", codeOperation.getTkObject());
		soapObject.addProperty("colis", colis);
		soapObject.addProperty("dateBonLivraison", dateBonLivraison);
		soapObject.addProperty("dateCommande", dateCommande);
		soapObject.addProperty("dateDevis", dateDevis);
		soapObject.addProperty("dateEcheance",dateEcheance);
		soapObject.addProperty("dateFacture", dateFacture);
		soapObject.addProperty("datePreparation", datePreparation);
		soapObject.addProperty("dateReleve", dateReleve);
		soapObject.addProperty("delaisAccepte", delaisAccepte);
		soapObject.addProperty("delaisLivraison", delaisLivraison);
		soapObject.addProperty("delaisReporte", delaisReporte);
		// Nests a `PieceState` element with its `id` and `value` properties.
		soapObject.addProperty("etat", etat.getTkObject());
		soapObject.addProperty("montantHT", montantHT);
		soapObject.addProperty("montantHTLivre", montantHTLivre);
		soapObject.addProperty("montantTTC", montantTTC);
		soapObject.addProperty("note", note);
		soapObject.addProperty("numCommande", numCommande);
		soapObject.addProperty("numDevis", numDevis);
		soapObject.addProperty("numFacture", numFacture);
		soapObject.addProperty("numLivraison", numLivraison);
		soapObject.addProperty("numPreparation", numPreparation);
		soapObject.addProperty("numReleve", numReleve);
		soapObject.addProperty("payeur", payeur);
		soapObject.addProperty("quantite", quantite);
		soapObject.addProperty("quantiteLivree", quantiteLivree);
		soapObject.addProperty("reference", reference);
		soapObject.addProperty("remiseMontant", remiseMontant);
		soapObject.addProperty("remisePourcentage", remisePourcentage);
		soapObject.addProperty("tva", tva);
		soapObject.addProperty("type", type);
		soapObject.addProperty("user", user);
		// Null when only the no-argument constructor was used.
		soapObject.addProperty("versionKey", versionKey);

		// Child element that collects the movements; it is built after the scalar properties and
		// added last.
		SoapObject pSoapObject = new SoapObject("http://tracking.example", "Piece");
		// Each movement becomes one `item` property, so two movements give a child with two `item`
		// entries and an empty list gives an empty child.
		for (_Mouvement mouvement : mouvements) {
			pSoapObject.addProperty("item", mouvement.getTkObject());
		}
		soapObject.addProperty("mouvements", pSoapObject);
		
		return soapObject;
	}

	public _PieceState getEtat() {
		return etat;
	}

	public void setEtat(_PieceState etat) {
		this.etat = etat;
	}

	public int getUser() {
		return user;
	}

	public void setUser(int user) {
		this.user = user;
	}
	
}
