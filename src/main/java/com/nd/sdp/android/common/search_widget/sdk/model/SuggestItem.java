package com.nd.sdp.android.common.search_widget.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** A keyword a portal suggests; picking it searches the text, or opens the page it names. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SuggestItem {
    @JsonProperty("text")
    private String text;
    @JsonProperty("goto_url")
    private String gotoUrl;

    public String getText() {
        return text;
    }

    public String getGotoUrl() {
        return gotoUrl;
    }
}
