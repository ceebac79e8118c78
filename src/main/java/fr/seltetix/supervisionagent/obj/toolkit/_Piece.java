/*
 * Holds one business document, with its amounts, dates, numbers, discounts and links to a state,
 * an operation code and a list of stock movements, and exposes it in three ways: database column
 * names, an Android Parcel form, and a ksoap2 SoapObject tree. The no-argument constructor fills
 * every field with a non-null default, and writeToParcel and the Parcel constructor must handle
 * the same fields in the same order, because a Parcel has no field names and is read back by
 * position. getTkObject calls getTkObject on the state, the operation code and each movement, so
 * those objects must be non-null when it runs. Values are kept in mutable fields, and the nested
 * objects and the movement list are handed out by reference, not copied.
 */
package fr.seltetix.supervisionagent.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;
import fr.seltetix.vpn.toolkit.obj._CodeOperation;

/**
 * Cette classe est une partie de l'objet piece.
 * En base de donnée, elle possède une table.
 * 
 * @see _Piece
 */
@SuppressWarnings("rawtypes")
public class _Piece implements Parcelable {
	/**
	 * Name of the local table; it holds the same text as Key below.
	 */
	public static final String PIECE_TABLE_NAME = "piece";

	// Nom de la colonne de la clé primaire
	public static final String PIECE_KEY_ID = "piece_id";
	
	public static final String	PIECE_KEY_EXTERNREF       = "piece_extref";
	public static final String	PIECE_KEY_ACHATVENTE      = "piece_achatvente";
	public static final String	PIECE_KEY_AXE1            = "piece_axe1";
	public static final String	PIECE_KEY_AXE2            = "piece_axe2";
	public static final String	PIECE_KEY_AXE3            = "piece_axe3";
	public static final String	PIECE_KEY_AXE4            = "piece_axe4";
	public static final String	PIECE_KEY_CLIENT          = "piece_client";
	public static final String	PIECE_KEY_COLIS           = "piece_colis";
	public static final String	PIECE_KEY_DATE_BL         = "piece_dt_bl";
	public static final String	PIECE_KEY_DATE_COMMANDE   = "piece_dt_comm";
	public static final String	PIECE_KEY_DATE_DEVIS      = "piece_dt_dev";
	public static final String	PIECE_KEY_DATE_ECHEANCE   = "piece_dt_ech";
	public static final String	PIECE_KEY_DATE_FACTURE    = "piece_dt_fac";
	public static final String	PIECE_KEY_DATE_GENERATION = "piece_dt_gen";
	public static final String	PIECE_KEY_DATE_MODIFICATION = "piece_dt_modif";
	public static final String	PIECE_KEY_DATE_PREPARATION  = "piece_dt_prep";
	public static final String	PIECE_KEY_DATE_RELEVE       = "piece_dt_relv";
	public static final String	PIECE_KEY_DELAI_ACCEPTE     = "piece_dt_del_accept";
	public static final String	PIECE_KEY_DELAI_DEMANDE     = "piece_dt_del_demand";
	public static final String	PIECE_KEY_DELAI_LIVRAISON   = "piece_dt_del_livr";
	public static final String	PIECE_KEY_DELAI_REPORTE     = "piece_del_report";
	public static final String	PIECE_KEY_ETAT              = "piece_etat";
	public static final String	PIECE_KEY_MONTANT_HT        = "piece_mt_ht";
	public static final String	PIECE_KEY_MONTANT_HT_LIVRE  = "piece_mt_ht_livre";
	public static final String	PIECE_KEY_MONTANT_TTC       = "piece_mt_ttc";
	public static final String	PIECE_KEY_NOTE              = "piece_note";
	public static final String	PIECE_KEY_NUM_COMMANDE      = "piece_num_comm";
	public static final String	PIECE_KEY_NUM_DEVIS         = "piece_num_devis";
	public static final String	PIECE_KEY_NUM_FACTURE       = "piece_num_fact";
	public static final String	PIECE_KEY_NUM_LIVRAISON     = "piece_num_liv";
	public static final String	PIECE_KEY_NUM_PREPARATION   = "piece_num_prep";
	public static final String	PIECE_KEY_NUM_RELEVE        = "piece_num_relv";
	public static final String	PIECE_KEY_PAYEUR            = "piece_payeur";
	public static final String	PIECE_KEY_QUANTITE          = "piece_qtite";
	public static final String	PIECE_KEY_QUANTITEE_LIVREE  = "piece_qtit_liv";
	public static final String	PIECE_KEY_REFERENCE         = "piece_reference";
	public static final String	PIECE_KEY_REMISE_MONTANT    = "piece_rem_mt";
	public static final String	PIECE_KEY_REMISE_POURCENTAGE= "piece_rem_pourc";
	public static final String	PIECE_KEY_TVA               = "piece_tva";
	public static final String	PIECE_KEY_TYPE              = "piece_type";
	public static final String	PIECE_KEY_USER              = "piece_user";
	public static final String	PIECE_KEY_CODEOP            = "piece_codeop";
	public static final String	PIECE_KEY_MOUVEMENT         = "piece_mvt";
	public static final String	PIECE_KEY_VERSIONKEY 			= "piece_versionkey";

	/**
	 * Holds every PIECE_KEY_* constant above in declaration order, with the id first and the
	 * version key last, so the position of a name here is its index in a result that uses this
	 * array as its projection.
	 */
	public static final String [] PIECE_COLUMNS = {
		PIECE_KEY_ID, 
		PIECE_KEY_EXTERNREF, 
		PIECE_KEY_ACHATVENTE, 
		PIECE_KEY_AXE1, 
		PIECE_KEY_AXE2, 
		PIECE_KEY_AXE3, 
		PIECE_KEY_AXE4, 
		PIECE_KEY_CLIENT, 
		PIECE_KEY_COLIS, 
		PIECE_KEY_DATE_BL, 
		PIECE_KEY_DATE_COMMANDE, 
		PIECE_KEY_DATE_DEVIS, 
		PIECE_KEY_DATE_ECHEANCE, 
		PIECE_KEY_DATE_FACTURE, 
		PIECE_KEY_DATE_GENERATION, 
		PIECE_KEY_DATE_MODIFICATION, 
		PIECE_KEY_DATE_PREPARATION, 
		PIECE_KEY_DATE_RELEVE, 
		PIECE_KEY_DELAI_ACCEPTE, 
		PIECE_KEY_DELAI_DEMANDE, 
		PIECE_KEY_DELAI_LIVRAISON, 
		PIECE_KEY_DELAI_REPORTE, 
		PIECE_KEY_ETAT, 
		PIECE_KEY_MONTANT_HT, 
		PIECE_KEY_MONTANT_HT_LIVRE, 
		PIECE_KEY_MONTANT_TTC, 
		PIECE_KEY_NOTE, 
		PIECE_KEY_NUM_COMMANDE, 
		PIECE_KEY_NUM_DEVIS, 
		PIECE_KEY_NUM_FACTURE, 
		PIECE_KEY_NUM_LIVRAISON, 
		PIECE_KEY_NUM_PREPARATION, 
		PIECE_KEY_NUM_RELEVE, 
		PIECE_KEY_PAYEUR,
		PIECE_KEY_QUANTITE, 
		PIECE_KEY_QUANTITEE_LIVREE, 
		PIECE_KEY_REFERENCE, 
		PIECE_KEY_REMISE_MONTANT, 
		PIECE_KEY_REMISE_POURCENTAGE, 
		PIECE_KEY_TVA, 
		PIECE_KEY_TYPE, 
		PIECE_KEY_USER,
		PIECE_KEY_CODEOP,
		PIECE_KEY_MOUVEMENT,
		PIECE_KEY_VERSIONKEY	
	};

	public static final String Key = "piece";

	/**
	 * Starts at 0 in the no-argument constructor and goes out as the "id" property of the SOAP
	 * object.
	 */
	private long id;
	/**
	 * Only setEventRef assigns this private field, and it sets 0. The field is not written to the
	 * Parcel, so a copy rebuilt from a Parcel also holds 0.
	 */
	private long eventRef;
	/**
	 * The no-argument constructor leaves this null, so it stays null until setVersionKey or a
	 * Parcel read sets it, and getTkObject can then send a null "versionKey".
	 */
	private String versionKey;
	private int achatvente;
	// Objet achat ou vente
	private String axe1;
	// Axe personnalisé
	private String axe2;
	// Axe personnalisé
	private String axe3;
	// Axe personnalisé
	private String axe4;
	// Axe personnalisé
	private String client;
	// Code client
	private _CodeOperation codeOperation;
	// Code Opération
	private int colis;
	// Colis
	private long dateBonLivraison;
	// Date du bon de livraison
	private long dateCommande;
	// Date de la commande
	private long dateDevis;
	// Date du devis
	private long dateEcheance;
	// Date de l'échéance
	private long dateFacture;
	// Date de la facture
	private long dateGeneration;
	// Date de la génération
	private long dateModification;
	// Date de la modification
	private long datePreparation;
	// Date de la préparation
	private long dateReleve;
	// Date du relevé
	private int delaisAccepte;
	// Délai accepté
	private int delaisDemande;
	// Délai demandé
	private int delaisLivraison;
	// Délai de la livraison
	private int delaisReporte;
	// Délai reporté
	private _PieceState etat;
	// Etat de la pièce
	private double montantHT;
	// Montant hors taxe
	private double montantHTLivre;
	// Montant hors taxe livré
	private double montantTTC;
	// Montant toutes taxes comprises
	private ArrayList<_Mouvement> mouvements;
	// Mouvement en stock
	private String note;
	// Information
	private String numCommande;
	// Numéro de la commande
	private String numDevis;
	// Numéro du devis
	private String numFacture;
	// Numéro de la facture
	private String numLivraison;
	// Numéro du bon de livraison
	private String numPreparation;
	// Numéro de la préparation
	private String numReleve;
	// Numéro de relevé
	private String payeur;
	// Organisme payeur
	private double quantite;
	// Quantité souhaitée
	private double quantiteLivree;
	// Quantité déjà livrée
	private String reference;
	// Référence
	private float remiseMontant;
	// Montant de remise
	private float remisePourcentage;
	// Pourcentage de remise en %
	private float tva;
	// TVA
	private int type;
	// Type de la pièce
	private int user;
	// ID de l'utilisateur

	public _Piece() {
		// Text fields get "" instead of null and numbers get 0, so a freshly built piece writes
		// empty text rather than null to the Parcel and the SOAP object, and dates read as 0 until
		// a setter runs.
		id                = 0L;
		achatvente        = 0;
		axe1              = "";
		axe2              = "";
		axe3              = "";
		axe4              = "";
		client            = "";
		colis             = 0;
		dateBonLivraison  = 0L;
		dateCommande      = 0L;
		dateDevis         = 0L;
		dateEcheance      = 0L;
		dateFacture       = 0L;
		dateGeneration    = 0L;
		dateModification  = 0L;
		datePreparation   = 0L;
		dateReleve        = 0L;
		delaisAccepte     = 0;
		delaisDemande     = 0;
		delaisLivraison   = 0;
		delaisReporte     = 0;
		montantHT         = 0.0;
		montantHTLivre    = 0.0;
		montantTTC        = 0.0;
		note              = "";
		numCommande       = "";
		numDevis          = "";
		numFacture        = "";
		numLivraison      = "";
		numPreparation    = "";
		numReleve         = "";
		payeur            = "";
		quantite          = 0.0;
		quantiteLivree    = 0.0;
		reference         = "";
		remiseMontant     = 0;
		remisePourcentage = 0;
		tva               = 0;
		type              = 0;
		user              = 0;
		// The three nested objects are created here because getTkObject calls methods on
		// codeOperation and etat and iterates mouvements, and would throw NullPointerException on
		// a default piece otherwise.
		codeOperation = new _CodeOperation();
		mouvements    = new ArrayList<_Mouvement>();
		etat          = new _PieceState();
		
		// Resets eventRef to 0 as the last step of construction; the method takes no value.
		setEventRef();
	}

	/**
	 * The write order is the wire format: the Parcel constructor reads each value back at the same
	 * position. Adding, removing or moving a field in one method without the other shifts every
	 * later read onto the wrong bytes.
	 */
	@Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeInt(this.achatvente);
        dest.writeString(this.axe1);
        dest.writeString(this.axe2);
        dest.writeString(this.axe3);
        dest.writeString(this.axe4);
        dest.writeString(this.client);
        dest.writeInt(this.colis);
        dest.writeLong(this.dateBonLivraison);
        dest.writeLong(this.dateCommande);
        dest.writeLong(this.dateDevis);
        dest.writeLong(this.dateEcheance);
        dest.writeLong(this.dateFacture);
        dest.writeLong(this.dateGeneration);
        dest.writeLong(this.dateModification);
        dest.writeLong(this.datePreparation);
        dest.writeLong(this.dateReleve);
        dest.writeInt(this.delaisAccepte);
        dest.writeInt(this.delaisDemande);
        dest.writeInt(this.delaisLivraison);
        dest.writeInt(this.delaisReporte);
        // writeParcelable records the class name of etat and then its own fields, or a null marker
        // if etat is null; flags are passed on unchanged.
        dest.writeParcelable(this.etat, flags);
        dest.writeDouble(this.montantHT);
        dest.writeDouble(this.montantHTLivre);
        dest.writeDouble(this.montantTTC);
        dest.writeString(this.note);
        dest.writeString(this.numCommande);
        dest.writeString(this.numDevis);
        dest.writeString(this.numFacture);
        dest.writeString(this.numLivraison);
        dest.writeString(this.numPreparation);
        dest.writeString(this.numReleve);
        dest.writeString(this.payeur);
        dest.writeDouble(this.quantite);
        dest.writeDouble(this.quantiteLivree);
        dest.writeString(this.reference);
        dest.writeFloat(this.remiseMontant);
        dest.writeFloat(this.remisePourcentage);
        dest.writeFloat(this.tva);
        dest.writeInt(this.type);
        dest.writeInt(this.user);
        dest.writeParcelable(this.codeOperation, flags);
        // writeList writes the size and then each element through Parcel.writeValue, so each
        // _Mouvement has to be a type Parcel can write, or the call throws.
        dest.writeList(this.mouvements);
        // Written last and read last. A null versionKey is written as a null string and comes back
        // as null.
        dest.writeString(this.versionKey);
    }

    /**
     * Rebuilds a piece from the values writeToParcel wrote, in the same order. Unlike the
     * no-argument constructor, it does not call setEventRef; eventRef keeps its default of 0.
     */
    public _Piece(Parcel in) {
    	// With a null Parcel nothing is read, so every field keeps its Java default: 0 for numbers
    	// and null for the strings, etat, codeOperation and mouvements. getTkObject then throws on
    	// such a piece.
    	if(in != null) {
	        this.id = in.readLong();
	        this.achatvente = in.readInt();
	        this.axe1 = in.readString();
	        this.axe2 = in.readString();
	        this.axe3 = in.readString();
	        this.axe4 = in.readString();
	        this.client = in.readString();
	        this.colis = in.readInt();
	        this.dateBonLivraison = in.readLong();
	        this.dateCommande = in.readLong();
	        this.dateDevis = in.readLong();
	        this.dateEcheance = in.readLong();
	        this.dateFacture = in.readLong();
	        this.dateGeneration = in.readLong();
	        this.dateModification = in.readLong();
	        this.datePreparation = in.readLong();
	        this.dateReleve = in.readLong();
	        this.delaisAccepte = in.readInt();
	        this.delaisDemande = in.readInt();
	        this.delaisLivraison = in.readInt();
	        this.delaisReporte = in.readInt();
	        // The class loader of this class is used to resolve the class name stored by
	        // writeParcelable. A null etat that was written comes back as null, not as a new
	        // state.
	        this.etat = in.readParcelable(getClass().getClassLoader());
	        this.montantHT = in.readDouble();
	        this.montantHTLivre = in.readDouble();
	        this.montantTTC = in.readDouble();
	        this.note = in.readString();
	        this.numCommande = in.readString();
	        this.numDevis = in.readString();
	        this.numFacture = in.readString();
	        this.numLivraison = in.readString();
	        this.numPreparation = in.readString();
	        this.numReleve = in.readString();
	        this.payeur = in.readString();
	        this.quantite = in.readDouble();
	        this.quantiteLivree = in.readDouble();
	        this.reference = in.readString();
	        this.remiseMontant = in.readFloat();
	        this.remisePourcentage = in.readFloat();
	        this.tva = in.readFloat();
	        this.type = in.readInt();
	        this.user = in.readInt();
	        this.codeOperation = in.readParcelable(getClass().getClassLoader());
	        // readArrayList builds a new list from the written size and elements, resolving each
	        // element's class through this class's loader.
	        this.mouvements = in.readArrayList(getClass().getClassLoader());
	        this.versionKey = in.readString();
    	}
    }

    /**
     * 0 means the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
    	return 0;
    }

    /**
     * Android finds this static field by name when it unparcels a _Piece, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<_Piece> CREATOR = new Creator<_Piece>() {
        @Override
        public _Piece createFromParcel(Parcel in) {
            return new _Piece(in);
        }

        @Override
        public _Piece[] newArray(int size) {
            // Returns an array of the given size with every slot null; Android fills the slots
            // itself.
            return new _Piece[size];
        }
    };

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
	/**
	 * The parameter is named date, but it sets only the order date; the no-argument constructor
	 * starts it at 0.
	 */
	public void setDateCommande(long date) {
		this.dateCommande = date;
	}
	public long getDateDevis() {
		return dateDevis;
	}
	public void setDateDevis(long date) {
		this.dateDevis = date;
	}
	public long getDateEcheance() {
		return dateEcheance;
	}
	public void setDateEcheance(long date) {
		this.dateEcheance = date;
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
	public void setDateModification(long date) {
		this.dateModification = date;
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
	/**
	 * Returns the stored object itself, so changes made through it show up in the next getTkObject
	 * and Parcel write.
	 */
	public _CodeOperation getCodeOperation() {
		return codeOperation;
	}
	/**
	 * A null value here makes the next getTkObject throw, because getTkObject calls getTkObject on
	 * this object.
	 */
	public void setCodeOperation(_CodeOperation codeOperation) {
		this.codeOperation = codeOperation;
	}

	/**
	 * Returns the live list, not a copy; adding or removing movements through it changes what
	 * writeToParcel and getTkObject emit.
	 */
	public ArrayList<_Mouvement> getMouvements() {
		return mouvements;
	}
	/**
	 * The list is stored by reference. A null list makes getTkObject throw when its loop starts,
	 * and writeList writes null in its place.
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
	
	/**
	 * Prints only id, etat, note, reference, user and the movement list. The list text comes from
	 * ArrayList.toString, which calls toString on each element.
	 */
	@Override
	public String toString() {
		return "_Piece [id=" + id + ", etat=" + etat + ", note=" + note
				+ ", reference=" + reference + ", user=" + user
				+ ", mouvements=" + mouvements + "]";
	}
	public long getEventRef() {
		return eventRef;
	}
	/**
	 * Takes no argument and always stores 0, whatever value eventRef held before.
	 */
	public void setEventRef() {
		this.eventRef = 0;
	}
	public String getVersionKey() {
		return versionKey;
	}
	public void setVersionKey(String versionKey) {
		this.versionKey=versionKey;		
	}
	/**
	 * Builds a SoapObject named "Piece" with one property per sent field, in insertion order.
	 * codeOperation, etat and each movement become nested SoapObjects through their own
	 * getTkObject, and numbers are boxed as they are added.
	 */
	public SoapObject getTkObject() {		
		SoapObject piece=new SoapObject("http://soap.example","Piece");
		piece.addProperty("id", id);				
		piece.addProperty("achatvente", 0);
		piece.addProperty("axe1", axe1);
		piece.addProperty("axe2", axe2);
		piece.addProperty("axe3", axe3);
		piece.addProperty("axe4", axe4);
		piece.addProperty("client", client);
		// The operation code is nested as a SoapObject child, not sent as a plain value, so it
		// must not be null.
		piece.addProperty("codeOperation", codeOperation.getTkObject());
		piece.addProperty("colis", colis);
		piece.addProperty("dateBonLivraison", dateBonLivraison);
		piece.addProperty("dateCommande", dateCommande);
		piece.addProperty("dateDevis", dateDevis);
		piece.addProperty("dateEcheance", dateEcheance);
		piece.addProperty("dateFacture", dateFacture);
		piece.addProperty("datePreparation", datePreparation);
		piece.addProperty("dateReleve", dateReleve);
		piece.addProperty("delaisAccepte", delaisAccepte);
		piece.addProperty("delaisLivraison", delaisLivraison);
		piece.addProperty("delaisReporte", delaisReporte);
		// etat is nested the same way as the operation code. A piece rebuilt from a Parcel holding
		// a null etat throws here.
		piece.addProperty("etat", etat.getTkObject());
		piece.addProperty("montantHT", montantHT);
		piece.addProperty("montantHTLivre", montantHTLivre);
		piece.addProperty("montantTTC", montantTTC);
		piece.addProperty("note", note);
		piece.addProperty("numCommande", numCommande);
		piece.addProperty("numDevis", numDevis);
		piece.addProperty("numFacture", numFacture);
		piece.addProperty("numLivraison", numLivraison);
		piece.addProperty("numPreparation", numPreparation);
		piece.addProperty("numReleve", numReleve);
		piece.addProperty("payeur", payeur);
		piece.addProperty("quantite", quantite);
		piece.addProperty("quantiteLivree", quantiteLivree);
		piece.addProperty("reference", reference);
		piece.addProperty("remiseMontant", remiseMontant);
		piece.addProperty("remisePourcentage", remisePourcentage);
		piece.addProperty("tva", tva);
		piece.addProperty("type", type);
		piece.addProperty("user", user);
		// versionKey can still be null here when the piece was built with the no-argument
		// constructor and never given one.
		piece.addProperty("versionKey", versionKey);
		
		// A separate container holds the movements; each one is added under the repeated property
		// name "item". For example, two movements give a "mouvements" child with two "item"
		// children, and an empty list gives a "mouvements" child with no items.
		SoapObject mvt=new SoapObject("http://soap.example","Piece");
		for (_Mouvement mouvement :mouvements) {
			mvt.addProperty("item",mouvement.getTkObject());
		}
		piece.addProperty("mouvements",mvt);
		return piece;
	}

	/**
	 * Returns the stored state object itself; changing its id or value changes the piece's next
	 * Parcel and SOAP output.
	 */
	public _PieceState getEtat() {
		return etat;
	}

	/**
	 * A null state makes the next getTkObject throw, and writeParcelable then writes a null marker
	 * in its place.
	 */
	public void setEtat(_PieceState etat) {
		this.etat = etat;
	}

	public int getUser() {
		return user;
	}

	/**
	 * Sets the int sent as the "user" property in both the Parcel and the SOAP object.
	 */
	public void setUser(int user) {
		this.user = user;
	}	
	
}
