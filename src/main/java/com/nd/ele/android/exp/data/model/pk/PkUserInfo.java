/*
 * Holds a user's PK statistics read from JSON: display data under "uc_user_display_facade",
 * points, win, loss and draw counts, and two rates. Every field except none has a setter, so
 * callers can fill or adjust it after parsing.
 */
package com.nd.ele.android.exp.data.model.pk;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.model.UcUserDisplay;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class PkUserInfo implements Serializable {


    /**
     * The field and its accessors use the name userDisplayFacade for this key.
     */
    @JsonProperty("uc_user_display_facade")
    private UcUserDisplay userDisplayFacade;

    @JsonProperty("pk_point")
    private int pkPoint;

    @JsonProperty("win_times")
    private int winTimes;

    @JsonProperty("lose_times")
    private int loseTimes;

    @JsonProperty("draw_times")
    private int drawTimes;

    /**
     * The rates are floats stored as given; setting winTimes or loseTimes does not change winRate,
     * so both must be updated together when the object is edited by hand.
     */
    @JsonProperty("win_rate")
    private float winRate;

    @JsonProperty("precision_rate")
    private float precisionRate;

    public PkUserInfo() {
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

    public int getPkPoint() {
        return pkPoint;
    }

    public float getPrecisionRate() {
        return precisionRate;
    }

    public UcUserDisplay getUserDisplayFacade() {
        return userDisplayFacade;
    }

    public float getWinRate() {
        return winRate;
    }

    public int getWinTimes() {
        return winTimes;
    }

    public void setDrawTimes(int drawTimes) {
        this.drawTimes = drawTimes;
    }

    public void setLoseTimes(int loseTimes) {
        this.loseTimes = loseTimes;
    }

    public void setPkPoint(int pkPoint) {
        this.pkPoint = pkPoint;
    }

    public void setPrecisionRate(float precisionRate) {
        this.precisionRate = precisionRate;
    }

    public void setUserDisplayFacade(UcUserDisplay userDisplayFacade) {
        this.userDisplayFacade = userDisplayFacade;
    }

    public void setWinRate(float winRate) {
        this.winRate = winRate;
    }

    public void setWinTimes(int winTimes) {
        this.winTimes = winTimes;
    }
}
