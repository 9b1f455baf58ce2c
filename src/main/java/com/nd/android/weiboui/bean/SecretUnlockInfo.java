/*
 * Holds the number of rewards that unlock a secret microblog, read by Jackson from "unlock_num";
 * it is 0 when the key is absent.
 */
package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * How many rewards unlock a secret microblog.
 */
public class SecretUnlockInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    @JsonProperty("unlock_num")
    private int unlockNum;

    public int getUnlockNum() {
        return unlockNum;
    }

    public void setUnlockNum(int unlockNum) {
        this.unlockNum = unlockNum;
    }

}
