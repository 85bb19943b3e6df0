// Stand-in for ksoap2's HttpsTransportSE (vendored as com.zq): the SOAP transport to https://host:port/file.
package com.zq.transport;

public class HttpsTransportSE extends HttpTransportSE {
    protected final String host;
    protected final int port;
    protected final String file;

    public HttpsTransportSE(String host, int port, String file, int timeout) {
        super("https://" + host + ":" + port + file, timeout);
        this.host = host;
        this.port = port;
        this.file = file;
    }
}
