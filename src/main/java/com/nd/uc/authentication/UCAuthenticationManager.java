/*
 * Manages one signed-in user's MAC token for the user-center REST API and applies it to outgoing
 * requests. A lazily created singleton registers a before-send handler and an error handler with
 * SecurityDelegate. The before-send handler adds an HMAC-SHA256 Authorization header built from
 * the token, host, URI, method and sdp- header values. The error handler reacts to token error
 * codes by refreshing the token, resyncing server time, or clearing the login and notifying a
 * listener. Login, registration and password calls DES-encrypt credentials with the key from
 * getSession and turn the reply into the current user. The main process keeps that user in a local
 * database; other processes read it from a bound service and delegate refresh and time updates to
 * it, while refresh and time updates share one lock so concurrent callers wait instead of
 * repeating the request.
 */
package com.nd.uc.authentication;

import android.os.AsyncTask;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;

import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.core.security.ErrorHandler;
import com.nd.smartcan.core.security.IExtendedRequestDelegate;
import com.nd.smartcan.core.security.IFinalBeforeSendHandler;
import com.nd.smartcan.core.security.IRequestDelegate;
import com.nd.smartcan.core.security.SecurityDelegate;
import com.nd.smartcan.datalayer.db.DbConfManager;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.nd.uc.authentication.dao.CurrentUserDao;
import com.nd.uc.authentication.dao.CurrentUserDaoLocalImpl;
import com.nd.uc.authentication.dao.UserCacheDao;
import com.nd.uc.authentication.model.GetServerTimeResult;
import com.nd.uc.authentication.model.LoginResult;
import com.nd.uc.authentication.model.MacToken;
import com.nd.uc.authentication.model.UcSession;
import com.nd.uc.authentication.model.User;
import com.nd.uc.authentication.service.IUcCallback;
import com.nd.uc.authentication.service.UcServiceClient;
import com.nd.uc.authentication.utils.DesUtil;
import com.nd.uc.authentication.utils.DeviceInfoUtil;
import com.nd.uc.authentication.utils.UCUtil;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统一帐号Token认证类<br>
 * 该类对统一帐号的认证功能(初始化、登录、注册、找回密码、登出、获取用户信息)以及公共安全策略设置(设置拦截器、添加错误处理者)等进行统一封装。<br>
 * 拦截器为请求加上MAC授权字段，错误处理者处理Token相关的业务错误码。
 */
public final class UCAuthenticationManager {
    /**
     * Error codes compared against ExtraErrorInfo.getCode() in the error handler; any other code
     * makes the handler return 0.
     */
    private static final String AUTH_TOKEN_EXPIRED = "UC/AUTH_TOKEN_EXPIRED";
    private static final String AUTH_INVALID_TIMESTAMP = "UC/AUTH_INVALID_TIMESTAMP";
    private static final String AUTH_INVALID_TOKEN = "UC/AUTH_INVALID_TOKEN";
    private static final String AUTH_UNAVAILABLE_TOKEN = "UC/AUTH_UNAVAILABLE_TOKEN";
    /**
     * Threshold for UC/AUTH_UNAVAILABLE_TOKEN. The check is strictly greater-than and runs before
     * the increment, so the handler returns 1 for the first 51 occurrences (counter 0 to 50
     * becomes 1 to 51) and clears the login on the 52nd, when the counter is 51.
     */
    private static final int MAX_AUTH_UNAVAILABLE_TOKEN_COUNT = 50;
    private static final String TAG = "UCAuthenticationManager";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance; the error handler also compares against it to tell a released instance from the
     * live one.
     */
    private static volatile UCAuthenticationManager sInstance;
    /**
     * Computes an HMAC-SHA256 of baseString keyed with the bytes of macSecret and returns it as
     * Base64. The trim drops the trailing newline that Base64.DEFAULT appends. Both strings are
     * turned into bytes with the platform default charset. Any failure, including a null key, is
     * logged and yields an empty string, and that empty string then goes into the header's mac
     * field.
     */
    private static String encryptHMac256(String baseString, String macSecret) {
        String r = "";
        try {
            SecretKey key = new SecretKeySpec(macSecret.getBytes(), "HmacSHA256");
            Mac mac = Mac.getInstance(key.getAlgorithm());
            mac.init(key);
            byte[] macData = mac.doFinal(baseString.getBytes());
            r = Base64.encodeToString(macData, Base64.DEFAULT).trim();
        } catch (Exception e) {
            Logger.w(TAG, e.getMessage());
        }

        return r;
    }

    /**
     * Builds a random string from 62 letters and digits, used as the random tail of the nonce; a
     * length of 0 or less gives an empty string.
     */
    private static String generateMixRandomCode(int length) {
        String symbols = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuilder buf = new StringBuilder();
        for (int i = 0; i < length; i++) {
            buf.append(symbols.charAt(random.nextInt(symbols.length())));
        }
        return buf.toString();
    }

    /**
     * Keeps only headers whose lowercased name is sdp- followed by a letter and up to 15 more
     * letters, digits, underscores or hyphens. Their values are returned in header-name order,
     * ignoring case. Example: Sdp-App-Id and sdp-biz-type match, while X-Sdp-Id and sdp-1x do not.
     * A null or empty list gives an empty array, never null.
     */
    @NonNull
    private static String[] getHeaderSdpValues(List<Header> header) {
        List<String> listSDPKey = new ArrayList<>();
        List<Header> sdpEntryList = new ArrayList<>();
        if (header != null && !header.isEmpty()) {

            for (Header entry : header) {
                // The name is lowercased before matching, so the pattern's lowercase sdp- prefix
                // accepts any case of that prefix.
                if (isMatch(entry.getName().toLowerCase(), "^sdp-[a-zA-Z][a-zA-Z0-9_-]{0,15}$")) {
                    sdpEntryList.add(entry);
                }
            }

            if(!sdpEntryList.isEmpty()) {
                Collections.sort(sdpEntryList, new Comparator<Header>() {
                    @Override
                    public int compare(Header lhs, Header rhs) {
                        String leftKey = lhs.getName();
                        String rightKey = rhs.getName();
                        return leftKey.toLowerCase().compareToIgnoreCase(rightKey);
                    }
                });
                for (Header entry : sdpEntryList) {
                    listSDPKey.add(entry.getValue());
                }
            }
        }
        return listSDPKey.toArray(new String[0]);
    }

    /**
     * Creates the singleton on first use. The constructor loads the saved user or binds the
     * service and registers the security handlers, so that first call carries those side effects.
     */
    public static UCAuthenticationManager getInstance() {
        if (null == sInstance) {
            synchronized (UCAuthenticationManager.class) {
                if (null == sInstance) {
                    sInstance = new UCAuthenticationManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Compiles reg on every call and requires the whole text to match, not just a prefix.
     */
    private static boolean isMatch(String text, String reg) {
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(text);
        return matcher.matches();
    }

    /**
     * Unbinds the service, whose token is set only in non-main processes, and drops the singleton
     * so the next getInstance builds a new one. The old instance's handlers are not removed here,
     * which is why the error handler checks whether it is still sInstance.
     */
    public static void releaseInstance() {
        if (null != sInstance) {
            if(sInstance.mServiceToken != null) {
                UcServiceClient.unbindFromService(sInstance.mServiceToken);
                sInstance.mServiceToken = null;
            }
            sInstance = null;
        }
    }
    /**
     * The signed-in user, or null when logged out; in non-main processes getCurrentUser may
     * replace it with the service's copy.
     */
    private CurrentUser mCurrentUser;
    /**
     * Counts UC/AUTH_UNAVAILABLE_TOKEN errors across all requests of this instance; it is reset
     * only when it passes the maximum.
     */
    private int mAuthUnavailableTokenCount = 0;
    /**
     * Runs before each request is sent and adds the Authorization header only when a user is held
     * in memory.
     */
    private IFinalBeforeSendHandler mBeforeHandler = new IFinalBeforeSendHandler() {
        @Override
        public void handle(IExtendedRequestDelegate delegate) throws ResourceException {
            // Reads the field directly before getAuthorization consults the service. In a non-main
            // process, a user the service holds but this instance has not yet fetched therefore
            // leaves this request without the header.
            if (null != mCurrentUser) {
                final String macContent = getMACContent(delegate);
                delegate.setRequestHead("Authorization", macContent);
            }
        }
    };
    /**
     * Maps token error codes to actions. It returns 1 after refreshing the token, updating the
     * server time, or counting an unavailable-token error below the limit. It returns 0 for
     * unknown codes, for an invalid token, or when the recovery call threw.
     */
    private ErrorHandler mErrorHandler = new ErrorHandler() {
        @Override
        public int handle(IRequestDelegate delegate, ResourceException e) {
            // An instance dropped by releaseInstance may still be registered with
            // SecurityDelegate; it declines every error so that only the live singleton acts.
            if (sInstance != UCAuthenticationManager.this) {
                return 0;
            }
            ExtraErrorInfo extraErrorInfo = e.getExtraErrorInfo();

            if (extraErrorInfo != null && !TextUtils.isEmpty(extraErrorInfo.getCode())) {
                if (extraErrorInfo.getCode().equals(AUTH_TOKEN_EXPIRED)) {
                    try {
                        // If the refresh throws, the error is logged and control falls through to
                        // return 0.
                        refreshToken();
                        return 1;
                    } catch (ResourceException e1) {
                        Logger.w(TAG, "ErrorHandler.handle:" + e1.getMessage());
                    }
                } else if (extraErrorInfo.getCode().equals(AUTH_INVALID_TIMESTAMP)) {
                    try {
                        // Same pattern as the refresh: 1 on success, otherwise logged and 0.
                        updateServerTime();
                        return 1;
                    } catch (ResourceException e1) {
                        Logger.w(TAG, "ErrorHandler.handle:" + e1.getMessage());
                    }
                } else if (extraErrorInfo.getCode().equals(AUTH_INVALID_TOKEN)) {
                    // Clears the login and notifies the listener, then falls through to return 0.
                    doInvalidToken();
                }else if (extraErrorInfo.getCode().equals(AUTH_UNAVAILABLE_TOKEN)){
                    //授权不可用
                    if (mAuthUnavailableTokenCount > MAX_AUTH_UNAVAILABLE_TOKEN_COUNT) {
                        // Reached on the 52nd unavailable-token error: the counter is reset, the
                        // login is cleared and 0 is returned.
                        Logger.w(TAG, "AUTH_UNAVAILABLE_TOKEN次数：" + mAuthUnavailableTokenCount + "，超过" + MAX_AUTH_UNAVAILABLE_TOKEN_COUNT + ",通知Token失效");
                        mAuthUnavailableTokenCount = 0;
                        doInvalidToken();
                    }else {
                        // Below the limit the error is only counted and 1 is returned, with no
                        // other action.
                        mAuthUnavailableTokenCount +=1;
                        Logger.w(TAG, "AUTH_UNAVAILABLE_TOKEN次数：" + mAuthUnavailableTokenCount);
                        return 1;
                    }
                }
            }
            return 0;
        }
    };
    /**
     * Database access for the current user; every call site checks mIsMainProcess, so only the
     * main process touches it.
     */
    private CurrentUserDao mCurrentUserDao = new CurrentUserDaoLocalImpl();
    //是否是主进程
    private boolean mIsMainProcess = true;
    //Token刷新同步锁
    private final ReentrantLock  mSyncLockToken = new ReentrantLock();
    //服务绑定Token
    private UcServiceClient.ServiceToken mServiceToken;
    //失效监听
    private OnInvalidTokenListener mOnInvalidTokenListener = null;

    /**
     * Binds the default base URL only when none is set, so a URL bound earlier through
     * GlobalHttpConfig or setBaseUrl is kept. The main process upgrades the table when the stored
     * version is older and loads the saved user; other processes bind to the service instead. The
     * handlers are registered last, after the user state is ready.
     */
    private UCAuthenticationManager() {
        if (null == GlobalHttpConfig.getArgument("UCBaseUrlV10")) {
            GlobalHttpConfig.bindArgument("UCBaseUrlV10", UcUri.getUcServerUrl() + "v1.0/");
        }
        mIsMainProcess = UCUtil.isMainProcess();
        Logger.w(TAG, "进程名：" + UCUtil.getProcessName() + ",主进程：" + mIsMainProcess);
        if(mIsMainProcess) {
            if (isDBNewVersion()) {
                DbConfManager.shareInstance().updateTable(UCManagerConstant.UCMANAGER_JSON_DB);
            }
            initCurrentUserFromDBIfExisted();
        }else{
            //绑定服务
            mServiceToken = UcServiceClient.bindToService(AppContextUtils.getContext());
        }
        initSecurityDelegate();
    }

    /**
     * The stored user is deleted before the field is nulled, because the id is read from the
     * field.
     */
    private void clearLogin() {
        if (null != mCurrentUser) {
            deleteUserFromDB(mCurrentUser.getUserId());
        }
        mCurrentUser = null;
    }

    /**
     * Decrypts the mac key and uid in place with the session key; all other fields are used as
     * returned. A null result or an empty key leaves the result untouched.
     */
    private void decryptLoginResult(LoginResult loginResult, String key) throws InvalidKeyException,
                                                                                NoSuchAlgorithmException, InvalidKeySpecException,
                                                                                NoSuchPaddingException, BadPaddingException,
                                                                                IllegalBlockSizeException {

        if (loginResult == null || TextUtils.isEmpty(key)) {
            return;
        }
        loginResult.setMacKey(DesUtil.decrypt(key, loginResult.getMacKey()));
        loginResult.setUid(DesUtil.decrypt(key, loginResult.getUid()));
    }

    /**
     * Best-effort server-side delete of a replaced refresh token: it uses a retry-attempts setting
     * of 1, is sent with setUseBeforeSend(false), and any failure is only logged.
     */
    private void deleteRefreshToken(String refreshToken) {
        ClientResource cr = new ClientResource("${UCBaseUrlV10}refresh_tokens/${refresh_token}");
        cr.setUseBeforeSend(false);
        try {
            cr.setRetryAttempts(1);
            cr.bindArgument("refresh_token", refreshToken);
            cr.delete();
        } catch (ResourceException e) {
            Logger.w(TAG, "删除RefreshToken失败，不影响使用" + e.getMessage());
        }
    }

    /**
     * Only the main process owns the database; in other processes this does nothing.
     */
    private void deleteUserFromDB(long userID)
    {
        if(mIsMainProcess) {
            mCurrentUserDao.delete(userID);
        }
    }

    /**
     * 失效通知
     */
    private void doInvalidToken() {
        // The login is cleared before the listener runs, so mCurrentUser is already null inside
        // the callback. Exceptions thrown by the listener are logged and swallowed, and its run
        // time is logged.
        clearLogin();
        if(mOnInvalidTokenListener != null){
            //开始回调
            Logger.d(TAG,"onInvalidToken start");
            long time = System.currentTimeMillis();
            try{
               mOnInvalidTokenListener.onInvalidToken();
            }catch(Exception e){
                Logger.e(TAG,"onInvalidToken error" + e.getMessage());
            }
            Logger.d(TAG,"onInvalidToken end, time=" + (System.currentTimeMillis() - time) + "ms");
        }
    }

    /**
     * Turns the JSON from getAuthorization into the header value ` MAC id="…",nonce="…",mac="…"`,
     * which starts with a space. It returns null when the delegate is null, no user with a token
     * is held, or the JSON cannot be parsed.
     */
    private String getMACContent(IExtendedRequestDelegate delegate) {

        String ret = null;
        if (delegate != null) {
            String authorization = getAuthorization(delegate.getHost(), delegate.getURI(), UCUtil.methodToString(delegate.getMethod()), delegate.getHeaders());
            if (!TextUtils.isEmpty(authorization)) {
                try {
                    JSONObject jsonObject = new JSONObject(authorization);
                    String accessToken = jsonObject.getString("access_token");
                    String mac = jsonObject.getString("mac");
                    String nonce = jsonObject.getString("nonce");
                    ret = " MAC id=\"" + accessToken + "\",nonce=\"" + nonce + "\",mac=\"" + mac + "\"";
                } catch (JSONException e) {
                    Logger.w(TAG, "getMACContent:" + e.getMessage());
                }
            }

        }
        return ret;
    }

    private void initCurrentUserFromDBIfExisted() {
        if(mIsMainProcess) {
            mCurrentUser = mCurrentUserDao.get();
        }
    }

    /**
     * Hooks both handlers into the shared SecurityDelegate; it is called once, from the
     * constructor.
     */
    private void initSecurityDelegate() {
        SecurityDelegate.getInstance().setFinalBeforeSendHandler(mBeforeHandler);
        SecurityDelegate.getInstance().addErrorHandler(mErrorHandler);
        LogHandler.i(TAG, "initSecurityDelegate success === ");
    }

    /**
     * 判断DB是否是新版本
     *
     * @return true  新的
     *         false 旧的
     */
    private boolean isDBNewVersion() {
        // Compares the stored table version with the bundled one; equal versions mean no upgrade.
        final int oldVersion = DbConfManager.shareInstance().getVersion(UCManagerConstant.getTableName());
        final int newVersion = UCManagerConstant.getVersion();

        Logger.d(TAG, "oldVer = " + oldVersion);
        Logger.d(TAG, "newVer = " + newVersion);

        return oldVersion < newVersion;
    }

    /**
     * In non-main processes, fetches the user from the service. That copy is adopted when none is
     * held, or when both copies have tokens whose server times differ, as after a refresh or time
     * update in the main process. If either token is null, the held user is kept. A null from the
     * service never clears the held user.
     */
    private void refreshCurrentUserFromService() {
        if(!mIsMainProcess)
        {
            CurrentUser  temp = UcServiceClient.getCurrentUser();
            if(temp != null) {
                if (mCurrentUser == null ||
                        (temp.getMacToken() != null &&
                                mCurrentUser.getMacToken() != null &&
                                temp.getMacToken().getCurrentTime().getTime() != mCurrentUser.getMacToken().getCurrentTime().getTime())) {
                    mCurrentUser = temp;
                }
            }
        }
    }

    private void saveUserToDB(CurrentUser user,boolean bRefreshMemory) {
        if(user != null && mIsMainProcess)
        {
            mCurrentUserDao.save(user);
        }
    }


    /**
     * Builds a fresh CurrentUser from the result and stamps loginTime with the elapsed-realtime
     * clock. Together, loginTime and the token's server time drive the nonce clock in
     * getAuthorization. A null result leaves the current user unchanged.
     */
    protected void convertLoginResultToCurUser(LoginResult loginResult) {
        if(loginResult != null) {
            mCurrentUser = new CurrentUser();
            mCurrentUser.setUserId(StringUtils.toLong(loginResult.getUid()));

            MacToken macToken = new MacToken();
            macToken.setAccessToken(loginResult.getAccessToken());
            macToken.setRefreshToken(loginResult.getRefreshToken());
            macToken.setExpireAt(loginResult.getExpireAt());
            macToken.setMacKey(loginResult.getMacKey());
            macToken.setMacAlgorithm(loginResult.getMacAlgorithm());
            macToken.setCurrentTime(loginResult.getServerTime());

            mCurrentUser.setMacToken(macToken);
            mCurrentUser.setLoginTime(SystemClock.elapsedRealtime());
            // Persisted only in the main process; other processes keep the user in memory.
            saveUserToDB(mCurrentUser,true);
        }
    }

    /**
     * 获取统一拦截器处理的MAC
     *
     * @param host       请求主机
     * @param u          请求URI
     * @param httpMethod 请求方法
     * @param header     请求头
     * @return 含access_token、mac、nonce的JSON字符串，未登录时为null
     */
    String getAuthorization(String host, String u, String httpMethod, List<Header> header) {
        // Goes through getCurrentUser so that non-main processes sign with the service's latest
        // token.
        CurrentUser currentUser = getCurrentUser();
        if (null != currentUser && currentUser.getMacToken() != null) {
            String accessToken = currentUser.getMacToken().getAccessToken();
            // Long addition happens before string concatenation: the elapsed milliseconds since
            // loginTime are added to the server-time milliseconds, then a colon and 8 random
            // characters follow. Example: loginTime 1000, elapsedRealtime 6000 and server time
            // 50000 give 55000: followed by the random part.
            String nonce = (SystemClock.elapsedRealtime() - currentUser.getLoginTime()) + currentUser.getMacToken().getCurrentTime().getTime() + ":"
                                + generateMixRandomCode(8);
            // Signed with the token's mac key over the request parts and the sdp- header values.
            String mac = getMac(host, u, httpMethod, nonce,
                                currentUser.getMacToken().getMacKey(),
                                getHeaderSdpValues(header));

            // Packed as JSON so getMACContent can parse it back into the header fields.
            return String.format("{\"access_token\":\"%s\",\"mac\":\"%s\",\"nonce\":\"%s\"}", accessToken, mac, nonce);
        }
        return null;
    }

    /**
     * 获取已经登录的用户<br>
     * 返回当前的用户信息。如果用户未登录，则会返回null。
     *
     * @return 用户信息
     */
    public CurrentUser getCurrentUser() {
        // In non-main processes this may first replace mCurrentUser with the service's copy.
        refreshCurrentUserFromService();
        return mCurrentUser;
    }

    /**
     * 获取目标地址的验证码<br>
     * 获取指定目标地址的请求的验证码。
     *
     * @param sessionID
     *            请求会话ID
     * @return 验证码地址。
     */
    public String getIdentifyCodeUri(@NonNull String sessionID) {
        // A null or empty id is rejected before any resource is built.
        if (TextUtils.isEmpty(sessionID)) {
            throw new IllegalArgumentException("会话ID不可为空");
        }
        ClientResource cr = new ClientResource("${UCBaseUrlV10}sessions/${session_id}/identify_code");
        cr.bindArgument("session_id", sessionID);
        return cr.getURI();
    }

    /**
     * The base string is the nonce, method, URI and host, followed by each sdp- value, each part
     * ending in a newline. Example with no sdp- headers: nonce 55000:abcdEFGH, GET and /v1.0/users
     * give 55000:abcdEFGH\nGET\n/v1.0/users\n followed by the host and a newline. The result is
     * the Base64 HMAC-SHA256 of that string under the mac key.
     */
    protected String getMac(String host, String u, String httpMethod, String nonce, String macKey, String[] headerSDP) {
        StringBuilder ret = new StringBuilder();
        ret.append(nonce).append('\n');
        ret.append(httpMethod).append('\n');
        ret.append(u).append('\n');
        ret.append(host).append('\n');
        if (null != headerSDP && headerSDP.length >= 1) {
            // Sorts the caller's array in place by natural string order, so the values end up
            // ordered by value, not by the header-name order getHeaderSdpValues produced.
            Arrays.sort(headerSDP);
            for (String header : headerSDP) {
                ret.append(header).append('\n');
            }
        }
        String baseString = ret.toString();
        return encryptHMac256(baseString, macKey);
    }

    /**
     * 获取会话信息<br>
     * 获取户认证类创建时分配的唯一标志，用于后续登录或注册等操作所用。
     *
     * @param entrySessionType 会话类型
     * @return 会话信息。
     */
    public UcSession getSession(int entrySessionType) throws ResourceException {
        // The JSON body is built by concatenation: session_type as a number and the device id as a
        // string.
        String source = "{\"session_type\":" + entrySessionType + ",\"device_id\":\"" + DeviceInfoUtil
                        .getUniqueIdentification(AppContextUtils.getContext()) + "\"}";

        ClientResource cr = new ClientResource("${UCBaseUrlV10}session");
        cr.setRetryAttempts(1);
        cr.addField(source);
        return cr.post(UcSession.class);
    }

    /**
     * 获取用户基本信息
     *
     * @param uid     用户UID
     * @param refresh 是否刷新
     * @return 用户基本信息
     */

    public User getUserById(long uid, boolean refresh) throws DaoException {
        // A new cache DAO is created on every call, and refresh is passed through to it unchanged.
        UserCacheDao cacheDao = new UserCacheDao();
        return cacheDao.get(uid, refresh);
    }

    /**
     * 查询当前用户是否登录
     */
    public boolean isLogin() {
        // True when a user is held after the service check inside getCurrentUser.
        return null != getCurrentUser();
    }

    /**
     * 注册登录请求前初始化
     * 用户以用户名的方式进行登录
     *
     * @param loginName 登录名（用户名−>Email−>手机号"-"分割）
     * @param password  登录密码
     * @param ucSession 会话信息
     * @param codeValue 验证码，没有的可以为null
     * @throws ResourceException
     */
    protected void login(@NonNull String loginName, @NonNull String password, @NonNull UcSession ucSession, String codeValue) throws ResourceException, NoSuchPaddingException, NoSuchAlgorithmException, IllegalBlockSizeException, BadPaddingException, InvalidKeyException, InvalidKeySpecException
    {
        // Both session fields are required: the key encrypts the credentials and decrypts the
        // reply, and the id is sent alongside them.
        if (TextUtils.isEmpty(ucSession.getSessionId()) || TextUtils.isEmpty(ucSession.getSessionKey())) {
            throw new IllegalArgumentException("ucSession id or key can't be null");
        }
        ClientResource cr = new ClientResource("${UCBaseUrlV10}tokens");

        cr.addHeader("uc-coll", UCUtil.getUcColl(AppContextUtils.getContext()));

        // The login name and the salted MD5 of the password are DES-encrypted with the session
        // key.
        cr.addField("login_name", DesUtil.encrypt(ucSession.getSessionKey(), loginName));
        cr.addField("password", DesUtil.encrypt(ucSession.getSessionKey(), UCUtil.encryptMD5WithSalt(password)));
        cr.addField("session_id", ucSession.getSessionId());

        // The identify code is sent only when the caller supplies a non-empty value.
        if (!TextUtils.isEmpty(codeValue)) {
            cr.addField("identify_code", codeValue);
        }

        // The mac key and uid in the reply are decrypted with the same session key before
        // conversion, so the stored token holds the plain values.
        LoginResult loginResult = cr.post(LoginResult.class);
        decryptLoginResult(loginResult, ucSession.getSessionKey());
        convertLoginResultToCurUser(loginResult);
    }

    /**
     * 用户登录
     *
     * @param loginName 登录名（用户名−>Email−>手机号"-"分割）
     * @param password  登录密码
     * @param ucSession 会话信息
     * @param codeValue 验证码，没有的可以为null
     * @param callback  登录回调函数
     */
    public void login(@NonNull final String loginName, @NonNull final String password, @NonNull final UcSession ucSession,
                      final String codeValue, final LoginCallback callback) {
        // Runs the blocking login on the network executor; doInBackground returns null on success
        // or the exception it caught.
        new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... params) {
                Object ret = null;
                try {
                    login(loginName, password, ucSession, codeValue);
                } catch (ResourceException e) {
                    Logger.w(TAG, " login:" + e.getMessage());
                    ret = e;
                } catch (NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException | InvalidKeySpecException | BadPaddingException | IllegalBlockSizeException |IllegalArgumentException e) {
                    Logger.w(TAG, " login:" + e.getMessage());
                    ret = e;
                }
                return ret;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                if(null == o){
                    if (callback != null) {
                        callback.onSuccess(mCurrentUser);
                    }
                }else{
                    if(o instanceof ResourceException) {
                        if (callback != null) {
                            callback.onFailed((ResourceException) o);
                        }
                    }else{
                        if(callback != null){
                            callback.onFailed(new ResourceException(new com.nd.smartcan.core.restful.Status(-1)));
                        }
                    }
                }
            }
        }.executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor());
    }


    /**
     * 第三方平台登录
     *
     * @param openID           第三方平台用户ID
     * @param appID            第三方平台应用ID
     * @param sourcePlat       来源平台
     * @param thirdAccessToken 第三方平台访问令牌
     * @param callback         登录回调函数
     */
    public void loginThirdPlatform(String openID, String appID, String sourcePlat, String thirdAccessToken, final LoginCallback callback) {

        // The body is formatted once on the calling thread and only read by the background task.
        final StringBuilder sbField = new StringBuilder().append(String.format("{\"open_id\":\"%s\",\"app_id\":\"%s\",\"source_plat\":\"%s\",\"third_access_token\":\"%s\"}", openID,
                                                                                                                                         appID,
                                                                                                                                         sourcePlat,
                                                                                                                                         thirdAccessToken));


        new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... params) {
                Object ret = null;
                try {
                    ClientResource cr = new ClientResource("${UCBaseUrlV10}third_tokens");
                    cr.addField(sbField.toString());
                    // Unlike login, the reply is not decrypted because no session key is involved;
                    // a successful post yields the LoginResult itself as the task result.
                    ret = cr.post(new LoginResult.LoginResultConverter());
                    convertLoginResultToCurUser((LoginResult)ret);
                } catch (ResourceException e) {
                    Logger.w(TAG,e.getMessage());
                    ret = e;
                }
                return ret;
            }

            @Override
            protected void onPostExecute(Object res) {
                // A null result means the post returned nothing, so the user was not changed, and
                // the callback gets CONNECTOR_ERROR_UNKNOWN.
                if (res == null)
                {
                    if (callback != null) {
                        callback.onFailed(new ResourceException(com.nd.smartcan.core.restful.Status.CONNECTOR_ERROR_UNKNOWN));
                    }
                }
                else if (res instanceof LoginResult) {

                    if (callback != null) {
                        callback.onSuccess(mCurrentUser);
                    }
                }
                else if (res instanceof ResourceException) {
                    if (callback != null) {
                        callback.onFailed((ResourceException)res);
                    }
                }

            }

        }.executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor());

    }


    /**
     * 用户登出
     */
    public void logout() {
        // Nothing to do when no user is held.
        if (null == mCurrentUser) {
            return;
        }

        // The URL is built before clearLogin, which nulls mCurrentUser.
        final String logoutURL = "${UCBaseUrlV10}tokens/" + mCurrentUser.getMacToken().getAccessToken();
        // Local state is cleared at once, so the user is logged out even if the server delete
        // later fails; that failure is only logged.
        clearLogin();
        new AsyncTask<String, Void, Void>() {
            @Override
            protected Void doInBackground(String... params) {
                // params[0] is the logout URL passed to executeOnExecutor.
                ClientResource cr = new ClientResource(params[0]);
                try {
                    cr.delete();
                } catch (ResourceException e) {
                    Logger.w(TAG, e.getMessage());
                }
                return null;
            }
        }.executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor(), logoutURL);
    }

    /**
     * 刷新Token
     *
     * @throws ResourceException
     */
    public void refreshToken() throws ResourceException {
        Logger.w(TAG, "刷新accessToken start");
        // In the main process, a refresh needs a held user with a non-empty refresh token;
        // otherwise nothing is sent.
        if(mIsMainProcess) {
            if (getCurrentUser() != null && getCurrentUser().getMacToken() != null && !TextUtils.isEmpty(getCurrentUser().getMacToken().getRefreshToken())) {
                // tryLock lets one thread refresh at a time; updateServerTime takes the same lock.
                if (mSyncLockToken.tryLock()) {
                    Logger.w(TAG, "Token写锁定");
                    try {
                        String refreshToken = getCurrentUser().getMacToken().getRefreshToken();
                        // The current refresh token goes in the path, and persist=1 goes in the
                        // query.
                        String strResource = "${UCBaseUrlV10}tokens/" + refreshToken + "/actions/refresh?persist=1";
                        ClientResource cr = new ClientResource(strResource);
                        cr.setUseBeforeSend(false);
                        cr.addHeader("uc-coll", UCUtil.getUcColl(AppContextUtils.getContext()));
                        // A null body is posted and the converter parses the reply into a
                        // LoginResult, which is not decrypted here.
                        LoginResult loginResult = (LoginResult) cr.post(null, new LoginResult.LoginResultConverter());

                        MacToken macToken = new MacToken();
                        macToken.setAccessToken(loginResult.getAccessToken());
                        macToken.setRefreshToken(loginResult.getRefreshToken());
                        macToken.setExpireAt(loginResult.getExpireAt());
                        macToken.setMacKey(loginResult.getMacKey());
                        macToken.setMacAlgorithm(loginResult.getMacAlgorithm());
                        macToken.setCurrentTime(loginResult.getServerTime());

                        // Only the token is replaced; the user id and loginTime stay as they were.
                        mCurrentUser.setMacToken(macToken);
                        saveUserToDB(mCurrentUser,true);
                        // The old refresh token is deleted on the server after the new token is
                        // saved, and a failed delete does not undo the refresh.
                        deleteRefreshToken(refreshToken);
                        Logger.w(TAG, "刷新accessToken end");
                    } finally {
                        Logger.w(TAG, "Token写解锁");
                        // Released in finally, so a failed post, which propagates as
                        // ResourceException, does not leave the lock held.
                        mSyncLockToken.unlock();
                    }
                }else{
                    Logger.w(TAG, "token正在刷新中，忽略本次调用");
                    // Blocks until the thread holding the lock finishes, then returns without
                    // sending a request. The work that just ran may have been a time update rather
                    // than a refresh.
                    mSyncLockToken.lock();
                    mSyncLockToken.unlock();
                }
            }
        }else{
            //服务
            Logger.w(TAG, "非主进程通过服务刷新accessToken ");
            // Non-main process: asks the service to refresh and blocks until it reports back or 10
            // seconds pass. Neither the outcome nor a timeout is reported to the caller, and no
            // exception is thrown.
            final CountDownLatch latch = new CountDownLatch(1);

            UcServiceClient.refreshToken(new IUcCallback.Stub() {
                @Override
                public void onError() throws RemoteException {
                    latch.countDown();
                }

                @Override
                public void onSuccess() throws RemoteException {
                    latch.countDown();
                }
            });
            try {
                //防止卡死，最多10秒
                latch.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Logger.w(TAG, "UcServiceClient.refreshToken： " + e.getMessage());
            }
            Logger.d(TAG, "非主进程通过服务刷新accessToken 结束 ");
        }
        Logger.w(TAG, "刷新accessToken end");
    }

    /**
     * 注册用户失效通知监听器,服务需在主线程中注册。
     * 另外用户注册失败后，不会自动注销，需要使用者，自己加入注销规则。
     *
     * @param onInvalidTokenListener 用户失效监听
     */
    public void registerInvalidTokenListener( OnInvalidTokenListener onInvalidTokenListener){

        Logger.i(TAG ,"注册Token失效监听：" + onInvalidTokenListener);
        // Only one listener is kept: a non-null listener replaces the previous one, and null is
        // logged and ignored.
        if(onInvalidTokenListener != null) {
            if(mOnInvalidTokenListener != null){
                Logger.w(TAG, "原Token失效监听被覆盖");
            }
            mOnInvalidTokenListener = onInvalidTokenListener;
        }else{
            Logger.w(TAG, "监听不可为空");
        }
    }

    /**
     * 注册用户,URI=users/emails
     *
     * @param email     注册用户Email
     * @param password  注册用户密码Md5
     * @param ucSession 注册会话信息
     * @param customs   用户扩展信息
     * @throws ResourceException
     */
    public void registerUserByEmail(@NonNull String email, @NonNull String password, @NonNull UcSession ucSession, Map<String, Object> customs) throws ResourceException {
        // With auto_login=true the reply is decrypted and turned into the current user, just like
        // a login.
        ClientResource cr = new ClientResource("${UCBaseUrlV10}users/emails?auto_login=true");

        try {
            cr.addField("email", DesUtil.encrypt(ucSession.getSessionKey(), email));
            cr.addField("password", DesUtil.encrypt(ucSession.getSessionKey(), UCUtil.encryptMD5WithSalt(password)));
            cr.addField("session_id", ucSession.getSessionId());
            cr.addHeader("uc-coll", UCUtil.getUcColl(AppContextUtils.getContext()));
            LoginResult loginResult = (LoginResult) cr.post(new LoginResult.LoginResultConverter());
            decryptLoginResult(loginResult, ucSession.getSessionKey());
            convertLoginResultToCurUser(loginResult);
        } catch (InvalidKeyException | NoSuchAlgorithmException | BadPaddingException | IllegalBlockSizeException | InvalidKeySpecException | NoSuchPaddingException e) {
            Logger.e(TAG, "registerUserByEmail:" + e.getMessage());
            // Crypto failures surface as a ResourceException with status -1, the same mapping the
            // async login uses.
            throw new ResourceException(new Status(-1));
        }
    }

    /**
     * 注册用户,URI=users/mobiles
     *
     * @param mobile      登录手机
     * @param password    登录密码md5
     * @param codeValue   短信验证码
     * @param countryCode 国际码
     * @param ucSession   注册会话信息
     * @param customs     用户扩展信息
     * @throws ResourceException
     */
    public void registerUserByMobile(String mobile, String password, String codeValue, String countryCode, UcSession ucSession, Map<String, Object> customs) throws ResourceException {
        // Custom fields go in first, so the fixed keys written next override any custom entry with
        // the same name.
        Map<String, Object> regMobile = new HashMap<>();
        if ((customs != null) && (!customs.isEmpty())) {
            regMobile.putAll(customs);
        }
        try {
            regMobile.put("mobile", DesUtil.encrypt(ucSession.getSessionKey(), mobile));
            regMobile.put("password", DesUtil.encrypt(ucSession.getSessionKey(), UCUtil.encryptMD5WithSalt(password)));
            regMobile.put("mobile_code", codeValue);
            regMobile.put("session_id", ucSession.getSessionId());

            if (!TextUtils.isEmpty(countryCode)) {
                regMobile.put("country_code", countryCode);
            }

            String mapField = "";
            try {
                mapField = JsonUtils.map2jsonStr(regMobile);
            } catch (IOException e) {
                Logger.w(TAG, "registerUser:" + e.getMessage());
                // A serialization failure escapes as IllegalArgumentException, not
                // ResourceException.
                throw new IllegalArgumentException(e);
            }
            ClientResource cr = new ClientResource("${UCBaseUrlV10}users/mobiles?auto_login=true");
            cr.addField(mapField);
            cr.addHeader("uc-coll", UCUtil.getUcColl(AppContextUtils.getContext()));
            // The raw reply string is posted and then converted by hand with the same LoginResult
            // converter.
            String str = cr.post();

            LoginResult loginResult = (LoginResult) new LoginResult.LoginResultConverter().toObject(str);
            decryptLoginResult(loginResult, ucSession.getSessionKey());
            convertLoginResultToCurUser(loginResult);
        } catch (InvalidKeyException | NoSuchAlgorithmException | BadPaddingException | IllegalBlockSizeException | InvalidKeySpecException | NoSuchPaddingException e) {
            Logger.e(TAG, "registerUserByMobile:" + e.getMessage());
            throw new ResourceException(new Status(-1));
        }

    }

    /**
     * 修改密码，权限-公开。用邮箱登录的用户，在登录邮箱后，按照邮箱内链接设置新密码。
     * 绑定了邮箱并且邮箱是真实邮箱时，使用邮箱找回密码。
     *
     * @param email     登录邮箱
     * @param ucSession 更新密码信息
     * @throws ResourceException
     */
    public void resetPasswordByEmail(@NonNull String email, @NonNull UcSession ucSession) throws ResourceException {
        // The email is DES-encrypted with the session key; nothing is returned and the current
        // user is not changed.
        try {
            ClientResource cr = new ClientResource("${UCBaseUrlV10}emails/password/actions/reset");
            cr.addField("email", DesUtil.encrypt(ucSession.getSessionKey(), email));
            cr.addField("session_id", ucSession.getSessionId());
            cr.put();
        } catch (InvalidKeyException | NoSuchAlgorithmException | BadPaddingException | IllegalBlockSizeException | InvalidKeySpecException | NoSuchPaddingException e) {
            Logger.e(TAG, "registerUserByEmail:" + e.getMessage());
            throw new ResourceException(new Status(-1));
        }
    }

    /**
     * 重置密码，权限-公开，不影响msisdn登录。
     * 在使用用户绑定的手机号码找回密码时，使用此接口重置密码
     *
     * @param mobile      手机号
     * @param newPassword 新密码
     * @param codeNum     短信验证码
     * @throws ResourceException
     */
    public void resetPasswordbyMobile(String mobile, String newPassword, String codeNum) throws ResourceException {
        // All three values must be non-null; empty strings are not checked.
        if ((null == mobile) || (null == newPassword) || (null == codeNum)) {
            throw new IllegalArgumentException();
        }
        final ClientResource cr = new ClientResource("${UCBaseUrlV10}users/password/actions/reset");
        // The mobile and code are sent as given, without the session-key encryption used by
        // registration; only the new password is salted and hashed with MD5.
        cr.addField("mobile", mobile);
        cr.addField("mobile_code", codeNum);
        cr.addField("new_password", UCUtil.encryptMD5WithSalt(newPassword));

        cr.put();
    }


    /**
     * 发送短信验证码<br>
     * 该方法用于发送短信验证码请求。手机号码为经过国际码处理后的号码。
     *
     * @param mobile      手机号码
     * @param opType      业务类型
     * @param countryCode 国际码
     * @return 请求完成后返回true
     */
    public boolean sendSMSCodeToUser(@NonNull String mobile, int opType, String countryCode) throws ResourceException {
        // Returns true whenever the post does not throw, so false is never returned.
        final ClientResource cr = new ClientResource("${UCBaseUrlV10}smses");
        cr.addField("mobile", mobile);
        if (!TextUtils.isEmpty(countryCode)) {
            cr.addField("country_code", countryCode);
        }
        cr.addField("op_type", String.valueOf(opType));
        cr.post();
        return true;
    }

    /**
     * 设定基础服务URL地址
     */
    public void setBaseUrl(String strBaseUrl) {
        // Unlike the constructor, this overwrites any existing binding of UCBaseUrlV10.
        GlobalHttpConfig.bindArgument("UCBaseUrlV10", strBaseUrl);
    }

    /**
     * 注销用户失效通知监听器。服务需在主线程中注销。
     * @param listenerName 监听注册名
     */
    public void unregisterInvalidTokenListener(String listenerName) {
        Logger.i(TAG,listenerName + "取消注册Token失效监听");
        // The name is only checked for emptiness; any non-empty name removes the single registered
        // listener.
        if(TextUtils.isEmpty(listenerName)){
            Logger.w(TAG, "Token失效监听注册名不能为空，取消注册失败");
        }else{
            mOnInvalidTokenListener = null;
        }
    }

    /**
     * 更新服务器时间。重载服务器时间。
     *
     * @throws ResourceException
     */
    void updateServerTime() throws ResourceException {
        Logger.w(TAG, "更新服务器时间 start");
        if(mIsMainProcess) {
            // In the main process, with no user held there is no token time to resync.
            if (mCurrentUser == null) {
                return;
            }
            // Uses the same lock as refreshToken, so the two never run at the same time.
            if (mSyncLockToken.tryLock()) {
                Logger.w(TAG, "Token写锁定");
                try {
                    ClientResource cr = new ClientResource("${UCBaseUrlV10}server/time");
                    cr.setUseBeforeSend(false);
                    // The server time is fetched with setUseBeforeSend(false) and parsed into a
                    // Date.
                    Date date = (Date) cr.get(new GetServerTimeResult.GetServerTimeConverter());
                    mCurrentUser.getMacToken().setCurrentTime(date);
                    // Setting loginTime to now along with the new server time restarts the nonce
                    // clock: 2000 ms later, the nonce prefix is the server time plus 2000.
                    mCurrentUser.setLoginTime(SystemClock.elapsedRealtime());
                    saveUserToDB(mCurrentUser,true);
                } finally {
                    Logger.w(TAG, "Token写解锁");
                    mSyncLockToken.unlock();
                }
            }else{
                Logger.w(TAG, "更新服务器时间中，忽略本次调用");
                // Blocks until the in-flight refresh or time update ends, then returns without
                // fetching.
                mSyncLockToken.lock();
                mSyncLockToken.unlock();
            }
        }else{
            //服务
            Logger.w(TAG, "非主进程通过服务更新服务器时间");
            // Non-main process: delegates to the service and waits at most 10 seconds; errors and
            // timeouts are absorbed, and only an interrupt is logged.
            final CountDownLatch latch = new CountDownLatch(1);

            UcServiceClient.updateServerTime(new IUcCallback.Stub() {
                @Override
                public void onError() throws RemoteException {
                    latch.countDown();
                }

                @Override
                public void onSuccess() throws RemoteException {
                    latch.countDown();
                }
            });
            try {
                //防止卡死，最多10秒
                latch.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Logger.w(TAG, "UcServiceClient.updateServerTime： " + e.getMessage());
            }
            Logger.d(TAG, "非主进程通过服务更新服务器时间 结束 ");
        }
        Logger.w(TAG, "更新服务器时间 end");
    }

}
