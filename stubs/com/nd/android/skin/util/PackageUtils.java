/* Stand-in for PackageUtils of the maker's SDK (not served): only the members the app calls. */
package com.nd.android.skin.util;

public class PackageUtils {
}
