/*
 * Formats a kicked-members system message from the resolved member names and the operator's name.
 * It pairs the text with a flag that is true only when the operator's first value and every
 * member's first value are true.
 */
package com.nd.module_im.group.sysmsg;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.im.contactscache.NameValue;
import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Func2;

class KickedMessageFunc implements Func2<List<NameValue>, NameValue, Pair<Boolean, CharSequence>> {
    final Context py;
    final MemberKickedSysMsgPresenter presenter;

    KickedMessageFunc(final MemberKickedSysMsgPresenter aThis, final Context py) {
        this.presenter = aThis;
        this.py = py;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Pair<Boolean, CharSequence> buildMessage(List<NameValue> addedNames, NameValue inviterNames) {
        CharSequence c_list = presenter.joinNames(addedNames);
        String inviterName = inviterNames.second.toString();
        boolean active = inviterNames.first && presenter.allFirstTrue(addedNames);
        // The template takes the operator's name, then the comma-joined member names. Unlike the
        // added case, there is no truncation mark and no current-user variant.
        return Pair.create(active, py.getString(R.string.im_chat_group_member_removed_kick_role,
                inviterName, c_list));
    }

    @Override
    public Pair<Boolean, CharSequence> call(List<NameValue> addedNames, NameValue inviterNames) {
        return this.buildMessage(addedNames, inviterNames);
    }
}
