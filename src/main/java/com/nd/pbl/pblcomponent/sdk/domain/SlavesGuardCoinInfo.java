/*
 * Jackson binding of the guard-coin answer; the coin count arrives as text.
 */
package com.nd.pbl.pblcomponent.sdk.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

/** A user's guard coins: result.guardCoin. */
public class SlavesGuardCoinInfo {
    /**
     * Null when the answer has no result object.
     */
    @JsonProperty("result")
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        @JsonProperty("guardCoin")
        private String guardCoin;

        public String getGuardCoin() {
            return guardCoin;
        }
    }
}
