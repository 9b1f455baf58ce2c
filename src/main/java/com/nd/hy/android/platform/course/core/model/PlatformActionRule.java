/*
 * A serializable model of a rule's outcome for a user: an id, the user id, a boolean result, and
 * an optional CourseAction. The CourseAction carries a code, a message and Params holding two link
 * strings. No check here ties the code to the constants it declares.
 */
package com.nd.hy.android.platform.course.core.model;

import java.io.Serializable;

public class PlatformActionRule implements Serializable {

    /**
     * Stays null until it is set, so callers must handle a rule that has no action.
     */
    private CourseAction action;
    private String id;
    /**
     * A primitive, so it reads false when it was never set.
     */
    private boolean result;
    private String userId;


    public CourseAction getAction() {
        return action;
    }

    public String getId() {
        return id;
    }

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


    public static class CourseAction implements Serializable {
        /**
         * Named values for code, used for comparison; setCode accepts any string, these included.
         */
        public static final String CODE_REDIRECT = "redirect";
        public static final String CODE_PROMPT = "prompt";

        private String code;
        private String message;
        /**
         * Null until it is set; getParams returns it as is.
         */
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
         * Two independent link strings; nothing here requires either one to be present.
         */
        public static class Params implements Serializable {
            private String cmpLink;
            private String webLink;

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
