/* Stand-in for ParamUtils of the maker's SDK (not served): only the members the app calls. */
package com.nd.sdp.im.common.utils;

public class ParamUtils {
}
