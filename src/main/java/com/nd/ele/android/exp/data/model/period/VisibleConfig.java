/*
 * Holds two flags read from JSON, show_score and show_answer, that say whether scores and answers
 * may be shown. Each is false when the server omits it.
 */
package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * Which results a periodic exam shows.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VisibleConfig implements Serializable {

    @JsonProperty("show_score")
    private boolean showScore;

    @JsonProperty("show_answer")
    private boolean showAnswer;

    public boolean isShowScore() {
        return showScore;
    }

    public boolean isShowAnswer() {
        return showAnswer;
    }
}
