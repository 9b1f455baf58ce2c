/*
 * Immutable holder of a name and an icon string, set once in the constructor and only read
 * afterwards.
 */
package com.nd.ele.android.exp.core.data.model;

import java.io.Serializable;

/**
 * The name and avatar of a PK player.
 */
public class UserInfo implements Serializable {

    private String name;
    private String icon;

    public UserInfo(String name, String icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
