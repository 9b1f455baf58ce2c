/* Stand-in for PluginPictureLongClickListener of the maker's SDK (not served): only the members the app calls. */
package com.nd.android.sdp.photoviewpager.longclick;

public class PluginPictureLongClickListener {
}
