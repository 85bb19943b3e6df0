// Stand-in for ksoap2's HttpResponseException (vendored as com.zq): an HTTP error status from the service.
package com.zq.transport;

import java.io.IOException;

public class HttpResponseException extends IOException {
    private final int statusCode;

    public HttpResponseException(String message, int statusCode) {
        super(message);
        this.statusCode = statusCode;
    }
}
