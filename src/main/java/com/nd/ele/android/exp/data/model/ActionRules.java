/*
 * Holds the reply to an action rule request: a boolean "result" plus an "action" object with
 * "code", "message" and a "params" object carrying "cmp_link" and "web_link" strings. Jackson
 * fills each level through the no-arg constructors and setters. Every level implements
 * Serializable, so the whole tree can be passed on as one serialized object.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 行为规则配置结果
 */
public class ActionRules implements Serializable {

    @JsonProperty("action")
    private Action action;

    /**
     * Primitive boolean, so a reply that omits "result" leaves it false.
     */
    @JsonProperty("result")
    private boolean result;

    public ActionRules() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Action getAction() {
        return action;
    }

    public boolean isResult() {
        return result;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    /**
     * action
     */
    public static class Action implements Serializable {

        /**
         * Action and Params each declare Serializable themselves; without it, serializing an
         * ActionRules that holds a non-null action would throw NotSerializableException.
         */
        @JsonProperty("code")
        private String code;

        @JsonProperty("message")
        private String message;

        @JsonProperty("params")
        private Params params;

        public Action() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public Params getParams() {
            return params;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setParams(Params params) {
            this.params = params;
        }

        /**
         * params
         */
        public static class Params implements Serializable {

            /**
             * Both links are kept as raw strings with no format check, and each stays null when
             * the reply omits its key.
             */
            @JsonProperty("cmp_link")
            private String cmpLink;

            @JsonProperty("web_link")
            private String webLink;

            public Params() {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public String getCmpLink() {
                return cmpLink;
            }

            public String getWebLink() {
                return webLink;
            }

            public void setCmpLink(String cmpLink) {
                this.cmpLink = cmpLink;
            }

            public void setWebLink(String webLink) {
                this.webLink = webLink;
            }
        }
    }
}
