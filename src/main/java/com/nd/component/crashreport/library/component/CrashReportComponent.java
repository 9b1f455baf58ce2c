/*
 * Sets up crash reporting for the host app as a pluggable component. After init it starts the
 * Bugly CrashReport SDK on a single background thread, using an app id read from the component
 * config. It also registers an event that other code can fire to post caught exceptions. On each
 * login it reuses that same thread to tag reports with the current user's uid and name. The
 * executor is created only in initCrashReport, so afterInit must run before loginEvent. Because a
 * single-thread executor runs tasks in submission order, the user id is always set after the SDK
 * init task queued earlier.
 */
package com.nd.component.crashreport.library.component;

import android.content.Context;
import android.text.TextUtils;

import com.nd.component.crashreport.library.config.BuglyLabelConfig;
import com.nd.component.crashreport.library.config.CrashLogCollector;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 腾讯bugly crash reporter
 */

public class CrashReportComponent extends ComponentBase {

    public static final String COMPONENT_ID = "com.nd.sdp.component.crashreport";

    /**
     * Key looked up in the component config properties to find the crash-report app id; see
     * getAppId.
     */
    public static final String BUGLY_APPID = "AppId";
    // 默认的bugly_appid
    public static final String DEFAULT_BUGLY_APPID = "YOUR_BUGLY_APP_ID";
    /**
     * Single worker thread shared by the SDK init task and the per-login user task, so both run
     * off the calling thread and in the order they were queued.
     */
    private ExecutorService mExecutorService;

    public CrashReportComponent() {
        super();
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void afterInit() {
        super.afterInit();
        initCrashReport(getContext());
        final String name = "report_exception_name";
        // The name registered here under this component's id is the same string receiveEvent
        // compares against, so the two must change together.
        AppFactory.instance().registerEvent(getContext(), name, getId(), name, true);
    }

    @Override
    public void afterInitByAsyn() {
        super.afterInitByAsyn();
        BuglyLabelConfig.INSTANCE.loadConfig(getContext());
        CrashLogCollector.INSTANCE.init(getContext());

    }

    @Override
    public void onInit() {

    }

    @Override
    public void goPage(Context context, PageUri pageuri) {

    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageuri) {
        return null;
    }

    @Override
    public void goPageForResult(PageUri pageuri, ICallBackListener icallbacklistener) {

    }

    @Override
    public void onDestroy() {
    }

    @Override
    protected MapScriptable receiveEvent(SmcContext context, String eventName, MapScriptable data) {

        // Only this event is handled, and its payload must carry a Throwable under
        // report_exception_param_key. A null map, a missing key or a non-Throwable value is
        // ignored, and null is returned in every case.
        if ("report_exception_name".equals(eventName)) {
            if (data != null) {
                Object param = data.get("report_exception_param_key");
                if (param != null && param instanceof Throwable) {
                    // Sends the exception as a caught, non-fatal report rather than as a crash.
                    CrashReport.postCatchedException((Throwable) param);
                }
            }
        }
        return null;
    }

    @Override
    public void loginEvent(MapScriptable mapScriptable) {
        super.loginEvent(mapScriptable);

        // Queued on the executor created in initCrashReport, so it runs after the SDK init task
        // and off the caller's thread.
        mExecutorService.execute(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                setCrashReportUser();
            }
        });
    }


    private static void setCrashReportUser() {
        try {
            CurrentUser uc = UCManager.getInstance().getCurrentUser();
            if (uc != null) {
                User user = uc.getUser();
                // Only users with a positive uid are tagged; e.g. uid 42 with user name u1 gives
                // the id string uid=42,username=u1.
                if (user != null && user.getUid() > 0) {
                    long uid = user.getUid();
                    String username = user.getUserName();
                    CrashReport.setUserId(String.format("uid=%d,username=%s", uid, username));
                }
            }
        } catch (Exception e) {
            // Any exception from the account lookup is printed and swallowed, so the task ends
            // quietly and the user id is simply left unset.
            e.printStackTrace();
        }
    }

    public void initCrashReport(final Context context) {

        final String appId = getAppId();

        // Created once; a later call reuses the same thread, so init tasks stay ordered with login
        // tasks.
        if (mExecutorService == null) {
            mExecutorService = Executors.newSingleThreadExecutor();
        }

        mExecutorService.execute(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                // Uses the application context rather than the given one; the third argument false
                // turns the SDK's debug mode off.
                CrashReport.initCrashReport(context.getApplicationContext(), appId, false);
            }
        });

    }

    private String getAppId() {

        String bugly_appId = DEFAULT_BUGLY_APPID;
        if(getComponentConfigBean() == null) {
            return bugly_appId;
        }
        bugly_appId = getComponentConfigBean().getProperty(BUGLY_APPID, DEFAULT_BUGLY_APPID);
        // Falls back to DEFAULT_BUGLY_APPID when the property is null or only whitespace; e.g. a
        // value of three spaces trims to empty and yields the default.
        if (bugly_appId == null || TextUtils.isEmpty(bugly_appId.trim())) {
            bugly_appId = DEFAULT_BUGLY_APPID;
        }
        return bugly_appId;
    }
}
