package com.nd.pbl.pblcomponent.task.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

/** A dictionary of the task service (the task cycles): code, name and icon of each entry. */
public class DictInfo {
    @JsonProperty("items")
    private Dict[] items;

    public Dict[] getItems() {
        return items;
    }

    public static class Dict {
        @JsonProperty("item_code")
        private String item_code;
        @JsonProperty("name")
        private String name;
        @JsonProperty("icon")
        private String icon;

        public String getItem_code() {
            return item_code;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }
    }
}
