/*
 * Renders a retrofit Request as text: a "<<< [method] url" line, one line per header, then the
 * body. The text is built on the first render call and cached, so one instance serves one request;
 * the request must be non-null since it is dereferenced directly.
 */
package com.nd.sdp.android.uc.client.log;

import com.nd.sdp.imapp.fix.Hack;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Iterator;

import retrofit.client.Header;
import retrofit.client.Request;
import retrofit.mime.FormUrlEncodedTypedOutput;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedOutput;

/**
 * 请求的打印日志
 */
public class RequestLog implements IRenderable<Request> {

    /**
     * Cached rendering, filled by the first render call.
     */
    private String output;

    public RequestLog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private String generateContent(Request request) {
        StringBuilder builder = new StringBuilder();
        builder.append("\n<<< [").append(request.getMethod()).append("] ")
                .append(request.getUrl());
        Iterator<Header> iterator = request.getHeaders().iterator();
        while (iterator.hasNext()) {
            Header header = iterator.next();
            builder.append('\n').append(header.getName()).append(": ")
                    .append(header.getValue());
        }

        TypedOutput body = request.getBody();
        builder.append("\nBody: ");
        // A missing body prints "[EMPTY]"; otherwise the body starts on its own line.
        if (body == null) {
            builder.append("[EMPTY]");
        } else {
            builder.append('\n');
            // Form-encoded and byte-array bodies are written out and decoded as UTF-8; other
            // bodies show their toString, and a failed write shows toString plus "(unread?)".
            if ((body instanceof FormUrlEncodedTypedOutput) || (body instanceof TypedByteArray)) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                try {
                    body.writeTo(stream);
                    builder.append(stream.toString("utf-8"));
                } catch (IOException ex) {
                    builder.append(body.toString()).append("(unread?)");
                }
            } else {
                builder.append(body.toString());
            }
        }
        return builder.toString();
    }

    @Override
    public String render(Request request) {
        if (output == null) {
            output = generateContent(request);
        }
        return output;
    }

}
