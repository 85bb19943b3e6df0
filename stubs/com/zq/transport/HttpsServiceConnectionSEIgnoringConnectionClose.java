// Stand-in for ksoap2's HttpsServiceConnectionSEIgnoringConnectionClose (vendored as com.zq): keeps the connection open.
package com.zq.transport;

import java.io.IOException;

public class HttpsServiceConnectionSEIgnoringConnectionClose extends ServiceConnectionSE {

    public HttpsServiceConnectionSEIgnoringConnectionClose(String host, int port, String file, int timeout) throws IOException {
        super(null, "https://" + host + ":" + port + file, timeout);
    }

    @Override
    public void setRequestProperty(String key, String value) {
        // The stub HttpTransportSE never sets Connection: close, so this filter drops nothing
        // there.
        if (!"Connection".equalsIgnoreCase(key) || !"close".equalsIgnoreCase(value)) {
            super.setRequestProperty(key, value);
        }
    }
}
