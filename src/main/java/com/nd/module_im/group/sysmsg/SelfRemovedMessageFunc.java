/*
 * Formats the message shown when the current user has been removed from a group. It combines the
 * operator's resolved name with the group name fixed at construction, and the flag returned is the
 * operator name's first value.
 */
package com.nd.module_im.group.sysmsg;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.im.contactscache.NameValue;
import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.core.IMSDKGlobalVariable;

import rx.functions.Func1;

class SelfRemovedMessageFunc implements Func1<NameValue, Pair<Boolean, CharSequence>> {
    final String gid;
    final SelfRemovedSysMsgPresenter presenter;
    /**
     * Group name from info.gname, or the group id when that was blank.
     */
    final String groupName;
    final Context py;

    SelfRemovedMessageFunc(final SelfRemovedSysMsgPresenter aThis, final String gid, final Context py, final String groupName) {
        this.presenter = aThis;
        this.gid = gid;
        this.py = py;
        this.groupName = groupName;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Pair<Boolean, CharSequence> buildMessage(NameValue inviterNames) {
        String inviterName = inviterNames.second.toString();
        // Looks up gid through the group operator for the current user before the text is built.
        GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri())
                .dbGetGroup(gid);

        // The template takes the operator's name first, then the group name.
        return Pair.create(inviterNames.first, py.getString(R.string.im_chat_group_member_removed_self_role, inviterName, groupName));
    }

    @Override
    public Pair<Boolean, CharSequence> call(NameValue inviterNames) {
        return this.buildMessage(inviterNames);
    }
}
