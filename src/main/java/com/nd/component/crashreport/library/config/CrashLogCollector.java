package com.nd.component.crashreport.library.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * Tags crash reports with the page the user is on: each page that comes to the front sets the
 * tag of its label (BuglyLabelConfig, matched against the page's class name).
 */
public enum CrashLogCollector {
    INSTANCE;

    /** The application whose pages are followed (registered once for it). */
    private Application mApplication;

    public synchronized void init(Context context) {
        Application application = (Application) context.getApplicationContext();
        if (mApplication == application) {
            return;
        }
        mApplication = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                int tag = BuglyLabelConfig.INSTANCE.getLabelPriority(activity.getClass().getName());
                if (tag >= 0) {
                    CrashReport.setUserSceneTag(activity, tag);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
