package com.nd.module_im.group.presenter.impl;

import android.content.Context;

import com.nd.module_im.group.presenter.IGroupMessagePresenter;

import nd.sdp.android.im.contact.group.model.GroupDetail;

/**
 * A group's introduction, as the group's detail on the group service holds it.
 */
public class GroupEditInstructionPresenter extends GroupEditNoticePresenter {
    public GroupEditInstructionPresenter(Context context, IGroupMessagePresenter.View view, long groupId) {
        super(view, groupId, GroupDetail.FIELD_INTRODUCTION);
    }
}
