/*
 * Lets JS drive one native ProgressDialog held by the module. createDialog must run first, because
 * every other method uses mProgressDialog without a null check. Each setter reads one key from the
 * JSON argument and leaves the dialog unchanged when that key is absent.
 */
package com.nd.android.react.wrapper.core.ndmodule;

import android.app.ProgressDialog;
import android.content.Context;

import com.nd.android.react.wrapper.NativeContext;
import com.nd.android.react.wrapper.SimpleJsModule;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONException;
import org.json.JSONObject;

public class ProgressDialogModule extends SimpleJsModule {

    private static final String MODULE_NAME = "ProgressDialogAndroid";

    private Context mContext;
    private ProgressDialog mProgressDialog;

    public ProgressDialogModule(Context context) {
        mContext = context;
    }

    @Override
    public String getEntryName() {
        return MODULE_NAME;
    }

    @JsMethod
    public void createDialog(NativeContext context) {
        // Each call replaces the dialog. The earlier instance is dismissed before it is replaced.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        // The dialog is built from the calling NativeContext's context, not from mContext.
        mProgressDialog = new ProgressDialog(context.getContext());
    }

    @JsMethod
    public void dismiss(NativeContext context) {
        mProgressDialog.dismiss();
    }

    @JsMethod
    public void show(NativeContext context) {
        mProgressDialog.show();
    }

    /**
     * getBoolean throws JSONException when the value cannot be read as a boolean; the same holds
     * for getInt and getString in the setters below.
     */
    @JsMethod
    public void setCancelable(NativeContext context, JSONObject json) throws JSONException {
        if (json.has("cancelable")) {
            boolean cacelable = json.getBoolean("cancelable");
            mProgressDialog.setCancelable(cacelable);
        }
    }

    @JsMethod
    public void setProgress(NativeContext context, JSONObject json) throws JSONException {
        if (json.has("progress")) {
            int progress = json.getInt("progress");
            mProgressDialog.setProgress(progress);
        }
    }

    @JsMethod
    public void setMessage(NativeContext context, JSONObject json) throws JSONException {
        if (json.has("message")) {
            String message = json.getString("message");
            mProgressDialog.setMessage(message);
        }
    }

    @JsMethod
    public void setProgressStyle(NativeContext context, JSONObject json) throws JSONException {
        // The int is passed straight to ProgressDialog.setProgressStyle with no range check.
        if (json.has("progressStyle")) {
            int progressStyle = json.getInt("progressStyle");
            mProgressDialog.setProgressStyle(progressStyle);
        }
    }

    @JsMethod
    public void setMax(NativeContext context, JSONObject json) throws JSONException {
        if (json.has("max")) {
            int max = json.getInt("max");
            mProgressDialog.setMax(max);
        }
    }
}
