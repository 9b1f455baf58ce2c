package com.nd.hy.android.e.exam.center.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Whether the user may do an action on an exam ("result"), and what happens instead when not:
 * the action's code ("redirect" to a page link, or "prompt") and message.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActionRules implements Serializable {

    @JsonProperty("action")
    private Action action;

    @JsonProperty("result")
    private boolean result;

    public Action getAction() {
        return action;
    }

    public boolean isResult() {
        return result;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Action implements Serializable {

        @JsonProperty("code")
        private String code;

        @JsonProperty("message")
        private String message;

        @JsonProperty("params")
        private Params params;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public Params getParams() {
            return params;
        }

        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class Params implements Serializable {

            @JsonProperty("cmp_link")
            private String cmpLink;

            public String getCmpLink() {
                return cmpLink;
            }
        }
    }
}
