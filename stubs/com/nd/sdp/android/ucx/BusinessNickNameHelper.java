/* Stand-in for BusinessNickNameHelper of the maker's SDK (not served): only the members the app calls. */
package com.nd.sdp.android.ucx;

public class BusinessNickNameHelper {
}
