package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for ksoap2's SoapSerializationEnvelope: writes bodyOut as a SOAP 1.1 request and
 * reads a response into bodyIn (a SoapObject, or the SoapFault that getResponse throws).
 */
public class SoapSerializationEnvelope extends SoapEnvelope {
    /**
     * Never read here, unlike ksoap2, where true changes how the request's properties are
     * namespaced.
     */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The first property of the response: a SoapPrimitive, or a SoapObject for a complex one. */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        SoapObject body = (SoapObject) bodyIn;
        // Only the first property is returned, unlike ksoap2, which returns a Vector of all of
        // them when there are several.
        return body == null || body.getPropertyCount() == 0 ? null : body.getProperty(0);
    }

    public byte[] createRequestData() {
        SoapObject method = (SoapObject) bodyOut;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><v:Envelope xmlns:v=\"")
                .append(ENV).append("\"><v:Body><").append(method.getName()).append(" xmlns=\"")
                .append(method.getNamespace()).append("\">");
        writeProperties(xml, method);
        xml.append("</").append(method.getName()).append("></v:Body></v:Envelope>");
        return xml.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static void writeProperties(StringBuilder xml, SoapObject object) {
        for (int i = 0; i < object.names.size(); i++) {
            // element names carry no spaces: "PointHolderID " is written as PointHolderID
            String name = object.names.get(i).trim();
            Object value = object.values.get(i);
            xml.append('<').append(name).append('>');
            if (value instanceof SoapObject) {
                writeProperties(xml, (SoapObject) value);
            } else if (value instanceof byte[]) {
                xml.append(Base64.getEncoder().encodeToString((byte[]) value));
            } else if (value != null) {
                xml.append(String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
            }
            xml.append("</").append(name).append('>');
        }
    }

    public void parse(InputStream in) throws IOException {
        Element body;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element envelope = factory.newDocumentBuilder().parse(in).getDocumentElement();
            body = firstElement(firstElement(envelope));
        } catch (Exception e) {
            throw new IOException("not a SOAP response: " + e.getMessage());
        }
        if (body == null) {
            bodyIn = null;
        } else if ("Fault".equals(body.getLocalName())) {
            bodyIn = new SoapFault(childText(body, "faultcode"), childText(body, "faultstring"));
        } else {
            bodyIn = read(body);
        }
    }

    private static Object read(Element element) {
        if (firstElement(element) == null) {
            return new SoapPrimitive(element.getNamespaceURI(), element.getLocalName(), element.getTextContent());
        }
        SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                object.addProperty(n.getLocalName(), read((Element) n));
            }
        }
        return object;
    }

    private static Element firstElement(Node parent) {
        for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String childText(Element parent, String name) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (name.equals(n.getLocalName())) {
                return n.getTextContent();
            }
        }
        return "";
    }
}
