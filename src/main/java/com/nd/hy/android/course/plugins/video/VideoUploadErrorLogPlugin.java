/*
 * Adds a manual upload action to the video error log view: tapping the error-upload text starts an
 * upload through the inherited manualUpload call and reports how it went. onCreated looks up the
 * view, attaches the click listener, then shows the success text again if an earlier upload on
 * this instance succeeded. The click handler and the result observer share mSubscription and
 * isUpload.
 */
package com.nd.hy.android.course.plugins.video;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hy.android.course.R;
import com.nd.hy.android.course.utils.CourseAnalyticsUtil;
import com.nd.hy.android.course.utils.StringUtil;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.plugins.VideoErrorLogPlugin;

import rx.Observer;
import rx.Subscription;

public class VideoUploadErrorLogPlugin extends VideoErrorLogPlugin {

    private TextView mTvUploadError;

    private Subscription mSubscription;
    /**
     * Set only when an upload returns a non-null result; setView reads it so the success text
     * reappears when the view is created again on the same instance.
     */
    private Boolean      isUpload = false;

    public VideoUploadErrorLogPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    private Observer<String> getUploadResultObserver() {
        return new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showUploadFailToast();
            }

            @Override
            public void onNext(String s) {
                // A null result counts as failure, just like onError. A non-null result changes
                // the label to the success text. Failures only show a short toast and leave the
                // label unchanged.
                if (s != null) {
                    isUpload = true;
                    showUploadSuccessToast();
                    mSubscription = null;
                } else {
                    showUploadFailToast();
                }
            }
        };
    }

    private void initListener() {
        mTvUploadError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseAnalyticsUtil.ele2CourseFeedback();
                // Cancels an upload that is still running, so each tap leaves at most one active
                // upload and the older observer stops reporting.
                if (mSubscription != null && !mSubscription.isUnsubscribed()) {
                    mSubscription.unsubscribe();
                }
                mSubscription = manualUpload(getUploadResultObserver());
            }
        });
    }

    private void initView() {
        mTvUploadError = (TextView) findViewById(R.id.tv_error_upload);
    }

    @Override
    public void onCreated() {
        super.onCreated();

        // initView must run before initListener, because the listener is attached to the TextView
        // that initView looks up.
        initView();
        initListener();
        setView();
    }

    private void setView() {
        if (isUpload) {
            showUploadSuccessToast();
        }
    }

    private void showUploadFailToast() {
        Toast.makeText(getContext(), StringUtil.getAppContextString(R.string.course_vd_error_upload_fail), Toast.LENGTH_SHORT).show();
    }

    private void showUploadSuccessToast() {
        mTvUploadError.setText(StringUtil.getAppContextString(R.string.course_vd_error_upload_success));
    }
}
