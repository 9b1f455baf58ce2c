/* Stand-in for ISearchCondition of the maker's SDK (not served): only the members the app calls. */
package com.nd.sdp.android.common.search_widget.provider;

public interface ISearchCondition {
}
