/*
 * Buffers formatted log lines in memory and appends them to the file given to init when commit is
 * called. Every level method goes through saveLog, which stamps the message with the time, the
 * current tag and the level. It then appends the line to a static StringBuilder under the class
 * lock. commit hands the buffered text to a background thread that writes it out. Messages sent
 * before init are dropped, not buffered. The tag is one shared static value: the two-argument
 * methods set it, and the one-argument ones reuse it.
 */
package com.nd.smartcan.appfactory.utils.lightAppLog;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.DateUtil;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.system.io.FileHelper;

import java.io.File;
import java.text.SimpleDateFormat;

/**
 * @brief 轻应用日志管理，日志保存在外存的smartcan文件夹下面
 */
public final class LightAppLog {

    private static final String TAG = LightAppLog.class.getSimpleName();
    /** 时间格式 **/
    private static final String NOW_TIME = "MM-dd HH:mm:ss,SSS";
    /** 日志存放的路径 **/
    private static String filename = null;
    /** 写入的具体内容 **/
    private static StringBuilder logBuilder = new StringBuilder();

    private static final String LOG_DEBUG = "debug";
    private static final String LOG_VERBOSE = "verbose";
    private static final String LOG_INFO = "info";
    private static final String LOG_WARN = "warn";
    private static final String LOG_ERROR = "error";

    /** tag标签 **/
    private static String tag;

    public LightAppLog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @param filename
     *            the filename to set
     */
    public static void init(String filename) {
        LightAppLog.filename = filename;
    }

    /**
     * @return the filename
     */
    public static String getFilename() {
        return filename;
    }

    /**
     * 拼日志内容
     */
    private static void saveLog(String level, String string) {
        // With no file set, the message is lost after a warning; it is not kept for a later init.
        if (TextUtils.isEmpty(filename)) {
            Logger.w(TAG, "filename is null");
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat(NOW_TIME);
        //对写入的内容格式化
        String log = "[" + DateUtil.getDateString(format) + " - " + tag + "] - " + level + " ---> " + string + "\n";
        // The two-argument methods already hold this lock, since static synchronized uses the same
        // class object, so entering it again here is allowed.
        synchronized (LightAppLog.class) {
            if (logBuilder == null) {
                logBuilder = new StringBuilder();
            }
            logBuilder.append(log);
        }
        
    }

    /**
     * 将需要写入的内容写进文件
     */
    public static void commit() {
        Logger.i(TAG, "commit ");
        // Checked without the lock, only to avoid starting a thread when nothing is buffered.
        if (logBuilder == null || logBuilder.length() == 0) {
            Logger.i(TAG, "写入的内容为 空");
            return;
        }
        new Thread(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                String tmpString;
                synchronized (LightAppLog.class) {
                    // Copying and clearing inside one lock means lines added after the snapshot
                    // stay for the next commit, and no line is written twice.
                    tmpString = logBuilder.toString();
                    logBuilder.delete(0, logBuilder.length());
                }
                File file = new File(filename);

                Logger.v(TAG, "写入的内容为 \n" + tmpString);
                // The write runs outside the lock, so callers that are logging are not held up by
                // disk access.
                FileHelper.writeToFile(file.getPath(), tmpString, true);
            }
        }, "LightAppLog.commit").start();
    }

    /**
     * debug 日志记录
     */
    public static void d(String string) {
        // Uses whatever tag the last two-argument call set, or null if none has.
        saveLog(LOG_DEBUG, string);
    }

    /**
     * verbose 日志记录
     */
    public static void v(String string) {
        saveLog(LOG_VERBOSE, string);
    }

    /**
     * info 日志记录
     */
    public static void i(String string) {
        saveLog(LOG_INFO, string);
    }

    /**
     * warn 日志记录
     */
    public static void w(String string) {
        saveLog(LOG_WARN, string);
    }

    /**
     * error 日志记录
     */
    public static void e(String string) {
        saveLog(LOG_ERROR, string);
    }

    /**
     * debug 日志级别
     */
    public static synchronized void d(String tag, String string) {
        // As a static synchronized method, it sets the tag and saves the line as one step, so
        // another two-argument call cannot change the tag in between.
        setTag(tag);
        saveLog(LOG_DEBUG, string);
    }

    /**
     * verbose 日志级别
     */
    public static synchronized void v(String tag, String string) {
        setTag(tag);
        saveLog(LOG_VERBOSE, string);
    }

    /**
     * info 日志级别
     */
    public static synchronized void i(String tag, String string) {
        setTag(tag);
        saveLog(LOG_INFO, string);
    }

    /**
     * warn 日志级别
     */
    public static synchronized void w(String tag, String string) {
        setTag(tag);
        saveLog(LOG_WARN, string);
    }

    /**
     * error 日志级别
     */
    public static synchronized void e(String tag, String string) {
        setTag(tag);
        saveLog(LOG_ERROR, string);
    }

    /**
     * tag设置值
     */
    private static void setTag(String tag) {
        LightAppLog.tag = tag;
    }

}
