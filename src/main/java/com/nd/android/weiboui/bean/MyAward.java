/*
 * Holds one reward amount and its currency as Jackson reads them from JSON; RewardInfo keeps a
 * list of these, one entry per currency.
 */
package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * What the current user gave as a reward, in one currency.
 */
public class MyAward implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * An Integer, so it stays null when the JSON has no amount; unboxing it to an int would then
     * throw NullPointerException.
     */
    @JsonProperty("amount")
    private Integer amount;
    @JsonProperty("currency")
    private String currency;

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

}
