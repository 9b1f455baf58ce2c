/*
 * Maps a second task-list JSON shape: a count, a task_order string, and an array of UserTask
 * items. Each UserTask carries status, priority, dates, schedule values and reward data. Rewards
 * are split into plain RewardItem entries and Bonus groups that hold RewardItem arrays of their
 * own. Jackson reads the snake_case keys through @JsonProperty and builds nested objects with
 * their no-argument constructors. The classes only store and return values.
 */
package com.nd.pbl.pblcomponent.task.domain;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class TaskListInfoV2 {

    /**
     * count and task_order arrive as strings and are not parsed here. Nothing in this class ties
     * count to the length of items.
     */
    @JsonProperty("count")
    private String count;
    @JsonProperty("task_order")
    private String task_order;
    /**
     * Null when items is missing. getItems returns this same array, so changing its elements
     * changes what this object holds.
     */
    @JsonProperty("items")
    private UserTask[] items;

    public TaskListInfoV2() {
        // Never executed; only keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCount() {
        return count;
    }

    public String getTask_order() {
        return task_order;
    }

    public UserTask[] getItems() {
        return items;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setTask_order(String task_order) {
        this.task_order = task_order;
    }

    public void setItems(UserTask[] items) {
        this.items = items;
    }

    /**
     * Mixes primitive and boxed numbers. task_status, priority, days_left and reward_status are
     * int and read 0 when their keys are absent, while schedule and max_schedule are Integer and
     * stay null.
     */
    public static class UserTask {
        /**
         * 任务id
         */
        @JsonProperty("task_code")
        private String task_code;
        /**
         * 任务名
         */
        @JsonProperty("task_name")
        private String task_name;
        @JsonProperty("task_status")
        private int task_status;
        @JsonProperty("priority")
        private int priority;
        @JsonProperty("task_tag")
        private String task_tag;
        @JsonProperty("achieve_date")
        private String achieve_date;
        @JsonProperty("end_date")
        private String end_date;
        @JsonProperty("link")
        private String link;
        @JsonProperty("desc")
        private String desc;
        /**
         * Integer rather than int, so any arithmetic on schedule or max_schedule must check for
         * null first. Dividing by max_schedule must also check it for 0.
         */
        @JsonProperty("schedule")
        private Integer schedule;
        @JsonProperty("max_schedule")
        private Integer max_schedule;
        /**
         * days_left is an int filled from the JSON only; it is not computed from end_date here.
         */
        @JsonProperty("days_left")
        private int days_left;
        @JsonProperty("cycle")
        private String cycle;
        @JsonProperty("type")
        private String type;
        /**
         * reward_items and bonuses are independent arrays, and each Bonus holds its own
         * reward_items. Reading every RewardItem of a task means visiting both this array and each
         * Bonus's array.
         */
        @JsonProperty("reward_items")
        private RewardItem[] reward_items;
        /**
         * The JSON key is "bonus" while the field and its accessors use bonuses; the annotation is
         * what links the key to this field.
         */
        @JsonProperty("bonus")
        private Bonus[] bonuses;
        @JsonProperty("reward_status")
        private int reward_status;

        public UserTask() {
            // Never executed; only keeps a reference to Hack.
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getTask_code() {
            return task_code;
        }

        public String getTask_name() {
            return task_name;
        }

        public int getTask_status() {
            return task_status;
        }

        public int getPriority() {
            return priority;
        }

        public String getTask_tag() {
            return task_tag;
        }

        public String getAchieve_date() {
            return achieve_date;
        }

        public String getEnd_date() {
            return end_date;
        }

        public String getLink() {
            return link;
        }

        public String getDesc() {
            return desc;
        }

        public Integer getSchedule() {
            return schedule;
        }

        public Integer getMax_schedule() {
            return max_schedule;
        }

        public int getDays_left() {
            return days_left;
        }

        public String getCycle() {
            return cycle;
        }

        public String getType() {
            return type;
        }

        public RewardItem[] getReward_items() {
            return reward_items;
        }

        public Bonus[] getBonuses() {
            return bonuses;
        }

        public int getReward_status() {
            return reward_status;
        }

        public void setTask_code(String task_code) {
            this.task_code = task_code;
        }

        public void setTask_name(String task_name) {
            this.task_name = task_name;
        }

        public void setTask_status(int task_status) {
            this.task_status = task_status;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public void setTask_tag(String task_tag) {
            this.task_tag = task_tag;
        }

        public void setAchieve_date(String achieve_date) {
            this.achieve_date = achieve_date;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setSchedule(Integer schedule) {
            this.schedule = schedule;
        }

        public void setMax_schedule(Integer max_schedule) {
            this.max_schedule = max_schedule;
        }

        public void setDays_left(int days_left) {
            this.days_left = days_left;
        }

        public void setCycle(String cycle) {
            this.cycle = cycle;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setReward_items(RewardItem[] reward_items) {
            this.reward_items = reward_items;
        }

        public void setBonuses(Bonus[] bonuses) {
            this.bonuses = bonuses;
        }

        public void setReward_status(int reward_status) {
            this.reward_status = reward_status;
        }
    }

    /**
     * num is a String, so amounts need parsing. item_code, name and icon are also kept as raw
     * strings.
     */
    public static class RewardItem {
        @JsonProperty("item_code")
        private String item_code;
        @JsonProperty("num")
        private String num;
        @JsonProperty("name")
        private String name;
        @JsonProperty("icon")
        private String icon;

        public RewardItem() {
            // Never executed; only keeps a reference to Hack.
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getItem_code() {
            return item_code;
        }

        public String getNum() {
            return num;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public void setItem_code(String item_code) {
            this.item_code = item_code;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
    /**
     * Groups RewardItem entries under one bonus_code and icon. The nested array uses the same
     * RewardItem class as UserTask.
     */
    public static class Bonus{
        @JsonProperty("bonus_code")
        private String bonus_code;
        @JsonProperty("reward_items")
        private RewardItem[] reward_items;
        @JsonProperty("icon")
        private String icon;

        public Bonus() {
            // Never executed; only keeps a reference to Hack.
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getBonus_code() {
            return bonus_code;
        }

        public RewardItem[] getReward_items() {
            return reward_items;
        }

        public String getIcon() {
            return icon;
        }

        public void setBonus_code(String bonus_code) {
            this.bonus_code = bonus_code;
        }

        public void setReward_items(RewardItem[] reward_items) {
            this.reward_items = reward_items;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
