/* Stand-in for the maker's network SDK request (not served): what a ClientResource sends, as the UC client fills and logs it. */
package com.nd.android.smartcan.network;

import com.nd.android.smartcan.network.mime.TypedOutput;

import org.apache.http.Header;

import java.util.ArrayList;
import java.util.List;

/** Method, URL, headers and body of one request; ClientResource sends it from handleRequest. */
public class NetworkRequest {
    /** The SDK's method numbers: GET 0, POST 1, PUT 2, DELETE 3, HEAD 4, OPTIONS 5, TRACE 6, PATCH 7. */
    private static final String[] METHODS = {"GET", "POST", "PUT", "DELETE", "HEAD", "OPTIONS", "TRACE", "PATCH"};

    private final List<Header> mHeaders = new ArrayList<>();
    private String mUrl;
    private int mMethod;
    private TypedOutput mOutput;
    private boolean mOptimizeDns = true;

    public NetworkRequest(String url) {
        mUrl = url;
    }

    /** The name of a method number, or null for an unknown one. */
    public static String methodName(int method) {
        return method >= 0 && method < METHODS.length ? METHODS[method] : null;
    }

    public String getUrl() { return mUrl; }

    public void setUrl(String url) { mUrl = url; }

    public int getMethod() { return mMethod; }

    public void setMethod(int method) { mMethod = method; }

    public TypedOutput getOutput() { return mOutput; }

    public void output(TypedOutput output) { mOutput = output; }

    public List<Header> getHeaders() { return mHeaders; }

    public void addHeader(Header header) { mHeaders.add(header); }

    /** Whether the host may be resolved through the SDK's DNS cache; a plain HTTP client always asks the system. */
    public void optimizeDns(boolean optimize) { mOptimizeDns = optimize; }

    public boolean isOptimizeDns() { return mOptimizeDns; }
}
