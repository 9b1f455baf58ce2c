/*
 * Holds the PK points a user would gain or lose for a win, a loss or a draw, read from
 * "win_pk_point", "lose_pk_point" and "drawn_pk_point"; each value has a getter and a setter.
 */
package com.nd.ele.android.exp.data.model.pk;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class PkPrediction {
    /**
     * Each value is an int taken as sent; a missing key leaves it 0.
     */
    @JsonProperty("win_pk_point")
    private int winPkPoint;

    @JsonProperty("lose_pk_point")
    private int losePkPoint;

    @JsonProperty("drawn_pk_point")
    private int drawnPkPoint;

    public PkPrediction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getDrawnPkPoint() {
        return drawnPkPoint;
    }

    public int getLosePkPoint() {
        return losePkPoint;
    }

    public int getWinPkPoint() {
        return winPkPoint;
    }

    public void setDrawnPkPoint(int drawnPkPoint) {
        this.drawnPkPoint = drawnPkPoint;
    }

    public void setLosePkPoint(int losePkPoint) {
        this.losePkPoint = losePkPoint;
    }

    public void setWinPkPoint(int winPkPoint) {
        this.winPkPoint = winPkPoint;
    }
}
