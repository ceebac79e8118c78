/*
 * Holds one tiers record as a flat set of private fields with getters and setters, and lets
 * Android carry it between components as a Parcelable. The no-argument constructor starts every
 * field at an empty string, zero or false. writeToParcel and the protected Parcel constructor move
 * all the fields in one fixed order, and CREATOR is how a Parcel is turned back into an instance.
 * Separate static strings give a record key, a table name and prefixed column keys for six of the
 * fields. toString lists every field for logging.
 */
package fr.seltetix.supervisionagent.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

public class _Tiers implements Parcelable {

    /**
     * Each TIERS_KEY_* value is the matching field name with a "tiers_" prefix: codeTiersParent
     * becomes "tiers_codeTiersParent" and id becomes "tiers_id". Nothing in this class reads these
     * keys itself.
     */
    public static final String Key                          = "tiers";
    public static final String TIERS_KEY_CODE_TIERS         = "tiers_codeTiers";
    public static final String TIERS_KEY_CODE_TIERS_PARENT  = "tiers_codeTiersParent";
    public static final String TIERS_KEY_ID                 = "tiers_id";
    public static final String TIERS_KEY_NAME               = "tiers_name";
    public static final String TIERS_KEY_EXTERN_REF               = "tiers_externRef";
    public static final String TIERS_KEY_VERSIONKEY               = "tiers_versionKey";

    /**
     * The table name is "Client", not the "tiers" of Key above, so code that looks up the table
     * must use this constant rather than Key.
     */
    public static final String TIERS_TABLE_NAME = "Client";

    /**
     * Only six of the fields have a column key, and only those six appear here. The order is id,
     * name, externRef, versionKey, codeTiers, codeTiersParent, so index 0 is the id column and
     * index 5 is the parent code column.
     */
    public static final String[] TIERS_COLUMNS = new String[]{
            TIERS_KEY_ID,
            TIERS_KEY_NAME,
            TIERS_KEY_EXTERN_REF,
            TIERS_KEY_VERSIONKEY,
            TIERS_KEY_CODE_TIERS,
            TIERS_KEY_CODE_TIERS_PARENT
    };

    /**
     * The field declarations have no initializers, so this constructor is the only place that
     * gives a new instance non-null values. Every String starts as "", every int as 0 and
     * tiersContrat as false. A fresh instance therefore returns "" rather than null from its
     * string getters, and toString prints adr='' rather than adr='null'.
     */
    public _Tiers() {
        this.id = 0;
        this.externRef = 0;
        this.name = "";
        this.versionKey = "";
        this.codeTiers = "";
        this.codeTiersParent = "";
        this.adr ="";
        this.adrCity = "";
        this.adrCplmt = "";
        this.adrLocality = "";
        this.adrStreet = "";
        this.adrZip = "";
        this.ag = 0;
        this.blMod = "";
        this.bljr = 0;
        this.camt = 0;
        this.catg = "";
        this.codeCpta = "";
        this.codeTarif = "";
        this.comments = "";
        this.contact = "";
        this.contactName = "";
        this.country = "";
        this.delResil = 0;
        this.dtEff = "";
        this.dtResil = "";
        this.dtSign = "";
        this.feu = "";
        this.fvDt = "";
        this.horaires = "";
        this.idContrat = "";
        this.idDepot = "";
        this.idEnt = "";
        this.logo = "";
        this.modeRegl = "";
        this.recond = 0;
        this.refExt = "";
        this.repr = "";
        this.salNb = 0;
        this.sect = "";
        this.tiersComExp = "";
        this.tiersContrat = false;
        this.tiersPayeur = "";
        this.tiersSince = "";
        this.tourRg = 0;
        this.tournee = "";
        this.user = 0;
    }


    /**
     * Reads the fields in exactly the order writeToParcel writes them, which is alphabetical by
     * field name. Reading one type out of place shifts every later read onto the wrong bytes and
     * gives garbled values, so the two lists must change together. The constructor is protected,
     * so code outside the package and subclasses rebuilds instances through CREATOR. A String that
     * was null when written comes back as null, not "".
     */
    protected _Tiers(Parcel in) {
        adr = in.readString();
        adrCity = in.readString();
        adrCplmt = in.readString();
        adrLocality = in.readString();
        adrStreet = in.readString();
        adrZip = in.readString();
        ag = in.readInt();
        blMod = in.readString();
        bljr = in.readInt();
        camt = in.readInt();
        catg = in.readString();
        codeCpta = in.readString();
        codeTarif = in.readString();
        codeTiers = in.readString();
        codeTiersParent = in.readString();
        comments = in.readString();
        contact = in.readString();
        contactName = in.readString();
        country = in.readString();
        delResil = in.readInt();
        dtEff = in.readString();
        dtResil = in.readString();
        dtSign = in.readString();
        externRef = in.readInt();
        feu = in.readString();
        fvDt = in.readString();
        horaires = in.readString();
        id = in.readInt();
        idContrat = in.readString();
        idDepot = in.readString();
        idEnt = in.readString();
        logo = in.readString();
        modeRegl = in.readString();
        name = in.readString();
        recond = in.readInt();
        refExt = in.readString();
        repr = in.readString();
        salNb = in.readInt();
        sect = in.readString();
        tiersComExp = in.readString();
        // The flag travels as a single byte; any non-zero value reads back as true, and only 0
        // gives false.
        tiersContrat = in.readByte() != 0;
        tiersPayeur = in.readString();
        tiersSince = in.readString();
        tourRg = in.readInt();
        tournee = in.readString();
        user = in.readInt();
        versionKey = in.readString();
    }

    /**
     * Writes the same sequence the Parcel constructor reads: 6 address strings, then ag, blMod,
     * bljr, camt and onward through versionKey. A new field must be added at the same position in
     * both methods. The flags argument is not used, because every value here is a primitive or a
     * String.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(adr);
        dest.writeString(adrCity);
        dest.writeString(adrCplmt);
        dest.writeString(adrLocality);
        dest.writeString(adrStreet);
        dest.writeString(adrZip);
        dest.writeInt(ag);
        dest.writeString(blMod);
        dest.writeInt(bljr);
        dest.writeInt(camt);
        dest.writeString(catg);
        dest.writeString(codeCpta);
        dest.writeString(codeTarif);
        dest.writeString(codeTiers);
        dest.writeString(codeTiersParent);
        dest.writeString(comments);
        dest.writeString(contact);
        dest.writeString(contactName);
        dest.writeString(country);
        dest.writeInt(delResil);
        dest.writeString(dtEff);
        dest.writeString(dtResil);
        dest.writeString(dtSign);
        dest.writeInt(externRef);
        dest.writeString(feu);
        dest.writeString(fvDt);
        dest.writeString(horaires);
        dest.writeInt(id);
        dest.writeString(idContrat);
        dest.writeString(idDepot);
        dest.writeString(idEnt);
        dest.writeString(logo);
        dest.writeString(modeRegl);
        dest.writeString(name);
        dest.writeInt(recond);
        dest.writeString(refExt);
        dest.writeString(repr);
        dest.writeInt(salNb);
        dest.writeString(sect);
        dest.writeString(tiersComExp);
        // Parcel has no plain boolean write, so true is stored as 1 and false as 0; the reader
        // treats any non-zero byte as true.
        dest.writeByte((byte) (tiersContrat ? 1 : 0));
        dest.writeString(tiersPayeur);
        dest.writeString(tiersSince);
        dest.writeInt(tourRg);
        dest.writeString(tournee);
        dest.writeInt(user);
        dest.writeString(versionKey);
    }

    /**
     * Returns 0 because the object holds only strings and numbers, with no file descriptors for
     * the Parcel to handle specially.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by its name when it unparcels a _Tiers. createFromParcel hands the
     * Parcel to the protected constructor. newArray lets Parcel allocate a _Tiers[] of the right
     * length, which _TiersList needs when it rebuilds its items with createTypedArray.
     */
    public static final Creator<_Tiers> CREATOR = new Creator<_Tiers>() {
        @Override
        public _Tiers createFromParcel(Parcel in) {
            return new _Tiers(in);
        }

        @Override
        public _Tiers[] newArray(int size) {
            return new _Tiers[size];
        }
    };

    /**
     * The setters store their argument as given, null included. A null string set here is written
     * to a Parcel as null, comes back as null, and is printed by toString as 'null'.
     */
    public String getAdr() {
        return adr;
    }

    public void setAdr(String adr) {
        this.adr = adr;
    }

    public String getAdrCity() {
        return adrCity;
    }

    public void setAdrCity(String adrCity) {
        this.adrCity = adrCity;
    }

    public String getAdrCplmt() {
        return adrCplmt;
    }

    public void setAdrCplmt(String adrCplmt) {
        this.adrCplmt = adrCplmt;
    }

    public String getAdrLocality() {
        return adrLocality;
    }

    public void setAdrLocality(String adrLocality) {
        this.adrLocality = adrLocality;
    }

    public String getAdrStreet() {
        return adrStreet;
    }

    public void setAdrStreet(String adrStreet) {
        this.adrStreet = adrStreet;
    }

    public String getAdrZip() {
        return adrZip;
    }

    public void setAdrZip(String adrZip) {
        this.adrZip = adrZip;
    }

    public int getAg() {
        return ag;
    }

    public void setAg(int ag) {
        this.ag = ag;
    }

    public String getBlMod() {
        return blMod;
    }

    public void setBlMod(String blMod) {
        this.blMod = blMod;
    }

    public int getBljr() {
        return bljr;
    }

    public void setBljr(int bljr) {
        this.bljr = bljr;
    }

    public String getCatg() {
        return catg;
    }

    public void setCatg(String catg) {
        this.catg = catg;
    }

    public int getCamt() {
        return camt;
    }

    public void setCamt(int camt) {
        this.camt = camt;
    }

    public String getCodeCpta() {
        return codeCpta;
    }

    public void setCodeCpta(String codeCpta) {
        this.codeCpta = codeCpta;
    }

    public String getCodeTarif() {
        return codeTarif;
    }

    public void setCodeTarif(String codeTarif) {
        this.codeTarif = codeTarif;
    }

    public String getCodeTiers() {
        return codeTiers;
    }

    public void setCodeTiers(String codeTiers) {
        this.codeTiers = codeTiers;
    }

    public String getCodeTiersParent() {
        return codeTiersParent;
    }

    public void setCodeTiersParent(String codeTiersParent) {
        this.codeTiersParent = codeTiersParent;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getDelResil() {
        return delResil;
    }

    public void setDelResil(int delResil) {
        this.delResil = delResil;
    }

    public String getDtEff() {
        return dtEff;
    }

    public void setDtEff(String dtEff) {
        this.dtEff = dtEff;
    }

    public String getDtResil() {
        return dtResil;
    }

    public void setDtResil(String dtResil) {
        this.dtResil = dtResil;
    }

    public int getExternRef() {
        return externRef;
    }

    public void setExternRef(int externRef) {
        this.externRef = externRef;
    }

    public String getDtSign() {
        return dtSign;
    }

    public void setDtSign(String dtSign) {
        this.dtSign = dtSign;
    }

    public String getFvDt() {
        return fvDt;
    }

    public void setFvDt(String fvDt) {
        this.fvDt = fvDt;
    }

    public String getFeu() {
        return feu;
    }

    public void setFeu(String feu) {
        this.feu = feu;
    }

    public String getHoraires() {
        return horaires;
    }

    public void setHoraires(String horaires) {
        this.horaires = horaires;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIdContrat() {
        return idContrat;
    }

    public void setIdContrat(String idContrat) {
        this.idContrat = idContrat;
    }

    public String getIdDepot() {
        return idDepot;
    }

    public void setIdDepot(String idDepot) {
        this.idDepot = idDepot;
    }

    public String getIdEnt() {
        return idEnt;
    }

    public void setIdEnt(String idEnt) {
        this.idEnt = idEnt;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getModeRegl() {
        return modeRegl;
    }

    public void setModeRegl(String modeRegl) {
        this.modeRegl = modeRegl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRefExt() {
        return refExt;
    }

    public void setRefExt(String refExt) {
        this.refExt = refExt;
    }

    public int getRecond() {
        return recond;
    }

    public void setRecond(int recond) {
        this.recond = recond;
    }

    public String getRepr() {
        return repr;
    }

    public void setRepr(String repr) {
        this.repr = repr;
    }

    public int getSalNb() {
        return salNb;
    }

    public void setSalNb(int salNb) {
        this.salNb = salNb;
    }

    public String getSect() {
        return sect;
    }

    public void setSect(String sect) {
        this.sect = sect;
    }

    public String getTiersComExp() {
        return tiersComExp;
    }

    public void setTiersComExp(String tiersComExp) {
        this.tiersComExp = tiersComExp;
    }

    public boolean isTiersContrat() {
        return tiersContrat;
    }

    public void setTiersContrat(boolean tiersContrat) {
        this.tiersContrat = tiersContrat;
    }

    public String getTiersPayeur() {
        return tiersPayeur;
    }

    public void setTiersPayeur(String tiersPayeur) {
        this.tiersPayeur = tiersPayeur;
    }

    public String getTiersSince() {
        return tiersSince;
    }

    public void setTiersSince(String tiersSince) {
        this.tiersSince = tiersSince;
    }

    public int getTourRg() {
        return tourRg;
    }

    public void setTourRg(int tourRg) {
        this.tourRg = tourRg;
    }

    public String getTournee() {
        return tournee;
    }

    public void setTournee(String tournee) {
        this.tournee = tournee;
    }

    public int getUser() {
        return user;
    }

    public void setUser(int user) {
        this.user = user;
    }

    public String getVersionKey() {
        return versionKey;
    }

    public void setVersionKey(String versionKey) {
        this.versionKey = versionKey;
    }

    /**
     * Prints every field in the same alphabetical order used for parcelling. String values sit
     * inside single quotes and int and boolean values are printed bare, so a fresh instance shows
     * adr='', ag=0 and tiersContrat=false.
     */
    @Override
    public String toString() {
        return "_Tiers{" +
                "adr='" + adr + '\'' +
                ", adrCity='" + adrCity + '\'' +
                ", adrCplmt='" + adrCplmt + '\'' +
                ", adrLocality='" + adrLocality + '\'' +
                ", adrStreet='" + adrStreet + '\'' +
                ", adrZip='" + adrZip + '\'' +
                ", ag=" + ag +
                ", blMod='" + blMod + '\'' +
                ", bljr=" + bljr +
                ", camt=" + camt +
                ", catg='" + catg + '\'' +
                ", codeCpta='" + codeCpta + '\'' +
                ", codeTarif='" + codeTarif + '\'' +
                ", codeTiers='" + codeTiers + '\'' +
                ", codeTiersParent='" + codeTiersParent + '\'' +
                ", comments='" + comments + '\'' +
                ", contact='" + contact + '\'' +
                ", contactName='" + contactName + '\'' +
                ", country='" + country + '\'' +
                ", delResil=" + delResil +
                ", dtEff='" + dtEff + '\'' +
                ", dtResil='" + dtResil + '\'' +
                ", dtSign='" + dtSign + '\'' +
                ", externRef=" + externRef +
                ", feu='" + feu + '\'' +
                ", fvDt='" + fvDt + '\'' +
                ", horaires='" + horaires + '\'' +
                ", id=" + id +
                ", idContrat='" + idContrat + '\'' +
                ", idDepot='" + idDepot + '\'' +
                ", idEnt='" + idEnt + '\'' +
                ", logo='" + logo + '\'' +
                ", modeRegl='" + modeRegl + '\'' +
                ", name='" + name + '\'' +
                ", recond=" + recond +
                ", refExt='" + refExt + '\'' +
                ", repr='" + repr + '\'' +
                ", salNb=" + salNb +
                ", sect='" + sect + '\'' +
                ", tiersComExp='" + tiersComExp + '\'' +
                ", tiersContrat=" + tiersContrat +
                ", tiersPayeur='" + tiersPayeur + '\'' +
                ", tiersSince='" + tiersSince + '\'' +
                ", tourRg=" + tourRg +
                ", tournee='" + tournee + '\'' +
                ", user=" + user +
                ", versionKey='" + versionKey + '\'' +
                '}';
    }

    /**
     * These fields get values only from a constructor or a setter. The Parcel constructor
     * overwrites each of them, and the no-argument constructor sets each one to its empty default.
     */
    private String adr;
    private String adrCity;
    private String adrCplmt;
    private String adrLocality;
    private String adrStreet;
    private String adrZip;
    private int ag;
    private String blMod;
    private int bljr;
    private int camt;
    private String catg;
    private String codeCpta;
    private String codeTarif;
    private String codeTiers;
    private String codeTiersParent;
    private String comments;
    private String contact;
    private String contactName;
    private String country;
    private int delResil;
    private String dtEff;
    private String dtResil;
    private String dtSign;
    private int externRef;
    private String feu;
    private String fvDt;
    private String horaires;
    private int id;
    private String idContrat;
    private String idDepot;
    private String idEnt;
    private String logo;
    private String modeRegl;
    private String name;
    private int recond;
    private String refExt;
    private String repr;
    private int salNb;
    private String sect;
    private String tiersComExp;
    private boolean tiersContrat;
    private String tiersPayeur;
    private String tiersSince;
    private int tourRg;
    private String tournee;
    private int user;
    private String versionKey;

}
