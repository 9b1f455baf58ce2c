/*
 * Holds the outcome of checking a course action: a boolean result plus an optional CourseAction
 * that carries a code, a message and the two links in Params. Jackson fills result and action from
 * the JSON keys named in the annotations. The class also extends DBFlow's BaseModel, so
 * CourseActionRule_Adapter can store it keyed by id and userId. The nested action goes into a
 * single text column through CourseActionConverter.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.elearning.course.data.model.converter.ConvertUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * Result of a course action rule check, with the action to take.
 */
public class CourseActionRule extends BaseModel {

    /**
     * Forms the composite primary key of the course_action_rule table together with userId.
     * Neither field has a JSON annotation.
     */
    private String id;

    private String userId;

    @JsonProperty("result")
    private boolean result;

    @JsonProperty("action")
    private CourseAction action;

    public CourseActionRule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CourseAction getAction() {
        return action;
    }

    public String getId() {
        return id;
    }

    /**
     * Defaults to false when never set, and the adapter also reads a missing or NULL column back
     * as false.
     */
    public boolean getResult() {
        return result;
    }

    public String getUserId() {
        return userId;
    }

    public void setAction(CourseAction action) {
        this.action = action;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Has no table of its own. The whole object, params included, is stored as one string through
     * CourseActionConverter.
     */
    public static class CourseAction implements Serializable {
        @JsonProperty("code")
        private String code;

        @JsonProperty("message")
        private String message;

        @JsonProperty("params")
        private Params params;

        public CourseAction() {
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
         * Both directions delegate to ConvertUtils. The adapter skips the converter for a null
         * action, so on writes getDBValue is only called with a non-null model.
         */
        public static class CourseActionConverter extends TypeConverter<String, CourseAction> {
            public CourseActionConverter() {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public String getDBValue(CourseActionRule.CourseAction model) {
                return ConvertUtils.getDBValue(model);
            }

            @Override
            public CourseActionRule.CourseAction getModelValue(String data) {
                return ConvertUtils.getModelValue(data,CourseAction.class );
            }
        }

        /**
         * Both links are plain strings, and either stays null when the JSON omits its key.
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

            public void setCmpLink(String cmpLink) {
                this.cmpLink = cmpLink;
            }

            public void setWebLink(String webLink) {
                this.webLink = webLink;
            }
        }
    }
}
