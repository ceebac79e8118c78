/*
 * Collects input entries, phone strings and phone positions in three lists and packs them into a
 * ksoap2 SoapObject for a web-service call. Each list starts empty; callers fill them with the add
 * methods or replace them with the setters, then call getTkObject.
 */
package fr.seltetix.supervisionagent.obj.toolkit;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class _RealTimePosition {

    private ArrayList<_InputPhone> inputs;
    private ArrayList<String> phones;
    private ArrayList<_PositionPhone> positions;

    public _RealTimePosition() {
        this.inputs = new ArrayList<>();
        this.phones = new ArrayList<>();
        this.positions = new ArrayList<>();
    }

    /**
     * Builds a new SoapObject on each call and adds the three lists as properties named inputs,
     * phones and positions. The lists are passed as they are, not copied, and the order of the
     * properties follows the order of these calls.
     */
    public SoapObject getTkObject() {
        SoapObject so = new SoapObject("http://tracking.example", "RealTimePosition");
        so.addProperty("inputs", this.inputs);
        so.addProperty("phones", this.phones);
        so.addProperty("positions", this.positions);
        return so;
    }

    public void addInputPhone(_InputPhone inputPhone) {
        this.inputs.add(inputPhone);
    }

    public void addPhone(final String phone) {
        this.phones.add(phone);
    }

    public void addPositionPhone(_PositionPhone positionPhone) {
        this.positions.add(positionPhone);
    }

    public ArrayList<_InputPhone> getInputs() {
        return inputs;
    }

    public void setInputs(ArrayList<_InputPhone> inputs) {
        this.inputs = inputs;
    }

    public ArrayList<String> getPhones() {
        return phones;
    }

    public void setPhones(ArrayList<String> phones) {
        this.phones = phones;
    }

    public ArrayList<_PositionPhone> getPositions() {
        return positions;
    }

    public void setPositions(ArrayList<_PositionPhone> positions) {
        this.positions = positions;
    }

    @Override
    public String toString() {
        return "_RealTimePosition{" +
                "inputs=" + inputs +
                ", phones=" + phones +
                ", positions=" + positions +
                '}';
    }
}
