/*
 * Produces the text for a message that a member was removed from the group, naming only the
 * operator. It reads gid and operator from the message JSON and looks up the operator's display
 * name through the contact cache. Each emitted value is then mapped through RemovedMessageFunc.
 * Without a top-level gid it returns null.
 */
package com.nd.module_im.group.sysmsg;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.NameValue;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.BaseSysMsgItemPresenter;
import com.nd.module_im.sysmsg.BaseSysMsgContentPresenter;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

import org.json.JSONObject;

import rx.Observable;

/**
 * 成员被移除群的系统消息
 *
 */
public class MemberRemovedSysMsgPresenter extends BaseSysMsgContentPresenter {
    public MemberRemovedSysMsgPresenter(Context ctx, SystemMessageImpl msg, BaseSysMsgItemPresenter.View view) {
        super(ctx, msg, view);
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private Observable<Pair<Boolean, CharSequence>> createMessageObservable(final Context ctx, final JSONObject json) {
        Observable<Pair<Boolean, CharSequence>> ret = null;
        String groupUri = json.optString("gid");

        if (!TextUtils.isEmpty(groupUri)) {
            // optString yields an empty string when operator is absent, and that value is still
            // looked up.
            String operatorUri = json.optString("operator");

            Observable<NameValue> inviterNameObs = ContactCacheManagerProxy.getInstance().
                    getDisplayNameValue(ContactCacheType.USER, operatorUri);

            // map builds one message per name emission, so a later name update yields updated
            // text.
            ret = inviterNameObs.map(new RemovedMessageFunc(this, ctx));
        }
        return ret;
    }

    @Override
    public Observable<Pair<Boolean, CharSequence>> getObservable() {
        return this.createMessageObservable(mContext, mJsonObject);
    }
}
