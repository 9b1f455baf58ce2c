/*
 * Action1 that reacts to a failure by printing the stack trace and showing a fixed
 * get-members-failed toast on the owning AddMemberItem; the error's details are not shown to the
 * user.
 */
package com.nd.module_im.group.setting.item.impl;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class GetMembersErrorAction implements Action1<Throwable> {
    final AddMemberItem parent;

    GetMembersErrorAction(AddMemberItem parent) {
        this.parent = parent;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
        parent.showToast(R.string.im_chat_get_members_in_the_group_failed);
    }
}
