/*
 * Builds the request body that Jackson writes as an object with an "action" string and a nested
 * "params" object holding "pk_id". The two-argument constructor builds the nested Params from a
 * single id. The no-arg constructors and setters let Jackson fill instances field by field.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 行为规则配置请求体
 */
public class ActionRuleBody {

    @JsonProperty("action")
    private String action;

    @JsonProperty("params")
    private Params params;

    public ActionRuleBody() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Wraps pkId in a new Params, so the JSON is {"action": ..., "params": {"pk_id": ...}}. A null
     * pkId still yields a non-null params object whose pk_id is null.
     */
    public ActionRuleBody(String action, String pkId) {
        this.action = action;
        this.params = new Params(pkId);
    }

    public String getAction() {
        return action;
    }

    public Params getParams() {
        return params;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setParams(Params params) {
        this.params = params;
    }

    /**
     * params
     */
    public static class Params {

        @JsonProperty("pk_id")
        private String pkId;

        public Params() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Params(String pkId) {
            this.pkId = pkId;
        }

        public String getPkId() {
            return pkId;
        }

        public void setPkId(String pkId) {
            this.pkId = pkId;
        }
    }
}
