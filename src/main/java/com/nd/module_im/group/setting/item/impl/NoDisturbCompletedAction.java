package com.nd.module_im.group.setting.item.impl;

import rx.functions.Action0;

/**
 * Hides the waiting dialog once the no-disturb change is done.
 */
class NoDisturbCompletedAction implements Action0 {
    final NoDisturbItem owner;

    NoDisturbCompletedAction(NoDisturbItem owner) {
        this.owner = owner;
    }

    @Override
    public void call() {
        owner.hideLoading();
    }
}
