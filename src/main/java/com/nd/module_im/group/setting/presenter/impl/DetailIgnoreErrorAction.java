/*
 * Error handler for the presenter's change-driven reload. It drops the error without output, so a
 * failed refresh leaves the view showing the detail it already had.
 */
package com.nd.module_im.group.setting.presenter.impl;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class DetailIgnoreErrorAction implements Action1 {
    final GroupSettingPresenter presenter;

    DetailIgnoreErrorAction(GroupSettingPresenter presenter) {
        super();
        this.presenter = presenter;
        // Never runs; only keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void ignoreError(Throwable throwable) {
    }

    @Override
    public void call(Object value) {
        this.ignoreError((Throwable) value);
    }
}
