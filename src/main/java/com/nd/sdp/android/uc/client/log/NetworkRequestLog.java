/*
 * Turns one NetworkRequest into log output, either as a multi-line text block through render or as
 * an ordered key-value map through getMapLog. Both paths write the method name, URL and headers
 * themselves and share generateBody for the payload. Each result is computed on the first call and
 * stored in a field, so an instance describes a single request and later calls return the first
 * result whatever request they pass.
 */
package com.nd.sdp.android.uc.client.log;

import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.android.smartcan.network.mime.TypedByteArray;
import com.nd.android.smartcan.network.mime.TypedFormUrlEncoded;
import com.nd.android.smartcan.network.mime.TypedOutput;
import com.nd.sdp.android.uc.client.util.MethodMapper;
import com.nd.sdp.imapp.fix.Hack;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.Header;

public class NetworkRequestLog implements IRenderable<NetworkRequest> {

    private String mOutput;
    private Map<String, String> mKvMessage;

    public NetworkRequestLog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Only form-encoded and byte-array outputs are written into memory and decoded as UTF-8; any
     * other output type is shown through its toString, and a failed write falls back to toString
     * plus "(unread?)".
     */
    private void generateBody(NetworkRequest request, StringBuilder builder) {
        TypedOutput output = request.getOutput();
        if (null == output) {
            builder.append("[EMPTY]");
        } else {
            if ((output instanceof TypedFormUrlEncoded) || (output instanceof TypedByteArray)) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                try {
                    output.writeTo(stream);
                    builder.append(stream.toString("utf-8"));
                } catch (IOException ex) {
                    builder.append(output.toString()).append("(unread?)");
                }
            } else {
                builder.append(output.toString());
            }
        }
    }

    private Map<String, String> generateMapLog(NetworkRequest request) {
        // LinkedHashMap keeps insertion order, so entries come out as request line "<<<", headers
        // "<<H", then body "<<B"; a null request yields an empty map.
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (request != null) {
            map.put("<<<", MethodMapper.getMethodName(request.getMethod()) + " " + request.getUrl());
            StringBuilder builder = new StringBuilder();
            Iterator iterator = request.getHeaders().iterator();
            while (iterator.hasNext()) {
                Header header = (Header) iterator.next();
                builder.append(header.getName()).append(':').append(header.getValue()).append('\n');
            }
            map.put("<<H", builder.toString());
            // Clears the shared builder so the body entry does not start with the header text.
            builder.setLength(0);
            generateBody(request, builder);
            map.put("<<B", builder.toString());
        }
        return map;
    }

    private String generateOutput(NetworkRequest request) {
        String str;
        if (request == null) {
            str = "[EMPTY]";
        } else {
            StringBuilder builder = new StringBuilder();
            // Produces a first line like "\n<<< [name] url", then one "Name: value" line per
            // header and a "Body: " line.
            builder.append("\n<<< [").append(MethodMapper.getMethodName(request.getMethod())).append("] ")
                    .append(request.getUrl());
            Iterator iterator = request.getHeaders().iterator();
            while (iterator.hasNext()) {
                Header header = (Header) iterator.next();
                builder.append('\n').append(header.getName()).append(": ").append(header.getValue());
            }
            builder.append("\nBody: ");
            generateBody(request, builder);
            str = builder.toString();
        }
        return str;
    }

    public Map<String, String> getMapLog(NetworkRequest request) {
        if (mKvMessage == null) {
            mKvMessage = generateMapLog(request);
        }
        return mKvMessage;
    }

    @Override
    public String render(NetworkRequest request) {
        if (mOutput == null) {
            mOutput = generateOutput(request);
        }
        return mOutput;
    }

}
