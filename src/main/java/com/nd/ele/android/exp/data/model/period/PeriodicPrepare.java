/*
 * Jackson fills this object from a JSON body whose "paper" key becomes a Paper and whose
 * "question" key becomes a list of Question. The setters let callers build or replace either part
 * by hand, and being Serializable lets the pair travel as one value.
 */
package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.model.Paper;
import com.nd.ele.android.exp.data.model.Question;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class PeriodicPrepare implements Serializable{
    @JsonProperty("paper")
    private Paper paper;
    @JsonProperty("question")
    private List<Question> question;

    public PeriodicPrepare() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Paper getPaper() {
        return paper;
    }

    public List<Question> getQuestion() {
        return question;
    }

    public void setPaper(Paper paper) {
        this.paper = paper;
    }

    public void setQuestion(List<Question> question) {
        this.question = question;
    }
}
