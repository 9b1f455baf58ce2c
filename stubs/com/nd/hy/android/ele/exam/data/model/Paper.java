/*
 * Stand-in for the maker's e-learning exam data library (not served): an e-learning paper and its parts.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Paper implements Serializable {

    @JsonProperty("paper_id")
    private String mPaperId;
    @JsonProperty("parts")
    private List<PaperPart> mPaperParts;

    public String getPaperId() {
        return mPaperId;
    }

    public List<PaperPart> getPaperParts() {
        return mPaperParts;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class PaperPart implements Serializable {
        @JsonProperty("title")
        private String mTitle;
        @JsonProperty("question_ids")
        private List<String> mQuestionIds;

        public String getTitle() {
            return mTitle;
        }

        public List<String> getQuestionIds() {
            return mQuestionIds;
        }
    }
}
