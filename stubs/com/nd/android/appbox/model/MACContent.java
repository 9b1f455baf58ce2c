/* Stand-in for the app box SDK (com.nd.android.appbox, the maker's, not served): only the members the app calls. */
package com.nd.android.appbox.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** The signed user's MAC credentials for one request (the sign-in SDK's JSON). */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MACContent {
    public String access_token;
    public String nonce;
    public String mac;
}
