package com.nd.pbl.pblcomponent.home.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The function entries a user's page shows: title, icon, the page each opens and the badge id
 * ("message") whose red dot it carries.
 */
public class FunctionInfo {
    @JsonProperty("funcs")
    private Function[] funcs;

    public Function[] getFuncs() {
        return funcs;
    }

    public void setFuncs(Function[] funcs) {
        this.funcs = funcs;
    }

    public static class Function {
        @JsonProperty("funcTitle")
        private String funcTitle;
        @JsonProperty("funcIcon")
        private String funcIcon;
        @JsonProperty("funcUrl")
        private String funcUrl;
        @JsonProperty("message")
        private String message;

        public String getFuncTitle() {
            return funcTitle;
        }

        public String getFuncIcon() {
            return funcIcon;
        }

        public String getFuncUrl() {
            return funcUrl;
        }

        public String getMessage() {
            return message;
        }
    }
}
