package com.nd.sdp.android.uc.client.util;

import com.nd.sdp.android.uc.client.model.Error;

import org.json.JSONObject;

import retrofit.client.Request;

public class HttpUtil {
    /** The UC error of a response body ({"code", "message"}); an empty code when the body is no such error. */
    public static Error getResponseCode(String content) {
        try {
            JSONObject json = new JSONObject(content);
            return new Error(json.optString("code"), json.optString("message"));
        } catch (Exception e) {
            return new Error("", content);
        }
    }

    /** True for the methods that carry a body: POST, PUT and PATCH. */
    public static boolean isNeedBodyMethod(Request request) {
        String m = request.getMethod();
        return "POST".equalsIgnoreCase(m) || "PUT".equalsIgnoreCase(m) || "PATCH".equalsIgnoreCase(m);
    }

    public static boolean isEmptyBody(Request request) {
        return request.getBody() == null || request.getBody().length() <= 0;
    }
}
