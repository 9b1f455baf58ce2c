/*
 * Holds a user's uid, nickname and user name, read by Jackson from the keys of the same names,
 * plus a device-only flag. Because it is Serializable, it is also stored as a blob inside cached
 * MicroblogInfoExt rows.
 */
package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * The author or actor shown with a microblog, comment or interaction.
 */
public class MicroblogUser implements Serializable {

    private static final long serialVersionUID = 1L;
    @JsonProperty("uid")
    private long uid;
    @JsonProperty("nickname")
    private String nickname;
    @JsonProperty("user_name")
    private String userName;
    /**
     * Kept out of JSON but not out of Java serialization, so it survives in the cached weibo_user
     * blob, while it starts false in every object Jackson builds.
     */
    @com.fasterxml.jackson.annotation.JsonIgnore
    private boolean ucUserGot;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isUcUserGot() {
        return ucUserGot;
    }

    public void setUcUserGot(boolean ucUserGot) {
        this.ucUserGot = ucUserGot;
    }

}
