// Stand-in for ksoap2's ServiceConnectionSE (vendored as com.zq): a ServiceConnection on HttpURLConnection.
package com.zq.transport;

import com.zq.HeaderProperty;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ServiceConnectionSE implements ServiceConnection {
    protected HttpURLConnection connection;

    public ServiceConnectionSE(Proxy proxy, String url, int timeout) throws IOException {
        URL u = new URL(url);
        connection = (HttpURLConnection) (proxy == null ? u.openConnection() : u.openConnection(proxy));
        connection.setUseCaches(false);
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
    }

    public void connect() throws IOException {
        connection.connect();
    }

    public void disconnect() {
        connection.disconnect();
    }

    public void setRequestProperty(String key, String value) {
        connection.setRequestProperty(key, value);
    }

    public void setRequestMethod(String method) throws IOException {
        connection.setRequestMethod(method);
    }

    public int getResponseCode() throws IOException {
        return connection.getResponseCode();
    }

    public List getResponseProperties() {
        List<HeaderProperty> headers = new ArrayList<HeaderProperty>();
        for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
            // Skips the status line, which HttpURLConnection lists under a null key; ksoap2's
            // version also returns it, as a HeaderProperty with a null key.
            if (field.getKey() != null) {
                for (String value : field.getValue()) {
                    headers.add(new HeaderProperty(field.getKey(), value));
                }
            }
        }
        return headers;
    }

    public OutputStream openOutputStream() throws IOException {
        return connection.getOutputStream();
    }

    public InputStream openInputStream() throws IOException {
        return connection.getInputStream();
    }

    public InputStream getErrorStream() {
        return connection.getErrorStream();
    }
}
