/*
 * onNext handler for the change-driven reload. It pushes each merged map to the view. Unlike
 * DetailLoadAction, it leaves presenter.subscription alone, because that reload is tracked by its
 * own subscription.
 */
package com.nd.module_im.group.setting.presenter.impl;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import rx.functions.Action1;

class DetailNextAction implements Action1 {
    final GroupSettingPresenter presenter;

    DetailNextAction(GroupSettingPresenter presenter) {
        super();
        this.presenter = presenter;
        // Never runs; only keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void applyDetail(Map<String, Object> map) {
        this.presenter.view.showDetail(map);
    }

    @Override
    public void call(Object value) {
        this.applyDetail((Map) value);
    }
}
