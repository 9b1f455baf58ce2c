/*
 * Error callback for the no-disturb update. Any failure, including a timeout, hides loading, shows
 * a fixed failure toast and flips NoDisturbItem's switch back to its previous state.
 */
package com.nd.module_im.group.setting.item.impl;

import com.nd.module_im.R;

import rx.functions.Action1;

/**
 * 群消息免打扰Error Class
 */
class NoDisturbErrorAction implements Action1<Throwable> {

    final NoDisturbItem owner;

    NoDisturbErrorAction(NoDisturbItem owner) {
        this.owner = owner;
    }

    public void onFailure(Throwable throwable) {
        owner.hideLoading();
        owner.showToast(R.string.im_chat_friend_detail_setting_no_disturb_fail);
        owner.toggleSwitch();
    }

    @Override
    public void call(Throwable throwable) {
        onFailure(throwable);
    }
}
