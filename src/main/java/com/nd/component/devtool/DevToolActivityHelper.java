/*
 * Static helpers behind the developer tools screens. They read the component list from the bundled
 * asset ci/dependency.txt, list and read light-app log files under the app's external files
 * directory, and apply a log4j root level. getLightAppLogFile and getLogContent both find files
 * through getLogDir, which resolves against the application context held by AppFactory. Failures
 * are logged and reported as null or an empty result rather than thrown.
 */
package com.nd.component.devtool;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.log.ConfigureLog4J;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Level;

public class DevToolActivityHelper {

    private static final String SMARTCAN_DIR_NAME = "smartcan";

    private static final String TAG = DevToolActivityHelper.class.getSimpleName();

    private static final String LIGHTAPP_LOG_DIR_NAME = "logs/lightapp";

    private static final String UTF_8 = "utf-8";

    //依赖的文件格式范例：ci/dependency.txt
    //compile xxxxxxxx
    private static final String MATCH_COMPILE = ".*compile.*";

    private static final String MATCH_AAR = "@aar";

    private static final String CI_DEPENDENCY_PATH = "ci/dependency.txt";

    public DevToolActivityHelper() {
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null only when there is no application context. Otherwise it returns a list, which
     * is left empty or partial if the asset cannot be opened or a read fails midway.
     */
    public static List<String> getComponentFromCI() {
        InputStream ins = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;

        Context context = AppFactory.instance().getApplicationContext();
        if (context == null) {
            Logger.e(TAG, "appfactory context is null");
            return null;
        }

        List<String> list = new ArrayList<>();
        try {
            ins = context.getAssets().open(CI_DEPENDENCY_PATH);
            inputStreamReader = new InputStreamReader(ins, UTF_8);
            reader = new BufferedReader(inputStreamReader);

            String readLineString = null;
            while ((readLineString = reader.readLine()) != null) {
                Logger.i(TAG, readLineString);
                if (readLineString.matches(MATCH_COMPILE)) {
                    //compile com.nd.product.im.lightapp:lightapp:1.4.3
                    String result = null;
                    // The artifact is taken from between the first pair of quotes, with single
                    // quotes checked first. For example, compile "a:b:1.0@aar" splits into
                    // [compile , a:b:1.0@aar] and index 1 is kept.
                    if (readLineString.contains("'")) {
                        String[] stringSplit = readLineString.split("'");
                             /*   compile 'com.nd.sdp.android.login:login-component:4.0.5'
                                split by ' 得到[compile, com.nd.sdp.android.login:login-component:4.0.5]
                                list[1]作为结果*/
                        result = stringSplit[1];
                    } else if (readLineString.contains("\"")) {
                        String[] stringSplit = readLineString.split("\"");
                        result = stringSplit[1];
                    } else {
                        // Without quotes the whole trimmed line is kept, keyword included, so
                        // compile a:b:1.0 stays as it is.
                        result = readLineString.trim();
                    }
                    // Strips the @aar suffix, so a:b:1.0@aar becomes a:b:1.0.
                    if (result.contains(MATCH_AAR)) {
                        result = result.replace(MATCH_AAR, "");
                    }
                    if (!TextUtils.isEmpty(result)) {
                        list.add(result);
                        Logger.i(TAG, "compoent " + result);
                    }
                }
            }
        } catch (UnsupportedEncodingException unsupportedException) {
            Logger.e(TAG, "编码错误 " + unsupportedException.getMessage());
        } catch (IOException ioe) {
            Logger.e(TAG, "IO错误 " + ioe.getMessage());
        } finally {
            // Each stream is closed in its own try, so a failure closing one still lets the others
            // close.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Logger.e(TAG, e.getMessage());
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    Logger.e(TAG, e.getMessage());
                }
            }
            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException e) {
                    Logger.e(TAG, e.getMessage());
                }
            }
        }
        Logger.i(TAG, "CI_dependency component count " + list.size());

        return list;
    }

    //获取轻应用日志名称
    public static List<String> getLightAppLogFile() {
        // Stays null when the directory is missing or not a directory, but becomes an empty list
        // for an existing empty directory; LightAppUpdateLogActivity treats both as nothing to
        // show.
        List<String> strQueue = null;
        File lightAppLogDir = getLogDir();
        if (lightAppLogDir == null || !lightAppLogDir.exists() || !lightAppLogDir.isDirectory()) {
            Logger.e(TAG, "读取日志目录出错");
        } else {
            strQueue = new ArrayList<String>();
            File[] logFiles = lightAppLogDir.listFiles();
            for (File logFile : logFiles) {
                String logFileName = logFile.getName();
                strQueue.add(logFileName);
            }
            // Sorting and then reversing gives descending name order, e.g. a.log, b.log becomes
            // b.log, a.log.
            Collections.sort(strQueue);
            Collections.reverse(strQueue);
        }
        return strQueue;
    }

    /**
     * Returns the whole file as a UTF-8 string, or null for an empty name, a missing directory, a
     * missing or non-regular file, or a read error.
     */
    public static String getLogContent(String logName) {
        String logContent = null;

        if (TextUtils.isEmpty(logName)) {
            Logger.e(TAG, "filename is null or empty");
            return null;
        }

        File lightAppLogDir = getLogDir();
        if (lightAppLogDir == null || !lightAppLogDir.exists() || !lightAppLogDir.isDirectory()) {
            Logger.e(TAG, "读取日志目录出错");
        } else {
            // Names come from getLightAppLogFile, which lists this same directory.
            File logFile = new File(lightAppLogDir, logName);
            if (!logFile.exists() || !logFile.isFile()) {
                Logger.e(TAG, "读取日志文件出错， 文件不存在");
            } else {
                try {
                    logContent = FileUtils.readFileToString(logFile, UTF_8);
                } catch (IOException e) {
                    Logger.e(TAG, "读取日志文件出错" + e.getMessage());
                }
            }
        }

        return logContent;

    }

    public static File getLogDir() {
        Context context = AppFactory.instance().getApplicationContext();
        if (context == null) {
            Logger.e(TAG, "context is null");
            return null;
        }
        // Resolves smartcan/logs/lightapp under the app-specific external files directory. The
        // returned File may not exist, so callers check exists and isDirectory.
        File smartcanExternalPath = context.getExternalFilesDir(SMARTCAN_DIR_NAME);

        return new File(smartcanExternalPath + File.separator + LIGHTAPP_LOG_DIR_NAME);
    }

    public static void setLogConfig(Level logLevel) {
        // The level and both appender flags are set first, then configure() is called to apply
        // them together.
        ConfigureLog4J.getInstance().setRootLevel(logLevel);
        ConfigureLog4J.getInstance().setUseFileAppender(true);
        ConfigureLog4J.getInstance().setUseLogCatAppender(true);
        ConfigureLog4J.getInstance().configure();
    }

}
