/* Stand-in for the search widget library's provider interface of the same name (not served). */
package com.nd.sdp.android.common.search_widget.provider;

import android.os.Bundle;

import com.nd.sdp.android.common.search_widget.SearchMode;

/** One search: the keyword, the page (offset and count), the mode and any extra parameters. */
public interface ISearchCondition {
    String getKeyword();

    int getOffset();

    int getCount();

    SearchMode getSearchMode();

    Bundle getExtraParams();
}
