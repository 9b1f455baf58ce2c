/* Stand-in for the maker's JS bridge frame interface of the same name (not served): only the members the app calls. */
package com.nd.smartcan.frame.js;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

/** What a native module gets of the JS call it serves: its page, context values and the replies. */
public interface INativeContext {
    void success(String json);

    void success(JSONObject json);

    void fail(String json);

    void fail(JSONObject json);

    void notify(String json);

    void notify(JSONObject json);

    void callListener(String json);

    void callListener(JSONObject json);

    IActivityProxy getActivity();

    IContainerProxy getContainer();

    Context getContext();

    Object getValue(String key);

    void putContextObject(String key, Object value);

    void putContextObjectMap(Map<String, Object> extras);
}
