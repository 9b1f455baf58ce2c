/*
 * Tracks whether the application is in the foreground in two ways. isAppVisible asks
 * ActivityManager whether the process named after the package is foreground or visible.
 * runOnAppVisible either runs a task at once or queues it until the next activity resume.
 * Separately, lifecycle callbacks keep a weak set of started activities; when the set changes
 * between empty and non-empty, they post an app-start or app-stop event through StarCommandHelper
 * and AppFactory. attach must run first: without it, isAppVisible returns false and no callbacks
 * fire.
 */
package com.nd.sdp.star.starmodule.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCommandHelper;
import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.IContainInterface;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 监控程序前后台状态，前台判断通过{@link ActivityManager}
 *
 */
public class AppVisibleListener {

    /**
     * There is one callback object per listener, so unregistering it before registering again
     * prevents duplicates.
     */
    private final ActivityLifecycle activityLifecycle = new ActivityLifecycle();
    private WeakReference<Application> mApplication;
    private final List<Runnable> visibleRunList = new CopyOnWriteArrayList<>();
    /**
     * While true, visibility changes are neither recorded nor reported. It is set when the launch
     * activity is created and cleared when an IContainInterface activity is created.
     */
    private boolean pauseListener = true;
    /**
     * 是否首次启动
     */
    private boolean isLaunch = true;

    /**
     * 应用进入前台事件，参数isLaunch表示是否首次启动
     */
    public static final String EVENT_APP_START = "com.nd.sdp.star.starmodule:app-start";
    /**
     * 应用进入后台事件
     */
    public static final String EVENT_APP_STOP = "com.nd.sdp.star.starmodule:app-stop";

    private String launchActivityName;

    /**
     * Holds activities that have started and not yet stopped. The weak keys let an uncollected
     * activity drop out, and the synchronized wrapper covers calls from both the callbacks and the
     * posted request.
     */
    private Map<Activity, Void> activities = Collections.synchronizedMap(new WeakHashMap<Activity, Void>());

    public static AppVisibleListener getInstance() {
        // Returns one instance per application context from AppContextUtils, or null when that
        // context is absent.
        return ContextInstanceFactory.getInstance(AppVisibleListener.class);
    }

    private AppVisibleListener() {
        // 仅引用Hack类，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected synchronized void attach(@NonNull Context context) {
        Application application = (Application) context.getApplicationContext();
        // Repeated calls for the same application return early and keep the launch activity name
        // from the first call.
        if (mApplication != null && mApplication.get() == application) {
            return;
        }
        mApplication = new WeakReference<>(application);

        application.unregisterActivityLifecycleCallbacks(activityLifecycle);
        application.registerActivityLifecycleCallbacks(activityLifecycle);

        PackageManager packageManager = context.getPackageManager();
        Intent launchIntent = packageManager.getLaunchIntentForPackage(context.getPackageName());
        if (launchIntent != null) {
            // Stays null when the package has no launcher intent; then no activity resets
            // pauseListener or isLaunch.
            launchActivityName = launchIntent.getComponent().getClassName();
        }
    }

    /**
     * The last state reported through an event. Inside the posted request it is read and written
     * under the ActivityLifecycle class lock.
     */
    private boolean visible;

    public boolean isAppVisible() {
        Application application = mApplication == null ? null : mApplication.get();
        if (application == null) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> processList = activityManager.getRunningAppProcesses();
        if (processList == null) {
            return false;
        }

        final String packageName = application.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processList) {
            // Only the process whose name equals the package name counts, so a secondary process
            // of the same app does not match.
            if (process.processName.equals(packageName)
                    && (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    || process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE)) {
                return true;
            }
        }

        return false;
    }

    public void runOnAppVisible(@NonNull Runnable runnable) {
        if (isAppVisible()) {
            try {
                runnable.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Queued tasks run on the next resume of any activity, inside that callback.
            activityLifecycle.addVisibleRun(runnable);
        }
    }

    private class ActivityLifecycle implements Application.ActivityLifecycleCallbacks {

        private ActivityLifecycle() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Creating the launch activity again marks a fresh start: events pause, and the next
            // app-start event reports isLaunch as true.
            if (activity.getClass().getName().equals(launchActivityName)) {
                pauseListener = true;
                isLaunch = true;
            } else if (activity instanceof IContainInterface) {
                pauseListener = false;
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            activities.put(activity, null);

            // checkVisible compares against the last reported state, so only a change between no
            // started activities and some leads to an event.
            checkVisible();
        }

        @Override
        public void onActivityStopped(Activity activity) {
            activities.remove(activity);

            checkVisible();
        }

        @Override
        public void onActivityResumed(Activity activity) {
            runVisibleRunList();
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        private void checkVisible() {
            if (pauseListener) {
                return;
            }

            boolean visible = activities.size() > 0;

            // A quick unlocked comparison avoids posting a request when nothing changed. The
            // request repeats the check under the lock, because the set may change before it runs.
            if (AppVisibleListener.this.visible == visible) {
                return;
            }

            StarCommandHelper.doCommand(new StarRequest<Void>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public Void execute() throws Exception {
                    Application application = mApplication == null ? null : mApplication.get();
                    if (application == null) {
                        return null;
                    }

                    synchronized (ActivityLifecycle.class) {
                        boolean visible = activities.size() > 0;

                        if (AppVisibleListener.this.visible == visible) {
                            return null;
                        }

                        AppVisibleListener.this.visible = visible;
                        Log.d("AppVisibleListener", "visible:" + AppVisibleListener.this.visible + ",isLaunch:" + AppVisibleListener.this.isLaunch);

                        if (AppVisibleListener.this.visible) {
                            MapScriptable params = new MapScriptable();
                            // isLaunch is true only for the first start after the launch activity
                            // is created. It is then cleared, so later returns to the foreground
                            // report false.
                            params.put("isLaunch", AppVisibleListener.this.isLaunch);
                            AppVisibleListener.this.isLaunch = false;
                            AppFactory.instance().triggerEvent(application, EVENT_APP_START, params);
                        } else {
                            AppFactory.instance().triggerEvent(application, EVENT_APP_STOP, null);
                        }
                    }

                    return null;
                }
            }, null);
        }

        private void addVisibleRun(Runnable runnable) {
            synchronized (visibleRunList) {
                visibleRunList.add(runnable);
            }
        }

        private void runVisibleRunList() {
            if (visibleRunList.isEmpty()) {
                return;
            }

            synchronized (visibleRunList) {
                // Tasks run in queue order. An exception from one is printed and the rest still
                // run, and the whole queue is cleared afterwards.
                for (Runnable runnable : visibleRunList) {
                    try {
                        runnable.run();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                visibleRunList.clear();
            }
        }
    }
}
