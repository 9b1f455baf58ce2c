/* Stand-in for ToastUtils of the maker's SDK (not served): only the members the app calls. */
package com.nd.android.sdp.module_file_explorer.utils;

public class ToastUtils {
}
