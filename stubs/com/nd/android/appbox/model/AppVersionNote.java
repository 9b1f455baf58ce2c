/* Stand-in for the app box SDK (com.nd.android.appbox, the maker's, not served): only the members the app calls. */
package com.nd.android.appbox.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** The notes of an app version, read from its note address. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppVersionNote {
    @JsonProperty("note")
    public String note;
}
