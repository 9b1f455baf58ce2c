/*
 * Reads a module's list of typed switches from JSON and answers whether a given switch is on.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * The switches of a module, such as "share".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ModuleSettings implements Serializable {

    @JsonProperty("settings")
    private List<Setting> settings;

    public List<Setting> getSettings() {
        return settings;
    }

    /**
     * @return whether the switch of this type is there and open
     */
    public boolean isTypeStatusOpen(String type) {
        // The first setting with a matching type decides: for [share:0, share:1],
        // isTypeStatusOpen("share") is false. A null list, a null type or no match all give false,
        // and only status 1 counts as open.
        if (settings != null) {
            for (Setting setting : settings) {
                if (type != null && type.equals(setting.type)) {
                    return setting.status == 1;
                }
            }
        }
        return false;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Setting implements Serializable {
        @JsonProperty("type")
        private String type;

        @JsonProperty("status")
        private int status;
    }
}
