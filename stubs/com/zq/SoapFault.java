// Stand-in for ksoap2's SoapFault (vendored as com.zq): a soap:Fault answer, carrying its faultcode and faultstring.
package com.zq;

import java.io.IOException;

public class SoapFault extends IOException {
    public final String faultcode;
    public final String faultstring;

    public SoapFault(String faultcode, String faultstring) {
        super(faultcode + ": " + faultstring);
        this.faultcode = faultcode;
        this.faultstring = faultstring;
    }
}
