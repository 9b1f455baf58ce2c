/*
 * Settings row that deletes every message in the group conversation. A tap shows a confirm dialog,
 * and on confirm its ClearChatHistoryCallback calls clearHistory. That method runs
 * ClearChatHistoryOnSubscribe on the io scheduler and hands the outcome to
 * ClearChatHistorySubscriber on the main thread, which hides progress and reports success or
 * failure.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.setting.item.BaseSettingItem;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ClearChatHistoryItem extends BaseSettingItem {
    /**
     * Holds the running delete so onDestroy can unsubscribe it. clear() leaves the composite
     * usable for later taps.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public ClearChatHistoryItem(Activity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Progress is shown before subscribing because both the completion and error paths of the
     * subscriber call hideProgress.
     */
    final void clearHistory() {
        showProgress(R.string.im_chat_dealing);

        subscriptions.add(Observable.create(new ClearChatHistoryOnSubscribe(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ClearChatHistorySubscriber(this)));
    }

    @Override
    protected void refreshTitle() {
        titleView.setText(R.string.im_chat_delete_all_message);
    }

    @Override
    public void onDestroy() {
        subscriptions.clear();
    }

    @Override
    public void onClick(View view) {
        EventAspect.triggerEvent("IM_group_set_2", "清空聊天记录");
        new MaterialDialog.Builder(context)
                .title(R.string.im_chat_hint)
                .content(R.string.im_chat_confirm_clear)
                .negativeText(R.string.im_chat_cancel)
                .positiveText(R.string.im_chat_determine)
                .callback(new ClearChatHistoryCallback(this))
                .show();
    }
}
