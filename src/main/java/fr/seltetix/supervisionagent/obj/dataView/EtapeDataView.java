/*
 * Holds the details of one stop as plain mutable fields: a type code, address data (identifier,
 * label, name, number, street, zip, city, coordinates), a mobile number and email, a comment,
 * start and end values, a nested HoraireDataView, a zone identifier and name, and a favourite
 * value. Callers fill it through the setters and read it back through the getters, and no method
 * checks or links one field to another. It implements Serializable so an instance can go whole
 * through Java serialization. clear() resets every field so one instance can be reused.
 */
package fr.seltetix.supervisionagent.obj.dataView;

import java.io.Serializable;

public class EtapeDataView implements Serializable {
    private int typeEtape;
    private String libelleAdresse;
    private String exp;
    private int idAddress;
    private String nameAddress;
    private String numberAddress;
    private String streetAddress;
    private String zipAddress;
    private String cityAddress;
    private String numMobile;
    private String email;
    /**
     * Coordinates are plain doubles. 0 is both the initial value and the value clear() sets, so
     * this class alone cannot tell a zero pair from an unset one.
     */
    private double latititudeAddress;
    private double longitudeAddress;
    private String comment;
    /**
     * start and end are raw long values. No unit or order is enforced here, and setEnd does not
     * check end against start.
     */
    private long start;
    private long end;
    /**
     * This object is stored as an ordinary field. For Java serialization of this instance to
     * succeed, it must be null or itself serializable.
     */
    private HoraireDataView typeTrancheHoraire;
    private long idZone;
    private String nomZone;
    /**
     * Kept as an int, not a boolean. Nothing here limits it to 0 or 1.
     */
    private int favAddress;

    public EtapeDataView() {
    }

    public int getTypeEtape() {
        return typeEtape;
    }

    public void setTypeEtape(int typeEtape) {
        this.typeEtape = typeEtape;
    }

    public String getExp() {
        return exp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public int getIdAddress() {
        return idAddress;
    }

    public void setIdAddress(int idAddress) {
        this.idAddress = idAddress;
    }

    public String getNameAddress() {
        return nameAddress;
    }

    public void setNameAddress(String nameAddress) {
        this.nameAddress = nameAddress;
    }

    public String getNumberAddress() {
        return numberAddress;
    }

    public void setNumberAddress(String numberAddress) {
        this.numberAddress = numberAddress;
    }

    public String getStreetAddress() {
        return streetAddress;
    }

    public void setStreetAddress(String streetAddress) {
        this.streetAddress = streetAddress;
    }

    public String getZipAddress() {
        return zipAddress;
    }

    public void setZipAddress(String zipAddress) {
        this.zipAddress = zipAddress;
    }

    public String getCityAddress() {
        return cityAddress;
    }

    public void setCityAddress(String cityAddress) {
        this.cityAddress = cityAddress;
    }

    public double getLatititudeAddress() {
        return latititudeAddress;
    }

    public void setLatititudeAddress(double latititudeAddress) {
        this.latititudeAddress = latititudeAddress;
    }

    public double getLongitudeAddress() {
        return longitudeAddress;
    }

    public void setLongitudeAddress(double longitudeAddress) {
        this.longitudeAddress = longitudeAddress;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public HoraireDataView getTypeTrancheHoraire() {
        return typeTrancheHoraire;
    }

    public void setTypeTrancheHoraire(HoraireDataView typeTrancheHoraire) {
        this.typeTrancheHoraire = typeTrancheHoraire;
    }

    public String getNumMobile() {
        return numMobile;
    }

    public void setNumMobile(String numMobile) {
        this.numMobile = numMobile;
    }

    public long getIdZone() {
        return idZone;
    }

    public void setIdZone(long idZone) {
        this.idZone = idZone;
    }

    public String getNomZone() {
        return nomZone;
    }

    public void setNomZone(String nomZone) {
        this.nomZone = nomZone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLibelleAdresse() {
        return libelleAdresse;
    }

    public void setLibelleAdresse(String libelleAdresse) {
        this.libelleAdresse = libelleAdresse;
    }

    public int getFavAddress() {
        return favAddress;
    }

    public void setFavAddress(int favAddress) {
        this.favAddress = favAddress;
    }

    /**
     * Prints every field by name in declaration order, with strings quoted. A null string prints
     * as null, and the nested HoraireDataView prints through its own toString.
     */
    @Override
    public String toString() {
        return "EtapeDataView{" +
                "typeEtape=" + typeEtape +
                ", libelleAdresse='" + libelleAdresse + '\'' +
                ", exp='" + exp + '\'' +
                ", idAddress=" + idAddress +
                ", nameAddress='" + nameAddress + '\'' +
                ", numberAddress='" + numberAddress + '\'' +
                ", streetAddress='" + streetAddress + '\'' +
                ", zipAddress='" + zipAddress + '\'' +
                ", cityAddress='" + cityAddress + '\'' +
                ", numMobile='" + numMobile + '\'' +
                ", email='" + email + '\'' +
                ", latititudeAddress=" + latititudeAddress +
                ", longitudeAddress=" + longitudeAddress +
                ", comment='" + comment + '\'' +
                ", start=" + start +
                ", end=" + end +
                ", typeTrancheHoraire=" + typeTrancheHoraire +
                ", idZone=" + idZone +
                ", nomZone='" + nomZone + '\'' +
                ", favAddress=" + favAddress +
                '}';
    }

    /**
     * Sets each field back to the value a new instance starts with: 0 for numbers and null for
     * strings and the nested object. The instance can then be filled again. The HoraireDataView is
     * dropped, not cleared in place, so other holders of it keep its data.
     */
    public void clear() {
        typeEtape = 0;
        libelleAdresse = null;
        exp = null;
        idAddress = 0;
        nameAddress = null;
        numberAddress = null;
        streetAddress = null;
        zipAddress = null;
        cityAddress = null;
        numMobile = null;
        email = null;
        latititudeAddress = 0;
        longitudeAddress = 0;
        comment = null;
        start = 0;
        end = 0;
        typeTrancheHoraire = null;
        idZone = 0;
        nomZone = null;
        favAddress = 0;
    }
}
