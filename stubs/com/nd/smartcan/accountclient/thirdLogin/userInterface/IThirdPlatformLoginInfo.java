/* Stand-in for the maker's sign-in SDK class of the same name (not served): only the members the app calls. */
package com.nd.smartcan.accountclient.thirdLogin.userInterface;

public interface IThirdPlatformLoginInfo {
}
