/* Stand-in for PullToRefreshListView of the maker's SDK (not served): only the members the app calls. */
package com.handmark.pulltorefresh.library;

public class PullToRefreshListView {
}
