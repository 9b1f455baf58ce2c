/* Stand-in for SharedPreferencesUtil of the maker's SDK (not served): only the members the app calls. */
package com.nd.smartcan.commons.util.system;

public class SharedPreferencesUtil {
}
