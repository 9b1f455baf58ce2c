/* Stand-in for the maker's JS bridge frame interface of the same name (not served): only the members the app calls. */
package com.nd.smartcan.frame.js;

import java.util.Map;

/** A page whose menu JS code can add items to and remove them from. */
public interface IMenuRegisterListener {
    boolean registerMenu(Map<String, String> params);

    boolean unRegisterMenu(String key);
}
