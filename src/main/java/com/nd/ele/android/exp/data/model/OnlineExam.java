/*
 * Reads a single "periodic_exam_id" string from JSON. With no setter, Jackson fills the private
 * field through its annotation, and it stays null when the key is absent.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * PeriodicExam
 */
public class OnlineExam {

    @JsonProperty("periodic_exam_id")
    private String periodicExamId;

    public OnlineExam() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getPeriodicExamId() {
        return periodicExamId;
    }
}
