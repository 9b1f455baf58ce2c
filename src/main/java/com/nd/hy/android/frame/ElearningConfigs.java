/*
 * Keeps the process-wide elearning credentials (project id, client id and app key) in static
 * fields, filled by RSA-decrypting a packed key. Keys come from a key built into the app, which
 * handleBuildInKey checks once per process, or else from the first project of the user's
 * organization. That lookup runs either asynchronously, announcing results through an app event,
 * or by blocking. Multi-project mode instead decrypts the project saved in shared preferences.
 * init picks the server platform and sets the admin and recommend base URLs, and the sIsLocalData
 * and sHasForceKey flags stop built-in or forced keys from being cleared or fetched again.
 */
package com.nd.hy.android.frame;

import android.text.TextUtils;
import android.util.Log;

import com.nd.hy.android.frame.data.manager.BaseManager;
import com.nd.hy.android.frame.data.model.KVInfoVo;
import com.nd.hy.android.frame.data.model.ProjectKey;
import com.nd.hy.android.frame.data.model.RankConfigs;
import com.nd.hy.android.frame.data.model.ResItemsVo;
import com.nd.hy.android.frame.data.model.UcOrganizationItem;
import com.nd.hy.android.frame.data.model.UcOrganizations;
import com.nd.hy.android.frame.data.model.UserExtraInfoVo;
import com.nd.hy.android.frame.data.model.UserRoles;
import com.nd.hy.android.frame.protocol.ConfigsPlatfrom;
import com.nd.hy.android.frame.protocol.IPlatform;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.hy.android.frame.utils.EleSharePreUtil;
import com.nd.hy.android.frame.utils.EleUcManagerUtil;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class ElearningConfigs {
    /**
     * Starts as FORMAL until init replaces it with the configured platform, or with one mapped
     * from the environment when that is null or has an empty base URL.
     */
    public static IPlatform PLATFORM = ConfigsPlatfrom.FORMAL;

    /**
     * True while an asynchronous organization request is in flight, so repeated getAppKey or
     * getSrcKey calls start at most one; both onCompleted and onError reset it.
     */
    private static volatile boolean sIsRequest = false;

    /**
     * Set at the start of the first handleBuildInKey call, so the built-in decrypt and any
     * key-error event happen once per process, even when decryption fails.
     */
    private static volatile boolean sHasHandleBuildInKey = false;

    /**
     * True once a non-empty built-in key was found; getters then never go remote and logout keeps
     * the three values.
     */
    private static boolean sIsLocalData = false;

    public final static String EVENT_KEY = "ele_config";

    public final static String EVENT_KEY_PROJECT_UPDATE = "event_e_vr_learning_project";

    public final static String PARAM_APP_ID = "e_cnf_appid";

    public final static String PARAM_PROJECT_KEY = "e_cnf_key";

    public final static String PARAM_PROJECT_ID = "e_cnf_projectid";

    public final static String PARAM_CODE = "e_cnf_code";

    public final static String PARAM_VR_ELEARNING_PROJECT = "e_vr_learning_project";

    public final static String ORG_TYPE = "org_type";

    /**
     * Codes sent under PARAM_CODE in EVENT_KEY events: 0 after the asynchronous fetch completes, 1
     * when it errors, 2 when the built-in key cannot be decrypted.
     */
    public final static int PARAM_CODE_SUCCESS = 0;

    public final static int PARAM_CODE_REQUEST_ERROR = 1;

    public final static int PARAM_CODE_KEY_ERROR = 2;

    /**
     * The three credential fields are written together only by a successful decrypt; logout blanks
     * all three, while setVrLearningProject blanks only sAppKey. An empty string means not yet
     * known.
     */
    private static String sClientId = "";

    private static String sProjectId = "";

    private static String sAppKey = "";

    /**
     * Package-private; set only at the end of init, which makes later init calls return at once.
     */
    static boolean sHasInit = false;

    private final static String IDENTITY = "identity";

    private final static String ROLE_TEACHER = "teacher";

    private final static String ROLE_STUDENT = "student";

    private final static String ROLE_GUARDIAN = "guardian";

    /**
     * True after setProjectKey or remoteKeySync installed a key; remoteKeySync then does nothing
     * until reRemoteKeySync, regetSyncAppKey or setProjectKey clears it.
     */
    private static boolean sHasForceKey = false;

    public static void clearSaveVrLearningProject() {
        // Stores a null project, blanks sAppKey and fires the project-update event with a null
        // payload.
        setVrLearningProject(null);
    }

    // Decrypted key has the form "projectId:clientId:appKey"
    private static boolean decrypt(String appKey) {
        // A decryption exception leaves projectKey empty, so the method returns false without
        // touching any field; fewer than three parts also changes nothing. Parts beyond the third
        // are ignored, e.g. "p:c:k:x" gives projectId p, clientId c, appKey k.
        String projectKey = "";
        try {
            projectKey = RSAUtil.decrypt(appKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String[] strs = null;
        if(!TextUtils.isEmpty(projectKey)){
            strs = projectKey.split(":");
        }
        if (strs != null && strs.length >= 3) {
            sAppKey = strs[2];
            sClientId = strs[1];
            sProjectId = strs[0];
            return true;
        }
        return false;
    }

    public static String getAppKey() {
        // When there is no built-in key and no app key yet, returns "" and starts the asynchronous
        // fetch; the key arrives later in the EVENT_KEY payload.
        handleBuildInKey();
        if (!sIsLocalData && TextUtils.isEmpty(sAppKey)) {
            remoteRequest();
            return "";
        }
        return sAppKey;
    }

    public static synchronized String getAppKeyInMutilProjectMode() {
        // A cached sAppKey wins over the saved project, which is why setVrLearningProject blanks
        // it. Returns "" when nothing is saved, the project has no package key, or decryption
        // fails.
        try {
            if (!TextUtils.isEmpty(sAppKey)) {
                return sAppKey;
            }
            EleSharePreUtil preUtil = EleSharePreUtil.getInstatce(AppContextUtils.getContext());
            UcOrganizationItem itemr = preUtil.getCurrentProject();
            if (itemr != null && !TextUtils.isEmpty(itemr.getPackageKey())) {
                decrypt(itemr.getPackageKey());
                return sAppKey;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getClientId() {
        return sClientId;
    }

    private static String getDecryptKey() {
        // Rebuilds the packed form in the order decrypt parses it; with all fields empty this
        // gives "::".
        return sProjectId + ":" + sClientId + ":" + sAppKey;
    }

    public static UcOrganizationItem getGetVrSupportProject() {
        EleSharePreUtil preUtil = EleSharePreUtil.getInstatce(AppContextUtils.getContext());
        return preUtil.getCurrentProject();
    }

    public static Observable<ResItemsVo> getModulSettingsObservable(String projectId) {
        return BaseManager.getBizApi().getModulSettings(projectId);
    }

    public static String getProjectId() {
        return sProjectId;
    }

    /**
     * 根据角色Id 获取projectKey
     */
    private static boolean getProjectKeyByRoleId() {
        // Blocks on up to three network calls. It reads the user's identity value, looks for an
        // admin role with that name, falls back to fixed local ids, and then fetches the
        // role-specific key for the current sProjectId. A successful decrypt replaces all three
        // fields. Returns false if there is no identity, no role or no key, and needs a logged-in
        // user.
        long uid = UCManager.getInstance().getCurrentUser().getUser().getUid();
        UserExtraInfoVo userExtraInfoVo = BaseManager.getRecommendApi().getUserExtinFos(uid, IDENTITY).toBlocking().first();
        if (userExtraInfoVo != null) {
            UserRoles userRoles = BaseManager.getAdminApi().getUserRoles(uid).toBlocking().first();
            long roleId = -1;
            if (userRoles != null) {
                List<UserRoles.UserRole> userRoleList = userRoles.getItems();
                if (userRoleList != null) {
                    for (UserRoles.UserRole userRole : userRoleList) {
                        if (userRole.getRoleName().equals(userExtraInfoVo.getParamValue())) {
                            roleId = userRole.getRoleId();
                            break;
                        }
                    }
                }
            }
            // -1 means no server role matched the identity value.
            if (roleId == -1) {
                roleId = getRoleIdFromLocal(userExtraInfoVo.getParamValue());
            }
            if (roleId != -1) {
                // sProjectId here is the one set by the project-level decrypt in remoteKeySync
                // just before.
                ProjectKey projectKey = BaseManager.getBizApi().getProjectKeyByRoleId(sProjectId, roleId).toBlocking().first();
                if (projectKey != null) {
                    return decrypt(projectKey.getSecretKey());
                }
            }
        }
        return false;
    }

    public static List<UcOrganizationItem> getProjectList() {
        return remoteRequestProjectList();
    }

    public static Observable<RankConfigs> getRankConfigsObservable(String projectId) {
        return BaseManager.getBizApi().getRankConfigs(projectId);
    }

    public static Observable<KVInfoVo> getRecommendKvsObservable(String kv, int position) {
        return BaseManager.getRecommendApi().getRecommendKvs(kv, position);
    }

    private static long getRoleIdFromLocal(String paramValue) {
        // Maps the identity value to fixed role ids, one set for the FORMAL environment and
        // another for every other environment, e.g. teacher outside FORMAL gives 125937. Empty or
        // unknown values give -1.
        long roleId = -1;
        ProtocolConstant.ENV_TYPE type;
        boolean isFormal = false;
        type = AppFactory.instance().getConfigManager().getEnvironment();
        if (type == ProtocolConstant.ENV_TYPE.FORMAL) {
            isFormal = true;
        }
        if (!TextUtils.isEmpty(paramValue)) {
            switch (paramValue) {
                case ROLE_STUDENT:
                    roleId = isFormal ? 112L : 125936L;
                    break;
                case ROLE_TEACHER:
                    roleId = isFormal ? 113L : 125937L;
                    break;
                case ROLE_GUARDIAN:
                    roleId = isFormal ? 1004L : 128355L;
                    break;
            }
        }
        return roleId;
    }

    public static String getSrcKey() {
        // Works like getAppKey but needs all three fields, and returns them packed as
        // projectId:clientId:appKey.
        handleBuildInKey();
        if ((!sIsLocalData) && isConfigEmpty()) {
            remoteRequest();
            return "";
        }
        return getDecryptKey();
    }

    public static String getSyncAppKey() {
        // May block on a network request. In multi-project mode neither the built-in key nor the
        // organization list is consulted.
        Log.d("eframe", "getsyncappkey");
        if (!sHasInit) {
            init();
        }
        String key = "";
        if (EleConfigPropertyUtils.getInstatce().IsMutilProjectMode()) {
            Log.d("eframe", "is multi project");
            key = getAppKeyInMutilProjectMode();
        } else {
            Log.d("eframe", "is not multi project");
            handleBuildInKey();
            // remoteRequestSync checks sAppKey again under its own lock, so a concurrent fill is
            // not repeated.
            if (!sIsLocalData && TextUtils.isEmpty(sAppKey)) {
                // 没有通过buildins的rsa的秘钥
                remoteRequestSync();
            }
            key = sAppKey;
        }
        return key;

    }

    public static ResItemsVo getSyncModulSettings() {
        // Returns null while no project id is known; otherwise blocks for the first response, and
        // a request error surfaces as a runtime exception from first().
        if (!sHasInit) {
            init();
        }
        if (TextUtils.isEmpty(sProjectId)) {
            return null;
        } else {
            return getModulSettingsObservable(sProjectId).toBlocking().first();
        }
    }

    public static RankConfigs getSyncRankConfigs() {
        if (TextUtils.isEmpty(sProjectId)) {
            return null;
        } else {
            return getRankConfigsObservable(sProjectId).toBlocking().first();
        }
    }

    public static KVInfoVo getSyncRecommendKvs(String kv, int position) {
        if (!sHasInit) {
            init();
        }
        return getRecommendKvsObservable(kv, position).toBlocking().first();
    }

    public static String getSyncSrcKey() {
        // Checks again after the synchronous fetch, because it can leave fields empty (no org id,
        // empty list, failed request or bad key); returns "" then rather than "::".
        handleBuildInKey();
        if ((!sIsLocalData) && isConfigEmpty()) {
            // 没有通过buildins的rsa的秘钥
            remoteRequestSync();
            if (isConfigEmpty()) {
                return "";
            }
        }
        return getDecryptKey();
    }

    public synchronized static void handleBuildInKey() {
        if (sHasHandleBuildInKey) {
            return;
        }
        sHasHandleBuildInKey = true;

        // The built-in key comes from a separate ElearningConfigs class. An empty key leaves
        // sIsLocalData false, and its failed decrypt still fires the key-error event once.
        String key = com.nd.hy.android.configs.ElearningConfigs.getAppKey();
        if (!TextUtils.isEmpty(key)) {
            sIsLocalData = true;
        }
        boolean isdecy = decrypt(key);
        if (!isdecy) {
            MapScriptable errorParams = new MapScriptable<>();
            errorParams.put(PARAM_CODE, PARAM_CODE_KEY_ERROR);
            try {
                AppFactory.instance().triggerEvent(AppContextUtils.getContext(), EVENT_KEY, errorParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean hasForceKey() {
        return sHasForceKey;
    }

    public static synchronized void init() {
        // Idempotent; the recommend and admin URLs are set before the environment fallback for
        // PLATFORM.
        if (sHasInit) {
            return;
        }

        PLATFORM = EleConfigPropertyUtils.getInstatce().getServerPlatform();

        initRecommendUrl();

        initAdaminUrl();

        if (PLATFORM == null || PLATFORM.getBaseUrl().isEmpty()) {
            initPlatForm(AppFactory.instance().getConfigManager().getEnvironment());
        }
        sHasInit = true;
    }

    @Deprecated
    public static synchronized void init(ComponentBase component) {
        init();
    }

    @Deprecated
    public static void init(ProtocolConstant.ENV_TYPE type) {
    }

    private static void initAdaminUrl() {
        // Uses the configured admin host when present, otherwise a built-in default URL.
        String adminUrl =  EleConfigPropertyUtils.getServerHost("admin", "host");
        String result = "http://admin.edu.example";
        if(!StringUtils.isEmpty(adminUrl)){
            result = adminUrl;
        }
        BaseManager.setAdminUrl(result);
    }

    @Deprecated
    private static void initPlatForm(ProtocolConstant.ENV_TYPE type) {
        // type must be non-null because equals is called on it; TEST maps to TEST100 and any
        // unlisted type to FORMAL.
        if (type.equals(ProtocolConstant.ENV_TYPE.PRE_FORMAL)) {
            PLATFORM = ConfigsPlatfrom.PRE_FORMAL;
        } else if (type.equals(ProtocolConstant.ENV_TYPE.FORMAL)) {
            PLATFORM = ConfigsPlatfrom.FORMAL;
        } else if (type.equals(ProtocolConstant.ENV_TYPE.DEV)) {
            PLATFORM = ConfigsPlatfrom.DEV;
        } else if (type.equals(ProtocolConstant.ENV_TYPE.TEST)) {
            PLATFORM = ConfigsPlatfrom.TEST100;
        } else if (type.equals(ProtocolConstant.ENV_TYPE.AWS)) {
            PLATFORM = ConfigsPlatfrom.AWS;
        } else if (type.equals(ProtocolConstant.ENV_TYPE.PARTY_HOME)) {
            PLATFORM = ConfigsPlatfrom.PARTY_HOME;
        } else {
            // 默认配置
            PLATFORM = ConfigsPlatfrom.FORMAL;
        }
    }

    private static void initRecommendUrl() {
        String recommendUrl =  EleConfigPropertyUtils.getServerHost("erecommend", "host");
        String result ="http://recommend-gateway.edu.example";
        if(!StringUtils.isEmpty(recommendUrl)){
            result = recommendUrl;
        }
        BaseManager.setRecommendUrl(result);
    }

    private static boolean isConfigEmpty() {
        // True if any one of the three fields is empty, which getSrcKey and getSyncSrcKey treat as
        // needing a fetch.
        return TextUtils.isEmpty(sProjectId) || TextUtils.isEmpty(sClientId) || TextUtils.isEmpty(sAppKey);
    }

    /**
     * 退出登录
     */
    public static void logout() {
        // Keys from the built-in source are kept; otherwise all three are blanked so the next
        // getter fetches again. sHasForceKey is left as it is.
        if (!sIsLocalData) {
            sClientId = "";
            sProjectId = "";
            sAppKey = "";
        }
    }

    public synchronized static void reRemoteKeySync() {
        // Clearing the flag first makes remoteKeySync reach the network even after an earlier
        // success.
        sHasForceKey = false;
        remoteKeySync();
    }

    public static String regetSyncAppKey() {
        sHasForceKey = false;
        return getSyncAppKey();
    }

    public synchronized static void remoteKeySync() {
        // Needs a known project id. It decrypts the project key, then for a logged-in user tries
        // the role-specific key, which may replace it. Any exception leaves sHasForceKey false, so
        // a later call retries.
        if (TextUtils.isEmpty(sProjectId) || sHasForceKey) {
            return;
        }
        try {
            ProjectKey projectKey = BaseManager.getBizApi().getProjectKey(sProjectId).toBlocking().first();
            if (projectKey != null) {
                boolean isdecy = decrypt(projectKey.getSecretKey());
                if (!isdecy) {
                    return;
                }
                if (UCManagerUtil.isUserLogin()) {
                    getProjectKeyByRoleId();
                }
                // Set even when the role-specific lookup returned false; the project-level key
                // then stays in place.
                sHasForceKey = true;
            }
        } catch (Exception e) {

        }
    }

    private static void remoteRequest() {
        // Fire-and-forget: a null org id does nothing and sends no event. onNext decrypts only the
        // first item's package key, and onCompleted reports success with whatever values now
        // exist, even empty ones.
        if (!sIsRequest) {
            String orgId = EleUcManagerUtil.getOrgId();
            if (orgId != null) {
                sIsRequest = true;
                BaseManager.getBizApi().getProjectInfoByOranization(orgId).subscribe(new Subscriber<UcOrganizations>() {
                    @Override
                    public void onCompleted() {
                        MapScriptable params = new MapScriptable<>();
                        params.put(PARAM_CODE, PARAM_CODE_SUCCESS);
                        params.put(PARAM_PROJECT_KEY, getAppKey());
                        params.put(PARAM_PROJECT_ID, getProjectId());
                        params.put(PARAM_APP_ID, getClientId());
                        AppFactory.instance().triggerEvent(AppContextUtils.getContext(), EVENT_KEY, params);
                        // Reset only after the event, so the getAppKey call made while building
                        // params cannot start a second request.
                        sIsRequest = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        MapScriptable params = new MapScriptable<>();
                        params.put(PARAM_CODE, PARAM_CODE_REQUEST_ERROR);
                        AppFactory.instance().triggerEvent(AppContextUtils.getContext(), EVENT_KEY, params);
                        sIsRequest = false;
                    }

                    @Override
                    public void onNext(UcOrganizations ucOrganizations) {
                        List<UcOrganizationItem> items = ucOrganizations.getItems();
                        if (items != null && !items.isEmpty()) {
                            decrypt(items.get(0).getPackageKey());
                        }
                    }
                });
            }
        }
    }

    public synchronized static List<UcOrganizationItem> remoteRequestProjectList() {

        // Returns null when there is no org id, the request throws, or the response is null, and
        // an empty list when the response has no items. Credentials are not changed.
        String orgId = EleUcManagerUtil.getOrgId();
        if (orgId == null) {
            return null;
        }
        UcOrganizations ucOrganizations = null;
        try {
            ucOrganizations = BaseManager.getBizApi().getProjectInfoByOranization(orgId).toBlocking().first();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        if (ucOrganizations != null) {
            List<UcOrganizationItem> items = ucOrganizations.getItems();
            if (items == null) {
                items = new ArrayList<>();
            }
            return items;
        }
        return null;
    }

    private synchronized static void remoteRequestSync() {
        // Uses only the first project; a null or empty list, a failed request or a failed decrypt
        // all leave the fields unchanged.
        if (TextUtils.isEmpty(sAppKey)) {
            String orgId = EleUcManagerUtil.getOrgId();
            if (orgId != null) {
                UcOrganizations ucOrganizations = null;
                try {
                    ucOrganizations = BaseManager.getBizApi().getProjectInfoByOranization(orgId).toBlocking().first();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (ucOrganizations != null) {
                    List<UcOrganizationItem> items = ucOrganizations.getItems();
                    if (items == null || items.isEmpty()) {
                        return;
                    }
                    UcOrganizationItem item = items.get(0);
                    if (item != null) {
                        decrypt(item.getPackageKey());
                    }
                }
            }
        }
    }

    public synchronized static void setProjectKey(String projectKey) {
        // Empty input keeps the previous state. Otherwise the flag is cleared first, so a failed
        // decrypt leaves it false while the old fields remain.
        if (TextUtils.isEmpty(projectKey)) {
            return;
        }
        sHasForceKey = false;
        try {
            boolean isdecy = decrypt(projectKey);
            if (isdecy) {
                sHasForceKey = true;
            }
        } catch (Exception e) {
        }
    }

    /**
     * 设置存储vr能力支持的项目
     *
     * @param itemr
     */
    public static void setVrLearningProject(UcOrganizationItem itemr) {
        // Saves the choice, then blanks only sAppKey so the next getAppKeyInMutilProjectMode
        // decrypts the new project's key before the update event is broadcast.
        EleSharePreUtil preUtil = EleSharePreUtil.getInstatce(AppContextUtils.getContext());
        preUtil.saveCurrentProject(itemr);
        sAppKey = "";
        MapScriptable params = new MapScriptable<>();
        params.put(PARAM_VR_ELEARNING_PROJECT, itemr);
        AppFactory.instance().triggerEvent(AppContextUtils.getContext(), EVENT_KEY_PROJECT_UPDATE, params);
    }


}
