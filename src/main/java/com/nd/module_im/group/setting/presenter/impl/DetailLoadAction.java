/*
 * onNext handler for the full detail fetch. It shows the map on the view and clears
 * presenter.subscription, so fetchDetail can start another fetch as soon as a result has arrived,
 * even before completion.
 */
package com.nd.module_im.group.setting.presenter.impl;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import rx.functions.Action1;

class DetailLoadAction implements Action1 {
    final GroupSettingPresenter presenter;

    DetailLoadAction(GroupSettingPresenter presenter) {
        super();
        this.presenter = presenter;
        // Never runs; only keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onDetailLoaded(Map<String, Object> detail) {
        this.presenter.view.showDetail(detail);
        this.presenter.subscription = null;
    }

    @Override
    public void call(Object value) {
        this.onDetailLoaded((Map) value);
    }
}
