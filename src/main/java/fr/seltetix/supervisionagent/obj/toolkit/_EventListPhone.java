/*
 * Holds address counters (depot, client, warning, unknown, other, total) for one mid string, all
 * plain ints starting at 0 with mid empty. Nothing links the counters, so the total is only what
 * setNbAdresseTotal last stored, not a sum. The class is neither Parcelable nor turned into a SOAP
 * object.
 */
package fr.seltetix.supervisionagent.obj.toolkit;

public class _EventListPhone {

    private String mid;

    private int nbAdresseDepot, nbAdresseClient, nbAdresseWarning, nbAdresseInconnu, nbAdresseAutre, nbAdresseTotal;

    /**
     * mid starts as an empty string rather than null, so toString and string calls on it work
     * before setMid is called.
     */
    public _EventListPhone(){
        mid = "";
        nbAdresseAutre = 0;
        nbAdresseClient = 0;
        nbAdresseDepot = 0;
        nbAdresseInconnu = 0;
        nbAdresseTotal = 0;
        nbAdresseWarning = 0;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public int getNbAdresseAutre() {
        return nbAdresseAutre;
    }

    public void setNbAdresseAutre(int nbAdresseAutre) {
        this.nbAdresseAutre = nbAdresseAutre;
    }

    public int getNbAdresseClient() {
        return nbAdresseClient;
    }

    public void setNbAdresseClient(int nbAdresseClient) {
        this.nbAdresseClient = nbAdresseClient;
    }

    public int getNbAdresseDepot() {
        return nbAdresseDepot;
    }

    public void setNbAdresseDepot(int nbAdresseDepot) {
        this.nbAdresseDepot = nbAdresseDepot;
    }

    public int getNbAdresseInconnu() {
        return nbAdresseInconnu;
    }

    public void setNbAdresseInconnu(int nbAdresseInconnu) {
        this.nbAdresseInconnu = nbAdresseInconnu;
    }

    public int getNbAdresseTotal() {
        return nbAdresseTotal;
    }

    /**
     * No check ties this to the other counters; for example, client 3 and warning 2 can sit beside
     * a total of 0.
     */
    public void setNbAdresseTotal(int nbAdresseTotal) {
        this.nbAdresseTotal = nbAdresseTotal;
    }

    public int getNbAdresseWarning() {
        return nbAdresseWarning;
    }

    public void setNbAdresseWarning(int nbAdresseWarning) {
        this.nbAdresseWarning = nbAdresseWarning;
    }

    /**
     * Prints mid in quotes and the counters in alphabetical order, not in field declaration order.
     */
    @Override
    public String toString() {
        return "_EventListPhone{" +
                "mid='" + mid + '\'' +
                ", nbAdresseAutre=" + nbAdresseAutre +
                ", nbAdresseClient=" + nbAdresseClient +
                ", nbAdresseDepot=" + nbAdresseDepot +
                ", nbAdresseInconnu=" + nbAdresseInconnu +
                ", nbAdresseTotal=" + nbAdresseTotal +
                ", nbAdresseWarning=" + nbAdresseWarning +
                '}';
    }
}
