/*
 * Stand-in for Tencent Bugly's CrashReport (a crash reporting service; the served AAR
 * com.tencent.bugly:crashreport:2.6.6 holds no classes): only the members the app calls. Reports
 * are written to the app's files ("crashreport/"), nothing is sent.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.concurrent.atomic.AtomicInteger;

public class CrashReport {
    private static final AtomicInteger COUNT = new AtomicInteger();
    private static volatile File sDir;
    private static volatile String sAppId;
    private static volatile String sUserId = "";
    private static volatile int sSceneTag = -1;

    /** Starts reporting for the app id: caught exceptions handed in and crashes are written as reports. */
    public static synchronized void initCrashReport(Context context, String appId, boolean debug) {
        sAppId = appId;
        boolean first = sDir == null;
        sDir = new File(context.getFilesDir(), "crashreport");
        sDir.mkdirs();
        if (first) {
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                write("crash", e);
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            });
        }
    }

    public static void postCatchedException(Throwable e) {
        write("caught", e);
    }

    public static void setUserId(String userId) {
        sUserId = userId;
    }

    /** The tag of the scene (page) the user is in, written with each report. */
    public static void setUserSceneTag(Context context, int tagId) {
        sSceneTag = tagId;
    }

    private static void write(String kind, Throwable e) {
        File dir = sDir;
        if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
            return;
        }
        File file = new File(dir, System.currentTimeMillis() + "-" + COUNT.incrementAndGet() + "-" + kind + ".txt");
        try (PrintWriter out = new PrintWriter(new FileWriter(file))) {
            out.println("app_id=" + sAppId);
            out.println("user=" + sUserId);
            out.println("scene_tag=" + sSceneTag);
            e.printStackTrace(out);
        } catch (IOException ignored) {
            // Nowhere to write the report: it is lost, as a report that can't be sent.
        }
    }
}
