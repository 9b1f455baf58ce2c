/* Stand-in for DataCollection of the maker's SDK (not served): only the members the app calls. */
package com.nd.android.smartcan.datacollection;

public class DataCollection {
}
