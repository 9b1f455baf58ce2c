/*
 * Jackson fills this read-only result from the JSON keys "pk_answer", "status",
 * "best_history_pk_answer" and "pk_point". Both answer fields reuse PkAnswer, so the current
 * attempt and the best earlier one share one shape.
 */
package com.nd.ele.android.exp.data.model.pk;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 做答后的PK结算信息
 */
public class PkAnswerResult {

    /**
     * 用户本次答题结果
     */
    @JsonProperty("pk_answer")
    private PkAnswer pkAnswer;

    /**
     * PK结果状态
     */
    @JsonProperty("status")
    private int status;

    /**
     * 最好的答题成绩
     */
    @JsonProperty("best_history_pk_answer")
    private PkAnswer bestHistoryPkAnswer;

    /**
     * 本次PK结算积分
     */
    @JsonProperty("pk_point")
    private int pkPoint;

    /**
     * Jackson creates instances through this no-argument constructor; its guarded print never runs
     * because Boolean.FALSE unboxes to false.
     */
    public PkAnswerResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PkAnswer getBestHistoryPkAnswer() {
        return bestHistoryPkAnswer;
    }

    public PkAnswer getPkAnswer() {
        return pkAnswer;
    }

    public int getPkPoint() {
        return pkPoint;
    }

    public int getStatus() {
        return status;
    }
}
