/*
 * Stand-in for the maker's plugin frame (not served by any registry): a plugin of a plugin app, with
 * its view (the layout its configuration entry names) and the app's lifecycle.
 */
package com.nd.hy.android.plugin.frame.core;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

public abstract class AbsPlugin implements Plugin {
    private final PluginContext mPluginContext;
    private final PluginEntry mPluginEntry;
    private View mView;
    private boolean mCreated;

    public AbsPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        mPluginContext = pluginContext;
        mPluginEntry = pluginEntry;
    }

    public PluginContext getPluginContext() {
        return mPluginContext;
    }

    public PluginEntry getPluginEntry() {
        return mPluginEntry;
    }

    public Context getContext() {
        return mPluginContext.getContext();
    }

    public FragmentActivity getActivity() {
        return mPluginContext.get().getActivity();
    }

    public String getAppId() {
        return mPluginContext.get().getAppId();
    }

    void setView(View view) {
        mView = view;
    }

    void setCreated() {
        mCreated = true;
    }

    public View getView() {
        return mView;
    }

    public View findViewById(int id) {
        return mView == null ? null : mView.findViewById(id);
    }

    public void show() {
        if (!mCreated) {
            mPluginContext.get().create(this);
        }
        if (mView != null) {
            mView.setVisibility(View.VISIBLE);
        }
    }

    /** Shows the view; the flag asks for the entrance animation, which this stand-in does not run. */
    public void show(boolean animate) {
        show();
    }

    public void hide() {
        if (mView != null) {
            mView.setVisibility(View.GONE);
        }
    }

    public boolean isVisible() {
        return mView != null && mView.getVisibility() == View.VISIBLE;
    }

    public boolean isFullScreen() {
        return mPluginContext.get().isFullScreen();
    }

    public void setFullScreen(boolean fullScreen) {
        mPluginContext.get().setFullScreen(fullScreen);
    }

    public void onLoad() {
    }

    public void onCreated() {
    }

    public void onAppStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onBackPressed() {
    }

    public void onModeChanged(Mode mode) {
    }

    /** @return whether the app may go on ending */
    public boolean onBeforeAppDestroy() {
        return true;
    }

    public void onAppDestroy() {
    }

    public void onDestroy() {
    }

    public void onUnLoad() {
    }
}
