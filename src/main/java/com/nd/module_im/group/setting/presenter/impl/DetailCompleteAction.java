package com.nd.module_im.group.setting.presenter.impl;

import rx.functions.Action0;

/**
 * A whole detail load has ended: the loading shown for it goes.
 */
class DetailCompleteAction implements Action0 {
    final GroupSettingPresenter presenter;

    DetailCompleteAction(GroupSettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call() {
        if (presenter.view != null) {
            presenter.view.hideLoading();
        }
    }
}
