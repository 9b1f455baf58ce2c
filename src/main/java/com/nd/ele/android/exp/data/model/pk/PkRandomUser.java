/*
 * Jackson fills this read-only view of a randomly chosen PK opponent from four JSON keys,
 * combining their display data, PK record, ranking and point prediction. Each field is its own
 * model object, so an absent key leaves that whole part null.
 */
package com.nd.ele.android.exp.data.model.pk;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.model.UcUserDisplay;
import com.nd.sdp.imapp.fix.Hack;

public class PkRandomUser {
    /**
     * pk对手信息
     */
    @JsonProperty("uc_user_display_facade")
    private UcUserDisplay ucUserDisplay;

    /**
     * pk对手PK信息
     */
    @JsonProperty("pk_user_vo")
    private PkUserVo pkUserVo;

    /**
     * 用户排名
     */
    @JsonProperty("user_rank")
    private PkUserRank userRank;

    /**
     * 积分预测
     */
    @JsonProperty("pk_prediction")
    private PkPrediction pkPrediction;

    public PkRandomUser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PkPrediction getPkPrediction() {
        return pkPrediction;
    }

    public PkUserVo getPkUserVo() {
        return pkUserVo;
    }

    public UcUserDisplay getUcUserDisplay() {
        return ucUserDisplay;
    }

    public PkUserRank getUserRank() {
        return userRank;
    }
}
