/*
 * Holds one training action rule: a result flag and an action made of a code, message and link
 * parameters, read from JSON through Jackson and kept in a local table by the generated adapter.
 * The adapter keys each row on id and userId together. The nested action is stored as one text
 * column: TrainActionConverter turns it into a string with ConvertUtils on write and parses that
 * string back into a TrainAction on read.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.e.train.certification.data.model.converter.ConvertUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class TrainActionRule extends BaseModel {

    /**
     * Known values for the action's code field; the code is a plain String, so nothing here stops
     * other values from arriving.
     */
    public static final String CODE_PROMPT = "prompt";              // 提示信息
    public static final String CODE_REDIRECT = "redirect";          // 跳转

    /**
     * Forms the row key together with userId; the adapter binds a null here as SQL NULL.
     */
    private String id;  // 课程id

    private String userId;  // 用户id

    /**
     * Persisted in the course_action column as text through TrainActionConverter, not as a table
     * of its own.
     */
    @JsonProperty("action")
    private TrainAction action;  // 课程点击规则

    @JsonProperty("result")
    private boolean result;

    /**
     * The Boolean.FALSE branch never runs because it unboxes to false; it only leaves a reference
     * to Hack in the class.
     */
    public TrainActionRule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public TrainAction getAction() {
        return action;
    }

    public String getId() {
        return id;
    }

    /**
     * The adapter reads this to store 1 or 0 and sets it back from whether the stored value equals
     * 1.
     */
    public boolean getResult() {
        return result;
    }

    public String getUserId() {
        return userId;
    }

    public void setAction(final TrainAction action) {
        this.action = action;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setResult(final boolean result) {
        this.result = result;
    }

    public void setUserId(final String userId) {
        this.userId = userId;
    }

    public static class TrainAction implements Serializable {

        @JsonProperty("params")
        private Params params;

        @JsonProperty("code")
        private String code;

        @JsonProperty("message")
        private String message;

        public TrainAction() {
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

        public void setCode(final String code) {
            this.code = code;
        }

        public void setMessage(final String message) {
            this.message = message;
        }

        public void setParams(final Params params) {
            this.params = params;
        }

        /**
         * Converts between a TrainAction and its stored string; each direction delegates to
         * ConvertUtils with no checks of its own, and the adapter calls it only for non-null
         * values, binding NULL otherwise.
         */
        public static class TrainActionConverter extends TypeConverter<String, TrainAction> {

            public TrainActionConverter() {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public String getDBValue(final TrainAction model) {
                return ConvertUtils.getDBValue(model);
            }

            @Override
            public TrainAction getModelValue(final String data) {
                // TrainAction.class tells ConvertUtils which type to build from the stored string.
                return ConvertUtils.getModelValue(data,TrainAction.class);
            }
        }

        /**
         * Link strings carried with the action; neither is checked or required here.
         */
        public static class Params implements Serializable {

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

            public void setCmpLink(final String cmpLink) {
                this.cmpLink = cmpLink;
            }

            public void setWebLink(final String webLink) {
                this.webLink = webLink;
            }
        }
    }
}
