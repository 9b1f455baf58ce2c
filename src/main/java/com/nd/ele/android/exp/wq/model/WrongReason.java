/*
 * Holds one wrong-answer reason as plain text together with the id of the user tag it belongs to;
 * both fields are set by the constructor and can be replaced through the setters.
 */
package com.nd.ele.android.exp.wq.model;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 错误原因实体
 *
 */
public class WrongReason {

    private String userTagId;
    private String wrongReason;

    public WrongReason(String userTagId, String wrongReason) {
        this.userTagId = userTagId;
        this.wrongReason = wrongReason;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getUserTagId() {
        return userTagId;
    }

    public String getWrongReason() {
        return wrongReason;
    }

    public void setUserTagId(String id) {
        userTagId = id;
    }

    public void setWrongReason(String reason) {
        wrongReason = reason;
    }
}
