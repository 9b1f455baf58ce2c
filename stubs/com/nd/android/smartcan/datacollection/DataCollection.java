/* Stand-in for DataCollection of the maker's SDK (not served): only the members the app calls. */
package com.nd.android.smartcan.datacollection;

public class DataCollection {

    /** Performance figures are only logged: the app has no data-collection service. */
    public static void stopMethodTracing(android.content.Context context, String category, String name, String value) {
        android.util.Log.d("DataCollection", category + " " + name + " " + value);
    }

    public static void stopAllMethodTracing() {
    }
}
