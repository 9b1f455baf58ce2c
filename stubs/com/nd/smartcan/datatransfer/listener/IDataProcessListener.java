/* Stand-in for IDataProcessListener of the maker's SDK (not served): only the members the app calls. */
package com.nd.smartcan.datatransfer.listener;

public interface IDataProcessListener {
}
