// Stand-in for ksoap2's SoapSerializationEnvelope (vendored as com.zq): writes the method element, reads its result.
package com.zq.serialization;

import com.zq.SoapEnvelope;
import com.zq.SoapFault;

import java.io.IOException;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /** .NET style: the properties are written in the method's namespace. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The first child of the response element (its text, or a SoapObject when it has elements). */
    public Object getResponse() {
        if (bodyIn instanceof SoapObject) {
            Map<String, Object> properties = ((SoapObject) bodyIn).properties;
            return properties.isEmpty() ? null : properties.values().iterator().next();
        }
        return bodyIn;
    }

    @Override
    protected void writeBody(XmlSerializer writer) throws IOException {
        SoapObject method = (SoapObject) bodyOut;
        String ns = dotNet ? method.namespace : "";
        if (dotNet) {
            writer.setPrefix("", method.namespace);
        }
        writer.startTag(method.namespace, method.name);
        for (Map.Entry<String, Object> property : method.properties.entrySet()) {
            // This stub writes no xsi:type attributes, unlike ksoap2, which types each property
            // unless implicitTypes is set.
            writer.startTag(ns, property.getKey());
            if (property.getValue() != null) {
                writer.text(property.getValue().toString());
            }
            writer.endTag(ns, property.getKey());
        }
        writer.endTag(method.namespace, method.name);
    }

    @Override
    protected void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            bodyIn = null;
            return;
        }
        boolean fault = ENV.equals(parser.getNamespace()) && "Fault".equals(parser.getName());
        bodyIn = read(parser);
        if (fault) {
            Map<String, Object> f = bodyIn instanceof SoapObject ? ((SoapObject) bodyIn).properties : null;
            throw new SoapFault(f == null ? null : String.valueOf(f.get("faultcode")), f == null ? null : String.valueOf(f.get("faultstring")));
        }
    }

    /** Reads the element at the parser: its text, or a SoapObject of its child elements. */
    private static Object read(XmlPullParser parser) throws IOException, XmlPullParserException {
        SoapObject object = null;
        StringBuilder text = new StringBuilder();
        String namespace = parser.getNamespace();
        String name = parser.getName();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                if (object == null) {
                    object = new SoapObject(namespace, name);
                }
                String child = parser.getName();
                object.addProperty(child, read(parser));
            } else if (parser.getEventType() == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else {
                throw new XmlPullParserException("unexpected end of document");
            }
        }
        // This stub returns a simple value as a plain String; ksoap2 wraps it in a SoapPrimitive,
        // so getResponse there does not give a String.
        return object != null ? object : text.toString();
    }
}
