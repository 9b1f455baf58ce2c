/*
 * Combines the resolved display names of added members with the operator's display name into a
 * flag and the text for a member-added system message. The flag is true only when the operator's
 * first value and every added member's first value are true. The text template depends on the type
 * field and on whether the operator is the current user.
 */
package com.nd.module_im.group.sysmsg;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.im.contactscache.NameValue;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import org.json.JSONObject;

import rx.functions.Func2;

class AddedMessageFunc implements Func2<List<NameValue>, NameValue, Pair<Boolean, CharSequence>> {
    /**
     * Message JSON; only has_more is read here.
     */
    final JSONObject obj;
    final Context py;
    final int type;
    final String operatorUri;
    final MemberAddedSysMsgPresenter presenter;

    AddedMessageFunc(final MemberAddedSysMsgPresenter aThis, final JSONObject obj, final int type, final String operatorUri, final Context py) {
        this.presenter = aThis;
        this.obj = obj;
        this.type = type;
        this.operatorUri = operatorUri;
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
        // A has_more value of 1 marks a truncated member list, so "A,B" becomes "A,B..."; a
        // missing key reads as 0 and adds nothing.
        if (obj.optInt("has_more") == 1) {
            c_list = new StringBuilder(c_list).append("...");
        }
        if (type == 1) {
            // When the current user is the operator, the template leaves out the inviter name and
            // takes only the member list.
            if (operatorUri != null && operatorUri.equals(IMGlobalVariable.getCurrentUri())) {
                return Pair.create(active, py.getString(R.string.im_chat_group_member_added_invite_me, c_list));
            } else {
                return Pair.create(active, py.getString(R.string.im_chat_group_member_added_invite, inviterName, c_list));
            }
        } else {
            return Pair.create(active, py.getString(R.string.im_chat_group_member_added, c_list));
        }
    }

    @Override
    public Pair<Boolean, CharSequence> call(List<NameValue> addedNames, NameValue inviterNames) {
        return this.buildMessage(addedNames, inviterNames);
    }
}
