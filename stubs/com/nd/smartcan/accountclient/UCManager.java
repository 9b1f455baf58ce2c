/* Stand-in for the maker's sign-in (UC) SDK's manager (a sign-in service): it signs in the user it is given and tells the app's components. */
package com.nd.smartcan.accountclient;

import android.content.Context;
import android.util.Base64;

import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.LoginResult;
import com.nd.smartcan.accountclient.core.MacToken;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdLoginParam;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdPlatformLoginInfo;
import com.nd.smartcan.accountclient.utils.UCUserCacheManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.security.IRequestDelegate;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.util.AppContextUtils;

import org.json.JSONObject;

import java.util.Date;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the maker's sign-in (UC) SDK's manager: the signed-in user of the app.
 * {@link #login(String, String)} signs in the user it is given, with the tokens and the user's record of the
 * sign-in service when one answers, and
 * {@link #initCurrentUserFromDBIfExisted()} restores the last one, or signs in the user named by
 * the system property {@value #USER_PROPERTY} (set by the start command or a test). As the sign-in
 * component would, it announces each sign-in to the app's components ({@code AppFactory.afterLogin})
 * and each sign-out to their logout entry, and raises the events {@code uc_on_login_success} and
 * {@code uc_on_logout} (with {@code success} "true") through the app factory.
 */
public final class UCManager {
    public static final String USER_PROPERTY = "sdp.user";
    private static final String PREFS = "uc_current_user";
    private static final String KEY_LOGIN_NAME = "login_name";
    private static final String[] METHODS = {"GET", "POST", "PUT", "DELETE", "PATCH"};
    private static final UCManager INSTANCE = new UCManager();

    private volatile CurrentUser mCurrentUser;

    public static UCManager getInstance() {
        return INSTANCE;
    }

    /** The signed-in user, or null. */
    public CurrentUser getCurrentUser() {
        return mCurrentUser;
    }

    public long getCurrentUserId() {
        CurrentUser user = mCurrentUser;
        return user == null ? 0 : user.getUserId();
    }

    /** True while nobody is signed in. */
    public boolean isGuest() {
        return mCurrentUser == null;
    }

    public UCManager getUCManagerProxy() {
        return this;
    }

    /**
     * Signs in the user with this login name: a number is the user's id, any other name gets a
     * fixed id made from it. The stand-in takes any password.
     */
    public CurrentUser login(String loginName, String password) {
        long uid;
        try {
            uid = Long.parseLong(loginName);
        } catch (NumberFormatException e) {
            uid = (loginName.hashCode() & 0x7fffffffL) + 1;
        }
        User user;
        try {
            // the user's record on the sign-in service (users/{uid}), as a real sign-in hands it over
            user = UCUserCacheManager.getInstance().userInfoFromNetSyncWithUid(uid);
        } catch (DaoException e) {
            user = UCUserCacheManager.getInstance().userInfoFromMemoryWithUid(uid);
        }
        if (user == null) {
            user = new User(uid);
            user.setUserName(loginName);
            user.setNickName(loginName);
            UCUserCacheManager.getInstance().putUserInfo(user);
        }
        convertLoginResultToCurUser(new LoginResult(user, signIn(loginName, password)), null, null);
        prefs().edit().putString(KEY_LOGIN_NAME, loginName).apply();
        CurrentUser current = mCurrentUser;
        AppFactory.instance().afterLogin(uid, null);
        AppFactory.instance().triggerEvent(AppContextUtils.getContext(), "uc_on_login_success", new MapScriptable());
        return current;
    }

    /**
     * The tokens that the sign-in service (${UCBaseUrl}tokens) issues for this name and password; tokens made
     * here when it can't be reached, so that the user is signed in on the device all the same.
     */
    private static MacToken signIn(String loginName, String password) {
        try {
            ClientResource res = new ClientResource("${UCBaseUrl}tokens");
            res.setUseBeforeSend(false);
            res.addField("login_name", loginName);
            res.addField("password", password);
            JSONObject tokens = new JSONObject(res.post());
            return new MacToken(tokens.getString("access_token"), tokens.getString("mac_key"),
                    tokens.getString("refresh_token"), new Date());
        } catch (Exception e) {
            return new MacToken(UUID.randomUUID().toString(), UUID.randomUUID().toString(),
                    UUID.randomUUID().toString(), new Date());
        }
    }

    public void logout() {
        CurrentUser user = mCurrentUser;
        mCurrentUser = null;
        prefs().edit().remove(KEY_LOGIN_NAME).apply();
        ComponentManager components = (ComponentManager) AppFactory.instance().getProtocol("cmp");
        if (user != null && components != null) {
            components.logoutEvent(components.getLoginEventParam());
        }
        if (user != null) {
            MapScriptable<String, String> result = new MapScriptable<String, String>();
            result.put("success", "true");
            AppFactory.instance().triggerEvent(AppContextUtils.getContext(), "uc_on_logout", result);
        }
    }

    /** Makes the user of a sign-in result the current user. */
    public void convertLoginResultToCurUser(LoginResult result, IThirdLoginParam param, IThirdPlatformLoginInfo info) {
        CurrentUser user = new CurrentUser(result.getUid());
        user.setMacToken(result.getMacToken());
        user.setUserInfo(result.getUser());
        user.setLoginTime(android.os.SystemClock.elapsedRealtime());
        user.setTPLoginParam(param);
        user.setTPLoginInfo(info);
        UCUserCacheManager.getInstance().putUserInfo(result.getUser());
        mCurrentUser = user;
    }

    /** Signs in again the user of the last sign-in, or the one the start command names. */
    public void initCurrentUserFromDBIfExisted() {
        if (mCurrentUser != null) {
            return;
        }
        String name = prefs().getString(KEY_LOGIN_NAME, null);
        if (name == null) {
            name = System.getProperty(USER_PROPERTY);
        }
        if (name != null && !name.isEmpty()) {
            login(name, "");
        }
    }

    public User getUserById(long uid, String realm) throws DaoException {
        return getUserById(uid, realm, false);
    }

    public User getUserById(long uid, String realm, boolean forceUpdate) throws DaoException {
        User user = forceUpdate ? null : UCUserCacheManager.getInstance().userInfoFromMemoryWithUid(uid);
        return user != null ? user : UCUserCacheManager.getInstance().userInfoFromNetSyncWithUid(uid);
    }

    public String getAvatarWithUid(long uid, String realm, int size) {
        return CsManager.getRealAvatar(uid, realm, size);
    }

    /** Changes the user on the service (the body is JSON) and returns the changed user. */
    public User updateUserInfo(long uid, String userInfoJson) throws ResourceException {
        ClientResource res = new ClientResource("${UCBaseUrl}users/${user_id}");
        res.bindArgument("user_id", uid);
        res.addField(userInfoJson);
        User user = res.patch(User.class);
        if (user != null) {
            UCUserCacheManager.getInstance().putUserInfo(user);
        }
        return user;
    }

    public LoginResult updatePassword(long uid, String oldPassword, String newPassword) throws ResourceException {
        ClientResource res = new ClientResource("${UCBaseUrl}users/${user_id}/password");
        res.bindArgument("user_id", uid);
        res.addField("old_password", oldPassword);
        res.addField("new_password", newPassword);
        res.put();
        CurrentUser current = mCurrentUser;
        MacToken token = new MacToken(UUID.randomUUID().toString(), UUID.randomUUID().toString(),
                UUID.randomUUID().toString(), new Date());
        return new LoginResult(current != null ? current.getUser() : new User(uid), token);
    }

    public void updateMobile(long uid, String mobile, String verifyCode, String password, String country)
            throws AccountException {
        ClientResource res = new ClientResource("${UCBaseUrl}users/${user_id}/mobile");
        res.bindArgument("user_id", uid);
        res.addField("mobile", mobile);
        res.addField("mobile_code", verifyCode);
        res.addField("password", password);
        res.addField("country_code", country);
        try {
            res.put();
        } catch (ResourceException e) {
            throw new AccountException(e.getStatus(), e.getExtraErrorInfo());
        }
    }

    /**
     * The MAC authorization of a request for the current user: as JSON (access_token, nonce, mac)
     * or, when {@code header} is true, as the Authorization header's value. Null when nobody is
     * signed in.
     */
    public String getMACContent(IRequestDelegate delegate, boolean header) {
        CurrentUser user = mCurrentUser;
        if (user == null || user.getMacToken() == null) {
            return null;
        }
        MacToken token = user.getMacToken();
        String nonce = System.currentTimeMillis() + ":" + UUID.randomUUID().toString().substring(0, 8);
        int method = delegate.getMethod();
        String text = nonce + "\n" + METHODS[method >= 0 && method < METHODS.length ? method : 0] + "\n"
                + delegate.getURI() + "\n" + delegate.getHost() + "\n";
        String mac;
        try {
            Mac hmac = Mac.getInstance("HmacSHA256");
            hmac.init(new SecretKeySpec(token.getMacKey().getBytes("UTF-8"), "HmacSHA256"));
            mac = Base64.encodeToString(hmac.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
        if (header) {
            return "MAC id=\"" + token.getAccessToken() + "\",nonce=\"" + nonce + "\",mac=\"" + mac + "\"";
        }
        try {
            return new JSONObject().put("access_token", token.getAccessToken()).put("nonce", nonce)
                    .put("mac", mac).toString();
        } catch (Exception e) {
            return null;
        }
    }

    private static android.content.SharedPreferences prefs() {
        return AppContextUtils.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
