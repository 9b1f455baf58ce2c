/* Stand-in for the maker's sign-in SDK class of the same name (not served): only the members the app calls. */
package com.nd.smartcan.accountclient.core;

public interface UserNicknameProxy {
    String getNickName(User user);
}
