/*
 * Carries a PK's detail as read from JSON: its id, a PkVo under the key "pk", the rule text, how
 * many times the user has taken part and the user's exam session. It has only getters and is
 * Serializable.
 */
package com.nd.ele.android.exp.data.model.pk;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class PkDetailV2 implements Serializable{

    @JsonProperty("id")
    private String pkId;

    @JsonProperty("pk")
    private PkVo mPkVo;

    @JsonProperty("rule_description")
    private String ruleDescription;

    /**
     * userPkTimes is an int that stays 0 when "user_pk_times" is absent.
     */
    @JsonProperty("user_pk_times")
    private int userPkTimes;

    @JsonProperty("user_exam_session")
    private UserExamSession userExamSession;

    public PkDetailV2() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getPkId() {
        return pkId;
    }

    public PkVo getPkVo() {
        return mPkVo;
    }

    public String getRuleDescription() {
        return ruleDescription;
    }

    public UserExamSession getUserExamSession() {
        return userExamSession;
    }

    public int getUserPkTimes() {
        return userPkTimes;
    }
}
