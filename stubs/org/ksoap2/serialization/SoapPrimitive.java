package org.ksoap2.serialization;

/** Stand-in for ksoap2's SoapPrimitive: an element holding only text, which toString gives. */
public class SoapPrimitive {
    private final String value;

    /**
     * The namespace and name are dropped here, unlike ksoap2, which keeps both.
     */
    public SoapPrimitive(String namespace, String name, String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
