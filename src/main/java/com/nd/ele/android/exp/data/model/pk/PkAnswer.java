/*
 * Holds one user's answer record in a PK as read from JSON: its own id, the PK id, a status code,
 * the user's display data and the exam session. It has getters only, so its values arrive through
 * Jackson.
 */
package com.nd.ele.android.exp.data.model.pk;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.model.UcUserDisplay;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class PkAnswer implements Serializable {

    @JsonProperty("id")
    private String pkAnswerId;
    @JsonProperty("pk_id")
    private String pkId;
    /**
     * status is a raw int with no constants defined here; a missing key leaves it 0.
     */
    @JsonProperty("status")
    private int status;
    @JsonProperty("user")
    private UcUserDisplay ucUserDisplay;
    @JsonProperty("user_exam_session")
    private UserExamSession userExamSession;

    public PkAnswer() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getPkAnswerId() {
        return pkAnswerId;
    }

    public String getPkId() {
        return pkId;
    }

    public int getStatus() {
        return status;
    }

    public UcUserDisplay getUcUserDisplay() {
        return ucUserDisplay;
    }

    public UserExamSession getUserExamSession() {
        return userExamSession;
    }
}
