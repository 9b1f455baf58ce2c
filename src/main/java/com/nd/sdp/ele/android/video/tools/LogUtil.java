/*
 * Turns video check, buffering and playback events into messages from string resources and sends
 * each one through outputLog. outputLog drops the message unless init enabled logging; otherwise
 * the output type picks logcat or standard output, and can also write to the file-backed root
 * logger. The timing methods come in pairs that share static state: checkVideoStart and
 * checkVideoEnd time the "check" tag, and bufferVideoStart and bufferVideoEnd time the "buffer"
 * tag. The first check duration is kept until checkVideoFinish resets the counter. The event
 * methods catch any exception, including one from a null argument, and print its stack trace
 * instead of throwing.
 */
package com.nd.sdp.ele.android.video.tools;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.nd.sdp.ele.android.video.R;
import com.nd.sdp.ele.android.video.common.log.Logger;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.model.ErrorInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.Map;

/**
 * 视频功能日志记录器
 */
public class LogUtil {

    public static final String TAG = "VideoLog";
    /**
     * outputLog reads these codes. Even values only print, while odd values also write to the root
     * logger; a value outside 0 to 3 means nothing is printed.
     */
    public static final int SYSTEM_OUT_LOG = 2;
    public static final int SYSTEM_OUT_LOG_AND_WRITE = 3;
    public static final int ANDROID_LOG = 0;
    public static final int ANDROID_LOG_AND_WRITE = 1;
    /**
     * Only init sets these, so until it runs logging stays off and the type is the default 0.
     */
    private static int mLogOutputType = 0;
    private static boolean mEnableOutputLog = false;
    /**
     * mFirstCheckTime holds the duration of the first check to end since the last
     * checkVideoFinish. mCheckCount works as a flag: it is 0 until that first check ends and never
     * goes above 1.
     */
    private static long mFirstCheckTime = 0;
    private static int mCheckCount = 0;

    public LogUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Ends the "buffer" timing started by bufferVideoStart and logs the buffer duration. It then
     * logs the first check time plus this duration through firstVideoInfo. The video argument is
     * not read.
     */
    public static void bufferVideoEnd(final Context context, final Video video) {
        try {
            final long recordTime = RecordTimeUtil.recordTimeEnd("buffer");
            outputLog(context.getString(R.string.plt_vd_log_buffer_video_end, recordTime));
            firstVideoInfo(context, recordTime);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    /**
     * The URL is read before the timer starts, so a null video throws before the "buffer" start is
     * recorded, and nothing is logged.
     */
    public static void bufferVideoStart(final Context context, final Video video) {
        try {
            final String logInfo = context.getString(R.string.plt_vd_log_buffer_video_start, video.getVideoUrl());
            RecordTimeUtil.recordTimeStart("buffer");
            outputLog(logInfo);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    /**
     * This method and the format and read-timeout methods below log a fixed resource string; their
     * video argument is not used.
     */
    public static void checkConnectTimeout(final Context context, final Video video) {
        try {
            outputLog(context.getString(R.string.plt_vd_log_url_connect_timeout));
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    public static void checkFormatError(final Context context, final Video video) {
        try {
            outputLog(context.getString(R.string.plt_vd_log_url_format_error));
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    public static void checkReadTimeout(final Context context, final Video video) {
        try {
            outputLog(context.getString(R.string.plt_vd_log_url_read_timeout));
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    /**
     * Ends the "check" timer and adds a success or failure suffix to the duration message. Only
     * the first end after a reset is stored: a first check of 300 followed by a retry of 500
     * leaves mFirstCheckTime at 300 until checkVideoFinish.
     */
    public static void checkVideoEnd(final Context context, final Video video, boolean isSuccess) {
        try {
            final long recordTime = RecordTimeUtil.recordTimeEnd("check");
            if (mCheckCount == 0) {
                mFirstCheckTime = recordTime;
                mCheckCount++;
            }
            String logInfo = context.getString(R.string.plt_vd_log_check_video_end, recordTime);
            if (isSuccess) {
                logInfo += context.getString(R.string.plt_vd_log_check_video_success);
            } else {
                logInfo += context.getString(R.string.plt_vd_log_check_video_fail);
            }
            outputLog(logInfo);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    /**
     * Resets only the counter, so the next checkVideoEnd stores a new first check time;
     * mFirstCheckTime keeps its old value until that happens.
     */
    public static void checkVideoFinish() {
        mCheckCount = 0;
    }

    public static void checkVideoStart(final Context context, final Video video) {
        try {
            final String logInfo = context.getString(R.string.plt_vd_log_check_video_start, video.getVideoUrl());
            RecordTimeUtil.recordTimeStart("check");
            outputLog(logInfo);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    /**
     * Logs the quality and URL listing that formatInfo builds; if formatInfo fails, the listing is
     * empty and no exception is raised.
     */
    public static void checkVideosInfo(final Context context, Map<String, List<Video>> videoMap) {
        try {
            outputLog(context.getString(R.string.plt_vd_log_check_videos_info, formatInfo(context, videoMap)));
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    public static void contentType(final String contentType) {
        try {
            outputLog("content type --> " + contentType);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    /**
     * Adds the stored first check duration to the buffer duration: a 300 check and a 1200 buffer
     * give 1500. If no check has ended since the class loaded, the stored value is 0 and only the
     * buffer time appears.
     */
    private static void firstVideoInfo(final Context context, long triggerTime) {
        try {
            long inTime = mFirstCheckTime + triggerTime;
            outputLog(context.getString(R.string.plt_vd_log_first_video_info, inTime));
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    /**
     * Starts with a newline. For each map key it adds a quality line, then one "url: <url>" line
     * per video, and every line ends in a newline. For {"3_1": [a, b]} the result is a newline,
     * the line for "3_1", "url: a" and "url: b". A null map, list or video throws inside the try,
     * and the method returns an empty string.
     */
    public static String formatInfo(Context context, Map<String, List<Video>> videoMap) {
        String changeLineRegex = "\n";
        StringBuilder builder = new StringBuilder();
        try {
            builder.append(changeLineRegex);
            for (String key : videoMap.keySet()) {
                builder.append(context.getString(R.string.plt_vd_log_check_video_quality, key.toString()));
                builder.append(changeLineRegex);
                List<Video> videoList = videoMap.get(key);
                for (Video video : videoList) {
                    builder.append("url: ");
                    builder.append(video.getVideoUrl());
                    builder.append(changeLineRegex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return builder.toString();
    }

    /**
     * The cast selects the Context overload below.
     */
    public static void init(Application context, boolean enableOutputLog, int logOutputType) {
        init((Context) context, enableOutputLog, logOutputType);
    }

    /**
     * 初始化
     *
     * @param context         context
     * @param enableOutputLog 是否输出日志
     * @param logOutputType   日志输出的类型
     */
    public static void init(final Context context, final boolean enableOutputLog, final int logOutputType) {
        mEnableOutputLog = enableOutputLog;
        mLogOutputType = logOutputType;
        // The root file logger is set up only when logging is enabled; the write types use it only
        // through outputLog, which also needs logging enabled.
        if (mEnableOutputLog) {
            com.nd.hy.android.logger.core.Logger.init(context);
        }
    }

    public static void onPlayError(Context context, ErrorInfo info) {
        try {
            outputLog(context.getString(R.string.plt_vd_log_play_error, info.getExtraInfo()));
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    /**
     * The type is chosen once per call from the static field, so a later init changes where the
     * following messages go.
     */
    public static void outputLog(String logInfo) {
        if (!mEnableOutputLog) {
            return;
        }
        switch (mLogOutputType) {
            case ANDROID_LOG:
                //普通使用
                Log.d(TAG, logInfo);
                break;
            case ANDROID_LOG_AND_WRITE:
                Log.d(TAG, logInfo);
                com.nd.hy.android.logger.core.Logger.getRootLogger().debug(logInfo);
                break;
            case SYSTEM_OUT_LOG:
                System.out.println(logInfo);
                break;
            case SYSTEM_OUT_LOG_AND_WRITE:
                System.out.println(logInfo);
                com.nd.hy.android.logger.core.Logger.getRootLogger().debug(logInfo);
                break;
            default:
                break;
        }
    }

    /**
     * Ignores the enable flag and the output type. When clearLog is true it writes to both logcat
     * and the root logger, and when it is false it does nothing.
     */
    public static void outputLog(String logInfo, boolean clearLog) {
        if (clearLog) {
            Log.d(TAG, logInfo);
            com.nd.hy.android.logger.core.Logger.getRootLogger().debug(logInfo);
        }
    }

    /**
     * Logs a fixed message; the video argument is not used.
     */
    public static void reLoadPlay(Context context, Video video) {
        try {
            String logInfo = context.getString(R.string.plt_vd_log_play_error_remove_reload);
            outputLog(logInfo);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    public static void readByteSuccess() {
        try {
            outputLog("read byte success");
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    /**
     * This method, retryPlay, undecode, unknown and unsupportedMedia put the video URL into their
     * resource string. With a null video the exception is caught and only its stack trace is
     * printed.
     */
    public static void removeVideo(Context context, Video video) {
        try {
            outputLog(context.getString(R.string.plt_vd_log_play_error_remove_video, video.getVideoUrl()));
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    public static void responseCode(final int responseCode) {
        try {
            outputLog("response code --> " + responseCode);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    public static void retryPlay(Context context, Video video) {
        try {
            final String logInfo = context.getString(R.string.plt_vd_log_play_error_retry, video.getVideoUrl());
            outputLog(logInfo);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    /**
     * Logs straight to logcat whatever init set, tagged with the caller's simple class name. A
     * null object throws, because this method has no try block.
     */
    public static void showDebugLog(final Object object, final String logInfo) {
        Log.d(object.getClass().getSimpleName(), logInfo);
    }

    public static void supportVideoType(Context context, String mode) {
        try {
            String logInfo = context.getString(R.string.plt_vd_log_support_video_type, mode);
            outputLog(logInfo);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    /**
     * Same pattern as removeVideo, with the undecodable-media resource string.
     */
    public static void undecode(Context context, Video video) {
        try {
            String logInfo = context.getString(R.string.plt_vd_log_play_error_undecode, video.getVideoUrl());
            outputLog(logInfo);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    public static void unknown(Context context, Video video) {
        try {
            String logInfo = context.getString(R.string.plt_vd_log_play_error_unkonwn, video.getVideoUrl());
            outputLog(logInfo);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    public static void unsupportedMedia(Context context, Video video) {
        try {
            String logInfo = context.getString(R.string.plt_vd_log_play_error_unsupported_type, video.getVideoUrl());
            outputLog(logInfo);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }
}
