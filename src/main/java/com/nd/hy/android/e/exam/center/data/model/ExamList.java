package com.nd.hy.android.e.exam.center.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The exam centre's list of exams.
 */
public class ExamList implements Serializable {

    /**
     * An exam of the centre; its sub type picks the page that opens it.
     */
    public static class Exam implements Serializable {

        @JsonProperty("exam_id")
        private String examId;

        @JsonProperty("sub_type")
        private int subType;

        @JsonProperty("title")
        private String title;

        public String getExamId() {
            return examId;
        }

        public int getSubType() {
            return subType;
        }

        public String getTitle() {
            return title;
        }
    }
}
