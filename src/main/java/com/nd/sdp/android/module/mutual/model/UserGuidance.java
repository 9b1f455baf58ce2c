/*
 * Maps a user's guidance settings from JSON: the user id plus a list of key and boolean value
 * pairs, one Item each.
 */
package com.nd.sdp.android.module.mutual.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 用户引导
 */
public class UserGuidance {
    /**
     * Null when the key is absent, and entries keep their JSON order.
     */
    @JsonProperty("user_guidances")
    private List<Item> userGuidances;

    /**
     * Boxed, so an absent user_id stays null.
     */
    @JsonProperty("user_id")
    private Long userId;

    public UserGuidance() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<Item> getUserGuidances() {
        return userGuidances;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserGuidances(List<Item> userGuidances) {
        this.userGuidances = userGuidances;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * One guidance entry. itemValue is a primitive, so a missing item_value reads as false.
     */
    public static class Item {
        @JsonProperty("item_key")
        private String itemKey;

        @JsonProperty("item_value")
        private boolean itemValue;

        public Item() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getItemKey() {
            return itemKey;
        }

        public boolean isItemValue() {
            return itemValue;
        }

        public void setItemKey(String itemKey) {
            this.itemKey = itemKey;
        }

        public void setItemValue(boolean itemValue) {
            this.itemValue = itemValue;
        }
    }
}
