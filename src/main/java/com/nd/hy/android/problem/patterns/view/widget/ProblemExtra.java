package com.nd.hy.android.problem.patterns.view.widget;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.theatre.DramaViewer;
import com.nd.hy.android.problem.core.theatre.NotifyListener;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * A bar (title or bottom) of the page that plays a paper. The page attaches it, then calls its onCreate with the
 * paper's arguments and its other lifecycle steps as its own run; the bar shows the view it sets, watches the
 * paper's flow through the viewers it registers and posts events into it.
 */
public abstract class ProblemExtra {

    private FragmentActivity mActivity;
    private ProblemContext mProblemContext;
    private NotifyListener mNotifyListener;
    private ViewGroup mParent;
    private View mView;
    private ProgressDialog mLoadingDialog;

    /** Joins the bar to its page; its view is made for the parent that will hold it. */
    public void attach(FragmentActivity activity, ProblemContext problemContext, NotifyListener notifyListener, ViewGroup parent) {
        mActivity = activity;
        mParent = parent;
        mProblemContext = problemContext;
        mNotifyListener = notifyListener;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        dismissLoadingDialog();
    }

    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    public View getView() {
        return mView;
    }

    protected void setContentView(int layoutId) {
        mView = LayoutInflater.from(mActivity).inflate(layoutId, mParent, false);
    }

    protected View findView(int id) {
        return mView == null ? null : mView.findViewById(id);
    }

    public FragmentActivity getActivity() {
        return mActivity;
    }

    protected String getString(int resId) {
        return mActivity.getString(resId);
    }

    protected String getString(int resId, Object... formatArgs) {
        return mActivity.getString(resId, formatArgs);
    }

    protected ProblemContext getProblemContext() {
        return mProblemContext;
    }

    protected NotifyListener getNotifyListener() {
        return mNotifyListener;
    }

    protected void registerDramaViewer(DramaViewer viewer) {
        mNotifyListener.registerViewer(viewer);
    }

    protected void postEvent(String name) {
        mNotifyListener.postEvent(name);
    }

    protected void postEvent(IEvent event) {
        mNotifyListener.postEvent(event);
    }

    protected void showLoadingDialog(int messageId, boolean cancelable) {
        dismissLoadingDialog();
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        mLoadingDialog = new ProgressDialog(mActivity);
        mLoadingDialog.setMessage(mActivity.getString(messageId));
        mLoadingDialog.setCancelable(cancelable);
        mLoadingDialog.show();
    }

    protected void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    protected void showMessage(String message) {
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
    }
}
