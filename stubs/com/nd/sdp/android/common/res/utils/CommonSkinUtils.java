/* Stand-in for CommonSkinUtils of the maker's SDK (not served): only the members the app calls. */
package com.nd.sdp.android.common.res.utils;

public class CommonSkinUtils {
}
