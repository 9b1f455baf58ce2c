/*
 * Maps the operator's resolved name to a member-removed message. The flag is the name's own first
 * value, and the text fills the removal template with the name's string form.
 */
package com.nd.module_im.group.sysmsg;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.im.contactscache.NameValue;
import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class RemovedMessageFunc implements Func1<NameValue, Pair<Boolean, CharSequence>> {
    final Context py;
    final MemberRemovedSysMsgPresenter presenter;

    RemovedMessageFunc(final MemberRemovedSysMsgPresenter aThis, final Context py) {
        this.presenter = aThis;
        this.py = py;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Pair<Boolean, CharSequence> buildMessage(NameValue inviterNames) {
        // Calling toString on second throws if the name value holds no name.
        String inviterName = inviterNames.second.toString();
        return Pair.create(inviterNames.first, py.getString(R.string.im_chat_group_member_removed, inviterName));
    }

    @Override
    public Pair<Boolean, CharSequence> call(NameValue inviterNames) {
        return this.buildMessage(inviterNames);
    }
}
