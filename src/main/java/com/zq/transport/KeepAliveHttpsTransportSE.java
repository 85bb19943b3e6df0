package com.zq.transport;

import java.io.IOException;

/** Modify the version of origin soap transport to make it connection alive.*/
public class KeepAliveHttpsTransportSE extends HttpsTransportSE 
{
	public KeepAliveHttpsTransportSE(String host, int port, String file, int timeout) {
		super(host, port, file, timeout);
	}

	@Override
	public ServiceConnection  getServiceConnection() throws IOException {	
		ServiceConnection newHttpsServiceConnection = new HttpsServiceConnectionSEIgnoringConnectionClose(host,port,file,timeout);
		newHttpsServiceConnection.setRequestProperty("Connection", "keep-alive");
		
		return newHttpsServiceConnection;
		
	}
}
