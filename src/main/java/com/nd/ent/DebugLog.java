/*
 * Writes to android.util.Log at debug, error, info, verbose and warn levels, and each Android tag
 * is built as prefix-tag by EntLog.getTag. Any tag passed to suppress is silenced at every level
 * from then on, since nothing removes it. EntLog creates this logger for debug builds and passes
 * the bundle version as the prefix.
 */
package com.nd.ent;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashSet;

/**
 * 调试日志
 */
class DebugLog implements ILog {

    private final String mPrefix;
    /**
     * Tags checked by exact string match before every write.
     */
    private final HashSet<String> mTagSuppressList = new HashSet<>();

    DebugLog(String prefix) {
        mPrefix = prefix;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void d(String tag, String msg) {
        if (!mTagSuppressList.contains(tag)) {
            // E.g. prefix "1.2" with tag "Net" gives the Android tag "1.2-Net".
            Log.d(EntLog.getTag(mPrefix, tag), msg);
        }
    }

    @Override
    public void d(String tag, String msg, Throwable tr) {
        if (!mTagSuppressList.contains(tag)) {
            Log.d(EntLog.getTag(mPrefix, tag), msg, tr);
        }
    }

    @Override
    public void e(String tag, String msg) {
        if (!mTagSuppressList.contains(tag)) {
            Log.e(EntLog.getTag(mPrefix, tag), msg);
        }
    }

    @Override
    public void e(String tag, String msg, Throwable tr) {
        if (!mTagSuppressList.contains(tag)) {
            Log.e(EntLog.getTag(mPrefix, tag), msg, tr);
        }
    }

    @Override
    public void i(String tag, String msg) {
        if (!mTagSuppressList.contains(tag)) {
            Log.i(EntLog.getTag(mPrefix, tag), msg);
        }
    }

    @Override
    public void i(String tag, String msg, Throwable tr) {
        if (!mTagSuppressList.contains(tag)) {
            Log.i(EntLog.getTag(mPrefix, tag), msg, tr);
        }
    }

    @Override
    public void suppress(String tag) {
        // Adding a tag a second time has no further effect.
        mTagSuppressList.add(tag);
    }

    @Override
    public void v(String tag, String msg) {
        if (!mTagSuppressList.contains(tag)) {
            Log.v(EntLog.getTag(mPrefix, tag), msg);
        }
    }

    @Override
    public void v(String tag, String msg, Throwable tr) {
        if (!mTagSuppressList.contains(tag)) {
            Log.v(EntLog.getTag(mPrefix, tag), msg, tr);
        }
    }

    @Override
    public void w(String tag, String msg) {
        if (!mTagSuppressList.contains(tag)) {
            Log.w(EntLog.getTag(mPrefix, tag), msg);
        }
    }

    @Override
    public void w(String tag, String msg, Throwable tr) {
        if (!mTagSuppressList.contains(tag)) {
            Log.w(EntLog.getTag(mPrefix, tag), msg, tr);
        }
    }

    @Override
    public void w(String tag, Throwable tr) {
        if (!mTagSuppressList.contains(tag)) {
            // This overload logs only the throwable, with no message text.
            Log.w(EntLog.getTag(mPrefix, tag), tr);
        }
    }

}
