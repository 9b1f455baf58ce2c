/*
 * Jackson-mapped question whose private fields are bound by their @JsonProperty names. It has
 * setters but no getters, so code fills it in and Jackson writes it out; the nested SubQuestion
 * follows the same pattern.
 */
package com.nd.hy.android.course.data;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A video's question as the exercise page reads it (from the file the video exercise plugin writes).
 */
public class CourseQuestion {
    /**
     * Unlike CourseAnswerInfo, this class does not set ignoreUnknown, so a key not mapped here is
     * handled however the ObjectMapper is configured.
     */
    @JsonProperty("question_id")
    private String questionId;

    @JsonProperty("question_type")
    private int questionType;

    @JsonProperty("complex_body")
    private String complexBody;

    @JsonProperty("complex_explain")
    private String complexExplain;

    /**
     * The setter stores the list reference as given; nothing here copies it or checks it for null.
     */
    @JsonProperty("sub_questions")
    private List<SubQuestion> subQuestions;

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public void setComplexBody(String complexBody) {
        this.complexBody = complexBody;
    }

    public void setComplexExplain(String complexExplain) {
        this.complexExplain = complexExplain;
    }

    public void setSubQuestions(List<SubQuestion> subQuestions) {
        this.subQuestions = subQuestions;
    }

    /**
     * A sub-question: its type, body, options, answer and explanation.
     */
    public static class SubQuestion {
        /**
         * Uses the same question_type key as the parent question.
         */
        @JsonProperty("question_type")
        private int questionType;

        @JsonProperty("body")
        private String body;

        /**
         * The choices are plain strings, kept in the list's order.
         */
        @JsonProperty("options")
        private List<String> options;

        @JsonProperty("answer")
        private String answer;

        @JsonProperty("explain")
        private String explain;

        public void setQuestionType(int questionType) {
            this.questionType = questionType;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public void setOptions(List<String> options) {
            this.options = options;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public void setExplain(String explain) {
            this.explain = explain;
        }
    }
}
