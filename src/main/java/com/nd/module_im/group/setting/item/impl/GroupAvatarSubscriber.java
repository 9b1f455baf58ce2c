/*
 * Raw-typed subscriber for the avatar upload chain started by GroupAvatarItem. Each emitted group
 * clears the cached avatar for the item's groupId and redraws the avatar from the group's gid.
 * Completion hides progress and shows a success toast, and an error hides progress and shows a
 * message built with the avatar-error string.
 */
package com.nd.module_im.group.setting.item.impl;

import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.group.helper.GroupErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import rx.Subscriber;

class GroupAvatarSubscriber extends Subscriber {
    final GroupAvatarItem parent;

    GroupAvatarSubscriber(GroupAvatarItem parent) {
        this.parent = parent;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        parent.hideProgress();
        parent.showToast(R.string.im_chat_modify_success);
    }

    @Override
    public void onError(Throwable throwable) {
        parent.hideProgress();
        String errorMsg = GroupErrorMessages.buildMessage(throwable,
                R.string.im_chat_modify_group_avatar_error);
        parent.showErrorMessage(errorMsg);
        throwable.printStackTrace();
    }

    @Override
    public void onNext(Object object) {
        Group group = (Group) object;
        // Removed before showAvatar so the redraw does not reuse the old cache entry.
        AvatarManger.instance.removeCache(EntityGroupType.GROUP, "" + parent.groupId);
        parent.showAvatar(String.valueOf(group.getGid()));
    }
}
