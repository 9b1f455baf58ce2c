/*
 * Collects analytics as JSON records in one shared in-memory queue and posts them in batches to
 * the collector's events endpoint. Every entry point funnels into record(), which stamps each
 * record with type, id, time, app key, environment and the signed-in user. Once the queue holds
 * the strategy's batch size, record() hands it to a single daemon upload thread. Session and page
 * timing share sStarts and sLastPause, fed either by explicit calls or by the lifecycle callbacks
 * that registerLifecycleHelper installs. init must run first, since it supplies the context and
 * app key, and it may chain a crash handler that flushes pending records.
 */
package com.nd.cloudatlas;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.nd.cloudatlas.crash.CrashReporter;
import com.nd.cloudatlas.log.Logger2;
import com.nd.cloudatlas.utils.Constant;
import com.nd.smartcan.core.restful.ClientResource;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 统计: 事件、页面与会话时长、登录用户与错误作为记录攒起, 按上报策略以 POST {HOST}events 上报.
 */
final class AnalyticsAgent {

    /**
     * Records waiting for upload, guarded by the class lock, which every synchronized static
     * method here and the re-queue in upload() share.
     */
    private static final JSONArray sRecords = new JSONArray();
    /**
     * One daemon thread, so batches post one after another in submission order and never keep the
     * process alive.
     */
    private static final ExecutorService sUploader = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "cloud-atlas-upload");
        thread.setDaemon(true);
        return thread;
    });
    private static Context sContext;
    private static String sAppKey;
    private static ENV_TYPE sEnv = ENV_TYPE.FORMAL;
    private static String sUserId;
    /**
     * Default batch of 20 records; setUploadStrategy replaces it only with a non-null strategy.
     */
    private static UploadStrategy sStrategy = new UploadStrategy(20);
    private static CloudAtlasErrorCallback sErrorCallback;
    /**
     * Gap in milliseconds after a pause within which a resume still continues the same session.
     */
    private static long sSessionContinueMillis = 30000;
    private static long sLastPause;
    /**
     * Start time of the current session, which is also its id; 0 means no session yet.
     */
    private static long sSessionId;
    private static boolean sActivityDurationTrack = true;
    /**
     * Start times keyed by page name or Activity class name, removed when the matching end is
     * recorded.
     */
    private static final java.util.Map<String, Long> sStarts = new java.util.HashMap<String, Long>();

    private AnalyticsAgent() {
    }

    /**
     * The crash hook is installed only if ExceptionConfig.handlerEnabled is already true when init
     * runs, and it wraps whichever handler is present at that moment.
     */
    static synchronized void init(Context context, String appKey) {
        sContext = context.getApplicationContext();
        sAppKey = appKey;
        if (ExceptionConfig.handlerEnabled) {
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            // On a crash with CrashReporter enabled, an error record of type 2 is added and all
            // pending records are posted before the crashing thread goes on; the previous handler,
            // if any, then runs as usual.
            Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
                if (CrashReporter.isEnabled()) {
                    reportError(2, error);
                    uploadPendingAndWait();
                }
                if (previous != null) {
                    previous.uncaughtException(thread, error);
                }
            });
        }
    }

    static synchronized void switchEnv(ENV_TYPE env) {
        sEnv = env;
    }

    static void onEvent(String eventId) {
        record("event", eventId, null, null);
    }

    static void onEvent(String eventId, String label) {
        record("event", eventId, label, null);
    }

    static void onEvent(String eventId, Map<String, String> params) {
        record("event", eventId, null, params == null ? null : new JSONObject(params));
    }

    static void onEvent(String eventId, Map<String, String> params, int value) {
        // Here extra always exists because value is added to it, e.g. params {k=v} and value 3
        // give extra {"k":"v","value":3}.
        JSONObject extra = params == null ? new JSONObject() : new JSONObject(params);
        try {
            extra.put("value", value);
        } catch (JSONException e) {
            innerError(e.getMessage());
        }
        record("event", eventId, null, extra);
    }

    static synchronized void onResume(Activity activity) {
        long now = System.currentTimeMillis();
        // A new session starts on the first resume, or when the pause lasted longer than
        // sSessionContinueMillis; with the default 30000, a pause at 10000 and a resume at 41000
        // start session 41000, while a resume at 39000 keeps the old session.
        if (sSessionId == 0 || now - sLastPause > sSessionContinueMillis) {
            sSessionId = now;
            record("session", String.valueOf(sSessionId), null, null);
        }
        if (sActivityDurationTrack) {
            sStarts.put(activity.getClass().getName(), now);
        }
    }

    static synchronized void onPause(Activity activity) {
        sLastPause = System.currentTimeMillis();
        if (sActivityDurationTrack) {
            // Uses the same key as onResume, so the label is the time on screen, e.g. resumed at
            // 1000 and paused at 4500 gives "3500".
            onPageEnd(activity.getClass().getName());
        }
    }

    static synchronized void onPageStart(String pageName) {
        sStarts.put(pageName, System.currentTimeMillis());
    }

    static synchronized void onPageEnd(String pageName) {
        // Removing the start means a second end for the same page, or an end without a start,
        // records nothing.
        Long start = sStarts.remove(pageName);
        if (start != null) {
            record("page", pageName, String.valueOf(System.currentTimeMillis() - start), null);
        }
    }

    static void reportError(int type, Throwable error) {
        StringWriter trace = new StringWriter();
        error.printStackTrace(new PrintWriter(trace));
        record("error", String.valueOf(type), trace.toString(), null);
    }

    static void reportError(String message) {
        record("error", "1", message, null);
    }

    static synchronized void onProfileSignIn(String userId) {
        onProfileSignIn(null, userId);
    }

    static synchronized void onProfileSignIn(String provider, String userId) {
        // Set before recording, so the sign-in record already carries the uid.
        sUserId = userId;
        record("signin", userId, provider, null);
    }

    static synchronized void onProfileSignOff() {
        // Recorded before clearing, so the sign-off record still names the user.
        record("signoff", sUserId, null, null);
        sUserId = null;
    }

    static synchronized void setUploadStrategy(UploadStrategy strategy) {
        if (strategy != null) {
            sStrategy = strategy;
        }
    }

    /** 由应用的 Activity 生命周期自动记录会话与页面 */
    static boolean registerLifecycleHelper() {
        // Also false before init, since sContext is then null.
        if (!(sContext instanceof Application)) {
            return false;
        }
        ((Application) sContext).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                onResume(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                onPause(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        return true;
    }

    static synchronized void setErrorCallback(CloudAtlasErrorCallback callback) {
        sErrorCallback = callback;
    }

    static synchronized void setSessionContinueMillis(long millis) {
        sSessionContinueMillis = millis;
    }

    static synchronized void openActivityDurationTrack(boolean open) {
        sActivityDurationTrack = open;
    }

    private static synchronized void record(String type, String id, String label, JSONObject extra) {
        try {
            JSONObject record = new JSONObject().put("type", type).put("id", id).put("time", System.currentTimeMillis())
                    .put("app_key", sAppKey).put("env", sEnv.name());
            if (label != null) {
                record.put("label", label);
            }
            if (extra != null) {
                record.put("extra", extra);
            }
            if (sUserId != null) {
                record.put("uid", sUserId);
            }
            sRecords.put(record);
            Logger2.d(record.toString());
        } catch (JSONException e) {
            innerError(e.getMessage());
        }
        // With a batch size of 20, the 20th record copies all 20 into a new array, empties the
        // queue and hands the copy to the uploader, so posting never runs under the lock.
        if (sRecords.length() >= sStrategy.batchSize) {
            final JSONArray batch = new JSONArray();
            for (int i = 0; i < sRecords.length(); i++) {
                batch.put(sRecords.opt(i));
            }
            while (sRecords.length() > 0) {
                sRecords.remove(0);
            }
            sUploader.execute(() -> upload(batch));
        }
    }

    private static void upload(JSONArray batch) {
        try {
            ClientResource resource = new ClientResource(Constant.HOST + "events");
            resource.addField(new JSONObject().put("records", batch).toString());
            resource.post();
        } catch (Exception e) {
            innerError("upload failed: " + e.getMessage());
            // A failed batch goes back to the end of the queue, after any records added meanwhile,
            // and is posted with the next batch that fills up.
            synchronized (AnalyticsAgent.class) {
                for (int i = 0; i < batch.length(); i++) {
                    sRecords.put(batch.opt(i));
                }
            }
        }
    }

    /**
     * Blocks the calling thread until the posting finishes or fails; the queue is emptied under
     * the lock, but the wait happens outside it.
     */
    private static void uploadPendingAndWait() {
        final JSONArray batch = new JSONArray();
        synchronized (AnalyticsAgent.class) {
            for (int i = 0; i < sRecords.length(); i++) {
                batch.put(sRecords.opt(i));
            }
            while (sRecords.length() > 0) {
                sRecords.remove(0);
            }
        }
        try {
            // The uploader runs one task at a time, so this also waits for a batch that record()
            // handed to it, such as one the crash record filled.
            sUploader.submit(() -> {
                if (batch.length() > 0) {
                    upload(batch);
                }
            }).get();
        } catch (Exception e) {
            innerError("upload failed: " + e.getMessage());
        }
    }

    private static void innerError(String message) {
        // Read once, so the null check and the call use the same callback even if setErrorCallback
        // runs meanwhile.
        CloudAtlasErrorCallback callback = sErrorCallback;
        if (callback != null) {
            callback.reportInnerError(message);
        }
    }
}
