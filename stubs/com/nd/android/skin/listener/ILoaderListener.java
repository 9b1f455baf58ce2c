/* Stand-in for ILoaderListener of the maker's SDK (not served): only the members the app calls. */
package com.nd.android.skin.listener;

public interface ILoaderListener {
}
