/*
 * Holds the fields of one tiers record as plain values and passes them between Android components
 * as a Parcelable. Setters store their argument unchanged, with no parsing or checks. Each of the
 * 44 fields goes through writeToParcel and back through the Parcel constructor in the same order,
 * which is sorted by field name rather than by declaration. toString prints the fields in that
 * same order. No equals or hashCode is defined, so two instances compare by identity.
 */
package fr.seltetix.vpn.toolkit.obj;

import android.os.Parcel;
import android.os.Parcelable;

public class _Tiers implements Parcelable
{
	/**
	 * None of these fields has an initializer, so strings start as null, ints as 0 and
	 * tiersContrat as false; getters return these defaults until a setter or the Parcel
	 * constructor fills them.
	 */
	private String codeTiers;
	/**
	 * id is an int here, and writeToParcel writes it with writeInt between horaires and idContrat.
	 */
	private int id;
	private String adr;
	private String idEnt;
	private String name;
	private String versionKey;
	private String adrStreet;
	private String adrCity;
	private String adrZip;
	private String refExt;
	private String contactName;
	private String catg;
	private String dtSign;
	private String dtResil;
	private String tiersComExp;
	private String modeRegl;
	private String repr;
	private String adrLocality;
	private String codeCpta;
	private String sect;
	private String horaires;
	/**
	 * The nine int fields, id included, go through writeInt and the 34 strings through
	 * writeString, so the parcel holds 44 values in all.
	 */
	private int tourRg;
	private String feu;
	private String blMod;
	private int camt;
	private String fvDt;
	private String idContrat;
	private String adrCplmt;
	private String contact;
	private int delResil;
	private String codeTiersParent;
	private String tiersPayeur;
	private String comments;
	private String codeTarif;
	private String dtEff;
	private int salNb;
	private int bljr;
	private String idDepot;
	private String tournee;
	private int user;
	private int recond;
	private String tiersSince;
	/**
	 * writeToParcel stores this as a byte 1 or 0, and the Parcel constructor turns any non-zero
	 * byte back into true.
	 */
	private boolean tiersContrat;
	private int ag;

	/**
	 * Leaves every field at its default; callers fill it through the setters.
	 */
	public _Tiers()
	{

	}

	public String getAdr()
	{
		return adr;
	}

	public void setAdr(String adr)
	{
		this.adr = adr;
	}

	public String getAdrCity()
	{
		return adrCity;
	}

	public void setAdrCity(String adrCity)
	{
		this.adrCity = adrCity;
	}

	public String getAdrCplmt()
	{
		return adrCplmt;
	}

	public void setAdrCplmt(String adrCplmt)
	{
		this.adrCplmt = adrCplmt;
	}

	public String getAdrLocality()
	{
		return adrLocality;
	}

	public void setAdrLocality(String adrLocality)
	{
		this.adrLocality = adrLocality;
	}

	public String getAdrStreet()
	{
		return adrStreet;
	}

	public void setAdrStreet(String adrStreet)
	{
		this.adrStreet = adrStreet;
	}

	public String getAdrZip()
	{
		return adrZip;
	}

	public void setAdrZip(String adrZip)
	{
		this.adrZip = adrZip;
	}

	public int getAg()
	{
		return ag;
	}

	public void setAg(int ag)
	{
		this.ag = ag;
	}

	public String getBlMod()
	{
		return blMod;
	}

	public void setBlMod(String blMod)
	{
		this.blMod = blMod;
	}

	public int getBljr()
	{
		return bljr;
	}

	public void setBljr(int bljr)
	{
		this.bljr = bljr;
	}

	public int getCamt()
	{
		return camt;
	}

	public void setCamt(int camt)
	{
		this.camt = camt;
	}

	public String getCatg()
	{
		return catg;
	}

	public void setCatg(String catg)
	{
		this.catg = catg;
	}

	public String getCodeCpta()
	{
		return codeCpta;
	}

	public void setCodeCpta(String codeCpta)
	{
		this.codeCpta = codeCpta;
	}

	public String getCodeTarif()
	{
		return codeTarif;
	}

	public void setCodeTarif(String codeTarif)
	{
		this.codeTarif = codeTarif;
	}

	public String getCodeTiers()
	{
		return codeTiers;
	}

	public void setCodeTiers(String codeTiers)
	{
		this.codeTiers = codeTiers;
	}

	public String getCodeTiersParent()
	{
		return codeTiersParent;
	}

	public void setCodeTiersParent(String codeTiersParent)
	{
		this.codeTiersParent = codeTiersParent;
	}

	public String getComments()
	{
		return comments;
	}

	public void setComments(String comments)
	{
		this.comments = comments;
	}

	public String getContact()
	{
		return contact;
	}

	public void setContact(String contact)
	{
		this.contact = contact;
	}

	public String getContactName()
	{
		return contactName;
	}

	public void setContactName(String contactName)
	{
		this.contactName = contactName;
	}

	public int getDelResil()
	{
		return delResil;
	}

	public void setDelResil(int delResil)
	{
		this.delResil = delResil;
	}

	public String getDtEff()
	{
		return dtEff;
	}

	public void setDtEff(String dtEff)
	{
		this.dtEff = dtEff;
	}

	public String getDtResil()
	{
		return dtResil;
	}

	public void setDtResil(String dtResil)
	{
		this.dtResil = dtResil;
	}

	public String getDtSign()
	{
		return dtSign;
	}

	public void setDtSign(String dtSign)
	{
		this.dtSign = dtSign;
	}

	public String getFeu()
	{
		return feu;
	}

	public void setFeu(String feu)
	{
		this.feu = feu;
	}

	public String getFvDt()
	{
		return fvDt;
	}

	public void setFvDt(String fvDt)
	{
		this.fvDt = fvDt;
	}

	public String getHoraires()
	{
		return horaires;
	}

	public void setHoraires(String horaires)
	{
		this.horaires = horaires;
	}

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public String getIdContrat()
	{
		return idContrat;
	}

	public void setIdContrat(String idContrat)
	{
		this.idContrat = idContrat;
	}

	public String getIdDepot()
	{
		return idDepot;
	}

	public void setIdDepot(String idDepot)
	{
		this.idDepot = idDepot;
	}

	public String getIdEnt()
	{
		return idEnt;
	}

	public void setIdEnt(String idEnt)
	{
		this.idEnt = idEnt;
	}

	public String getModeRegl()
	{
		return modeRegl;
	}

	public void setModeRegl(String modeRegl)
	{
		this.modeRegl = modeRegl;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public int getRecond()
	{
		return recond;
	}

	public void setRecond(int recond)
	{
		this.recond = recond;
	}

	public String getRefExt()
	{
		return refExt;
	}

	public void setRefExt(String refExt)
	{
		this.refExt = refExt;
	}

	public String getRepr()
	{
		return repr;
	}

	public void setRepr(String repr)
	{
		this.repr = repr;
	}

	public int getSalNb()
	{
		return salNb;
	}

	public void setSalNb(int salNb)
	{
		this.salNb = salNb;
	}

	public String getSect()
	{
		return sect;
	}

	public void setSect(String sect)
	{
		this.sect = sect;
	}

	public String getTiersComExp()
	{
		return tiersComExp;
	}

	public void setTiersComExp(String tiersComExp)
	{
		this.tiersComExp = tiersComExp;
	}

	public boolean isTiersContrat()
	{
		return tiersContrat;
	}

	public void setTiersContrat(boolean tiersContrat)
	{
		this.tiersContrat = tiersContrat;
	}

	public String getTiersPayeur()
	{
		return tiersPayeur;
	}

	public void setTiersPayeur(String tiersPayeur)
	{
		this.tiersPayeur = tiersPayeur;
	}

	public String getTiersSince()
	{
		return tiersSince;
	}

	public void setTiersSince(String tiersSince)
	{
		this.tiersSince = tiersSince;
	}

	public int getTourRg()
	{
		return tourRg;
	}

	public void setTourRg(int tourRg)
	{
		this.tourRg = tourRg;
	}

	public String getTournee()
	{
		return tournee;
	}

	public void setTournee(String tournee)
	{
		this.tournee = tournee;
	}

	public int getUser()
	{
		return user;
	}

	public void setUser(int user)
	{
		this.user = user;
	}

	public String getVersionKey()
	{
		return versionKey;
	}

	public void setVersionKey(String versionKey)
	{
		this.versionKey = versionKey;
	}

	@Override
	public int describeContents()
	{
		// 0 declares that none of the parceled contents is a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// The order is sorted by field name with capital letters first, so blMod comes before
		// bljr. The Parcel constructor reads in exactly this order, and a field inserted in one
		// list but not the other shifts every later value onto the wrong field.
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
		dest.writeInt(delResil);
		dest.writeString(dtEff);
		dest.writeString(dtResil);
		dest.writeString(dtSign);
		dest.writeString(feu);
		dest.writeString(fvDt);
		dest.writeString(horaires);
		dest.writeInt(id);
		dest.writeString(idContrat);
		dest.writeString(idDepot);
		dest.writeString(idEnt);
		dest.writeString(modeRegl);
		dest.writeString(name);
		dest.writeInt(recond);
		dest.writeString(refExt);
		dest.writeString(repr);
		dest.writeInt(salNb);
		dest.writeString(sect);
		dest.writeString(tiersComExp);
		// Encodes the boolean as the byte 1 for true and 0 for false.
		dest.writeByte((byte) (tiersContrat ? 1 : 0));
		dest.writeString(tiersPayeur);
		dest.writeString(tiersSince);
		dest.writeInt(tourRg);
		dest.writeString(tournee);
		dest.writeInt(user);
		dest.writeString(versionKey);
	}

	/**
	 * Android calls createFromParcel to rebuild an instance and newArray to allocate typed arrays;
	 * both go through the protected constructor below.
	 */
	public static final Creator<_Tiers> CREATOR = new Creator<_Tiers>()
	{
		@Override
		public _Tiers createFromParcel(Parcel in)
		{
			return new _Tiers(in);
		}

		@Override
		public _Tiers[] newArray(int size)
		{
			return new _Tiers[size];
		}
	};

	/**
	 * Protected, so code outside the package and its subclasses reaches it through CREATOR. The
	 * reads must mirror writeToParcel in both position and type; one mismatch misreads every value
	 * that follows it.
	 */
	protected _Tiers(Parcel in)
	{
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
		delResil = in.readInt();
		dtEff = in.readString();
		dtResil = in.readString();
		dtSign = in.readString();
		feu = in.readString();
		fvDt = in.readString();
		horaires = in.readString();
		id = in.readInt();
		idContrat = in.readString();
		idDepot = in.readString();
		idEnt = in.readString();
		modeRegl = in.readString();
		name = in.readString();
		recond = in.readInt();
		refExt = in.readString();
		repr = in.readString();
		salNb = in.readInt();
		sect = in.readString();
		tiersComExp = in.readString();
		// Any non-zero byte counts as true, which covers the 1 written for true.
		tiersContrat = in.readByte() != 0;
		tiersPayeur = in.readString();
		tiersSince = in.readString();
		tourRg = in.readInt();
		tournee = in.readString();
		user = in.readInt();
		versionKey = in.readString();
	}

	@Override
	public String toString()
	{
		// An unset string field prints as 'null' inside the quotes, while an empty string prints
		// as ''.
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
				", delResil=" + delResil +
				", dtEff='" + dtEff + '\'' +
				", dtResil='" + dtResil + '\'' +
				", dtSign='" + dtSign + '\'' +
				", feu='" + feu + '\'' +
				", fvDt='" + fvDt + '\'' +
				", horaires='" + horaires + '\'' +
				", id=" + id +
				", idContrat='" + idContrat + '\'' +
				", idDepot='" + idDepot + '\'' +
				", idEnt='" + idEnt + '\'' +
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
}
