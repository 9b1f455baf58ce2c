package com.nd.pbl.pblcomponent.base.uc;

/** A user of the sign-in service as the PBL pages show it: id and nickname. */
public class UcUserInfo {
    private final long uid;
    private final String nickName;

    public UcUserInfo(long uid, String nickName) {
        this.uid = uid;
        this.nickName = nickName;
    }

    public long getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }
}
