/* Stand-in for the maker's data-transfer SDK (not served): downloads a URL over HTTP (through the REST client's server setting). */
package com.nd.smartcan.datatransfer.download;

import com.nd.smartcan.core.restful.ClientResource;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BaseFileDownLoader {
    /** Opens the download; the caller closes the connection. */
    public HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(ClientResource.redirect(url)).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        if (connection.getResponseCode() >= 300) {
            int code = connection.getResponseCode();
            connection.disconnect();
            throw new IOException("HTTP " + code + " for " + url);
        }
        return connection;
    }

    public InputStream getStream(HttpURLConnection connection) throws IOException {
        return connection.getInputStream();
    }
}
