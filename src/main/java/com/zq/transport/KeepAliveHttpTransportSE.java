/*
 * Makes each SOAP call sent through the three-argument call carry a Connection header of
 * keep-alive. call ensures a header list exists, uses getHeader to find any existing Connection
 * entry and overwrite its value (or appends a new one), then passes that same list to the parent's
 * call. The constructors only forward proxy, URL and timeout to the parent.
 */
package com.zq.transport;

import com.zq.HeaderProperty;
import com.zq.SoapEnvelope;

import java.io.IOException;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Http transport which sends its requests with the Connection header set to keep-alive.
 */

public class KeepAliveHttpTransportSE extends HttpTransportSE {

    public KeepAliveHttpTransportSE(String url) {
        super(null, url);

    }

    public KeepAliveHttpTransportSE(Proxy proxy, String url) {
        super(proxy, url);

    }

    public KeepAliveHttpTransportSE(String url, int timeout) {
        super(url, timeout);

    }

    public KeepAliveHttpTransportSE(Proxy proxy, String url, int timeout) {
        super(proxy, url, timeout);

    }

    public KeepAliveHttpTransportSE(String url, int timeout, int timeout2) {
        super(url, timeout);

    }

    public KeepAliveHttpTransportSE(Proxy proxy, String url, int timeout,
            int timeout2) {
        super(proxy, url, timeout);

    }


    /**
     * A null list is replaced with a new one, but a caller's list is changed in place, so after
     * the call it holds Connection=keep-alive even if the caller had put close there.
     */
    @Override
    public List call (String soapAction, SoapEnvelope envelope, List headers)
    throws IOException, XmlPullParserException {
        if (headers == null) {
            headers = new ArrayList();
        }

        HeaderProperty hp = getHeader(headers, "Connection");
        if (hp == null) {
            headers.add (new HeaderProperty("Connection", "keep-alive"));
        } else {
            hp.setValue("keep-alive");
        }

        return super.call (soapAction, envelope, headers);
    }

    /**
     * Linear search using exact, case-sensitive equals against each entry's key; returns the first
     * match, or null when the list is null or nothing matches. Every element must be a
     * HeaderProperty or the cast throws ClassCastException.
     */
    protected HeaderProperty getHeader(List headers, String key) {
        if (headers != null) {
            for (int i = 0; i < headers.size(); ++i) {
                HeaderProperty hp = (HeaderProperty) headers.get (i);
                if (key.equals (hp.getKey())) {
                    return hp;
                }
            }
        }
        return null;
    }


}
