/* Stand-in for VORGManager of the maker's SDK (not served): only the members the app calls. */
package com.nd.android.smartcan.vorg;

public class VORGManager {
}
