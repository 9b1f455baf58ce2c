/*
 * Wraps a JSON object: Jackson binds its "items" array into a list of TrainIntroExam and its
 * "total" into an int.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class TrainIntroExamList implements Serializable {

    @JsonProperty("items")
    private List<TrainIntroExam> exams;
    /**
     * Read from its own key, not from exams.size(), so the two can differ, for example 10 items
     * with total 35.
     */
    @JsonProperty("total")
    private int total;

    public TrainIntroExamList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<TrainIntroExam> getExams() {
        return exams;
    }

    public int getTotal() {
        return total;
    }

    public void setExams(List<TrainIntroExam> exams) {
        this.exams = exams;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
