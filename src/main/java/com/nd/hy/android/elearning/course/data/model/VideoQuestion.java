/*
 * Holds one question a video asks, as read from JSON, together with its sub-questions. There are
 * no setters: Jackson writes the private annotated fields directly, so once read, a question
 * changes only through the lists its getters hand out. Unknown keys are skipped, and a missing key
 * leaves a string or list null.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A question that a video asks at one of its words (points in time): its type, its body and
 * explanation for a complex question, and its sub-questions.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoQuestion implements Serializable {
    @JsonProperty("question_id")
    private String questionId;

    /**
     * The type is kept as the service's string and is not checked here; each sub-question carries
     * its own type under the same key.
     */
    @JsonProperty("question_type")
    private String questionType;

    /**
     * Body and explanation of a complex question; each is null when the reply has none.
     */
    @JsonProperty("complex_body")
    private String complexBody;

    @JsonProperty("complex_explanation")
    private String complexExplanation;

    @JsonProperty("question_sub_items")
    private List<QuestionSubItemsEntity> questionSubItems;

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestionType() {
        return questionType;
    }

    public String getComplexBody() {
        return complexBody;
    }

    public String getComplexExplanation() {
        return complexExplanation;
    }

    /**
     * Returns the list held, not a copy.
     */
    public List<QuestionSubItemsEntity> getQuestionSubItems() {
        return questionSubItems;
    }

    /**
     * A sub-question: its type, body, options, answer and explanation.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class QuestionSubItemsEntity implements Serializable {
        @JsonProperty("question_type")
        private String questionType;

        @JsonProperty("body")
        private String body;

        /**
         * The options keep the order the service sends them in; the answer is a separate string,
         * and nothing here checks it against them.
         */
        @JsonProperty("options")
        private List<String> options;

        @JsonProperty("answer")
        private String answer;

        @JsonProperty("explanation")
        private String explanation;

        public String getQuestionType() {
            return questionType;
        }

        public String getBody() {
            return body;
        }

        public List<String> getOptions() {
            return options;
        }

        public String getAnswer() {
            return answer;
        }

        public String getExplanation() {
            return explanation;
        }
    }
}
