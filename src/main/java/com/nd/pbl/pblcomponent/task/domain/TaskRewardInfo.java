/*
 * Models a task-reward JSON response wrapped in a result object that holds a user and an array of
 * task records. It reuses TaskListInfo.User, AuthReward and ActionReward, so those types read the
 * same keys in both responses. Its own Dataobj has a different set of fields from
 * TaskListInfo.Dataobj. Jackson fills the tree from the @JsonProperty keys.
 */
package com.nd.pbl.pblcomponent.task.domain;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class TaskRewardInfo {

    @JsonProperty("result")
    private Result result;

    public TaskRewardInfo() {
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

    public static class Result {
        /**
         * Typed as TaskListInfo.User, so any key change there also changes what is read here.
         */
        @JsonProperty("user")
        private TaskListInfo.User user;

        /**
         * Reads the key "dataObj" with a capital O, whereas TaskListInfo.Result reads "dataobj".
         * Jackson matches keys case-sensitively by default, so each class picks up only its own
         * spelling.
         */
        @JsonProperty("dataObj")
        private Dataobj[] dataobj;

        public Result() {
            // Never executed; only keeps a reference to Hack.
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public TaskListInfo.User getUser() {
            return user;
        }

        public void setUser(TaskListInfo.User user) {
            this.user = user;
        }

        public Dataobj[] getDataobj() {
            return dataobj;
        }

        public void setDataobj(Dataobj[] dataobj) {
            this.dataobj = dataobj;
        }

    }

    /**
     * Differs from TaskListInfo.Dataobj: it adds taskCode and number and drops icon, desc, link,
     * type, schedule and cycle. All its scalars are raw strings.
     */
    public static class Dataobj {

        @JsonProperty("taskCode")
        private String taskCode;

        @JsonProperty("endDate")
        private String endDate;

        @JsonProperty("status")
        private String status;

        @JsonProperty("name")
        private String name;

        @JsonProperty("number")
        private String number;

        @JsonProperty("target")
        private String target;

        /**
         * Reuses the reward element types from TaskListInfo. Both arrays stay null when their keys
         * are absent.
         */
        @JsonProperty("authRewards")
        private TaskListInfo.AuthReward[] authRewards;

        @JsonProperty("actionRewards")
        private TaskListInfo.ActionReward[] actionRewards;

        public Dataobj() {
            // Never executed; only keeps a reference to Hack.
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getTaskCode() {
            return taskCode;
        }

        public void setTaskCode(String taskCode) {
            this.taskCode = taskCode;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public TaskListInfo.AuthReward[] getAuthRewards() {
            return authRewards;
        }

        public void setAuthRewards(TaskListInfo.AuthReward[] authRewards) {
            this.authRewards = authRewards;
        }

        public TaskListInfo.ActionReward[] getActionRewards() {
            return actionRewards;
        }

        public void setActionRewards(TaskListInfo.ActionReward[] actionRewards) {
            this.actionRewards = actionRewards;
        }

    }

}
