/*
 * Binds one question entry of a paper part to its id and scores JSON keys, and is Serializable so
 * it can travel inside a serialized Paper.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class PaperQuestion implements Serializable{
    @JsonProperty("id")
    private String      id     ;
    /**
     * Holds Float objects rather than primitives, so a JSON null inside the array stays null, and
     * unboxing that element would throw.
     */
    @JsonProperty("scores")
    private List<Float> scores ;

    public PaperQuestion() {
        // Never runs; only keeps a reference to the hotfix Hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<Float> getScores() {
        return scores;
    }

    public void setScores(List<Float> scores) {
        this.scores = scores;
    }
}
