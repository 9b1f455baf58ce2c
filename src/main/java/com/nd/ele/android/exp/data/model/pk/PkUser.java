/*
 * Holds a user's PK standing as read from JSON: display data, points, rank, win, loss and draw
 * counts, two rates, remaining answer attempts and the PK id. It has getters only, so its values
 * come from Jackson writing the annotated private fields.
 */
package com.nd.ele.android.exp.data.model.pk;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.model.UcUserDisplay;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class PkUser implements Serializable{

    @JsonProperty("uc_user_display_facade")
    private UcUserDisplay ucUserDisplay;

    /**
     * Counts and points are ints that stay 0 when their key is missing.
     */
    @JsonProperty("pk_point")
    private int pkPoint;

    @JsonProperty("user_rank")
    private PkUserRank userRank;

    @JsonProperty("win_times")
    private int winTimes;

    @JsonProperty("lose_times")
    private int loseTimes;

    @JsonProperty("draw_times")
    private int drawTimes;

    /**
     * winRate and precisionRate are doubles kept as sent; they are not recomputed here from
     * winTimes, loseTimes and drawTimes.
     */
    @JsonProperty("win_rate")
    private double winRate;

    @JsonProperty("precision_rate")
    private double precisionRate;

    @JsonProperty("remaining_answer_times")
    private int remainingAnswerTimes;

    @JsonProperty("pk_id")
    private String pkId;

    public PkUser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getDrawTimes() {
        return drawTimes;
    }

    public int getLoseTimes() {
        return loseTimes;
    }

    public String getPkId() {
        return pkId;
    }

    public int getPkPoint() {
        return pkPoint;
    }

    public double getPrecisionRate() {
        return precisionRate;
    }

    public int getRemainingAnswerTimes() {
        return remainingAnswerTimes;
    }

    public UcUserDisplay getUcUserDisplay() {
        return ucUserDisplay;
    }

    public PkUserRank getUserRank() {
        return userRank;
    }

    public double getWinRate() {
        return winRate;
    }

    public int getWinTimes() {
        return winTimes;
    }
}
