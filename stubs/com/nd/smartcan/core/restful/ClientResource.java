/* Stand-in for the maker's SDK class of the same name (not served): only the members the app calls. */
package com.nd.smartcan.core.restful;

import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.android.smartcan.network.mime.TypedOutput;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.core.security.IExtendedRequestDelegate;
import com.nd.smartcan.core.security.SecurityDelegate;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A REST resource: a URL template whose ${name} arguments are filled from this resource's
 * arguments, then from GlobalHttpConfig; the request goes out over HTTP with OkHttp. When the
 * system property {@value #SERVER_PROPERTY} is set (for example http://127.0.0.1:8090), every
 * request goes to that server instead, keeping the path and query.
 */
public class ClientResource {
    /**
     * Builds each request URL by filling every ${name} from the resource's own arguments,
     * URL-encoded, or else unencoded from GlobalHttpConfig, then sends it through one shared
     * OkHttpClient with 10 s connect and 30 s read timeouts. The verb methods send the given body,
     * the whole body or the fields as JSON text, and send retries only while attempts remain and
     * SecurityDelegate.handleError answers 1. exchange gives each call a fresh X-Trace-Id and
     * passes the headers to SecurityDelegate.beforeSend unless that is turned off. It points the
     * URL at the sdp.server property when set, and throws ResourceException on a timeout, a failed
     * connection or a status outside 2xx.
     */
    public static final String SERVER_PROPERTY = "sdp.server";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Pattern ARGUMENT = Pattern.compile("\\$\\{([^}]+)\\}");
    private static final OkHttpClient CLIENT = new OkHttpClient();

    static {
        CLIENT.setConnectTimeout(10, TimeUnit.SECONDS);
        CLIENT.setReadTimeout(30, TimeUnit.SECONDS);
    }

    private final String mUri;
    private final Map<String, Object> mArguments = new HashMap<>();
    private final Map<String, Object> mFields = new LinkedHashMap<>();
    private final Map<String, String> mHeaders = new LinkedHashMap<>();
    private Map<String, Object> mOptions = new HashMap<>();
    private Object mBody;
    private ParamsType mParamsType = ParamsType.JSON;
    private boolean mUseBeforeSend = true;
    private int mRetryAttempts = 1;
    private String mTraceId = "";
    /** The request that handleRequest sends; callers add its headers and body before. */
    private final NetworkRequest mNetworkRequest;

    public ClientResource(String uri) {
        mUri = uri;
        mNetworkRequest = new NetworkRequest(uri);
    }

    public static void bindGlobalArgument(String key, String value) {
        GlobalHttpConfig.bindArgument(key, value);
    }

    /** The URL the stand-in setting sends a request for {@code url} to. */
    public static String redirect(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        Matcher m = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.-]*://[^/?#]*").matcher(url);
        String rest = m.find() ? url.substring(m.end()) : (url.startsWith("/") ? url : "/" + url);
        return server.replaceAll("/+$", "") + (rest.isEmpty() ? "/" : rest);
    }

    public void bindArgument(String key, Object value) { mArguments.put(key, value); }

    public void addField(String key, Object value) { mFields.put(key, value); }

    /** Sets the whole request body: a JSON string, or an object written as JSON. */
    public void addField(Object body) { mBody = body; }

    public void addHeader(String key, String value) { mHeaders.put(key, value); }

    public void setOptions(Map<String, Object> options) { mOptions = options == null ? new HashMap<String, Object>() : options; }

    public void setParamsType(ParamsType type) { mParamsType = type; }

    public void setUseBeforeSend(boolean use) { mUseBeforeSend = use; }

    public void setRetryAttempts(int attempts) { mRetryAttempts = Math.max(1, attempts); }

    public String getTraceId() { return mTraceId; }

    /** The URL with every argument filled in, as the app's configuration gives it. */
    public String getURI() {
        Matcher m = ARGUMENT.matcher(mUri);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String name = m.group(1);
            Object value = mArguments.containsKey(name) ? mArguments.get(name) : GlobalHttpConfig.getArgument(name);
            String text = value == null ? "" : String.valueOf(value);
            if (mArguments.containsKey(name)) {
                text = encode(text);
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(text));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    public String get() throws ResourceException { return send("GET", null); }

    public String post() throws ResourceException { return send("POST", null); }

    public String put() throws ResourceException { return send("PUT", null); }

    public String patch() throws ResourceException { return send("PATCH", null); }

    public String delete() throws ResourceException { return send("DELETE", null); }

    public <T> T get(Class<T> type) throws ResourceException { return parse(get(), type); }

    public <T> T post(Class<T> type) throws ResourceException { return parse(post(), type); }

    public <T> T put(Class<T> type) throws ResourceException { return parse(put(), type); }

    public <T> T patch(Class<T> type) throws ResourceException { return parse(patch(), type); }

    public <T> T delete(Class<T> type) throws ResourceException { return parse(delete(), type); }

    public <T> T post(Object body, Class<T> type) throws ResourceException { return parse(send("POST", body), type); }

    public <T> T put(Object body, Class<T> type) throws ResourceException { return parse(send("PUT", body), type); }

    public <T> T patch(Object body, Class<T> type) throws ResourceException { return parse(send("PATCH", body), type); }

    public Object get(ResultConverter converter) throws ResourceException { return converter.toObject(get()); }

    public Object post(ResultConverter converter) throws ResourceException { return converter.toObject(post()); }

    public Object put(ResultConverter converter) throws ResourceException { return converter.toObject(put()); }

    public Object post(Object body, ResultConverter converter) throws ResourceException { return converter.toObject(send("POST", body)); }

    @SuppressWarnings("unchecked")
    private static <T> T parse(String text, Class<T> type) throws ResourceException {
        if (type == String.class) {
            return (T) text;
        }
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            return Json2Std.getObectMapper().readValue(text, type);
        } catch (IOException e) {
            throw new ResourceException(Status.CONNECTOR_ERROR_UNKNOWN, new ExtraErrorInfo(text), e);
        }
    }

    private String bodyText(Object body) throws ResourceException {
        Object value = body != null ? body : mBody;
        if (value == null && mFields.isEmpty()) {
            return null;
        }
        try {
            if (value == null) {
                return Json2Std.getObectMapper().writeValueAsString(mFields);
            }
            return value instanceof String ? (String) value : Json2Std.getObectMapper().writeValueAsString(value);
        } catch (IOException e) {
            throw new ResourceException(Status.CONNECTOR_ERROR_UNKNOWN, null, e);
        }
    }

    private String send(String method, Object body) throws ResourceException {
        String text = bodyText(body);
        for (int attempt = 1; ; attempt++) {
            try {
                return execute(method, text);
            } catch (ResourceException e) {
                if (attempt >= mRetryAttempts || SecurityDelegate.getInstance().handleError(new Delegate(method), e) != 1) {
                    throw e;
                }
            }
        }
    }

    private String execute(String method, String text) throws ResourceException {
        RequestBody requestBody = null;
        if (!"GET".equals(method) && !"DELETE".equals(method)) {
            requestBody = RequestBody.create(JSON, text == null ? "" : text);
        } else if (text != null && "DELETE".equals(method)) {
            requestBody = RequestBody.create(JSON, text);
        }
        return new String(exchange(method, requestBody, Collections.<Header>emptyList()).body, StandardCharsets.UTF_8);
    }

    /**
     * Sends the network request (its headers and body) with the method of that number (see
     * NetworkRequest); answers the HTTP response, its body held in memory. A status >= 400 throws.
     */
    protected HttpResponse handleRequest(int method) throws ResourceException {
        String name = NetworkRequest.methodName(method);
        if (name == null) {
            throw new ResourceException(Status.CONNECTOR_ERROR_UNKNOWN, new ExtraErrorInfo("unknown method " + method));
        }
        mNetworkRequest.setMethod(method);
        mNetworkRequest.setUrl(getURI());
        TypedOutput output = mNetworkRequest.getOutput();
        RequestBody requestBody = null;
        if (output != null) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                output.writeTo(bytes);
            } catch (IOException e) {
                throw new ResourceException(Status.CONNECTOR_ERROR_UNKNOWN, null, e);
            }
            requestBody = RequestBody.create(MediaType.parse(output.mimeType()), bytes.toByteArray());
        } else if ("POST".equals(name) || "PUT".equals(name) || "PATCH".equals(name)) {
            requestBody = RequestBody.create(null, new byte[0]);
        }
        Answer answer = exchange(name, requestBody, mNetworkRequest.getHeaders());
        BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, answer.response.code(), answer.response.message());
        ByteArrayEntity entity = new ByteArrayEntity(answer.body);
        entity.setContentType(answer.response.header("Content-Type"));
        response.setEntity(entity);
        return response;
    }

    /** A response and its whole body. */
    private static final class Answer {
        final Response response;
        final byte[] body;

        Answer(Response response, byte[] body) {
            this.response = response;
            this.body = body;
        }
    }

    private Answer exchange(String method, RequestBody requestBody, List<Header> extraHeaders) throws ResourceException {
        String url = getURI();
        mTraceId = UUID.randomUUID().toString();
        Delegate delegate = new Delegate(method);
        for (Map.Entry<String, String> h : mHeaders.entrySet()) {
            delegate.setRequestHead(h.getKey(), h.getValue());
        }
        for (Header h : extraHeaders) {
            delegate.setRequestHead(h.getName(), h.getValue());
        }
        if (mUseBeforeSend && !Boolean.TRUE.equals(mOptions.get("_maf_no_authorization"))) {
            SecurityDelegate.getInstance().beforeSend(delegate);
        }
        Request.Builder builder = new Request.Builder().url(redirect(url)).method(method, requestBody)
                .header("X-Trace-Id", mTraceId);
        for (Map.Entry<String, String> h : delegate.headers.entrySet()) {
            builder.header(h.getKey(), h.getValue());
        }
        Response response;
        byte[] answer;
        try {
            response = CLIENT.newCall(builder.build()).execute();
            answer = response.body().bytes();
        } catch (InterruptedIOException e) {
            throw new ResourceException(Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT, null, e);
        } catch (IOException e) {
            throw new ResourceException(Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED, null, e);
        } catch (IllegalArgumentException e) {
            throw new ResourceException(Status.CONNECTOR_ERROR_UNKNOWN, null, e);
        }
        if (!response.isSuccessful()) {
            throw new ResourceException(new Status(response.code()), new ExtraErrorInfo(new String(answer, StandardCharsets.UTF_8)));
        }
        return new Answer(response, answer);
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
        } catch (IOException e) {
            return text;
        }
    }

    /** What the security handlers see of a request. */
    private class Delegate implements IExtendedRequestDelegate {
        final String method;
        final Map<String, String> headers = new LinkedHashMap<>();

        Delegate(String method) { this.method = method; }

        @Override public String getHost() { return URI.create(getURI()).getHost(); }

        @Override public String getURI() {
            URI uri = URI.create(ClientResource.this.getURI());
            return uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
        }

        @Override public int getMethod() {
            return "GET".equals(method) ? 0 : "POST".equals(method) ? 1 : "PUT".equals(method) ? 2 : "DELETE".equals(method) ? 3 : 4;
        }

        @Override public String getMethodName() { return method; }

        @Override public List<Header> getHeaders() {
            List<Header> list = new java.util.ArrayList<>();
            for (Map.Entry<String, String> h : headers.entrySet()) {
                list.add(new org.apache.http.message.BasicHeader(h.getKey(), h.getValue()));
            }
            return list;
        }

        @Override public void setRequestHead(String key, String value) { headers.put(key, value); }
    }
}
