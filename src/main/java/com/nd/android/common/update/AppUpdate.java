/*
 * Checks a remote endpoint for a newer app version and decides whether to offer the upgrade
 * dialog. beginCheckUpdate checks its arguments, fills in a default listener and parser, throttles
 * through shouldBeginCheck and starts an UpdateAsyncTask. In the background, the synchronized
 * checkVersionStatus fetches and parses the JSON, storing the entity, code, message and state in
 * fields of the singleton. On the main thread, onPostExecute reads those fields back, sends an
 * event and filters out active downloads, repeated prompts, low disk space and a covered main
 * screen before showUpdateDlg starts the download service and activity.
 */
package com.nd.android.common.update;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.android.common.update.download.DownloadActivity;
import com.nd.android.common.update.download.DownloadEntityMgr;
import com.nd.android.common.update.download.DownloadService;
import com.nd.android.common.update.interfaces.IAppUpdateListener;
import com.nd.android.common.update.interfaces.IParseVersionInfo;
import com.nd.android.common.update.interfaces.IVersionEntity;
import com.nd.android.common.update.interfaces.IVersionInfo;
import com.nd.android.common.update.utils.ToolsUtil;
import com.nd.android.exception.ExcLevel;
import com.nd.android.exception.ExceptionReporterUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ExceptionUtils;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class AppUpdate {
    /**
     * Lazily created singleton. volatile makes the double-checked locking in instance() publish a
     * fully built object.
     */
    private static volatile AppUpdate mInstance;
    private static final String TAG = AppUpdate.class.getSimpleName();

    /**
     * Version code of the last update whose dialog was shown. -1 means none yet. It lets
     * single-prompt mode skip asking again about the same version.
     */
    private int mCheckCode = -1;

    /**
     * Last state computed from a successful response. It is returned as-is while the check
     * interval has not expired.
     */
    private UpdateState state;

    /**
     * mCode and mMsg are overwritten by every check, including failures. They are read back
     * through getCode/getMessage when the listener is notified.
     */
    private String mCode;

    private String mMsg;

    private Map<String, String> mParamMap;

    /**
     * Parsed response kept from the latest successful parse. onPostExecute reads it after the
     * background work, so a cached state is paired with the entity from an earlier request.
     */
    private IVersionEntity mVersionEntity;

    private IAppUpdateListener mAppUpdateListener;

    /**
     * Only one check runs at a time. A running task blocks new calls, and cancelCheckUpdate clears
     * this reference.
     */
    private AsyncTask<String, String, UpdateState> mUpdateAsyncTask;

    /**
     * 帮助判断 mainApp 是否处于一级界面，如果不是一级界面，则检查出来的强制升级，会被过滤
     */
    private String mainContainerActivityName;

    /**
     * 上次下载apk完成的时间
     */
    private long mLastDownFileTime = 0;
    /**
     * 用于控制请求频率，防止过多的请求网络
     */
    private long mExpireTick = 60 * 60 * 1000; // 默认60分钟
    /**
     * Starting one interval in the past makes the first check expire at once. With the default
     * 3,600,000 ms, now minus -3,600,000 is always at least 3,600,000.
     */
    private long mLastTick = -mExpireTick; // 默认当前立即过期

    /**
     * Two threads racing here each see null outside the lock, but only the first to enter creates
     * the instance.
     */
    public static AppUpdate instance() {
        if (mInstance == null) {
            synchronized (AppUpdate.class) {
                if (mInstance == null) {
                    mInstance = new AppUpdate();
                }
            }
        }
        return mInstance;
    }

    private AppUpdate() {

    }

    /**
     * The first argument receives the URL from IParseVersionInfo.getUrl() and is used as the
     * ClientResource address. synchronized keeps two background tasks from interleaving their
     * writes to the shared result fields.
     */
    private synchronized UpdateState checkVersionStatus(
            String packageName, int versionCode, IParseVersionInfo parseVersionInfo) {
        String newPackageName = null;
        if (!TextUtils.isEmpty(packageName)) {
            newPackageName = packageName.trim();
        }
        LogHandler.d(TAG, "start to check version.");
        // A null or blank address reports OTHER_ERROR without touching mLastTick, so the next call
        // tries again.
        if (TextUtils.isEmpty(newPackageName)) {
            mCode = "OTHER_ERROR";
            mMsg = "package name is empty";
            return UpdateState.OTHER_ERROR;
        }
        // Within the interval the previous state is returned without a request. mLastTick only
        // advances on a response whose code is "0", so failures never start the quiet period.
        if (System.currentTimeMillis() - mLastTick < mExpireTick) {
            // 近期检测过版本信息，不用重复检测
            return state;
        } else {

            // 构造异常上报时需要的附加字段map
            Map<String, Object> extraInfo = new HashMap<>();
            // Extra fields attached to every exception upload made from this check.
            extraInfo.put("module", "sdp-common-update");

            ClientResource clientResource = new ClientResource(newPackageName);
            try {
                long beginTime = System.currentTimeMillis();
                String jsonString = clientResource.get();
                // A request slower than the reporter's limit is reported as a warning, but its
                // response is still used.
                if ((System.currentTimeMillis() - beginTime) > ExceptionReporterUtils.getRequestLimit()) {
                    ExceptionUtils.uploadException("maincomponentgradle", 1010,
                            new Exception(), ExcLevel.WARN, clientResource.getTraceId(), extraInfo);
                }
                LogHandler.d(TAG, "response: " + jsonString);
                // The caller-supplied parser turns the raw JSON into the entity. A null result
                // stops here with mCode and mMsg left unchanged.
                mVersionEntity = parseVersionInfo.json2pojo(jsonString);
                if (null == mVersionEntity) {
                    return UpdateState.PARSE_JSON_ERROR;
                }
                mCode = mVersionEntity.getCode();
                mMsg = mVersionEntity.getMsg();
                // Only a response code of exactly "0" counts as success. Any other code, or none,
                // gives REQUEST_ERROR and leaves the cache timestamp alone.
                if (mCode == null || !mCode.equals("0"))
                    return UpdateState.REQUEST_ERROR;
                mLastTick = System.currentTimeMillis();
                IVersionInfo info = mVersionEntity.getData();
                // Version codes are compared as integers. For example, a server code "120" against
                // an installed 120 gives LATEST, and "121" needs an update. Missing data is also
                // treated as LATEST.
                if (info == null
                        || StringUtils.toInt(info.getVersionCode()) <= versionCode) {
                    mMsg = "NO_NEW_VERSION";
                    mCode = "NO_NEW_VERSION";
                    state = UpdateState.LATEST;
                } else if(info.isForceUpdate()) {
                    state = UpdateState.NEED_FORCE_UPDATE;
                } else {
                    state = UpdateState.NEED_UNFORCE_UPDATE;
                }
                return state;

            } catch (JSONException e) {
                // 异常上报
                ExceptionUtils.uploadException("maincomponentgradle", 1011,
                        e, ExcLevel.ERROR, clientResource.getTraceId(), extraInfo);
                // Each failure branch uploads the exception, logs its stack trace and sets
                // mCode/mMsg before returning a distinct error state.
                saveExceptionInfo(e);
                mMsg = "PARSE_DATA_ERROR";
                mCode = "PARSE_DATA_ERROR";
                return UpdateState.PARSE_JSON_ERROR;
            } catch (ResourceException e) {
                // 异常上报
                ExceptionUtils.uploadException("maincomponentgradle", 1012,
                        e, ExcLevel.ERROR, clientResource.getTraceId(), extraInfo);
                saveExceptionInfo(e);
                // For network failures the HTTP status code becomes mCode. mMsg is only replaced
                // when extra error info exists, otherwise it keeps its earlier value.
                mCode = String.valueOf(e.getStatus().getCode());
                if (e.getExtraErrorInfo() != null) {
                    mMsg = e.getExtraErrorInfo().getMessage();
                }
                return UpdateState.NET_ERROR;
            } catch (Exception e) {
                // 异常上报
                ExceptionUtils.uploadException("maincomponentgradle", 1012,
                        e, ExcLevel.ERROR, clientResource.getTraceId(), extraInfo);
                saveExceptionInfo(e);
                mCode = "OTHER_ERROR";
                mMsg = e.getMessage();
                return UpdateState.OTHER_ERROR;
            }
        }
    }

    /**
     * <p>
     * 开始检测更新 规则： 从上一次检测到现在，在检测间隔内且近期未下载过安装包，就不再执行检测，除非当前传入的 isUserTriggered 参数为true
     * </p>
     *
     * @param context
     * @param listener
     * @param isMulCheck  true表示多次提醒，false表示单次提醒
     * @param isUserTriggered 区分用户触发或系统后台检测更新
     * @param mainContainerActivityName 传入主容器activity全类名（带包名）
     *
     */
    public void beginCheckUpdate(Context context, IAppUpdateListener listener,
            boolean isMulCheck, boolean isUserTriggered, String mainContainerActivityName) {
        // Passing null for the parser selects the default URL and DefaultVersionEntity parsing in
        // the full overload.
        beginCheckUpdate(context, null, listener, isMulCheck, isUserTriggered, mainContainerActivityName);
    }

    /**
     * <p>
     * 开始检测更新 规则： 从上一次检测到现在，在检测间隔内且近期未下载过安装包，就不再执行检测，除非当前传入的 isUserTriggered 参数为true
     * </p>
     * 支持自定义的 json 与 pojo（IVersionEntity） 之间的解析转换
     *
     * @param context
     * @param parseVersionInfo 解析版本信息的内部接口定义，自定义接口方法格式为 json2pojo(final String json)
     * @param listener
     * @param isMulCheck  true表示多次提醒，false表示单次提醒
     * @param isUserTriggered 区分用户触发或系统后台检测更新
     * @param mainContainerActivityName 传入主容器activity全类名
     *
     */
    public void beginCheckUpdate(final Context context, IParseVersionInfo parseVersionInfo,
            IAppUpdateListener listener, boolean isMulCheck, boolean isUserTriggered, String mainContainerActivityName) {

        // Without the main container's class name the call does nothing. That name is needed later
        // to decide whether a forced update may show its dialog.
        if (TextUtils.isEmpty(mainContainerActivityName)) {
            Logger.e(TAG, "MainContainerActivity 的类名（带包名）为空，因此不能检查更新");
        } else {
            this.mainContainerActivityName = mainContainerActivityName;
            Logger.i(TAG, "传入的MainContainerActivity的类名为： " +this.mainContainerActivityName);

            // A check already running causes this call to be ignored rather than queued, so its
            // listener is never called.
            if (mUpdateAsyncTask != null && mUpdateAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
                Logger.w(TAG, "检查更新正在运行");
                // 检查任务正在运行，不再执行后续处理
                return;
            }

            if (context == null) {
                Logger.e(TAG, "context is empty");
                return;
            }
            // Only the application context is kept, so the background task never holds an
            // Activity.
            final Context appContext = context.getApplicationContext();

            if (listener == null) {
                mAppUpdateListener = new DefaultAppUpdateListener(appContext);
            } else {
                mAppUpdateListener = listener;
            }

            // Default parser: it takes the URL from ToolsUtil and maps JSON onto
            // DefaultVersionEntity via JsonUtils.
            if (parseVersionInfo == null) {
                parseVersionInfo = new IParseVersionInfo() {
                    @Override
                    public String getUrl() {
                        return ToolsUtil.getUpdateUrl(appContext);
                    }

                    @Override
                    public IVersionEntity json2pojo(String json) throws Exception {
                        return JsonUtils.json2pojo(json, DefaultVersionEntity.class);
                    }
                };
            }

            if (shouldBeginCheck(isUserTriggered)) {
                // 符合条件，触发线程去查询
                Logger.i(TAG, "检查符合条件，触发线程去查询版本信息");
                // Any RUNNING task was already rejected above, so this cancels nothing here unless
                // the status changed in between.
                cancelCheckUpdate();
                mUpdateAsyncTask = new UpdateAsyncTask(appContext, parseVersionInfo, mAppUpdateListener, isMulCheck, isUserTriggered);
                mUpdateAsyncTask.execute();
            } else {
                // 尚未过期，不用重复查询版本信息
                Logger.i(TAG, "尚未过期，不触发线程去查询版本信息");
                return;
            }
        }
    }

    /**
     * 开始检测更新 规则： 从上一次检测到现在，在检测间隔内且近期未下载过安装包，就不再执行检测，除非当前传入的 isUserTriggered 参数为true
     *
     * @param context
     * @param isMulCheck  true表示多次提醒，false表示单次提醒
     * @param isUserTriggered 区分用户触发或系统后台检测更新
     * @param mainContainerActivityName 传入主容器activity类名（带包名）
     */
    public void beginCheckUpdate(Context context, boolean isMulCheck, boolean isUserTriggered, String mainContainerActivityName) {
        beginCheckUpdate(context, null, null, isMulCheck, isUserTriggered, mainContainerActivityName);
    }

    /**
     * 取消正在运行的检查任务
     */
    public boolean cancelCheckUpdate() {
        // Only a task in the RUNNING state is cancelled. A pending or finished task keeps its
        // reference and the method returns false.
        if (mUpdateAsyncTask != null
                && mUpdateAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            mUpdateAsyncTask.cancel(true);
            mUpdateAsyncTask = null;
            return true;
        }
        return false;
    }

    public IAppUpdateListener getAppUpdateListener() {
        return mAppUpdateListener;
    }

    public String getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMsg;
    }

    public long getExpireTime() {
        return mExpireTick;
    }

    /**
     * 设置检测间隔
     *
     * @param minutes 间隔分钟数
     */
    public void setExpireTime(long minutes) {
        // Converts minutes to milliseconds, e.g. 30 gives 1,800,000. The long literals keep large
        // values from overflowing int arithmetic.
        mExpireTick = 60L * minutes * 1000L;
    }

    public long getLastDownFileTime() {
        return mLastDownFileTime;
    }

    public void setLastDownFileTime(long mLastDownFileTime) {
        this.mLastDownFileTime = mLastDownFileTime;
    }

    public Map<String, String> getParam() {
        return mParamMap;
    }

    /**
     * A null map is rejected and the previous parameters stay in place.
     */
    public boolean setParam(Map<String, String> mParamMap) {
        if (mParamMap == null) {
            LogHandler.i(TAG, "想要设置的升级地址 参数非法");
            return false;
        }
        LogHandler.i(TAG, "设置自动更新参数");
        this.mParamMap = mParamMap;
        return true;
    }

    /**
     * 距上次成功检测是否已超过检测间隔
     */
    public boolean isExpire() {
        // Uses the same comparison as checkVersionStatus, so both agree on when a new request is
        // due.
        return System.currentTimeMillis() - mLastTick >= mExpireTick;
    }

    /**
     * 启动下载服务并弹出升级对话框
     */
    public void showUpdateDlg(Context context, IVersionInfo info, boolean isMulCheck) {
        // The download service is started before the activity so it is already running when the
        // dialog asks for a download.
        context.startService(new Intent(context, DownloadService.class));
        Intent intent = new Intent(context, DownloadActivity.class);
        // NEW_TASK is required when starting an activity from a non-Activity context such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // IVersionInfo is put as an extra, so it must be Serializable or Parcelable. The extra
        // keys must match those read by DownloadActivity.
        intent.putExtra(".EXTRA_VERSION_INFO", info);
        intent.putExtra(".IS_MULTI_CHECK", isMulCheck);
        context.startActivity(intent);
    }

    /**
     * 重置上次弹框的版本号
     */
    public void initCheckCode() {
        // After this reset, the next check can show the dialog again for a version already
        // prompted in single-prompt mode.
        mCheckCode = -1;
    }

    /**
     * 销毁数据
     */
    public void destroy() {
        // Rewinds the cache timestamp so the next check is treated as expired and makes a fresh
        // request.
        mLastTick = -mExpireTick;
        Logger.d(TAG, "mLastTick 被初始化了  " + mLastTick);
    }

    /**
     * Turns the stack trace into a string only to log it. Closing a StringWriter is declared to
     * throw IOException, which is caught here.
     */
    private void saveExceptionInfo(Throwable e) {
        // 保存异常信息，用于上报
        String exceptionStr = "";
        StringWriter errssw = new StringWriter();
        PrintWriter errpw = new PrintWriter(errssw, true);
        e.printStackTrace(errpw);
        errpw.flush();
        errssw.flush();
        try {
            exceptionStr = errssw.toString();
            errssw.close();
            errpw.close();
        } catch (IOException ioe) {
            Logger.d(TAG, "saveExceptionInfo:" + e.getMessage());
        }
        LogHandler.d(TAG, exceptionStr);
    }

    private void sendUpdateEvent(Context context, boolean needUpdate) {
        MapScriptable eventArgs = new MapScriptable();
        eventArgs.put("have_new_version", needUpdate);
        // Tells the registered component whether a new version exists. This is sent for every
        // non-null result, including errors, which report false.
        AppFactory.instance().triggerEvent(context, "cmp://com.nd.smartcan.appfactory.demo.main_component/check_have_new_version", eventArgs);
    }

    /**
     * Negative stored values are clamped to 0 so a bad timestamp or interval cannot make the
     * elapsed-time test misbehave.
     */
    private boolean shouldBeginCheck(boolean isUserTriggered) {

        long lastDownTime = getLastDownFileTime();
        if (lastDownTime < 0) {
            lastDownTime = 0;
        }
        long intervalTime = getExpireTime();
        if (intervalTime < 0) {
            intervalTime = 0;
        }
        // Time since the last finished download, clamped to 0 if the clock moved backwards.
        long i = System.currentTimeMillis() - lastDownTime;
        if (i < 0)
            i = 0;

        // Any one reason is enough. With a 60-minute interval and a download that finished 10
        // minutes ago, i is 600,000, which is below 3,600,000, so a check runs even though the
        // cache is still fresh.
        if (isExpire() || i < intervalTime || isUserTriggered) {
            // isExpire() 代表距上次网络检测是否已超过检测间隔
            // i < intervalTime 代表距上次下载完成仍在间隔时间内
            // isUserTriggered 是否是由用户触发的，如果是则强制检测一次
            return true;
        } else {
            return false;
        }
    }

    /**
     * Inner, non-static class, so it reads and writes the singleton's mVersionEntity, mCheckCode
     * and mainContainerActivityName directly.
     */
    public class UpdateAsyncTask extends AsyncTask<String, String, UpdateState> {
        private Context context;
        private IParseVersionInfo parseVersionInfo;
        private IAppUpdateListener appUpdateListener;
        private boolean isMulCheck;
        private boolean isUserTriggered;

        public UpdateAsyncTask(Context context, IParseVersionInfo parseVersionInfo,
                IAppUpdateListener appUpdateListener, boolean isMulCheck, boolean isUserTriggered) {
            // The caller already passes an application context, so this only guards against direct
            // construction with an Activity.
            this.context = (context != null) ? context.getApplicationContext() : context;
            this.parseVersionInfo = parseVersionInfo;
            this.appUpdateListener = appUpdateListener;
            this.isMulCheck = isMulCheck;
            this.isUserTriggered = isUserTriggered;
        }

        @Override
        protected UpdateState doInBackground(String... params) {
            // A task cancelled before it starts returns null, which onPostExecute treats as "do
            // nothing".
            if (isCancelled()) {
                return null;
            }
            // The installed version code and the parser's URL are read here on the worker thread.
            return checkVersionStatus(parseVersionInfo.getUrl(), ToolsUtil.getAppVersionCode(context), parseVersionInfo);
        }

        @Override
        protected void onPostExecute(UpdateState state) {
            // No listener call is made for cancelled tasks or null states.
            if (isCancelled() || state == null) {
                return;
            }
            // 给main_component 发事件通知
            boolean needUpdate = (state == UpdateState.NEED_FORCE_UPDATE || state == UpdateState.NEED_UNFORCE_UPDATE);
            sendUpdateEvent(context, needUpdate);
            // The entity is null when no response has ever been parsed successfully. The failure
            // carries whatever code and message the last check left.
            if (mVersionEntity == null) {
                Logger.w(TAG, "mVersionEntity is null");
                appUpdateListener.onAppUpdateFailed(getCode(), getMessage());
                return;
            }
            IVersionInfo info = mVersionEntity.getData();
            if (info == null) {
                // 没有版本数据，通知检查失败
                appUpdateListener.onAppUpdateFailed(mVersionEntity.getCode(), mVersionEntity.getMsg());
                return;
            }

            String code = getCode();
            String msg = getMessage();
            boolean flag = needUpdate;

            // The full package and the patch each have their own URL and local path. Either one is
            // enough to proceed, and both are checked for active downloads.
            String url = mVersionEntity.getData().getDownloadUrl();
            String patchUrl = mVersionEntity.getData().getPatchDownloadUrl();
            String path = ToolsUtil.getLocalPathFromVersion(context, info);
            String tempPath = ToolsUtil.getLocalPatchFromVersion(context, info);

            if (!TextUtils.isEmpty(url)) {
                // An active download of the same file turns the result into a failure with
                // HAVE_DOWNING instead of starting a second download.
                if (DownloadEntityMgr.instance().isDownloading(url, path)) { // 已有相同下载任务，防止重复下载
                    code = "HAVE_DOWNING";
                    msg = "HAVE_DOWNING";
                    flag = false;
                }
            }

            if (!TextUtils.isEmpty(patchUrl)) {
                if (DownloadEntityMgr.instance().isDownloading(patchUrl, tempPath)) {
                    code = "HAVE_DOWNING";
                    msg = "HAVE_DOWNING";
                    flag = false;
                }
            }
            // A patch still being merged also blocks a new prompt, and overrides HAVE_DOWNING if
            // both apply.
            if (!TextUtils.isEmpty(patchUrl) && DownloadEntityMgr.instance().isPatching(patchUrl, tempPath)) {
                code = "HAVE_PATCHING";
                msg = "HAVE_PATCHING";
                flag = false;
            }

            if (flag) {
                // flag is true only when an update is needed and nothing is in progress. The
                // remaining checks may still return silently without calling the listener.
                if (TextUtils.isEmpty(url) && TextUtils.isEmpty(patchUrl)) {
                    LogHandler.e(TAG, "no download url and patch url.");
                    appUpdateListener.onAppUpdateFailed("NO_DOWNLOAD_URL", "NO_DOWNLOAD_URL");
                    return;
                }
                // 控制弹出框的弹出频率

                final int newVerCodeInt = StringUtils.toInt(info.getVersionCode());
                SharedPreferencesUtil sp = new SharedPreferencesUtil(context);
                // In single-prompt mode, a non-forced version already shown is skipped unless the
                // show_dialog_next_time preference asks for one more prompt. That preference is
                // cleared once used.
                if (mCheckCode == newVerCodeInt && !isMulCheck && !info.isForceUpdate()) {
                    boolean isExplore = sp.getBoolean("show_dialog_next_time", false);
                    if (!isExplore) {
                        // 本次已经询问过
                        return;
                    } else {
                        // 允许再次询问，重置标记
                        sp.putBoolean("show_dialog_next_time", false);
                    }
                }

                // For background checks, a non-forced update waits until the stored
                // next_update_timeMillis has passed. Forced updates and user-triggered checks
                // ignore this delay.
                if (state == UpdateState.NEED_UNFORCE_UPDATE && !isUserTriggered) {
                    //判断是否是用户触发
                    long nextCheckUpdateTime = sp.getLong("next_update_timeMillis", 0);
                    if (System.currentTimeMillis() < nextCheckUpdateTime) {
                        //未到下次提醒时间
                        return;
                    }
                }

                // Space is only checked when the package is not already present. It requires 2.5
                // times the reported size, e.g. a size of 40,000,000 needs more than 100,000,000
                // available.
                if (!ToolsUtil.isFileExist(path, info)
                        && StringUtils.toLong(info.getSize()) * 2.5 > ToolsUtil.getSdCardAvailableSize()) {
                    LogHandler.e(TAG, "磁盘空间不足，无法更新");
                    Toast.makeText(context, R.string.common_update_storage_not_enough,
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                // Deletes old .patch and .apk files on a worker thread, keeping the two files for
                // this version.
                AppFactory.instance().getExecutor().execute(new Runnable() {

                    @Override
                    public void run() {
                        ToolsUtil.deleteDirSubFiles(ToolsUtil.getDownloadPath(context),new String[]{
                                ".patch", ".apk" }, new String[] { new File(path).getName(),new File(tempPath).getName()});
                    }
                });

                // When a background check finds a forced update while another screen covers the
                // main container, the dialog is skipped. The cache is reset so the next check asks
                // the server again.
                if (donotShowUpdateDlg(context, isUserTriggered, state)) {
                    Logger.i(TAG, "阻止二级界面中显示强制升级对话框，并还原更新阈值");
                    AppUpdate.instance().destroy();
                    return;
                }
                // 弹出升级对话框
                AppUpdate.instance().showUpdateDlg(context, info, isMulCheck);
                // Recorded only after the dialog is shown, so suppressed prompts do not count as
                // asked.
                mCheckCode = newVerCodeInt;

            } else {// 无需更新，或已有下载、合并任务在进行中
                LogHandler.e(TAG, "code: " + code + ", msg: " + msg);
                appUpdateListener.onAppUpdateFailed(code, msg);
                // Cleanup runs only when nothing is in progress. Deleting .tmp files during a
                // download or merge would remove that work's files.
                if (!"HAVE_DOWNING".equals(code) && !"HAVE_PATCHING".equals(code)) {
                    LogHandler.w(TAG, "执行删除操作，清除旧的下载包 以及中间文件");
                    AppFactory.instance().getExecutor().execute(new Runnable() {

                        @Override
                        public void run() {
                            ToolsUtil.deleteDirSubFiles(ToolsUtil.getDownloadPath(context),
                                    new String[]{
                                            ".patch",
                                            ".apk",
                                            ".tmp"
                                    }, null);
                        }
                    });
                }
            }

        }
    }

    /*
    * 某个activity是否在mainContainer之上，当非一级界面，mainContainer被其他界面遮盖住，且非用户触发的检查更新结果是强制升级时，禁止弹出升级对话框
    */
    public boolean donotShowUpdateDlg(Context context, boolean isUserTriggered, UpdateState state) {
        // A null context, missing service or any lookup error means the dialog is allowed.
        if (context == null) {
            return false;
        }
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) {
                return false;
            }
            // Reads the top activity of the front task. An empty list throws, and the exception is
            // caught below.
            List<ActivityManager.RunningTaskInfo> rt = am.getRunningTasks(1);
            String curActivityName = rt.get(0).topActivity.getClassName();
            Logger.i(TAG, "当前activity是： " + curActivityName);
            if (TextUtils.isEmpty(curActivityName) || TextUtils.isEmpty(mainContainerActivityName)) {
                return false;
            }
            // Blocks only when all three hold: the main container is not on top, the check was not
            // user-triggered, and the update is forced.
            return (!curActivityName.equals(mainContainerActivityName) && !isUserTriggered && state == UpdateState.NEED_FORCE_UPDATE);
        } catch (Exception e) {
            Logger.w(TAG, "获取当前Activity出错 ");
            return false;
        }
    }

    /**
     * Result of one version check. onPostExecute treats only the two NEED_ values as needing an
     * update.
     */
    public enum UpdateState {
        LATEST, // 最新
        NEED_FORCE_UPDATE, // 需要强制更新
        NEED_UNFORCE_UPDATE, // 需要非强制更新
        REQUEST_ERROR, // 请求错误
        NET_ERROR,
        OTHER_ERROR, // 其它错误
        PARSE_JSON_ERROR, // 解析版本信息出错
        HAVE_DOWNING // 已有下载任务存在
    }

}
