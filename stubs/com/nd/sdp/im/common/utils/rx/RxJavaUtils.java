/* Stand-in for RxJavaUtils of the maker's SDK (not served): only the members the app calls. */
package com.nd.sdp.im.common.utils.rx;

public class RxJavaUtils {
}
