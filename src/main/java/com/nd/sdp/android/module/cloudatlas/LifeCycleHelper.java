/*
 * Turns application-wide activity resume and pause callbacks into analytics bus events. Each
 * resumed or paused activity, except the main container, triggers DATA_ANALYTICS_EVENT
 * asynchronously with operate_name set to onactivityresume or onactivitypause. CloudAtlasComponent
 * then hands that activity to the SDK. The other lifecycle callbacks do nothing.
 */
package com.nd.sdp.android.module.cloudatlas;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

@TargetApi(14)
public class LifeCycleHelper implements Application.ActivityLifecycleCallbacks {

    private static final String MAIN_CONTAINER = "com.nd.component.MainContainerActivity";
    /**
     * Shares CloudAtlasComponent's log tag so both classes appear under one log filter.
     */
    private static final String TAG = "CloudAtlasComponent";

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The main container is matched by its canonical class name string. Anonymous or local
        // activity classes have a null canonical name, so they are always reported.
        if (activity != null
                && !MAIN_CONTAINER.equals(activity.getClass().getCanonicalName())) {
            Logger.d(TAG, "onResume");
            MapScriptable param = new MapScriptable();
            param.put(CloudAtlasComponent.OPERATE_NAME, CloudAtlasComponent.ON_ACTIVITY_RESUME);
            // The activity is posted as the context, and dealWithPage casts that context back to
            // Activity, so it must stay the activity rather than its application.
            AppFactory.instance().triggerEventAsync(activity, CloudAtlasComponent.DATA_ANALYTICS_EVENT, param);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity != null
                && !MAIN_CONTAINER.equals(activity.getClass().getCanonicalName())) {
            Logger.d(TAG, "onPause");
            MapScriptable param = new MapScriptable();
            param.put(CloudAtlasComponent.OPERATE_NAME, CloudAtlasComponent.ON_ACTIVITY_PAUSE);
            // Mirrors the resume path so that every reported resume has a matching pause for the
            // same activity.
            AppFactory.instance().triggerEventAsync(activity, CloudAtlasComponent.DATA_ANALYTICS_EVENT, param);
        }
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
}
