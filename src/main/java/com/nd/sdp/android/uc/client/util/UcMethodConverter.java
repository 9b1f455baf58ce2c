package com.nd.sdp.android.uc.client.util;

/** HTTP method names to the sign-in's method numbers (0 GET, 1 POST, 2 PUT, 3 DELETE, 4 PATCH). */
public class UcMethodConverter {
    public static int convertToUcMethod(String method) {
        String m = method == null ? "" : method.toUpperCase();
        switch (m) {
            case "POST":
                return 1;
            case "PUT":
                return 2;
            case "DELETE":
                return 3;
            case "PATCH":
                return 4;
            default:
                return 0;
        }
    }
}
