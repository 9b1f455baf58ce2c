package com.nd.module_im.group.setting.presenter.impl;

import nd.sdp.android.im.sdk.group.level.IGroupLevelFunctionListener;

/**
 * Reloads the group's detail when group levels are turned on or off.
 */
class LevelChangeObserver implements IGroupLevelFunctionListener {
    final GroupSettingPresenter presenter;

    LevelChangeObserver(GroupSettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLevelFunctionChanged(boolean isOpen) {
        if (presenter.view != null) {
            presenter.fetchDetail(false);
        }
    }
}
