/* Stand-in for FixedEbpUrl of the maker's SDK (not served): only the members the app calls. */
package com.nd.sdp.android.gcl.glide;

public class FixedEbpUrl {
}
