/*
 * Response wrapper whose items array becomes the list the DAO returns. Any other response fields
 * are ignored.
 */
package com.nd.ent.anonymous_name.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 多个用户匿名实体返回数据
 *
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserIdNamesEntity {

    /**
     * Left null when the response has no items key. Jackson fills this field directly after
     * creating the object with the no-argument constructor.
     */
    @JsonProperty("items")
    private List<UserIdNameEntity> mIdNameEntityList;

    public UserIdNamesEntity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<UserIdNameEntity> getIdNameEntityList() {
        return mIdNameEntityList;
    }

    void setIdNameEntityList(List<UserIdNameEntity> idNameEntityList) {
        mIdNameEntityList = idNameEntityList;
    }
}
