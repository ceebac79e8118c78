/*
 * Holds five independent delivery options as booleans, set one by one through their setters.
 * assuBase and assuPremium can both be true at once, because no setter clears the other flag.
 * clear() resets all five.
 */
package fr.seltetix.supervisionagent.obj.dataView;

import java.io.Serializable;

public class InfosLivraisonDataView implements Serializable{
    private boolean assuBase;
    private boolean assuPremium;
    private boolean mainPropre;
    private boolean attendreClient;
    private boolean serviceGandBlanc;

    public InfosLivraisonDataView() {
    }

    public boolean isAssuBase() {
        return assuBase;
    }

    public void setAssuBase(boolean assuBase) {
        this.assuBase = assuBase;
    }

    public boolean isAssuPremium() {
        return assuPremium;
    }

    public void setAssuPremium(boolean assuPremium) {
        this.assuPremium = assuPremium;
    }

    public boolean isMainPropre() {
        return mainPropre;
    }

    public void setMainPropre(boolean mainPropre) {
        this.mainPropre = mainPropre;
    }

    public boolean isAttendreClient() {
        return attendreClient;
    }

    public void setAttendreClient(boolean attendreClient) {
        this.attendreClient = attendreClient;
    }

    public boolean isServiceGandBlanc() {
        return serviceGandBlanc;
    }

    public void setServiceGandBlanc(boolean serviceGandBlanc) {
        this.serviceGandBlanc = serviceGandBlanc;
    }

    @Override
    public String toString() {
        return "InfosLivraisonDataView{" +
                "assuBase=" + assuBase +
                ", assuPremium=" + assuPremium +
                ", mainPropre=" + mainPropre +
                ", attendreClient=" + attendreClient +
                ", serviceGandBlanc=" + serviceGandBlanc +
                '}';
    }

    /**
     * Sets each flag back to false, matching a new instance, so the same object can be reused for
     * another delivery.
     */
    public void clear() {
        assuBase = false;
        assuPremium = false;
        mainPropre = false;
        attendreClient = false;
        serviceGandBlanc = false;
    }
}
