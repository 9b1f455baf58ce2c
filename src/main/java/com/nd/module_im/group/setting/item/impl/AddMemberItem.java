/*
 * Row that starts adding members to a group. A click loads the group and its current members off
 * the main thread. addMembers then works out how many more members may be picked and opens the
 * member picker with the existing members' URIs. All subscriptions sit in one composite, which
 * onDestroy clears.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.support.v4.util.Pair;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.activity.SelectMemberActivity;
import com.nd.module_im.group.setting.item.BaseSettingItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AddMemberItem extends BaseSettingItem {

    private CompositeSubscription subscriptions = new CompositeSubscription();

    public AddMemberItem(Activity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void bindTitle() {
        titleView.setText(R.string.im_chat_add_group_member);
    }

    @Override
    public void onDestroy() {
        subscriptions.clear();
    }

    @Override
    public void onClick(View v) {
        // 添加群成员
        EventAspect.triggerEvent("IM_group_set_1", "添加群成员");
        // Loading is subscribed on the IO scheduler and results arrive on the main thread, because
        // addMembers starts an activity. A failure goes to GetMembersErrorAction instead of
        // AddMembersResult.
        subscriptions.add(
                createMembersObservable()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                new AddMembersResult(this),
                                new GetMembersErrorAction(this)
                        )
        );
    }

    private Observable<Pair<Group, List<GroupMember>>> createMembersObservable() {
        // LoadGroupMembersOnSubscribe receives this item, and the stream emits the group paired
        // with its member list.
        return Observable.create(new LoadGroupMembersOnSubscribe(this));
    }

    final void addMembers(Group group, List<GroupMember> existingMembers) {
        String hintMsg;
        // Department groups always get a cap of 50 per pick. Other groups get the room left under
        // 500, capped at 50. With 480 members, maxNum is 20 and the hint names the 500 limit. With
        // 100 members, 400 exceeds 50, so maxNum becomes 50 and the hint names the 50 limit.
        int maxNum = 50;
        if (group.getTag() != GroupTag.DEPARTMENT.getValue()) {
            maxNum = 500 - existingMembers.size();
            hintMsg = context.getString(R.string.im_chat_group_member_over_limit, "500");
            if(maxNum > 50){
                maxNum = 50;
                hintMsg = context.getString(R.string.im_chat_select_user_reach_limit, "50");
            }
        } else {
            hintMsg = context.getString(R.string.im_chat_select_user_reach_limit, 50);
        }

        ArrayList<String> exists = new ArrayList<>();
        // Only URIs are handed to the picker, one per existing member, in list order.
        for (GroupMember member : existingMembers) {
            exists.add(member.getUri());
        }
        SelectMemberActivity.start(context, exists, new SelectMemberActivity.AddMemberAction(
                gid
        ), maxNum, hintMsg);
    }
}
