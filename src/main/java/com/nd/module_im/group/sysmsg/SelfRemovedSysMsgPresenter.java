/*
 * Builds the Observable of a flag and text for a message that the current user was removed from a
 * group. It takes the group id from the top level or from info, and the group name from info. It
 * then looks up the operator's display name in the contact cache and maps it through
 * SelfRemovedMessageFunc. It returns null when info is missing or no group id is found.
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
 * 自身被踢群的系统消息
 *
 */
public class SelfRemovedSysMsgPresenter extends BaseSysMsgContentPresenter {
    public SelfRemovedSysMsgPresenter(Context ctx, SystemMessageImpl msg, BaseSysMsgItemPresenter.View view) {
        super(ctx, msg, view);
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private Observable<Pair<Boolean, CharSequence>> createMessageObservable(final Context ctx, final JSONObject json) {
        Observable<Pair<Boolean, CharSequence>> ret = null;
        String groupUri = json.optString("gid");
        JSONObject info = json.optJSONObject("info");

        // info is required even when a top-level gid exists, because the group name is read from
        // it.
        if (info == null) {
            ret = null;
        } else {
            if (TextUtils.isEmpty(groupUri)) {
                groupUri = info.optString("gid");
            }
            if (TextUtils.isEmpty(groupUri)) {
                ret = null;
            } else {
                String groupName = info.optString("gname");
                // A blank gname falls back to the group id, so info {"gid":"g1"} names the group
                // g1.
                if (TextUtils.isEmpty(groupName)) {
                    groupName = groupUri;
                }
                String operatorUri = json.optString("operator");
                Observable<NameValue> inviterNameObs = ContactCacheManagerProxy.getInstance().getDisplayNameValue(ContactCacheType.USER, operatorUri);
                ret = inviterNameObs.map(new SelfRemovedMessageFunc(this, groupUri, ctx, groupName));
            }
        }

        return ret;
    }

    @Override
    public Observable<Pair<Boolean, CharSequence>> getObservable() {
        return this.createMessageObservable(mContext, mJsonObject);
    }
}
