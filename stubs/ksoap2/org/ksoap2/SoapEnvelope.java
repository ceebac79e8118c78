// Stand-in for ksoap2's SoapEnvelope (SOAP 1.1 only): the request body out and the answer body in.
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";
    public static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";

    public String env = "http://schemas.xmlsoap.org/soap/envelope/";
    public Object bodyIn;
    public Object bodyOut;
}
