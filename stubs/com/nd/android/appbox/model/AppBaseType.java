/* Stand-in for the app box SDK (com.nd.android.appbox, the maker's, not served): only the members the app calls. */
package com.nd.android.appbox.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** A row of the app list: a category, an app, or (this type itself) a separator. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppBaseType {
}
