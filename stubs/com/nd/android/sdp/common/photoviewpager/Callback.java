/* Stand-in for Callback of the maker's SDK (not served): only the members the app calls. */
package com.nd.android.sdp.common.photoviewpager;

public abstract class Callback {
}
