/* Stand-in for the maker's sign-in SDK class of the same name (not served): only the members the app calls. */
package com.nd.smartcan.accountclient.core;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.accountclient.utils.UCUserCacheManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A user of the sign-in service, as its REST resource users/{user_id} gives it. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class User implements Serializable {
    private static UserNicknameProxy sNicknameProxy;

    @JsonProperty("user_id")
    private long uid;
    @JsonProperty("user_name")
    private String userName;
    @JsonProperty("nick_name")
    private String nickName;
    @JsonProperty("nick_name_full")
    private String nickNameFull;
    @JsonProperty("nick_name_short")
    private String nickNameShort;
    @JsonProperty("org_exinfo")
    private Map<String, Object> orgExInfo = new HashMap<>();
    @JsonProperty("realm_exinfo")
    private Map<String, Object> realmExInfo = new HashMap<>();

    public User() {
    }

    public User(long uid) {
        this.uid = uid;
    }

    public static void setUserNicknameProxy(UserNicknameProxy proxy) { sNicknameProxy = proxy; }

    public static User getUserInfoFromCache(long uid) {
        return UCUserCacheManager.getInstance().userInfoFromMemoryWithUid(uid);
    }

    /** The users with these ids, from the cache or the sign-in service. */
    public static List<User> getUserInfo(long[] uids, String realm) throws DaoException {
        List<User> users = new ArrayList<>();
        for (long uid : uids) {
            users.add(UCUserCacheManager.getInstance().userInfoSyncWithUid(uid));
        }
        return users;
    }

    public long getUid() { return uid; }

    public void setUid(long uid) { this.uid = uid; }

    public void setUid(Long uid) { this.uid = uid == null ? 0 : uid; }

    public String getUserName() { return userName; }

    public void setUserName(String userName) { this.userName = userName; }

    /** The nickname, through the proxy an app installs, else as the service gives it. */
    public String getNickName() {
        UserNicknameProxy proxy = sNicknameProxy;
        String name = proxy == null ? null : proxy.getNickName(this);
        return name != null && !name.isEmpty() ? name : nickName;
    }

    public void setNickName(String nickName) { this.nickName = nickName; }

    public String getNickNameFull() { return nickNameFull; }

    public void setNickNameFull(String nickNameFull) { this.nickNameFull = nickNameFull; }

    public String getNickNameShort() { return nickNameShort; }

    public void setNickNameShort(String nickNameShort) { this.nickNameShort = nickNameShort; }

    public Map<String, Object> getOrgExInfo() { return orgExInfo; }

    /** The user's organization as org_exinfo names it; null for a user of none. */
    public Organization getOrganization() {
        Object id = orgExInfo.get("org_id");
        return id == null ? null : new Organization(Long.parseLong(String.valueOf(id)), (String) orgExInfo.get("org_name"));
    }

    public Map<String, Object> getRealmExInfo() { return realmExInfo; }
}
