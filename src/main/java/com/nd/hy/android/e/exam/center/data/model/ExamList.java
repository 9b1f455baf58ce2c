/*
 * Jackson model of the exam centre's list response, where "items" holds the exams and "count" is a
 * number sent by the server; unknown JSON fields are ignored at both levels.
 * ExamCenterListActivity reads only items, shows each title and passes the tapped Exam to
 * ExamCenterGoPageHelper.
 */
package com.nd.hy.android.e.exam.center.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * The exam centre's list of exams.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExamList implements Serializable {

    @JsonProperty("items")
    private List<Exam> items;

    @JsonProperty("count")
    private int count;

    public List<Exam> getItems() {
        return items;
    }

    public int getCount() {
        return count;
    }

    /**
     * An exam of the centre; its sub type picks the page that opens it.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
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
