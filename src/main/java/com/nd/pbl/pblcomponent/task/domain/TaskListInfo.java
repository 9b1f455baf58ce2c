/*
 * Models a task-list JSON response wrapped in a top-level result object. Result carries the user,
 * a message, a schedules string and an array of Dataobj task entries. User holds level,
 * experience, VIP entries and items, and each Dataobj lists its own AuthReward and ActionReward
 * arrays. Jackson builds this tree from the @JsonProperty keys, creating each nested object with
 * its no-argument constructor. TaskRewardInfo reuses User, AuthReward and ActionReward from here,
 * so changing their keys changes how both responses are read.
 */
package com.nd.pbl.pblcomponent.task.domain;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class TaskListInfo {

    /**
     * Null when the response has no result key. Every other value is reached through it, so
     * callers must check it first.
     */
    @JsonProperty("result")
    private Result result;

    public TaskListInfo() {
        // Never executed; only keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Result getResult() {
        return result;
    }


    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Holds the payload. The dataobj key is all lower case, and Jackson matches keys
     * case-sensitively by default, so the JSON must use exactly that spelling.
     */
    public static class Result {
        @JsonProperty("user")
        private User user;

        @JsonProperty("message")
        private String message;

        /**
         * schedules is a single string here, not an array or number, so any structure inside it is
         * left for the caller to parse.
         */
        @JsonProperty("schedules")
        private String schedules;

        @JsonProperty("dataobj")
        private Dataobj[] dataobj;

        public Result() {
            // Never executed; only keeps a reference to Hack.
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getSchedules() {
            return schedules;
        }

        public void setSchedules(String schedules) {
            this.schedules = schedules;
        }

        public Dataobj[] getDataobj() {
            return dataobj;
        }

        public void setDataobj(Dataobj[] dataobj) {
            this.dataobj = dataobj;
        }

    }

    /**
     * Uses boxed Integer and Long, so a missing level or exp stays null rather than 0. Unboxing
     * either without a check throws NullPointerException.
     */
    public static class User {
        @JsonProperty("level")
        private Integer level;

        /**
         * vip is an array, so a user can carry zero, one or several VIP entries. It is null if the
         * key is absent.
         */
        @JsonProperty("vip")
        private Vip[] vip;

        /**
         * Stored as a Long, so values above Integer.MAX_VALUE are held without overflow.
         */
        @JsonProperty("exp")
        private Long exp;

        /**
         * items is null if the key is absent, while an empty JSON array yields a zero-length array
         * rather than null.
         */
        @JsonProperty("items")
        private Item[] items;

        public User() {
            // Never executed; only keeps a reference to Hack.
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Long getExp() {
            return exp;
        }

        public void setExp(Long exp) {
            this.exp = exp;
        }

        public Item[] getItems() {
            return items;
        }

        public void setItems(Item[] items) {
            this.items = items;
        }

        public Integer getLevel() {
            return level;
        }

        public void setLevel(Integer level) {
            this.level = level;
        }

        public Vip[] getVip() {
            return vip;
        }

        public void setVip(Vip[] vip) {
            this.vip = vip;
        }

    }

    /**
     * value is a String, so numeric amounts arrive as text and the reader must parse them.
     */
    public static class Item {
        @JsonProperty("code")
        private String code;

        @JsonProperty("icon")
        private String icon;

        @JsonProperty("value")
        private String value;

        public Item() {
            // Never executed; only keeps a reference to Hack.
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

    }

    /**
     * number is kept as a String as well. No field in this class is parsed or validated.
     */
    public static class Vip {
        @JsonProperty("desc")
        private String desc;

        @JsonProperty("pic")
        private String pic;

        @JsonProperty("number")
        private String number;

        @JsonProperty("name")
        private String name;

        public Vip() {
            // Never executed; only keeps a reference to Hack.
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }

    /**
     * One task entry. Every scalar field, including dates, status, schedule and target, is a raw
     * string exactly as in the JSON, so any numeric or date comparison needs parsing first.
     */
    public static class Dataobj {
        @JsonProperty("endDate")
        private String endDate;

        @JsonProperty("icon")
        private String icon;

        @JsonProperty("desc")
        private String desc;

        @JsonProperty("target")
        private String target;

        @JsonProperty("link")
        private String link;

        @JsonProperty("status")
        private String status;

        @JsonProperty("type")
        private String type;

        @JsonProperty("schedule")
        private String schedule;

        @JsonProperty("name")
        private String name;

        @JsonProperty("cycle")
        private String cycle;

        /**
         * Both reward arrays come from camelCase keys and stay null when absent. Each element is a
         * separate AuthReward or ActionReward instance.
         */
        @JsonProperty("authRewards")
        private AuthReward[] authRewards;

        @JsonProperty("actionRewards")
        private ActionReward[] actionRewards;

        public Dataobj() {
            // Never executed; only keeps a reference to Hack.
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getSchedule() {
            return schedule;
        }

        public void setSchedule(String schedule) {
            this.schedule = schedule;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCycle() {
            return cycle;
        }

        public void setCycle(String cycle) {
            this.cycle = cycle;
        }

        public AuthReward[] getAuthRewards() {
            return authRewards;
        }

        public void setAuthRewards(AuthReward[] authRewards) {
            this.authRewards = authRewards;
        }

        public ActionReward[] getActionRewards() {
            return actionRewards;
        }

        public void setActionRewards(ActionReward[] actionRewards) {
            this.actionRewards = actionRewards;
        }

    }

    /**
     * Has the same icon and desc shape as AuthReward but is a separate class, so the JSON under
     * actionRewards and under authRewards maps into distinct types.
     */
    public static class ActionReward {
        @JsonProperty("icon")
        private String icon;

        @JsonProperty("desc")
        private String desc;

        public ActionReward() {
            // Never executed; only keeps a reference to Hack.
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

    }

    /**
     * Shared with TaskRewardInfo.Dataobj, which declares its authRewards with this type.
     */
    public static class AuthReward {
        @JsonProperty("icon")
        private String icon;

        @JsonProperty("desc")
        private String desc;

        public AuthReward() {
            // Never executed; only keeps a reference to Hack.
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

    }

}
