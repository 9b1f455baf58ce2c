/* Stand-in for ICmtIrtConfigInterface of the maker's SDK (not served): only the members the app calls. */
package com.nd.android.cmtirt;

/**
 * What the comment and interaction service layer asks of the app: its base URL and the signed-in user.
 */
public interface ICmtIrtConfigInterface {

    String getCmtIrtUrl();

    long getCurrentUid();
}
