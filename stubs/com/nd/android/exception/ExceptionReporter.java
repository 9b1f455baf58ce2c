/* Stand-in for the maker's exception reporter SDK (not served): queues reports for ExceptionReporterUtils.upload. */
package com.nd.android.exception;

import android.content.ContentValues;
import android.util.Log;

import com.nd.smartcan.frame.util.AppContextUtils;

import org.json.JSONObject;

public class ExceptionReporter {

    /** Stores the report in the queue (DatabaseHelper); a null report is ignored. */
    public static void reportException(BusinessException exception) {
        if (exception == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("component", exception.getComponentName());
        values.put("code", exception.getErrorCode());
        values.put("message", exception.getMessage());
        values.put("level", String.valueOf(exception.getLevel()));
        values.put("trace_id", exception.getTraceId());
        values.put("stack", exception.getErrorStack() == null ? null : Log.getStackTraceString(exception.getErrorStack()));
        values.put("extras", exception.getExtras() == null ? null : new JSONObject(exception.getExtras()).toString());
        values.put("time", System.currentTimeMillis());
        DatabaseHelper.instance(AppContextUtils.getContext()).getWritableDatabase().insert(DatabaseHelper.TABLE, null, values);
    }
}
