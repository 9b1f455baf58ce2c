/*
 * Stand-in for the maker's e-learning exam data library (not served): a QTI paper: its questions, each with
 * its id, its interaction ("choice" with one answer, "multiple" with several, else a text entry), its prompt and
 * its choices.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class QtiPaper implements Serializable {

    @JsonProperty("id")
    private String mId;
    @JsonProperty("questions")
    private List<Question> mQuestions;

    public String getId() {
        return mId;
    }

    public List<Question> getQuestions() {
        return mQuestions;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Question implements Serializable {
        @JsonProperty("id")
        private String mId;
        @JsonProperty("interaction")
        private String mInteraction;
        @JsonProperty("prompt")
        private String mPrompt;
        @JsonProperty("choices")
        private List<String> mChoices;

        public String getId() {
            return mId;
        }

        public String getInteraction() {
            return mInteraction;
        }

        public String getPrompt() {
            return mPrompt;
        }

        public List<String> getChoices() {
            return mChoices;
        }
    }
}
