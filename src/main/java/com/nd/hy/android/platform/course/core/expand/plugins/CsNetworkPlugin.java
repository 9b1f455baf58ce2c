/*
 * Holds back opening or downloading a course resource while the device is on mobile data, and asks
 * the user first. onBeforeResourceAction blocks the action and shows this plugin's view when four
 * things hold: the network is mobile, the configuration does not allow non-wifi study, the user
 * has not confirmed yet, and the resource is not fully downloaded. It also remembers the pending
 * action and resource. Pressing Continue replays that action and writes the checkbox state into
 * the configuration; Cancel and Back only hide the view. onCreated has to run before any clicks
 * arrive, and onDestroy drops the confirmation so the next session asks again.
 */
package com.nd.hy.android.platform.course.core.expand.plugins;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.nd.hy.android.platform.course.core.R;
import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.expand.listener.OnResourceListener;
import com.nd.hy.android.platform.course.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.video.plugins.network.core.NetworkType;
import com.nd.sdp.ele.android.video.plugins.network.core.NetworkUtil;

public class CsNetworkPlugin extends AbsCsPlugin implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private CheckBox mCbAllowMobileNetwork;
    private Button mBtnContinue;
    private Button mBtnCancel;

    /**
     * Becomes true once Continue is pressed, so later actions pass without asking until onDestroy.
     */
    private boolean mAllowNonWifi = false;
    /**
     * Mirrors the checkbox; it reaches the configuration only when Continue is pressed.
     */
    private boolean mAllowNonWifiAlways = false;
    private PlatformResource mPlatformResource;
    private OnResourceListener.Action mAction;

    public CsNetworkPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public boolean onBeforeResourceAction(OnResourceListener.Action action, PlatformResource platformResource) {
        NetworkType currentNetworkType = NetworkUtil.getConnectivityStatus(getContext());
        // CLOSE actions always pass. The download lookup is the last condition, so it runs only
        // when all the others already call for a prompt.
        if (action != OnResourceListener.Action.CLOSE && currentNetworkType == NetworkType.TypeMobile //
                && !getConfiguration().isEnableStudyOnNonWifi() && !mAllowNonWifi && //
                !isResourceDownloaded(platformResource)) {
            // 流量环境
            mPlatformResource = platformResource;
            // Kept so that onClick can replay the blocked action on this resource.
            mAction = action;
            show(true);
            // Returning false stops the action; it is replayed from onClick if the user confirms.
            return false;
        }
        return true;
    }

    /**
     * Only a completed task counts, so a resource still downloading still triggers the prompt.
     */
    private boolean isResourceDownloaded(PlatformResource res) {
        DownloadTask downloadTask = DownloadHelper.getDownloadTask(res.getType(), res.getUuid());
        return downloadTask != null && downloadTask.isCompleted();
    }


    @Override
    public void onBackPressed() {
        hide();
    }

    @Override
    public void onCreated() {
        super.onCreated();

        mCbAllowMobileNetwork = (CheckBox) findViewById(R.id.cb_allowed_mobile);
        mBtnContinue = (Button) findViewById(R.id.btn_confirm);
        mBtnCancel = (Button) findViewById(R.id.btn_cancel);

        mCbAllowMobileNetwork.setOnCheckedChangeListener(this);
        mBtnContinue.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mAllowNonWifiAlways = isChecked;
    }

    @Override
    public void onClick(View view) {
        // The cancel button skips this branch and only hides the view.
        if (view == mBtnContinue) {
            mAllowNonWifi = true;
            // An unchecked box writes false, so pressing Continue also switches off a previously
            // stored permission.
            getConfiguration().setEnableStudyOnNonWifi(mAllowNonWifiAlways);
            // Only OPEN and DOWNLOAD are replayed; any other stored action is dropped.
            if (mAction == OnResourceListener.Action.OPEN) {
                openPlatformResource(mPlatformResource);
            } else if (mAction == OnResourceListener.Action.DOWNLOAD) {
                downloadPlatformResource(mPlatformResource);
            }
        }
        hide();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resetting here makes the next session prompt again on mobile data.
        mAllowNonWifi = false;
        mAction = null;
    }
}
