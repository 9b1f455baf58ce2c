/*
 * Holds a user's enrolment record as delivered in JSON, with the submitted form nested inside.
 * Jackson fills the private fields through their @JsonProperty keys. The classes offer getters but
 * no setters, so the rest of the code can read these objects but not change them.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class UserEnroll {

    /**
     * audit_time stays a raw string; audit_user_id is numeric like the other user ids.
     */
    @JsonProperty("audit_time")
    private String auditTime;
    @JsonProperty("audit_user_id")
    private long auditUserId;
    @JsonProperty("comment")
    private String comment;
    @JsonProperty("create_time")
    private String createTime;
    @JsonProperty("create_user")
    private long createUser;
    @JsonProperty("id")
    private String id;
    /**
     * project_id is numeric while unit_id below is a string.
     */
    @JsonProperty("project_id")
    private long projectId;
    /**
     * The status arrives as a plain int, and no names for its values are defined here.
     */
    @JsonProperty("status")
    private int status;
    @JsonProperty("unit_id")
    private String unitId;
    @JsonProperty("update_time")
    private String updateTime;
    @JsonProperty("update_user")
    private long updateUser;
    /**
     * Null when the JSON has no user_enroll_form key.
     */
    @JsonProperty("user_enroll_form")
    private UserEnrollForm userEnrollForm;
    @JsonProperty("user_id")
    private long userId;

    /**
     * This no-argument constructor lets Jackson create the object before it sets the fields.
     */
    public UserEnroll() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getAuditTime() {
        return auditTime;
    }

    public long getAuditUserId() {
        return auditUserId;
    }

    public String getComment() {
        return comment;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getCreateUser() {
        return createUser;
    }

    public String getId() {
        return id;
    }

    public long getProjectId() {
        return projectId;
    }

    public int getStatus() {
        return status;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public long getUpdateUser() {
        return updateUser;
    }

    public UserEnrollForm getUserEnrollForm() {
        return userEnrollForm;
    }

    public long getUserId() {
        return userId;
    }

    /**
     * The submitted enrolment form. It points back to its enrolment through userEnrollId and
     * repeats the unit id and user id.
     */
    public static class UserEnrollForm {
        @JsonProperty("create_time")
        private String createTime;
        @JsonProperty("create_user")
        private long createUser;
        @JsonProperty("id")
        private String id;
        /**
         * Mapped to Settings, which declares no properties, so no part of the settings content is
         * kept in fields.
         */
        @JsonProperty("settings")
        private Settings settings;
        @JsonProperty("unit_id")
        private String unitId;
        @JsonProperty("update_time")
        private String updateTime;
        @JsonProperty("update_user")
        private long updateUser;
        @JsonProperty("user_enroll_id")
        private String userEnrollId;
        @JsonProperty("user_id")
        private long userId;

        public UserEnrollForm() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getCreateTime() {
            return createTime;
        }

        public long getCreateUser() {
            return createUser;
        }

        public String getId() {
            return id;
        }

        public Settings getSettings() {
            return settings;
        }

        public String getUnitId() {
            return unitId;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public long getUpdateUser() {
            return updateUser;
        }

        public String getUserEnrollId() {
            return userEnrollId;
        }

        public long getUserId() {
            return userId;
        }

    }

    public static class Settings {
        public Settings() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
