/*
 * Builds a BusinessException for a failed upload from an UploadContext plus an optional request
 * and response, and hands it to ExceptionReporter. build() asks the subclass hook onCreate for the
 * exception. If onCreate returns one, build stamps it with the trace id from the context's client
 * resource and attaches extras gathered by onAppendExtras. uploadNow separately drains stored
 * reports in batches until the store is empty or an upload fails.
 */
package com.nd.sdp.android.uc.client.rest.upload;

import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.exception.BusinessException;
import com.nd.android.exception.DatabaseHelper;
import com.nd.android.exception.ExceptionReporter;
import com.nd.android.exception.ExceptionReporterUtils;
import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.sdp.android.uc.client.log.NetworkRequestLog;
import com.nd.sdp.android.uc.client.log.ResponseLog;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit.client.Response;

public abstract class BaseExceptionBuilder implements IBusinessExceptionBuilder {
    @Nullable
    protected NetworkRequest mRequest;
    @Nullable
    protected Response mResult;
    /**
     * build reads the trace id through this context's client resource, so a context built without
     * a client resource makes build throw.
     */
    @NonNull
    protected UploadContext mContext;

    public BaseExceptionBuilder(@NonNull UploadContext context,
                            @Nullable NetworkRequest request, @Nullable Response result) {
        mContext = context;
        mRequest = request;
        mResult = result;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public BusinessException build() {
        BusinessException exception = null;
        // onCreate may return null. In that case the trace id and extras are skipped and build
        // returns null.
        exception = onCreate(mContext, mRequest, mResult);
        if (exception != null) {
            exception.setTraceId(mContext.getClientResource().getTraceId());
            HashMap<String, Object> extras = new HashMap<>();
            // A fresh map is filled on every build. Subclasses can override onAppendExtras to
            // change what goes in.
            onAppendExtras(mRequest, mResult, extras);
            exception.setExtras(extras);
        }
        return exception;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either falls back: ("", "NOT_CODE") gives
     * "NOT_CODE", while " " is kept as is.
     */
    protected String getNonNullDataOrDefault(String src, String defaultValue) {
        return TextUtils.isEmpty(src) ? defaultValue : src;
    }

    protected void onAppendExtras(@Nullable NetworkRequest request, @Nullable Response result,
                                    @NonNull Map<String, Object> extras) {
        NetworkRequestLog requestLog = new NetworkRequestLog();
        extras.putAll(requestLog.getMapLog(request));

        ResponseLog responseLog = new ResponseLog();
        // Later puts overwrite earlier keys, so a response-log entry replaces a request-log entry
        // with the same key.
        extras.putAll(responseLog.getMapLog(result));

        // Put last, so this value wins over any "uid" key from the two logs.
        extras.put("uid", UCManagerUtil.getUserId());
    }

    @Nullable
    protected abstract BusinessException onCreate(@NonNull UploadContext context,
                                     @Nullable NetworkRequest request, @Nullable Response result);

    @Override
    public void upload() {
        // build's result is passed on as is, including null when onCreate returned null.
        ExceptionReporter.reportException(build());
    }

    protected void uploadNow() {
        DatabaseHelper databaseHelper = DatabaseHelper.instance(AppContextUtils.getContext());
        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        // Each pass uploads once, then deletes a batch of rows and records the upload time. The
        // loop ends when the count reaches zero or an upload fails.
        while (databaseHelper.getCount() > 0) {
            if (!ExceptionReporterUtils.upload(AppContextUtils.getContext())) {
                // 上传失败，退出
                Log.w("Trace", "异常上传失败，退出");
                // Leaving before the delete keeps the rows that were not uploaded for a later
                // call.
                break;
            }

            // The subquery takes rows in ascending _id order, so with a batch count of 10 each
            // pass removes the 10 oldest rows, or all that remain if fewer.
            String deleteSql = "delete from table_report_exception where _id in (select _id"
                    + " from table_report_exception order by _id asc limit 0,"
                    + ExceptionReporterUtils.getUpdateCount() + ")";
            database.execSQL(deleteSql);
            Log.i("Trace", "异常上传成功，共上传 " + ExceptionReporterUtils.getUpdateCount() + " 条数据");

            ExceptionReporterUtils.setLastUploadTime(AppContextUtils.getContext());
        }
    }
}
