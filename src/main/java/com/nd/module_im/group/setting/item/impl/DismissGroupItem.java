/*
 * Settings text row that dismisses the group. A tap opens a confirm dialog with a warning-coloured
 * OK button, and on confirm DismissGroupCallback calls dismissGroup. That method shows progress,
 * runs DismissGroupOnSubscribe on the io scheduler, and hands the result to DismissGroupSubscriber
 * on the main thread. On success the subscriber finishes the hosting activity; on failure it shows
 * an error.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.setting.item.BaseSettingTextItem;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DismissGroupItem extends BaseSettingTextItem {

    /**
     * Tracks the in-flight dismissal so onDestroy can unsubscribe it.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public DismissGroupItem(Activity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    final void dismissGroup() {
        showProgress(R.string.im_chat_dismissing_group);

        subscriptions.add(Observable.create(new DismissGroupOnSubscribe(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DismissGroupSubscriber(this)));
    }

    @Override
    protected void refreshTitle() {
        titleView.setText(R.string.im_chat_dismiss_group);
    }

    @Override
    public void onDestroy() {
        subscriptions.clear();
    }

    @Override
    public void onClick(View view) {
        EventAspect.triggerEvent("IM_group_set_2", "解散群");
        new MaterialDialog.Builder(context)
                .title(R.string.im_chat_hint)
                .content(R.string.im_chat_sure_to_dismiss_group)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .callback(new DismissGroupCallback(this))
                .positiveColorRes(R.color.im_chat_dialog_confirm_warning_color)
                .show();
    }
}
