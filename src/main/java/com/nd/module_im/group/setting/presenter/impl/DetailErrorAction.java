/*
 * Error handler for the presenter's full detail fetch. It hides the loading indicator, prints the
 * stack trace and clears presenter.subscription, which lets a later fetchDetail call start a new
 * fetch.
 */
package com.nd.module_im.group.setting.presenter.impl;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class DetailErrorAction implements Action1 {
    final GroupSettingPresenter presenter;

    DetailErrorAction(GroupSettingPresenter presenter) {
        super();
        this.presenter = presenter;
        // Never runs; only keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void handleError(Throwable throwable) {
        this.presenter.view.hideLoading();
        throwable.printStackTrace();
        this.presenter.subscription = null;
    }

    @Override
    public void call(Object value) {
        this.handleError((Throwable) value);
    }
}
