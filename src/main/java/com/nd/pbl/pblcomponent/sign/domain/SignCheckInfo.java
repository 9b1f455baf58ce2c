/*
 * Jackson binding of the sign-check answer, read by the sign page through result.sign.
 */
package com.nd.pbl.pblcomponent.sign.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

/** Whether the user has signed today: result.sign is "1" (signed) or "0". */
public class SignCheckInfo {
    /**
     * Null when the answer lacks a result object; the sign page then treats the user as unsigned.
     */
    @JsonProperty("result")
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {
        @JsonProperty("sign")
        private String sign;

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
