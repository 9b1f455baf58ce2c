/*
 * Renders a retrofit Response for logging, as text through render or as an ordered map through
 * getMapLog, with generateBody shared by both. Each form is built on its first request and cached
 * in its own field, so an instance belongs to one response. Building either form reads the whole
 * body stream, so asking for both reads it twice; the InputAdapter in ClientResourceAdapter
 * buffers its bytes so each read returns the same content.
 */
package com.nd.sdp.android.uc.client.log;

import com.nd.sdp.imapp.fix.Hack;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.io.IOUtils;

import retrofit.client.Header;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

/**
 * 输出响应的日志
 */
public class ResponseLog implements IRenderable<Response> {

    private String output;
    private Map<String, String> mKvMessage;

    public ResponseLog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Copies the entire body stream into memory and decodes it as UTF-8; a body whose stream is
     * null prints as an empty string, and an IOException prints toString plus "(unread?)".
     */
    private void generateBody(Response response, StringBuilder builder) {
        TypedInput body = response.getBody();
        if (null == body) {
            builder.append("[EMPTY]");
        } else {
            builder.append("\n");
            try {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                InputStream in = body.in();
                if (in != null) {
                    IOUtils.copy(in, stream);
                }
                builder.append(stream.toString("UTF-8"));
            } catch (IOException ex) {
                builder.append(body.toString()).append("(unread?)");
            }
        }
    }

    private String generateContent(Response response) {
        String str;
        if (response == null) {
            str = "[EMPTY]";
        } else {
            StringBuilder builder = new StringBuilder();
            // Example: status 200 for url u gives ">>> 200 u", then "Reason: " with the reason
            // phrase, one line per header and the body.
            builder.append(">>> ").append(response.getStatus()).append(" ")
                    .append(response.getUrl());
            builder.append('\n').append("Reason: ").append(response.getReason());
            Iterator<Header> iterator = response.getHeaders().iterator();
            while (iterator.hasNext()) {
                Header header = iterator.next();
                builder.append('\n').append(header.getName()).append(": ")
                        .append(header.getValue());
            }
            builder.append("\nBody: ");
            generateBody(response, builder);
            str = builder.toString();
        }
        return str;
    }

    private Map<String, String> generateMapLog(Response response) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (response != null) {
            // Unlike render, the ">>>" entry holds only the URL, not the status or reason.
            map.put(">>>", response.getUrl());
            StringBuilder builder = new StringBuilder();
            Iterator iterator = response.getHeaders().iterator();
            while (iterator.hasNext()) {
                Header header = (Header) iterator.next();
                builder.append(header.getName()).append(":").append(header.getValue()).append('\n');
            }
            map.put(">>H", builder.toString());
            // Empties the builder so the ">>B" entry holds just the body.
            builder.setLength(0);
            generateBody(response, builder);
            map.put(">>B", builder.toString());
        }
        return map;
    }

    public Map<String, String> getMapLog(Response response) {
        if (mKvMessage == null) {
            mKvMessage = generateMapLog(response);
        }
        return mKvMessage;
    }

    @Override
    public String render(Response response) {
        if (output == null) {
            output = generateContent(response);
        }
        return output;
    }

}
