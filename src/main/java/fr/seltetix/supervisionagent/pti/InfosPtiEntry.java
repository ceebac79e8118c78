package fr.seltetix.supervisionagent.pti;

/**
 * Ligne des paramètres PTI : type 0 durée en millisecondes, 1 nombre (ou séparateur), 2 texte seul
 */
public class InfosPtiEntry {

    private int imgRessource;
    private String title;
    private long value;
    private int type;

    public InfosPtiEntry(int imgRessource, String title, long value, int type) {
        this.imgRessource = imgRessource;
        this.title = title;
        this.value = value;
        this.type = type;
    }

    public int getImgRessource() {
        return imgRessource;
    }

    public String getTitle() {
        return title;
    }

    public long getValue() {
        return value;
    }

    public int getType() {
        return type;
    }
}
