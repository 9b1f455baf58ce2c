/*
 * Picks the file that LightAppLog writes to and keeps the light-app log directory to at most
 * twelve files. The single instance is created lazily. Its constructor builds the directory under
 * the app's external files area and forms a timestamped file name. When twelve or more entries
 * already exist, it deletes the lowest-named ones, then passes the name to LightAppLog.init. Until
 * a name has been set this way, LightAppLog drops every message.
 */
package com.nd.smartcan.appfactory.utils.lightAppLog;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.helper.DateUtil;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 轻应用日志文件管理类
 */
public final class ConfigLog {

    private static final String TAG = ConfigLog.class.getSimpleName();
    /** 日志文件名时间格式 */
    private static final String NOW_TIME = "yyyy-MM-dd HH:mm:ss.SSS";
    /** smartcan文件夹名字 */
    private static final String SMARTCAN_DIR_NAME = "smartcan";
    /** lightApp日志存放文件夹名字 */
    private static final String LIGHTAPP_LOG_DIR_NAME = "logs/lightapp";
    /** lightApp日志最多保存的个数 */
    private static final int MAXBACKUP_SIZE = 12;

    /**
     * Volatile so that a thread reading it outside the lock in instance() sees a fully built
     * object.
     */
    private static volatile ConfigLog mInstance;

    public static ConfigLog instance() {
        if (mInstance == null) {
            synchronized (ConfigLog.class) {
                if (mInstance == null) {
                    mInstance = new ConfigLog();
                }
            }
        }
        return mInstance;
    }

    private ConfigLog() {
        Context context = AppFactory.instance().getApplicationContext();
        File smartcan = context.getExternalFilesDir(SMARTCAN_DIR_NAME);
        File dir = new File(smartcan + File.separator + LIGHTAPP_LOG_DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        SimpleDateFormat format = new SimpleDateFormat(NOW_TIME);
        // The name is the creation time in a fixed-width format, so sorting names in dealLogDir
        // puts the files made here oldest first. Nothing is written to the file at this point.
        String filename = dir.getAbsolutePath() + File.separator + DateUtil.getDateString(format);
        // If the directory cannot be listed, init is never called and later LightAppLog messages
        // are lost.
        if (checkLogDir(dir)) {
            LightAppLog.init(filename);
        } else {
            if (dealLogDir(dir)) {
                LightAppLog.init(filename);
            }
        }
        Logger.i(TAG, "轻应用日志初始化结束 " + filename);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 判断log文件目录中保存的个数是不是满足要求
     * @param dir log路径
     */
    private boolean checkLogDir(File dir) {

        if (dir == null || !dir.isDirectory()) {
            return false;
        }
        File[] logfiles = dir.listFiles();
        // True only while fewer than twelve entries exist, which leaves room for the new file.
        if (logfiles != null && logfiles.length >= 0 && logfiles.length < MAXBACKUP_SIZE) {
            return true;
        }
        return false;
    }

    /**
     * 删除多余的log文件
     * @param dir log文件路径
     */
    private boolean dealLogDir(File dir) {
        List<String> list = new ArrayList<String>();
        File[] logfiles = dir.listFiles();
        if (logfiles == null || logfiles.length < 0) {
            return false;
        }
        // Only the single entry with the lowest name is deleted per pass.
        if (logfiles.length >= MAXBACKUP_SIZE) {
            for (File logfile : logfiles) {
                list.add(logfile.getName());
            }
            Collections.sort(list);
            String delname = list.get(0);
            for (File f : logfiles) {
                if (TextUtils.equals(f.getName(), delname)) {
                    f.delete();
                    break;
                }
            }
        }
        // logfiles is the listing taken before this pass's deletion, so the method recurses while
        // that count was above twelve. With 14 files the passes see 14, 13 and 12 and leave 11, so
        // the new file makes twelve.
        if (logfiles.length > MAXBACKUP_SIZE) {
            dealLogDir(dir);
        }
        return true;
    }

}
