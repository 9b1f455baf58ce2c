/* Stand-in for ReflectHelper of the maker's SDK (not served): only the members the app calls. */
package com.nd.smartcan.commons.util.language;

public class ReflectHelper {
}
