// Stand-in for ksoap2's SoapObject: a SOAP element with named child properties (request or parsed answer).
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SoapObject {
    final String namespace;
    final String name;
    final List<PropertyInfo> properties = new ArrayList<PropertyInfo>();
    final Map<String, String> attributes = new HashMap<String, String>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public void addProperty(String name, Object value) {
        PropertyInfo info = new PropertyInfo();
        info.name = name;
        info.type = value == null ? PropertyInfo.OBJECT_CLASS : value.getClass();
        info.setValue(value);
        properties.add(info);
    }

    public void addProperty(PropertyInfo info) {
        properties.add(info);
    }

    public int getPropertyCount() {
        return properties.size();
    }

    public Object getProperty(int index) {
        return properties.get(index).getValue();
    }

    public Object getProperty(String name) {
        for (PropertyInfo info : properties) {
            if (name.equals(info.name)) {
                return info.getValue();
            }
        }
        throw new RuntimeException("illegal property: " + name);
    }

    public Object getAttribute(String name) {
        if (!attributes.containsKey(name)) {
            throw new RuntimeException("illegal property: " + name);
        }
        return attributes.get(name);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(name + "{");
        for (PropertyInfo info : properties) {
            sb.append(info.name).append('=').append(info.getValue()).append("; ");
        }
        return sb.append('}').toString();
    }
}
