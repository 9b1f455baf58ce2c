/* Stand-in for the maker's SDK class of the same name (not served): only the members the app calls. */
package com.nd.smartcan.core.restful;

import org.json.JSONObject;

/** The error body of a failed request: {"code": ..., "message": ...}. */
public class ExtraErrorInfo {
    private final String mJson;
    private String mCode = "";
    private String mMessage = "";

    public ExtraErrorInfo(String json) {
        mJson = json;
        try {
            JSONObject obj = new JSONObject(json);
            mCode = obj.optString("code");
            mMessage = obj.optString("message");
        } catch (Exception e) {
            mMessage = json;
        }
    }

    public String getCode() { return mCode; }

    public String getMessage() { return mMessage; }

    public String getJson() { return mJson; }
}
