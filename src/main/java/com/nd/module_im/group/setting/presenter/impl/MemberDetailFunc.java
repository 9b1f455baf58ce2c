/*
 * flatMap step that turns a detail map into a deferred stream. Nothing is fetched until
 * subscription, when MemberFetchOnSubscribe looks up the current user's member record and adds it
 * to the same map.
 */
package com.nd.module_im.group.setting.presenter.impl;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

class MemberDetailFunc implements Func1 {
    final GroupSettingPresenter presenter;

    MemberDetailFunc(GroupSettingPresenter presenter) {
        super();
        this.presenter = presenter;
        // Never runs; only keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Observable<Map<String, Object>> loadMemberObservable(Map<String, Object> detail) {
        return Observable.create(new MemberFetchOnSubscribe(this, detail));
    }

    @Override
    public Object call(Object value) {
        return this.loadMemberObservable((Map) value);
    }
}
