/*
 * One request item, serialized as {"user_id": n}. Getter and setter detection is turned off, so
 * only the annotated field is mapped, and unknown properties are ignored when reading.
 */
package com.nd.ent.anonymous_name.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * user id转匿名实体请求数据
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserIdEntity {
    @JsonProperty("user_id")
    private long user_id;

    public UserIdEntity(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The DAO uses this constructor to wrap each requested id.
     */
    public UserIdEntity(long id) {
        this.user_id = id;
    }

    public long getUser_id() {
        return user_id;
    }

    void setUser_id(long user_id) {
        this.user_id = user_id;
    }
}
