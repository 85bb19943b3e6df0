// Stand-in for ksoap2's HeaderProperty (vendored by the app as com.zq): one HTTP header.
package com.zq;

public class HeaderProperty {
    private final String key;
    private String value;

    public HeaderProperty(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
