package org.ksoap2;

import java.io.IOException;

/** Stand-in for ksoap2's SoapFault: the fault a SOAP call answered, thrown by getResponse(). */
public class SoapFault extends IOException {
    public SoapFault(String faultcode, String faultstring) {
        // The message here is the code and the string joined; ksoap2's getMessage gives the
        // faultstring alone.
        super(faultcode + ": " + faultstring);
    }
}
