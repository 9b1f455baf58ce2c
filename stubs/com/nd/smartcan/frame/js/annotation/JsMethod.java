/* Stand-in for JsMethod of the maker's SDK (not served): only the members the app calls. */
package com.nd.smartcan.frame.js.annotation;

public @interface JsMethod {
}
