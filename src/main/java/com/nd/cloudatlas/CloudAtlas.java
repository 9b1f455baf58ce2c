/*
 * Static facade that forwards analytics, crash and logging calls to AnalyticsAgent, CrashReporter,
 * Logger2 and ExceptionConfig. Callers initialise it through init or initWithAppkey, then report
 * events, page and activity lifecycles, errors and sign-in state through the matching static
 * methods.
 */
package com.nd.cloudatlas;

import android.app.Activity;
import android.content.Context;

import com.nd.cloudatlas.crash.CrashReporter;
import com.nd.cloudatlas.log.Logger2;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public final class CloudAtlas {

	/**
	 * Private so the class is only used through its static methods.
	 */
	private CloudAtlas() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Only sets the handlerEnabled flag in ExceptionConfig; no handler is installed here.
     */
    public static void addExceptionHandler() {
        ExceptionConfig.handlerEnabled = true;
    }

    public static void init(Context context, boolean enable) {

        // Passing false leaves the crash reporter in its current state rather than disabling it.
        if(enable) {
            CrashReporter.setEnabled(enable);
        }

        // Uses a null appkey, unlike initWithAppkey, which passes the caller's key.
        AnalyticsAgent.init(context, null);
    }

    public static void initWithAppkey(Context context, String appkey, boolean enable) {

        if(enable) {
            CrashReporter.setEnabled(enable);
        }

        AnalyticsAgent.init(context, appkey);
    }

    public static void switchEnv(ENV_TYPE type) {
        AnalyticsAgent.switchEnv(type);
    }

    /**
     * Switches logging through Logger2 only, separate from the analytics and crash switches.
     */
    public static void setLogEnabled(boolean enable) {
        Logger2.setEnabled(enable);
    }

    public static void onEvent(String eventID) {
        AnalyticsAgent.onEvent(eventID);
    }

    public static void onEvent(String eventID, String label) {
        AnalyticsAgent.onEvent(eventID, label);
    }

    public static void onEvent(String eventID, Map<String, String> extMap) {
        AnalyticsAgent.onEvent(eventID, extMap);
    }

    public static void onEvent(String eventID, Map<String, String> extMap, int value) {
        AnalyticsAgent.onEvent(eventID, extMap, value);
    }

    /**
     * Pairs with onPause for the same activity to bound its tracked time.
     */
    public static void onResume(Activity activity) {
        AnalyticsAgent.onResume(activity);
    }

    public static void onPause(Activity activity) {
        AnalyticsAgent.onPause(activity);
    }

    /**
     * Pairs with onPageEnd called with the same page name.
     */
    public static void onPageStart(String pageName) {
        AnalyticsAgent.onPageStart(pageName);
    }

    public static void onPageEnd(String pageName) {
        AnalyticsAgent.onPageEnd(pageName);
    }

    /**
     * Passes a fixed first argument of 1 along with the throwable.
     */
    public static void reportError(Throwable error) {
        AnalyticsAgent.reportError(1, error);
    }

    public static void reportError(String errorMsg) {
        AnalyticsAgent.reportError(errorMsg);
    }

    /**
     * Both overloads forward to AnalyticsAgent; this one passes no provider.
     */
    public static void onProfileSignIn(String userId) {
        AnalyticsAgent.onProfileSignIn(userId);
    }

    public static void onProfileSignIn(String provider, String userId) {
        AnalyticsAgent.onProfileSignIn(provider, userId);
    }

    /**
     * Ends the signed-in profile set by onProfileSignIn.
     */
    public static void onProfileSignOff() {
        AnalyticsAgent.onProfileSignOff();
    }

    @Deprecated
    public static void setIp(String ip) {

    }

    public static void setUploadInterval(int m) {

    }

    public static void setCheckDevice(boolean yesNo) {

    }

    public static void setUploadStrategy(UploadStrategy s) {
        AnalyticsAgent.setUploadStrategy(s);
    }

    /**
     * Returns AnalyticsAgent's result unchanged.
     */
    public static boolean registerLifecycleHelper() {
        return AnalyticsAgent.registerLifecycleHelper();
    }

    public static void setErrorCallback(CloudAtlasErrorCallback handler) {
        AnalyticsAgent.setErrorCallback(handler);
    }

    public static void setOpenGLContext(GL10 gl) {

    }

    /**
     * Forwards the session continuation time in milliseconds.
     */
    public static void setSessionContinueMillis(long sessionContinueMillis) {
        AnalyticsAgent.setSessionContinueMillis(sessionContinueMillis);
    }

    public static void openActivityDurationTrack(boolean open) {
        AnalyticsAgent.openActivityDurationTrack(open);
    }

    public static void setEncryptMode(boolean encrypt) {

    }
}
