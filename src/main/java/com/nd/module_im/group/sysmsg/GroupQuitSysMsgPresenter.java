/*
 * Builds the text for a system message saying the group has been quit, from the message JSON held
 * by the base presenter. The group id and name come only from the nested info object, never from
 * the top level. The result is a single-item Observable whose flag is always true, or null when
 * info or its gid is missing.
 */
package com.nd.module_im.group.sysmsg;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.BaseSysMsgItemPresenter;
import com.nd.module_im.sysmsg.BaseSysMsgContentPresenter;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

import org.json.JSONObject;

import rx.Observable;

/**
 * 该用户已退出群(成员主动退群)
 *
 */
public class GroupQuitSysMsgPresenter extends BaseSysMsgContentPresenter {
    public GroupQuitSysMsgPresenter(Context ctx, SystemMessageImpl msg, BaseSysMsgItemPresenter.View view) {
        super(ctx, msg, view);
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private Observable<Pair<Boolean, CharSequence>> createMessageObservable(final Context ctx, final JSONObject json) {
        Observable<Pair<Boolean, CharSequence>> ret = null;
        JSONObject info = json.optJSONObject("info");

        if (info == null) {
            ret = null;
        } else {
            String groupUri = info.optString("gid");
            if (TextUtils.isEmpty(groupUri)) {
                ret = null;
            } else {
                String groupName = info.optString("gname");
                // A blank gname falls back to the group id, so info {"gid":"g1"} produces text
                // naming g1.
                if (TextUtils.isEmpty(groupName)) {
                    groupName = groupUri;
                }
                // Observable.just emits once and completes, since no name lookup is needed here.
                ret = Observable.just(Pair.create(Boolean.valueOf(true), ctx.getString(R.string.im_chat_group_quited, groupName)));
            }
        }
        return ret;
    }

    @Override
    public Observable<Pair<Boolean, CharSequence>> getObservable() {
        return this.createMessageObservable(mContext, mJsonObject);
    }

}
