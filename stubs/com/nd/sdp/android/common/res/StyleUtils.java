/* Stand-in for StyleUtils of the maker's SDK (not served): only the members the app calls. */
package com.nd.sdp.android.common.res;

public class StyleUtils {
}
