/* Stand-in for the maker's JS bridge frame class of the same name (not served): only the members the app calls. */
package com.nd.smartcan.frame.js;

import org.json.JSONException;
import org.json.JSONObject;

/** The JS SDK's standard error answers: -1 the call failed, -3 a wrong or missing argument. */
public final class JsSdkError {
    private JsSdkError() {
    }

    public static JSONObject getStdErrMsg(int code, String module) {
        JSONObject error = new JSONObject();
        try {
            error.put("code", code).put("module", module)
                    .put("message", code == -3 ? "invalid argument" : "operation failed");
        } catch (JSONException e) {
            // keys and values are plain: never thrown
        }
        return error;
    }
}
