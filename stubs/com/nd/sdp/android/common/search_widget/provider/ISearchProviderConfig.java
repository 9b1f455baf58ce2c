/* Stand-in for the search widget library's provider interface of the same name (not served). */
package com.nd.sdp.android.common.search_widget.provider;

/** A provider's own settings for its section of the search page. */
public interface ISearchProviderConfig {
    /** How many items its section shows before "more" (0: the widget's default). */
    int getDefaultSectionItemCount();
}
