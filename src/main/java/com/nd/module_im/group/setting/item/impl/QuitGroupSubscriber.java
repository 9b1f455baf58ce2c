/*
 * Reacts to the quit result for QuitGroupItem on the main thread. Success closes the settings
 * activity. Failure hides loading and shows an error message derived from the throwable.
 */
package com.nd.module_im.group.setting.item.impl;

import com.nd.module_im.R;
import com.nd.module_im.group.helper.GroupErrorMessages;

import rx.Subscriber;

/**
 * 退出GroupSubscriber Class
 */
class QuitGroupSubscriber extends Subscriber<Boolean> {

    final QuitGroupItem owner;

    QuitGroupSubscriber(QuitGroupItem owner) {
        this.owner = owner;
    }

    /**
     * The Boolean is ignored, so any onNext counts as success.
     */
    public void onQuitSuccess(Boolean done) {
        owner.activity.finish();
    }

    @Override
    public void onCompleted() {
        owner.hideLoading();
    }

    @Override
    public void onError(Throwable throwable) {
        owner.hideLoading();
        String message = GroupErrorMessages.getErrorMessage(throwable,
                R.string.im_chat_quit_group_failed);
        owner.showError(message);
    }

    @Override
    public void onNext(Boolean done) {
        onQuitSuccess(done);
    }
}
