/* Stand-in for the maker's content-service SDK class of the same name (not served): only the members the app calls. */
package com.nd.smartcan.content.base.authorize;

public class TokenInfo {
    public String token;
    public String policy;
    public String expireAt;
}
