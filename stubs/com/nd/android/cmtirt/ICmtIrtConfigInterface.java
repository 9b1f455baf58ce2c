/* Stand-in for ICmtIrtConfigInterface of the maker's SDK (not served): only the members the app calls. */
package com.nd.android.cmtirt;

public interface ICmtIrtConfigInterface {
}
