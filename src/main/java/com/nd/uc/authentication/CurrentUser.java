/*
 * Holds the signed-in user's id, local login time and MAC token, and issues account-management
 * REST calls through ClientResource. Each call binds the stored user id into a "${...}" URL
 * template. Most methods run their request on the calling thread and throw ResourceException;
 * bindThirdPlatform instead runs on the network executor and reports through a callback.
 * updatePassword hands the server's login result to UCAuthenticationManager. The name updates
 * patch the user and then force a refresh of the cached user info.
 */
package com.nd.uc.authentication;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.uc.authentication.dao.UserCacheDao;
import com.nd.uc.authentication.model.LoginResult;
import com.nd.uc.authentication.model.MacToken;
import com.nd.uc.authentication.model.User;
import com.nd.uc.authentication.utils.UCUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 当前用户
 */
public final class CurrentUser implements Serializable {
    static final long serialVersionUID = 6379254310501056778L;

    private static final String TAG = "CurrentUser";

    /**
     * 用户ID
     */
    private long mUserId;

    /**
     * 登录时间
     */
    private long mLoginTime;

    /**
     * Null until setMacToken is called; getRefreshTokenTime falls back to the epoch in that case.
     */
    private MacToken mMacToken;

    public CurrentUser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 更新用户邮箱
     *
     * @param email 邮箱
     */
    public void bindEmail(@NonNull String email) throws ResourceException {
        // TextUtils.isEmpty treats null and "" alike, so both throw before any request is built.
        if (TextUtils.isEmpty(email)) {
            throw new IllegalArgumentException("邮箱不可为空");
        }

        ClientResource cr = new ClientResource("${UCBaseUrlV10}users/${user_id}/email");
        cr.addField("email", email);
        // Fills the ${user_id} placeholder in the template; the base-URL placeholder is left for
        // ClientResource to resolve.
        cr.bindArgument("user_id", mUserId);

        cr.put();
    }

    /**
     * 第三方帐号绑定
     *
     * @param openId           开放平台参Open ID
     * @param appId            第三方的AppID,3rd party's AppId/ApiKey
     * @param sourcePlat       第三方平台,3rd party platform
     * @param thirdAccessToken 第三方的AccessToken,3rd party's AccessToken
     * @param extra            附加字段，JSON对象格式，其字段会并入请求体
     * @param callback         会回调到主线程
     */
    public void bindThirdPlatform(String extra, String openId, String appId, String sourcePlat,
                                  String thirdAccessToken, LoginCallback callback) {
        // Builds the JSON text with the four fixed fields and leaves the object open, so extra
        // fields can be spliced in before the closing brace.
        StringBuilder b = new StringBuilder();
        b.append(String.format(
                "{\"open_id\":\"%s\",\"app_id\":\"%s\",\"source_plat\":\"%s\",\"third_access_token\":\"%s\"",
                openId, appId, sourcePlat, thirdAccessToken));
        if (!TextUtils.isEmpty(extra)) {
            // Drops the first and last characters of extra, expected to be braces, and appends
            // what lies inside. For example, {"a":1} adds ,"a":1, while "{ }" trims to blank and
            // is skipped.
            String extraFields = extra.substring(1, extra.length() - 1);
            if (!TextUtils.isEmpty(extraFields.trim())) {
                b.append(",");
                b.append(extraFields);
            }
        }
        b.append("}");
        final StringBuilder body = b;

        AsyncTask<Void, Void, Object> task = new AsyncTask<Void, Void, Object>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            protected Object doInBackground(Void... params) {
                // Failures are returned as a value rather than thrown, so onPostExecute, which
                // runs on the main thread, can route them to the callback.
                try {
                    ClientResource cr  = new ClientResource("${UCBaseUrlV10}users/${user_id}/third_users");
                    cr.bindArgument("user_id", mUserId);
                    cr.addField(body.toString());
                    return cr.post();
                } catch (ResourceException e) {
                    Logger.w(TAG, e.getMessage());
                    return e;
                }

            }

            @Override
            protected void onPostExecute(Object value) {
                // A null result is reported as an unknown connector error, a String result counts
                // as success, and a ResourceException is passed through. Any other type is
                // ignored.
                if (value == null) {
                    if (callback != null)
                        callback.onFailed(new ResourceException(com.nd.smartcan.core.restful.Status.CONNECTOR_ERROR_UNKNOWN));
                } else if (value instanceof String) {
                    if (callback != null)
                        callback.onSuccess(CurrentUser.this);
                } else if (value instanceof ResourceException) {
                    if (callback != null)
                        callback.onFailed((ResourceException) value);

                }
            }

        };

        task.executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor());
    }

    /**
     * 用户本地登录时间
     *
     * @return 登录时间
     */
    public long getLoginTime() {
        return mLoginTime;
    }

    public MacToken getMacToken() {
        return mMacToken;
    }

    public Date getRefreshTokenTime() {
        // Returns the epoch, new Date(0), when no token has been set.
        return mMacToken == null ? new Date(0) : mMacToken.getCurrentTime();
    }

    public String getThirdUsers() throws ResourceException {
        ClientResource cr = new ClientResource("${UCBaseUrlV10}users/${user_id}/third_users");
        cr.bindArgument("user_id", mUserId);
        return cr.get();
    }

    public long getUserId() {
        return mUserId;
    }

    /**
     * 获取用户信息
     *
     * @return 用户信息，无用户ID时为null
     */
    public User getUserInfo(boolean isForceUpdate) throws ResourceException {
        // A user id of 0 means no user is set, so no lookup is made.
        if (mUserId == 0) {
            return null;
        } else {

            try {
                return new UserCacheDao().get(mUserId, isForceUpdate);
            } catch (DaoException e) {
                // Converts the DAO failure, keeping its status and extra info, so callers handle a
                // single exception type.
                ResourceException ex = new ResourceException(e.getStatus());
                ex.setExtraErrorInfo(e.getExtraErrorInfo());
                throw ex;
            }

        }

    }

    public void setLoginTime(long loginTime) {
        mLoginTime = loginTime;
    }

    public void setMacToken(MacToken macToken) {
        mMacToken = macToken;
    }

    public void setUserId(long userId) {
        mUserId = userId;
    }

    /**
     * 解除绑定邮箱
     */
    public void unbindEmail() throws ResourceException {
        ClientResource cr = new ClientResource("${UCBaseUrlV10}users/${user_id}/email");
        cr.bindArgument("user_id", mUserId);
        cr.delete();
    }

    /**
     * 解除第三方绑定(关联)
     *
     * @param sourcePlat 第三方平台ID,3rd party platform id
     */
    public void unbindThirdUser(@NonNull String sourcePlat) throws ResourceException {
        if (TextUtils.isEmpty(sourcePlat)) {
            throw new IllegalArgumentException("第三方平台不可为空");
        }
        ClientResource cr = new ClientResource("${UCBaseUrlV10}users/${user_id}/source_plats/${source_plat}");
        cr.bindArgument("user_id", mUserId);
        cr.bindArgument("source_plat", sourcePlat);
        cr.delete();
    }

    /**
     * 更新用户手机号
     *
     * @param newMobile    新手机号
     * @param mobileCode   手机验证码
     * @param password     登陆密码
     * @param countryCode  国际电话区号
     * @throws ResourceException
     */
    public void updateMobile(String newMobile,String mobileCode,String countryCode, String password)
            throws ResourceException {

        // Only the new number and the verification code are required. The country code and
        // password are sent only when they are non-empty.
        if(newMobile == null || mobileCode == null)
        {
            throw new IllegalArgumentException();
        }
        StringBuilder url = new StringBuilder();
        String baseUrl = "${UCBaseUrlV10}users/";
        url.append(baseUrl);
        // Appends the user id directly instead of using bindArgument; the resulting path has the
        // same shape as the other templates.
        url.append(mUserId);
        url.append("/mobile");

        ClientResource resource = new ClientResource(url.toString());
        resource.addField("new_mobile", newMobile);
        resource.addField("mobile_code", mobileCode);
        if(!TextUtils.isEmpty(countryCode)) {
            resource.addField("country_code", countryCode);
        }
        if(!TextUtils.isEmpty(password)) {
            // The password is hashed with encryptMD5WithSalt before sending, as updatePassword
            // does.
            resource.addField("password", UCUtil.encryptMD5WithSalt(password));
        }

        resource.put();
    }

    /**
     * 修改密码
     *
     * @param oldPassword 旧密码
     * @param newPassword 新密码
     */
    public void updatePassword(String oldPassword, String newPassword) throws ResourceException {
        if (TextUtils.isEmpty(oldPassword)) {
            throw new IllegalArgumentException("旧密码不可为空");
        } else if (TextUtils.isEmpty(newPassword)) {
            throw new IllegalArgumentException("新密码不可为空");
        }
        ClientResource cr = new ClientResource("${UCBaseUrlV10}users/${user_id}/password/actions/modify");
        cr.bindArgument("user_id", mUserId);
        cr.addField("old_password", UCUtil.encryptMD5WithSalt(oldPassword));
        cr.addField("new_password", UCUtil.encryptMD5WithSalt(newPassword));

        // The server answers with a fresh login result, which replaces the current user's session
        // through UCAuthenticationManager.
        LoginResult loginResult = (LoginResult) cr.put(new LoginResult.LoginResultConverter());
        UCAuthenticationManager.getInstance().convertLoginResultToCurUser(loginResult);
    }

    /**
     * 修改用户名
     */
    public void updateUserName(String username) throws ResourceException {
        if (TextUtils.isEmpty(username)) {
            throw new IllegalArgumentException("用户名不可为空");
        }
        Map<String, Object> fields = new HashMap<>();
        fields.put("user_name", username);
        // Patches the name, then forces getUserInfo to reload the cache; both returned users are
        // discarded.
        updateUserInfo(fields);
        getUserInfo(true);
    }

    /**
     * 修改用户昵称
     */
    public void updateUserNickName(@NonNull String nickname) throws ResourceException {
        if (TextUtils.isEmpty(nickname)) {
            throw new IllegalArgumentException("用户昵称不可为空");
        }
        Map<String, Object> fields = new HashMap<>();
        fields.put("nick_name", nickname);
        updateUserInfo(fields);
        // The forced reload makes the cached user show the new nickname.
        getUserInfo(true);
    }

    private User updateUserInfo(String jsonBody) throws ResourceException {
        ClientResource cr  = new ClientResource("${UCBaseUrlV10}users/${user_id}");
        cr.bindArgument("user_id", mUserId);
        cr.addField(jsonBody);
        // Sends the prepared JSON as a PATCH and converts the response into a User.
        return cr.<User>patch(User.class);
    }

    /**
     * Serializes the map with Jackson. If serialization fails, the error is logged, no request is
     * sent, and null is returned.
     */
    private User updateUserInfo(Map<String, Object> fields) throws ResourceException {
        User user = null;
        try {
            String jsonBody = Json2Std.getObectMapper().writeValueAsString(fields);
            user = updateUserInfo(jsonBody);
        } catch (JsonProcessingException e) {
            Logger.e(TAG, "updateUserInfo:" + e.getMessage());
        }
        return user;
    }
}
