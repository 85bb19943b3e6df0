// Stand-in for ksoap2's HttpTransportSE (vendored as com.zq): posts a SOAP 1.1 envelope and parses the answer (kxml2).
package com.zq.transport;

import com.zq.HeaderProperty;
import com.zq.SoapEnvelope;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Proxy;
import java.util.List;

import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class HttpTransportSE {
    protected Proxy proxy;
    protected String url;
    protected int timeout = 20000;
    /**
     * This stub never reads debug; in ksoap2 it makes call keep the request and response text in
     * requestDump and responseDump.
     */
    public boolean debug;

    public HttpTransportSE(Proxy proxy, String url) {
        this.proxy = proxy;
        this.url = url;
    }

    public HttpTransportSE(String url, int timeout) {
        this(null, url, timeout);
    }

    public HttpTransportSE(Proxy proxy, String url, int timeout) {
        this(proxy, url);
        this.timeout = timeout;
    }

    public ServiceConnection getServiceConnection() throws IOException {
        return new ServiceConnectionSE(proxy, url, timeout);
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        call(soapAction, envelope, null);
    }

    /** Posts the envelope; answers the response headers. An HTTP error throws HttpResponseException, a fault SoapFault. */
    public List call(String soapAction, SoapEnvelope envelope, List headers) throws IOException, XmlPullParserException {
        ByteArrayOutputStream request = new ByteArrayOutputStream();
        XmlSerializer writer = new KXmlSerializer();
        writer.setOutput(request, "UTF-8");
        envelope.write(writer);
        writer.flush();

        ServiceConnection connection = getServiceConnection();
        // This stub adds no User-Agent, Connection or gzip Accept-Encoding header, unlike ksoap2's
        // transport, which sends them with every call.
        connection.setRequestProperty("SOAPAction", soapAction);
        connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        if (headers != null) {
            for (Object header : headers) {
                HeaderProperty hp = (HeaderProperty) header;
                connection.setRequestProperty(hp.getKey(), hp.getValue());
            }
        }
        connection.setRequestMethod("POST");
        try (OutputStream os = connection.openOutputStream()) {
            os.write(request.toByteArray());
        }
        int status = connection.getResponseCode();
        if (status != 200) {
            // a SOAP 1.1 fault comes with status 500: parsing it throws the fault
            InputStream error = connection.getErrorStream();
            if (status == 500 && error != null) {
                try {
                    parse(envelope, error);
                } catch (XmlPullParserException notSoap) {
                    // not an envelope: report the status
                }
            }
            throw new HttpResponseException("HTTP request failed, HTTP status: " + status, status);
        }
        parse(envelope, connection.openInputStream());
        return connection.getResponseProperties();
    }

    private static void parse(SoapEnvelope envelope, InputStream is) throws IOException, XmlPullParserException {
        try (InputStream in = is) {
            XmlPullParser parser = new KXmlParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            parser.setInput(in, null);
            envelope.parse(parser);
        }
    }
}
