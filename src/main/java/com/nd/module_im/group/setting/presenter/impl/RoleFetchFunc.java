/*
 * flatMap step that fetches the role for the member record under "group_member". It attaches the
 * role to the detail map through RoleInfoFunc, then converts the policy values with PolicyMapFunc
 * on the main thread.
 */
package com.nd.module_im.group.setting.presenter.impl;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

class RoleFetchFunc implements Func1 {
    final GroupSettingPresenter presenter;

    RoleFetchFunc(GroupSettingPresenter presenter) {
        super();
        this.presenter = presenter;
        // Never runs; only keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Observable<Map<String, Object>> fetchRole(Map<String, Object> detail) {
        // Needs "group_member" set by the preceding MemberDetailFunc step, and needs an attached
        // view for its context; a map without that key fails here with a NullPointerException.
        return GroupRoleManager.INSTANCE.getRoleByIdObservable(this.presenter.view.getContext(), String.valueOf(this.presenter.groupId), ((GroupMember) detail.get("group_member")).getRoleId()).map(new RoleInfoFunc(this, detail)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(this.presenter.createPolicyFunc());
    }

    @Override
    public Object call(Object value) {
        return this.fetchRole((Map) value);
    }
}
