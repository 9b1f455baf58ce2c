/*
 * One response item pairing user_id with name. Getter and setter detection is off, so Jackson
 * fills the annotated fields directly, and extra fields from the server are ignored.
 */
package com.nd.ent.anonymous_name.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 单个用户匿名实体返回数据
 *
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserIdNameEntity {
    @JsonProperty("user_id")
    private long user_id;
    /**
     * Stays null when the item has no name, and the DAO returns that null unchanged.
     */
    @JsonProperty("name")
    private String name;

    public UserIdNameEntity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getName() {
        return name;
    }

    public long getUser_id() {
        return user_id;
    }

    void setName(String name) {
        this.name = name;
    }

    void setUser_id(long user_id) {
        this.user_id = user_id;
    }
}
