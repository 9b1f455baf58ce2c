/* Stand-in for IJsNewInstance of the maker's SDK (not served): only the members the app calls. */
package com.nd.smartcan.frame.js;

public interface IJsNewInstance {
}
