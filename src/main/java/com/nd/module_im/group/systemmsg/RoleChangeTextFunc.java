/*
 * Formats the multi-member role-change hint. It joins the names through
 * GroupRoleChangeMultiPresenter, then uses the self-change string when the current uri was among
 * the members and otherwise fills the joined names into the role-changed format string. The
 * Boolean in the result is true on both paths.
 */
package com.nd.module_im.group.systemmsg;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.im.contactscache.NameValue;
import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Func1;

class RoleChangeTextFunc implements Func1<List<NameValue>, Pair<Boolean, CharSequence>> {
    private final GroupRoleChangeMultiPresenter presenter;
    private final boolean isSelf;
    private final Context context;
    public RoleChangeTextFunc(GroupRoleChangeMultiPresenter presenter, boolean isSelf, Context context) {
        this.presenter = presenter;
        this.isSelf = isSelf;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Pair<Boolean, CharSequence> call(List<NameValue> nameValues) {
        // The names are joined even on the self path, where they go unused.
        CharSequence names = presenter.joinNames(nameValues);
        String content;
        if (isSelf) {
            content = context.getString(R.string.im_chat_role_changed_self);
        } else {
            // getString with a format argument substitutes the comma-joined names into the
            // resource's placeholder; names A and B would give "A,B".
            content = context.getString(R.string.im_chat_role_changed, names);
        }
        return Pair.create(true, content);
    }

}
