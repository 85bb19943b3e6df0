// Stand-in for ksoap2's SoapObject (vendored as com.zq): an element with a namespace, a name and named properties.
package com.zq.serialization;

import java.util.LinkedHashMap;
import java.util.Map;

public class SoapObject {
    protected String namespace;
    protected String name;
    protected final Map<String, Object> properties = new LinkedHashMap<String, Object>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(String name, Object value) {
        properties.put(name, value);
        return this;
    }
}
