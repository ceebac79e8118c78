/*
 * Carries one snapshot of a phone's state (battery level, date, device state, one input flag, two
 * double inputs, four outputs and the phone id) and turns it into a ksoap2 SoapObject for sending
 * over SOAP. Callers fill it through the setters and then call getTkObject, which reads the field
 * values at the moment of the call. Setter calls made later only show up in a new getTkObject
 * call. It is Serializable with default Java serialization, and every int, long and double field
 * starts at zero.
 */
package fr.seltetix.supervisionagent.obj.toolkit;

import java.io.Serializable;

import org.ksoap2.serialization.SoapObject;

/**
 * Classe représentant InputPhone.
 */
public class _InputPhone implements Serializable {

    //############# ATTRIBUTS ############

    private int batLevel = 0;
    private long date = 0;
    private int devState = 0;
    private int input1 = 0;
    /**
     * inputV1 and inputV2 have no initializer, so they start at 0.0 like the fields set to 0
     * explicitly.
     */
    private double inputV1;
    private double inputV2;
    private int output1 = 0;
    private int output2 = 0;
    private int output3 = 0;
    private int output4 = 0;
    /**
     * phoneId starts as an empty string, so an untouched object sends an empty phoneId rather than
     * null.
     */
    private String phoneId = "";


    //############# SOAP ############

    public SoapObject getTkObject(){
        // Builds the SOAP element named InputPhone and adds one named property per field, in the
        // order of these calls; inputV1 and inputV2 come after phoneId even though they are
        // declared earlier.
        SoapObject soapObject = new SoapObject("http://tracker.example", "InputPhone");
        soapObject.addProperty("batLevel", this.batLevel);
        soapObject.addProperty("date", this.date);
        soapObject.addProperty("devState", this.devState);
        soapObject.addProperty("input1", this.input1);
        soapObject.addProperty("output1", this.output1);
        soapObject.addProperty("output2", this.output2);
        soapObject.addProperty("output3", this.output3);
        soapObject.addProperty("output4", this.output4);
        soapObject.addProperty("phoneId", this.phoneId);
        soapObject.addProperty("inputV1", this.inputV1);
        soapObject.addProperty("inputV2", this.inputV2);
        return soapObject;
    }

    //############# GETTER & SETTER ############

    public int getBatLevel() {
        return batLevel;
    }

    public void setBatLevel(int batLevel) {
        this.batLevel = batLevel;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getDevState() {
        return devState;
    }

    public void setDevState(int devState) {
        this.devState = devState;
    }

    public int getInput1() {
        return input1;
    }

    public void setInput1(int input1) {
        this.input1 = input1;
    }

    public int getOutput1() {
        return output1;
    }

    public void setOutput1(int output1) {
        this.output1 = output1;
    }

    public int getOutput2() {
        return output2;
    }

    public void setOutput2(int output2) {
        this.output2 = output2;
    }

    public int getOutput3() {
        return output3;
    }

    public void setOutput3(int output3) {
        this.output3 = output3;
    }

    public int getOutput4() {
        return output4;
    }

    public void setOutput4(int output4) {
        this.output4 = output4;
    }

    public String getPhoneId() {
        return phoneId;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    public double getInputV1() {
        return inputV1;
    }

    public void setInputV1(double inputV1) {
        this.inputV1 = inputV1;
    }

    public double getInputV2() {
        return inputV2;
    }

    public void setInputV2(double inputV2) {
        this.inputV2 = inputV2;
    }

    @Override
    public String toString() {
        return "_InputPhone{" +
                "batLevel=" + batLevel +
                ", date=" + date +
                ", devState=" + devState +
                ", input1=" + input1 +
                ", inputV1=" + inputV1 +
                ", inputV2=" + inputV2 +
                ", output1=" + output1 +
                ", output2=" + output2 +
                ", output3=" + output3 +
                ", output4=" + output4 +
                ", phoneId='" + phoneId + '\'' +
                '}';
    }
}
