/*
 * Settings row for leaving the group. A click shows a confirmation dialog, and on confirm its
 * QuitGroupDialogCallback calls quitGroup. quitGroup shows loading and runs QuitGroupOnSubscribe
 * on the io scheduler. QuitGroupSubscriber then finishes the activity on success, or shows an
 * error on the main thread. release clears any pending subscription.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.setting.item.BaseSettingTextItem;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 退出群
 */
public class QuitGroupItem extends BaseSettingTextItem {

    private CompositeSubscription subscriptions = new CompositeSubscription();

    public QuitGroupItem(Activity activity) {
        super(activity);
    }

    /**
     * Package-private so the dialog callback can call it. Loading stays up until the quit call
     * returns or fails.
     */
    final void quitGroup() {
        showLoading(R.string.im_chat_quiting_group_please_wait);
        Subscription sub = Observable.create(new QuitGroupOnSubscribe(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QuitGroupSubscriber(this));
        subscriptions.add(sub);
    }

    @Override
    protected void setupView() {
        // The quit label goes in valueView, not titleView as in the other rows.
        valueView.setText(R.string.im_chat_quit_group);
    }

    @Override
    public void release() {
        subscriptions.clear();
    }

    @Override
    public void onClick(View v) {
        EventAspect.triggerEvent("IM_group_set_2", "退出群");
        new MaterialDialog.Builder(context)
                .title(R.string.im_chat_hint)
                .content(R.string.im_chat_sure_to_quit_group)
                .positiveText(android.R.string.ok)
                .positiveColorRes(R.color.im_chat_dialog_confirm_warning_color)
                .negativeText(android.R.string.cancel)
                .callback(new QuitGroupDialogCallback(this))
                .show();
    }
}
