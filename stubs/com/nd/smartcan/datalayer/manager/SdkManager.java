/* Stand-in for SdkManager of the maker's SDK (not served): only the members the app calls. */
package com.nd.smartcan.datalayer.manager;

public class SdkManager {
}
