package org.ksoap2;

/**
 * Stand-in for ksoap2's SoapEnvelope (not served by any registry): the SOAP version constant
 * and the bodies that go out and come back.
 */
public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public Object bodyOut;
    public Object bodyIn;

    /**
     * The version is ignored here, unlike ksoap2, which keeps it and picks its namespaces by it.
     */
    public SoapEnvelope(int version) {
    }
}
