/*
 * Carries the description of one parcel: a type name and a position number, a free comment, and
 * the four flags plus1metre, objetLourd, inflammable and fragilite. It is a plain Serializable
 * bean filled through setters. clear() returns it to the state of a new instance so it can be
 * reused.
 */
package fr.seltetix.supervisionagent.obj.dataView;

import java.io.Serializable;

public class InfosColisDataView implements Serializable{
    private String nomType;
    /**
     * Stored as given. Nothing here ties it to nomType or checks its range.
     */
    private int positionType;
    private String commentaire;
    private boolean plus1metre;
    private boolean objetLourd;
    private boolean inflammable;
    private boolean fragilite;

    public InfosColisDataView() {
    }

    public String getCommentaire() {
        return commentaire;
    }

    public void setCommentaire(String commentaire) {
        this.commentaire = commentaire;
    }

    public boolean isPlus1metre() {
        return plus1metre;
    }

    public void setPlus1metre(boolean plus1metre) {
        this.plus1metre = plus1metre;
    }

    public boolean isObjetLourd() {
        return objetLourd;
    }

    public void setObjetLourd(boolean objetLourd) {
        this.objetLourd = objetLourd;
    }

    public boolean isInflammable() {
        return inflammable;
    }

    public void setInflammable(boolean inflammable) {
        this.inflammable = inflammable;
    }

    public boolean isFragilite() {
        return fragilite;
    }

    public void setFragilite(boolean fragilite) {
        this.fragilite = fragilite;
    }

    public String getNomType() {
        return nomType;
    }

    public void setNomType(String nomType) {
        this.nomType = nomType;
    }

    public int getPositionType() {
        return positionType;
    }

    public void setPositionType(int positionType) {
        this.positionType = positionType;
    }

    @Override
    public String toString() {
        return "InfosColisDataView{" +
                "nomType='" + nomType + '\'' +
                ", positionType=" + positionType +
                ", commentaire='" + commentaire + '\'' +
                ", plus1metre=" + plus1metre +
                ", objetLourd=" + objetLourd +
                ", inflammable=" + inflammable +
                ", fragilite=" + fragilite +
                '}';
    }

    /**
     * Puts the name and comment back to null, the position to 0 and each flag to false, the same
     * values a freshly constructed instance has.
     */
    public void clear() {
        nomType = null;
        positionType = 0;
        commentaire = null;
        plus1metre = false;
        objetLourd = false;
        inflammable = false;
        fragilite = false;
    }
}
