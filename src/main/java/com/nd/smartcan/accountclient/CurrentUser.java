/*
 * Holds the signed-in user's session state: user id, passport id, MAC token, login time,
 * third-party login data, associated user ids and a cached User. It also offers account operations
 * for that user. Calls go either straight to user-center REST endpoints through ClientResource,
 * whose URL templates use ${...} placeholders filled by bindArgument, or through UCManager's proxy
 * and the user DAO. ClientResource failures are reported with the request trace id and rethrown,
 * and DAO and proxy failures in the update paths become AccountException with the original status.
 * Most update methods send the change first and then reload the user with forceUpdate, so mUser
 * follows the server.
 */
package com.nd.smartcan.accountclient;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.LoginResult;
import com.nd.smartcan.accountclient.core.MacToken;
import com.nd.smartcan.accountclient.core.Role;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.dao.UCDaoFactory;
import com.nd.smartcan.accountclient.model.RoleList;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdLoginParam;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdPlatformLoginInfo;
import com.nd.smartcan.accountclient.utils.UCUserCacheManager;
import com.nd.smartcan.accountclient.utils.UcExceptionReporterHelper;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前用户信息
 */
public final class CurrentUser implements Serializable {
    private static final long serialVersionUID = 6379254310501056778L;
    private static final String QUOTATION = "\"";
    /**
     * Used to build the mobile URL by concatenation rather than placeholder binding.
     */
    private static final String SLASH_DIR = "/";

    /** 关联用户ID */
    private List<Long> mAssociateUsers = new ArrayList<Long>();
    /** 认证令牌 */
    private MacToken mMacToken;
    /** 用户ID */
    private long mUserId;
    /** passport用户ID */
    private long mPassportId;
    /** 用户信息 */
    private User mUser;
    /** 用户登录信息 */
    private IThirdLoginParam mTLParam;
    /** 第三方平台登录信息 */
    private IThirdPlatformLoginInfo mTPLoginInfo;
    /** 登录时间戳 */
    private long mLoginTime;

    private static final String TAG = "CurrentUser";

    /**
     * default CurrentUser constructor
     */
    public CurrentUser() {
    }

    /**
     * Constructor
     * @param userId 用户ID
     */
    public CurrentUser(long userId) {
        // A user id of 0 is treated by getUserInfo and getRoles as no signed-in user.
        mUserId = userId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 设置MacToken
     * 
     * @param macToken macToken
     */
    public void setMacToken(MacToken macToken) {
        mMacToken = macToken;
    }

    /**
     * 设置用户信息
     * 
     * @param user 用户信息
     * @deprecated 不建议在外部设置用户信息
     */
    @Deprecated
    public void setUserInfo(User user) {
        mUser = user;
    }

    /**
     * 设置passport用户ID
     * 
     * @param passportId passportId
     */
    public void setPassportId(long passportId) {
        mPassportId = passportId;
    }

    /**
     * 获取用户信息
     * @return 从缓存获取的用户信息
     * @deprecated 不能保证是否包含最新的信息，建议使用 {@link #getUserInfo(boolean)}
     */
    @Deprecated
    public User getUser() {
        // Falls back first to the cache by user id, then to a bare User holding only the id, so
        // this never returns null. The result stays in mUser, so later cache changes are not seen
        // until getUserInfo replaces it.
        if (null == mUser) {
            mUser = User.getUserInfoFromCache(mUserId);
        }
        if (null == mUser) {
            mUser = new User(mUserId);
        }
        return mUser;
    }

    /**
     * 获取用户ID
     * 
     * @return user id
     */
    public long getUserId() {
        return mUserId;
    }

    /**
     * 获取关联用户ID列表
     * 
     * @return 关联用户ID列表
     */
    public List<Long> getAssociateUsers() {
        // Returns the live list, not a copy; setDefaultUser checks membership against it.
        return mAssociateUsers;
    }

    /**
     * 获取登录时间戳，返回0表示未登录或者尚未初始化
     * 
     * @return 登录时间戳
     */
    public long getLoginTime() {
        return mLoginTime;
    }

    /**
     * 设置当前登录对应的登录信息
     * 
     * @param loginParam 登录信息
     */
    public void setTPLoginParam(IThirdLoginParam loginParam) {
        mTLParam = loginParam;
    }

    /**
     * 获取第三方登录公共信息
     * 
     * @return 登录公共信息
     */
    public IThirdLoginParam getThirdLoginParam() {
        return mTLParam;
    }

    /**
     * 获取当前登录用户的第三方信息,无登录用户为null
     * 
     * @return 第三方登录信息
     */
    public IThirdPlatformLoginInfo getTPLoginInfo() {
        return mTPLoginInfo;
    }

    /**
     * 设置第三方平台登录信息
     * 
     * @param tpLoginInfo 第三方平台登录信息
     */
    public void setTPLoginInfo(IThirdPlatformLoginInfo tpLoginInfo) {
        mTPLoginInfo = tpLoginInfo;
    }

    /**
     * 设置登录时间戳
     * 
     * @param loginTime 登录时间戳
     */
    public void setLoginTime(long loginTime) {
        mLoginTime = loginTime;
    }

    /**
     * 获取MacToken
     * 
     * @return macToken
     */
    public MacToken getMacToken() {
        return mMacToken;
    }

    public long getPassportId() {
        return mPassportId;
    }

    /**
     * 上一次刷新token的时间
     * 
     * @return 上一次刷新token的时间
     */
    public Date getRefreshTokenTime() {
        // Without a token the epoch, new Date(0L), is returned instead of null.
        return mMacToken == null ? new Date(0L) : mMacToken.getCurrentTime();
    }

    /**
     * 获取用户信息（包括数据库）
     * 
     * @return 用户信息
     * @throws AccountException 获取用户信息失败
     */
    public User getUserInfo() throws AccountException {

        return getUserInfo(false);
    }

    /**
     * 获取用户信息（包括数据库）
     * 
     * @param realmName 域名，为空时则忽略该字段
     * @return 用户信息
     * @throws AccountException 获取用户信息失败
     */
    public User getUserInfo(String realmName, boolean forceUpdate) throws AccountException {
        // Id 0 returns null without touching the DAO.
        if (mUserId == 0) {
            return null;
        }
        try {
            // The DAO result replaces mUser, so getUser afterwards returns this reloaded user.
            mUser = UCDaoFactory.getInstance().newUserDao(false).get(mUserId, realmName, forceUpdate);
        } catch (DaoException e) {
            // DaoException is mapped to AccountException carrying the same status and extra error
            // info.
            throw toAccountException(e);
        }
        return mUser;

    }

    /**
     * 获取用户信息（包括数据库）
     * 
     * @param forceUpdate 是否强制从服务器加载
     * @return 用户信息
     * @throws AccountException 获取用户信息失败
     */
    public User getUserInfo(boolean forceUpdate) throws AccountException {
        // Passes an empty realm name, which the realm-aware overload documents as ignored.
        return getUserInfo("", forceUpdate);
    }

    /**
     * 设置当前企业
     * 
     * @param ent 企业
     * @return 返回更新后的用户信息
     * @throws DaoException
     * @throws AccountException
     */
    public User setCurrentNode(long ent) throws DaoException, AccountException {
        // Forces a fresh server load so the org id read below is current; with id 0 this is null
        // and the method returns null.
        User user = getUserInfo(true);
        if (user != null) {
            long orgId = 0;
            // A missing org_id in the org extra info falls back to 0, which is still passed to the
            // DAO.
            orgId = MapHelper.getLongValueByKey(user.getOrgExInfo(), "org_id", 0);
            return UCDaoFactory.getInstance().newUserDao().setCurrentNode(user.getUid(), orgId, ent);
        }
        return null;
    }

    /**
     * 获取用户角色
     * 
     * @param realm 应用标识
     * @return 用户角色列表
     * @throws ResourceException 获取失败
     */
    public List<Role> getRoles(String realm) throws ResourceException {
        // Id 0 returns a new empty list without a request.
        if (mUserId == 0) {
            return new ArrayList<>();
        }

        // ${UCBaseUrl} is left for ClientResource to resolve, while user_id and realm are bound
        // below.
        String url = "${UCBaseUrl}users/${user_id}/roles?realm=${realm}";
        ClientResource res = new ClientResource(url);
        res.bindArgument("user_id", mUserId);
        res.bindArgument("realm", realm);
        try {
            RoleList roleList = res.get(RoleList.class);
            // A null body yields an empty list; otherwise the list held by RoleList is returned as
            // is.
            return roleList == null ? new ArrayList<Role>() : roleList.getItems();
        } catch (ResourceException e) {
            // The trace id is reported before rethrowing so the failed request can be matched to
            // its server-side record.
            UcExceptionReporterHelper.reportException(res.getTraceId(), e);
            throw e;
        }
    }

    /**
     * 获取第三方用户信息
     * @return 第三方用户信息的Json串
     * @throws ResourceException 获取失败
     */
    public String getThirdUsers() throws ResourceException {
        // Returns the raw response body; unlike getRoles, the request is sent even when the id is
        // 0.
        String url = "${UCBaseUrl}users/${user_id}/third_users";
        ClientResource res = new ClientResource(url);
        res.bindArgument("user_id", mUserId);
        try {
            return res.get();
        } catch (ResourceException e) {
            UcExceptionReporterHelper.reportException(res.getTraceId(), e);
            throw e;
        }
    }

    /**
     * 获取用户手机
     * 
     * @return 手机号码
     * @throws ResourceException 获取失败
     * @deprecated 请调用获取用户信息获取对应的手机号
     */
    @Deprecated
    public String getMobile() throws ResourceException {
        String mobile = "";
        // The id is concatenated into the path here instead of bound as an argument.
        String url = "${UCBaseUrl}users/" + mUserId + SLASH_DIR + "mobile";
        ClientResource res = new ClientResource(url);

        try {
            String res_data = res.get();
            if (!TextUtils.isEmpty(res_data)) {
                JSONObject json = null;
                try {
                    json = new JSONObject(res_data);
                    // A JSON null or absent mobile field gives an empty string, and an empty body
                    // or unparsable JSON also returns "" because the parse error is only logged.
                    if (json.isNull("mobile")) {
                        mobile = "";
                    } else {
                        mobile = json.getString("mobile");
                    }
                } catch (JSONException e) {
                    Logger.w(TAG, e.getMessage());
                }
            }
            return mobile;
        } catch (ResourceException e) {
            UcExceptionReporterHelper.reportException(res.getTraceId(), e);
            throw e;
        }
    }

    /**
     * 设置当前登录用户的默认关联用户
     * 
     * @param userId 默认用户ID
     * @throws ResourceException 设置失败
     */
    public void setDefaultUser(long userId) throws ResourceException {
        // contains boxes the long to Long, so the check compares by value; an id not in
        // mAssociateUsers is rejected before any request.
        if (!mAssociateUsers.contains(userId)) {
            throw new IllegalArgumentException("用户ID必须属于关联用户");
        }

        // The update targets the given associated user id, not mUserId.
        String writeStr = "{\"default_account\":1}";

        UCManager.getInstance().getUCManagerProxy().updateUserInfo(userId, writeStr);
    }

    /**
     * 把异常转换为帐号异常
     *
     * @param e 异常
     * @return 帐号异常
     */
    private static AccountException toAccountException(ResourceException e) {
        // Both overloads copy status and extra error info, so callers see one exception type
        // whatever the source.
        return new AccountException(e.getStatus(), e.getExtraErrorInfo());
    }

    /**
     * 把异常转换为帐号异常
     *
     * @param e 异常
     * @return 帐号异常
     */
    private static AccountException toAccountException(DaoException e) {
        return new AccountException(e.getStatus(), e.getExtraErrorInfo());
    }

    /**
     * 更新用户信息
     *
     * @param userInfoJson userInfo json object value
     * @return 全量的用户信息
     * @throws AccountException 指具体异常不需要被展示或记录在日志中
     */
    private User updateUserInfo(String userInfoJson) throws AccountException {
        // Once the server update succeeds, the cached entry for mUserId is removed so later cache
        // reads fetch fresh data; on failure the cache is left untouched.
        try {
            User ret = UCManager.getInstance().getUCManagerProxy().updateUserInfo(mUserId, userInfoJson);
            UCUserCacheManager.getInstance().removeUserInfoWithUid(mUserId);
            return ret;
        } catch (ResourceException e) {
            Logger.w(TAG, "updateUserInfo:" + e.getMessage());
            throw toAccountException(e);
        }
    }

    /**
     * 更新用户信息
     * 
     * @param userInfoMap userInfo
     * @return 全量的用户信息
     * @throws AccountException 指具体异常不需要被展示或记录在日志中
     */
    private User updateUserInfo(Map<String, Object> userInfoMap) throws AccountException {
        User ret = null;
        try {
            // Serializes with the shared Jackson mapper; if that fails the error is logged,
            // nothing is sent and null is returned.
            String realmInfoStr = Json2Std.getObectMapper().writeValueAsString(userInfoMap);
            ret =  updateUserInfo(realmInfoStr);
        } catch (JsonProcessingException e) {
            Logger.e(TAG, "updateUserInfo:" + e.getMessage());
        }
        return ret;
    }

    /**
     * 更新当前用户的域用户扩展信息
     *
     * @param realmExToUpdate 域扩展配置
     * @return 是否更新成功
     * @throws AccountException 指具体异常不需要被展示或记录在日志中
     */
    public boolean updateRealmExInfo(Map<String, String> realmExToUpdate) throws AccountException {
        boolean success = false;
        // A null or empty map returns false without a request.
        if (realmExToUpdate != null && !realmExToUpdate.isEmpty()) {
            Map<String, Object> realmInfoMap = new HashMap<String, Object>();
            realmInfoMap.put("realm_exinfo", realmExToUpdate);
            updateUserInfo(realmInfoMap);
            Set<String> keySet = realmExToUpdate.keySet();
            List<String> realms = new ArrayList<String>();
            for(String key:keySet){
                // The realm is the key up to its last dot. Keys "app.theme.color" and
                // "app.theme.size" both give "app.theme", which is added once. "color" has no dot,
                // and ".x" has its dot at index 0, so neither adds a realm.
                int lastIdx = key.lastIndexOf(".");
                if(lastIdx >= 1){
                    String realm = key.substring(0, lastIdx);
                    if(!realms.contains(realm)){
                        String authRealm = realm;
                        realms.add(authRealm);
                    }
                }
            }
            // Each distinct realm triggers a forced reload; an AccountException from the update or
            // a reload propagates instead of the true result.
            for(String realm:realms){
                getUserInfo(realm, true);
            }
            success = true;
        }
        return success;
    }

    /**
     * 更新用户扩展信息
     * 
     * @param userExInfoMap userExInfo keyvalue
     * @return 是否更新成功
     * @throws AccountException 指具体异常不需要被展示或记录在日志中
     */
    public boolean updateUserExInfo(String realmName, Map<String, String> userExInfoMap) throws AccountException {
        if (userExInfoMap == null) {
            throw new IllegalArgumentException();
        }
        Set<String> keySet = userExInfoMap.keySet();
        Map<String, String> realmTmpMap = new HashMap<String, String>();
        Map<String, String> orgTmpMap = new HashMap<String, String>();
        for (String key : keySet) {
            // Keys starting with "org." go to org_exinfo with that prefix removed. Other keys go
            // to realm_exinfo only when realmName is non-empty and are dropped otherwise.
            if (key.startsWith("org.")) {
                String tmpKey = key.replaceFirst("org.", "");
                orgTmpMap.put(tmpKey, userExInfoMap.get(key));
            } else {
                if (!TextUtils.isEmpty(realmName)) {
                    realmTmpMap.put(key, userExInfoMap.get(key));
                }
            }
        }

        StringBuilder realmSB = new StringBuilder();
        if (realmTmpMap.size() > 0) {
            Set<String> keys = realmTmpMap.keySet();
            for (String key : keys) {
                // 键和值均按JSON规则转义
                realmSB.append(JSONObject.quote(realmName + "." + key));

                realmSB.append(":");

                realmSB.append(JSONObject.quote(realmTmpMap.get(key)));

                realmSB.append(",");
            }
            // The map is non-empty here, so the loop has left exactly one trailing comma to
            // remove.
            realmSB.deleteCharAt(realmSB.length() - 1);
        }

        StringBuilder orgSB = new StringBuilder();
        if (orgTmpMap.size() > 0) {
            Set<String> keys = orgTmpMap.keySet();
            for (String key : keys) {
                orgSB.append(JSONObject.quote(key));

                orgSB.append(":");

                orgSB.append(JSONObject.quote(orgTmpMap.get(key)));

                orgSB.append(",");
            }
            // Same trailing-comma removal for the org entries.
            orgSB.deleteCharAt(orgSB.length() - 1);
        }

        // Example: realmName "app" with {"org.dept":"d1","color":"red"} produces
        // {"realm_exinfo":{"app.color":"red"},"org_exinfo":{"dept":"d1"}}. With both maps empty
        // the body is just {} and is still sent.
        StringBuilder totalSB = new StringBuilder();
        totalSB.append("{");

        if (realmTmpMap.size() > 0) {
            totalSB.append("\"realm_exinfo\":");
            totalSB.append("{");
            totalSB.append(realmSB);
            totalSB.append("}");
            if (orgTmpMap.size() > 0) {
                totalSB.append(",");
            }
        }
        if (orgTmpMap.size() > 0) {
            totalSB.append("\"org_exinfo\":");
            totalSB.append("{");
            totalSB.append(orgSB);
            totalSB.append("}");
        }
        totalSB.append("}");
        // 调用SDP更新用户信息接口，传入json串
        updateUserInfo(totalSB.toString());
        // Reloads with the given realm; an empty realmName is passed through to getUserInfo as is.
        getUserInfo(realmName, true);
        return true;
    }

    /**
     * 修改用户名
     * 
     * @param newUserName 用户名
     * @throws IllegalArgumentException 参数非法
     * @throws AccountException 指具体异常不需要被展示或记录在日志中
     */
    public void updateUserName(String newUserName) throws IllegalArgumentException, AccountException {
        // Null or empty names throw IllegalArgumentException before any request.
        if (TextUtils.isEmpty(newUserName)) {
            throw new IllegalArgumentException();
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("user_name", newUserName);
        updateUserInfo(map);
        getUserInfo(true);
    }

    /**
     * 修改昵称
     * 
     * @param newNickName 昵称
     * @throws AccountException 指具体异常不需要被展示或记录在日志中
     */
    public void updateUserNickName(String newNickName) throws AccountException {
        if (TextUtils.isEmpty(newNickName)) {
            throw new IllegalArgumentException();
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("nick_name", newNickName);
        updateUserInfo(map);
        getUserInfo(true);
    }

    /**
     * 更新用户手机
     * 
     * @param newMobile 新手机号码
     * @param verifyCode 手机验证码
     * @throws AccountException 指具体异常不需要被展示或记录在日志中
     * @throws IllegalArgumentException 参数非法
     */
    public void updateMobile(String newMobile, String verifyCode) throws IllegalArgumentException, AccountException {
        // Delegates with a null old password, and the next overload adds an empty country code.
        updateMobile(newMobile, verifyCode, null);
    }

    /**
     * 更新用户手机
     * 
     * @param newMobile 新手机号码
     * @param verifyCode 手机验证码
     * @param userInputPwd 用户输入的旧密码
     * @throws AccountException 指具体异常不需要被展示或记录在日志中
     * @throws IllegalArgumentException 参数非法
     */
    public void updateMobile(String newMobile, String verifyCode, String userInputPwd) throws IllegalArgumentException,
            AccountException {
        updateMobile(newMobile, verifyCode, userInputPwd, "");
    }

    /**
     * 更新用户手机
     * 
     * @param newMobile 新手机号码
     * @param verifyCode 手机验证码
     * @param userInputPwd 用户输入的旧密码
     * @param country 国家码
     * @throws AccountException 登录异常
     */
    public void updateMobile(String newMobile, String verifyCode, String userInputPwd, String country)
            throws IllegalArgumentException, AccountException {
        // Passes mUserId and the arguments unchanged to the proxy; mUser is not reloaded here.
        UCManager.getInstance().getUCManagerProxy().updateMobile(mUserId, newMobile, verifyCode, userInputPwd, country);
    }

    /**
     * 更改用户密码
     * 
     * @param oldPawss 原始密码
     * @param newPawss 新密码
     * @return 如果操作成功则返回true
     * @throws IllegalArgumentException 参数非法
     * @throws AccountException 指具体异常不需要被展示或记录在日志中
     */
    public boolean updatePassword(String oldPawss, String newPawss) throws IllegalArgumentException, AccountException {
        try {
            // The proxy's LoginResult is handed to convertLoginResultToCurUser with the other two
            // arguments null; a ResourceException from this block becomes an AccountException.
            LoginResult result = UCManager.getInstance().getUCManagerProxy().updatePassword(mUserId, oldPawss, newPawss);
            UCManager.getInstance().convertLoginResultToCurUser(result, null, null);
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw toAccountException(e);
        }
        // Returns true on success; failures surface only as exceptions.
        return true;
    }

    /**
     * 绑定用户邮箱账号
     * 
     * @param email 邮箱账号
     * @throws ResourceException 绑定失败
     */
    public void bindEmail(String email) throws ResourceException {
        String url = "${UCBaseUrl}users/${user_id}/email";
        ClientResource res = new ClientResource(url);
        // The email is sent as a field of the PUT body, and user_id is bound into the URL.
        res.addField("email", email);
        res.bindArgument("user_id", mUserId);
        try {
            res.put();
        } catch (ResourceException e) {
            UcExceptionReporterHelper.reportException(res.getTraceId(), e);
            throw e;
        }
    }

    /**
     * 解绑邮箱
     * @throws ResourceException 解绑失败
     */
    public void unbindEmail() throws ResourceException {
        String url = "${UCBaseUrl}users/${user_id}/email";
        ClientResource res = new ClientResource(url);
        res.bindArgument("user_id", mUserId);
        try {
            res.delete();
        } catch (ResourceException e) {
            UcExceptionReporterHelper.reportException(res.getTraceId(), e);
            throw e;
        }
    }

    /**
     * 解绑第三方账号
     * 
     * @param sourcePlat 具体第三方平台标识
     * @throws ResourceException 解绑失败
     */
    public void unbindThirdUser(String sourcePlat) throws ResourceException {
        // source_plat is bound like user_id, so the platform tag becomes a path segment of the
        // DELETE request.
        String url = "${UCBaseUrl}users/${user_id}/source_plats/${source_plat}";

        ClientResource res = new ClientResource(url);
        res.bindArgument("user_id", mUserId);
        res.bindArgument("source_plat", sourcePlat);
        try {
            res.delete();
        } catch (ResourceException e) {
            UcExceptionReporterHelper.reportException(res.getTraceId(), e);
            throw e;
        }
    }
}
