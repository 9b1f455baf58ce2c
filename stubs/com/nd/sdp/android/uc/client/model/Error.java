/* Stand-in for Error of the maker's SDK (not served): only the members the app calls. */
package com.nd.sdp.android.uc.client.model;

public class Error {
}
