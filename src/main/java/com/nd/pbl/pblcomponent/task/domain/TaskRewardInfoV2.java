/*
 * Jackson-bound model of a task reward list: a count kept as raw text plus an array of per-task
 * entries. Each entry carries bonuses and reward items typed by TaskListInfoV2, along with expiry,
 * reward code, reward count, status, task name and tag. There is no logic here. Values are
 * whatever the deserializer or the setters put in, so absent strings and arrays stay null and
 * absent ints stay 0.
 */
package com.nd.pbl.pblcomponent.task.domain;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class TaskRewardInfoV2 {
    /**
     * Kept as the JSON string exactly as sent; nothing in this class parses it into a number.
     */
    @JsonProperty("count")
    private String count;
    /**
     * Null when the response has no "items" key, so callers must check before iterating.
     */
    @JsonProperty("items")
    private UserTask[] items;

    public TaskRewardInfoV2() {
        // Boolean.FALSE unboxes to false, so the print never runs and construction leaves every
        // field at its default.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCount() {
        return count;
    }

    public UserTask[] getItems() {
        return items;
    }

    /**
     * One entry of the items array, with fields named after their snake_case JSON keys so the
     * accessors keep those names.
     */
    public static class UserTask{
        @JsonProperty("bonus")
        private TaskListInfoV2.Bonus[] bonuses;
        @JsonProperty("expire_time")
        private String expire_time;
        @JsonProperty("reward_code")
        private String reward_code;
        /**
         * A primitive, so a missing key reads as 0 rather than null and cannot be told apart from
         * an explicit zero.
         */
        @JsonProperty("reward_count")
        private int reward_count;
        @JsonProperty("reward_items")
        private TaskListInfoV2.RewardItem[] reward_items;
        /**
         * Also a primitive that defaults to 0; what each value means is not decided in this class.
         */
        @JsonProperty("reward_status")
        private int reward_status;
        @JsonProperty("task_name")
        private String task_name;
        @JsonProperty("task_tag")
        private String task_tag;

        public UserTask() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public TaskListInfoV2.Bonus[] getBonuses() {
            return bonuses;
        }

        public String getExpire_time() {
            return expire_time;
        }

        public String getReward_code() {
            return reward_code;
        }

        public int getReward_count() {
            return reward_count;
        }

        public TaskListInfoV2.RewardItem[] getReward_items() {
            return reward_items;
        }

        public int getReward_status() {
            return reward_status;
        }

        public String getTask_name() {
            return task_name;
        }

        public String getTask_tag() {
            return task_tag;
        }

        public void setBonuses(TaskListInfoV2.Bonus[] bonuses) {
            this.bonuses = bonuses;
        }

        public void setExpire_time(String expire_time) {
            this.expire_time = expire_time;
        }

        public void setReward_code(String reward_code) {
            this.reward_code = reward_code;
        }

        public void setReward_count(int reward_count) {
            this.reward_count = reward_count;
        }

        public void setReward_items(TaskListInfoV2.RewardItem[] reward_items) {
            this.reward_items = reward_items;
        }

        public void setReward_status(int reward_status) {
            this.reward_status = reward_status;
        }

        public void setTask_name(String task_name) {
            this.task_name = task_name;
        }

        public void setTask_tag(String task_tag) {
            this.task_tag = task_tag;
        }
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setItems(UserTask[] items) {
        this.items = items;
    }
}
