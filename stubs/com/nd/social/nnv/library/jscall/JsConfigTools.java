/* Stand-in for the news pages' JS bridge library (com.nd.social.nnv.library, not served): only the members the app calls. */
package com.nd.social.nnv.library.jscall;

/** A JS object the news pages call. */
public class JsConfigTools {
    private final String mComponentId;

    public JsConfigTools(String componentId) {
        mComponentId = componentId;
    }
}
