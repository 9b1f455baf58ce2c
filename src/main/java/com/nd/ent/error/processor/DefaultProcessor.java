/*
 * Catch-all processor for any Throwable. Each call appends the component id, a timestamp, the
 * message and the stack trace to ent_error.txt in the app's external cache directory, then returns
 * the same generic retry string. Write failures are printed and never reach the caller.
 */
package com.nd.ent.error.processor;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.nd.ent.error.IProcessor;
import com.nd.ent.error.R;
import com.nd.sdp.imapp.fix.Hack;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DefaultProcessor implements IProcessor<Throwable> {

    private final Context mContext;
    private final String mComponentId;

    public DefaultProcessor(Context context, String id) {
        if (context == null || TextUtils.isEmpty(id)) {
            throw new IllegalArgumentException("context or componentId is null");
        }
        mContext = context;
        mComponentId = id;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Formats in the JVM default time zone; Locale.CHINA only selects the formatting symbols.
     */
    private String getCurrentChinaMainlandTimeString() {
        SimpleDateFormat sdfTimeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
        long timeStamp = System.currentTimeMillis();
        return sdfTimeStamp.format(new Date(timeStamp));
    }

    private void writeThrowable(Throwable throwable) throws IOException {
        File file = mContext.getExternalCacheDir();
        // getExternalCacheDir can return null, for example when external storage is unavailable;
        // nothing is written then.
        if (file != null) {
            String strFile = file.getAbsolutePath() + File.separator + "ent_error.txt";
            File throwFile = new File(strFile);
            // Append mode keeps earlier reports, so the file grows with each call.
            PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(throwFile, true)));
            out.println(mComponentId + " " + getCurrentChinaMainlandTimeString());
            out.println("message=[" + throwable.getMessage() + "]");
            out.println(Log.getStackTraceString(throwable));
            out.close();
        }
    }

    @Override
    public Class<Throwable> getClazz() {
        return Throwable.class;
    }

    @NonNull
    @Override
    public String getErrorHint(@Nullable Throwable throwable) {
        try {
            // A null argument is replaced by a placeholder Throwable, so the log still records
            // that call.
            writeThrowable(throwable == null ? new Throwable("getErrorHint(null)!!!") : throwable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The hint is the same for every throwable, whether or not logging succeeded.
        return mContext.getString(R.string.ent_error_error_retry);
    }
}
