/*
 * Stand-in for the maker's content-service SDK class of the same name (not served): a content
 * service download over HTTP (through the REST client's server setting): the address a download
 * is redirected to, and its stream; a status of 400 or more is a SelfIOException.
 */
package com.nd.smartcan.content.obj.download;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.datatransfer.SelfException.SelfIOException;
import com.nd.smartcan.datatransfer.assist.ContentLengthInputStream;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class BaseFileDownLoader extends com.nd.smartcan.datatransfer.download.BaseFileDownLoader {

    public ContentLengthInputStream getStream(String downloadUrl, Object cacheDir, Map<String, Object> parameters) throws Exception {
        return getStreamFromNetwork(getLocation(downloadUrl, cacheDir, parameters), cacheDir, parameters);
    }

    /** The address the server redirects the download to, else the address itself. */
    protected String getLocation(String url, Object cacheDir, Map<String, Object> parameters) throws IOException {
        HttpURLConnection connection = connect(url);
        connection.setInstanceFollowRedirects(false);
        try {
            int code = connection.getResponseCode();
            String location = connection.getHeaderField("Location");
            if (code >= 300 && code < 400 && location != null) {
                return new URL(new URL(url), location).toString();
            }
            return url;
        } finally {
            connection.disconnect();
        }
    }

    protected ContentLengthInputStream getStreamFromNetwork(String url, Object cacheDir, Map<String, Object> parameters) throws IOException {
        HttpURLConnection connection = connect(url);
        int code = connection.getResponseCode();
        if (code >= 400) {
            connection.disconnect();
            throw new SelfIOException("HTTP " + code + " for " + url, code);
        }
        return new ContentLengthInputStream(connection.getInputStream(), connection.getContentLengthLong());
    }

    private static HttpURLConnection connect(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(ClientResource.redirect(url)).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        return connection;
    }
}
