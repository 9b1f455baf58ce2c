/* Stand-in for the maker's JS bridge frame interface of the same name (not served): only the members the app calls. */
package com.nd.smartcan.frame.js;

import org.json.JSONObject;

/** A native class that JS code can create; it gets the constructor's parameter. */
public interface IJsNewInstance {
    void setConstructParam(JSONObject param);
}
