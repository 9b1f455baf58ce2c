package com.nd.module_im.group.setting.item;

import android.app.Activity;
import android.widget.TextView;

import com.nd.module_im.R;

import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * A settings row with a title and a value, bound to the group of the page ("groupId").
 * A row sets its texts in bindTitle, refreshTitle or setupView, and lets go of its work in
 * onDestroy or release.
 */
public abstract class BaseSettingItem extends SettingItemBase {
    protected TextView titleView;
    public TextView contentView;
    public TextView valueView;
    public long groupId;
    /** The user's role in the group. */
    protected RoleInfo group;

    public BaseSettingItem(Activity activity) {
        super(activity);
        titleView = (TextView) view.findViewById(R.id.tvTitle);
        contentView = (TextView) view.findViewById(R.id.tvContent);
        valueView = contentView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_chat_group_setting_item;
    }

    @Override
    protected void onDataLoaded() {
        groupId = gid;
        group = roleInfo;
    }

    @Override
    protected void bindTitle() {
        refreshTitle();
    }

    protected void refreshTitle() {
        setupView();
    }

    protected void setupView() {
    }

    @Override
    public void onDestroy() {
        release();
    }

    public void release() {
    }

    public void showProgress(int message) {
        showProgressDialog(message);
    }

    public void hideProgress() {
        dismissDialog();
    }

    public void showLoading(int message) {
        showProgressDialog(message);
    }

    public void hideLoading() {
        dismissDialog();
    }

    public void showToast(int message) {
        showToastRes(message);
    }

    public void showErrorMessage(String message) {
        showToast(message);
    }

    public void showError(String message) {
        showToast(message);
    }
}
