package com.nd.ele.android.exp.core.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The analysis HTML of one mode of a quiz, handed to the QTI player as JSON.
 */
public class ExplainHtmlInfo implements Serializable {

    @JsonProperty("mode_id")
    private String modeId;

    @JsonProperty("html")
    private String html;

    public ExplainHtmlInfo(String modeId, String html) {
        this.modeId = modeId;
        this.html = html;
    }

    public String getModeId() {
        return modeId;
    }

    public String getHtml() {
        return html;
    }
}
