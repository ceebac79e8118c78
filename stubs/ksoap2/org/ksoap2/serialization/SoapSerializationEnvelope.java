// Stand-in for ksoap2's SoapSerializationEnvelope: writes the SOAP 1.1 request from SoapObject/KvmSerializable
// trees and reads the answer into SoapObject/SoapPrimitive trees, or a SoapFault.
package org.ksoap2.serialization;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {
    public boolean dotNet;
    public boolean implicitTypes;
    final Map<Class<?>, String> types = new HashMap<Class<?>, String>();

    public SoapSerializationEnvelope(int version) {
        types.put(String.class, "string");
        types.put(Integer.class, "int");
        types.put(Long.class, "long");
        types.put(Boolean.class, "boolean");
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        SoapObject body = (SoapObject) bodyIn;
        if (body == null || body.getPropertyCount() == 0) {
            return null;
        }
        if (body.getPropertyCount() == 1) {
            return body.getProperty(0);
        }
        Vector<Object> all = new Vector<Object>();
        for (int i = 0; i < body.getPropertyCount(); i++) {
            all.add(body.getProperty(i));
        }
        return all;
    }

    public Object getResult() {
        SoapObject body = (SoapObject) bodyIn;
        return body.getPropertyCount() == 0 ? null : body.getProperty(0);
    }

    public void write(XmlSerializer w) throws IOException {
        w.setPrefix("i", XSI);
        w.setPrefix("d", XSD);
        w.setPrefix("c", ENC);
        w.setPrefix("v", env);
        w.startTag(env, "Envelope");
        w.startTag(env, "Body");
        SoapObject body = (SoapObject) bodyOut;
        String ns = dotNet ? "" : body.namespace;
        w.startTag(ns, body.name);
        if (dotNet) {
            w.attribute(null, "xmlns", body.namespace);
        }
        writeContent(w, body);
        w.endTag(ns, body.name);
        w.endTag(env, "Body");
        w.endTag(env, "Envelope");
        w.endDocument();
    }

    private void writeContent(XmlSerializer w, Object value) throws IOException {
        if (value instanceof SoapObject) {
            for (PropertyInfo info : ((SoapObject) value).properties) {
                writeElement(w, info, info.getValue());
            }
        } else if (value instanceof KvmSerializable) {
            KvmSerializable object = (KvmSerializable) value;
            for (int i = 0; i < object.getPropertyCount(); i++) {
                PropertyInfo info = new PropertyInfo();
                object.getPropertyInfo(i, null, info);
                writeElement(w, info, object.getProperty(i));
            }
        } else if (value instanceof Vector) {
            PropertyInfo item = new PropertyInfo();
            item.name = "item";
            for (Object element : (Vector<?>) value) {
                if (element != null) {
                    writeElement(w, item, element);
                }
            }
        } else if (types.containsKey(value.getClass()) || value instanceof SoapPrimitive) {
            w.text(value.toString());
        } else {
            throw new RuntimeException("Cannot serialize: " + value);
        }
    }

    private void writeElement(XmlSerializer w, PropertyInfo info, Object value) throws IOException {
        String ns = info.namespace;
        String name = info.name;
        if (value instanceof SoapObject) {
            SoapObject object = (SoapObject) value;
            if (ns == null || ns.length() == 0) {
                ns = object.namespace;
            }
            if (name == null || name.length() == 0) {
                name = object.name;
            }
        }
        w.startTag(ns, name);
        if (value == null) {
            w.attribute(XSI, "null", "true");
        } else {
            if (value instanceof SoapObject ? !implicitTypes : !implicitTypes || value.getClass() != info.type) {
                w.attribute(XSI, "type", typeName(w, value));
            }
            writeContent(w, value);
        }
        w.endTag(ns, name);
    }

    private String typeName(XmlSerializer w, Object value) {
        if (value instanceof SoapObject) {
            SoapObject object = (SoapObject) value;
            return w.getPrefix(object.namespace, true) + ":" + object.name;
        }
        String type = types.get(value.getClass());
        return type != null ? "d:" + type : value.getClass() == Vector.class ? "c:Array" : "d:anyType";
    }

    public void parse(XmlPullParser p) throws IOException, XmlPullParserException {
        bodyIn = null;
        p.nextTag();
        p.require(XmlPullParser.START_TAG, env, "Envelope");
        p.nextTag();
        if ("Header".equals(p.getName())) {
            read(p, null, null);
            p.nextTag();
        }
        p.require(XmlPullParser.START_TAG, env, "Body");
        if (p.nextTag() == XmlPullParser.START_TAG) {
            if (env.equals(p.getNamespace()) && "Fault".equals(p.getName())) {
                bodyIn = readFault(p);
            } else {
                bodyIn = read(p, p.getNamespace(), p.getName());
            }
        }
    }

    private Object read(XmlPullParser p, String ns, String name) throws IOException, XmlPullParserException {
        String nil = p.getAttributeValue(XSI, "nil");
        if (nil == null) {
            nil = p.getAttributeValue(XSI, "null");
        }
        SoapObject object = new SoapObject(ns, name);
        for (int i = 0; i < p.getAttributeCount(); i++) {
            object.attributes.put(p.getAttributeName(i), p.getAttributeValue(i));
        }
        StringBuilder text = new StringBuilder();
        while (p.next() != XmlPullParser.END_TAG) {
            if (p.getEventType() == XmlPullParser.START_TAG) {
                object.addProperty(p.getName(), read(p, XSD, "anyType"));
            } else if (p.getEventType() == XmlPullParser.TEXT) {
                text.append(p.getText());
            }
        }
        if ("true".equals(nil) || "1".equals(nil)) {
            return null;
        }
        return object.getPropertyCount() > 0 || text.length() == 0 ? object : new SoapPrimitive(text.toString());
    }

    private SoapFault readFault(XmlPullParser p) throws IOException, XmlPullParserException {
        SoapFault fault = new SoapFault();
        while (p.nextTag() == XmlPullParser.START_TAG) {
            if ("faultcode".equals(p.getName())) {
                fault.faultcode = p.nextText();
            } else if ("faultstring".equals(p.getName())) {
                fault.faultstring = p.nextText();
            } else {
                read(p, null, null);
            }
        }
        return fault;
    }
}
