/*
 * Success callback that puts the confirmed mute state on NoDisturbItem's switch, which also logs
 * the matching analytics event.
 */
package com.nd.module_im.group.setting.item.impl;

import rx.functions.Action1;

/**
 * 群消息免打扰Action Class
 */
class NoDisturbResultAction implements Action1<Boolean> {

    final NoDisturbItem owner;

    NoDisturbResultAction(NoDisturbItem owner) {
        this.owner = owner;
    }

    public void applyNoDisturb(Boolean isNoDisturb) {
        owner.showNoDisturbState(isNoDisturb);
    }

    @Override
    public void call(Boolean isNoDisturb) {
        applyNoDisturb(isNoDisturb);
    }
}
