/*
 * Builds an Observable of a flag and text for a message about managed members kicked from the
 * group. It parses member ids and the operator from the message JSON and looks up both through the
 * contact cache. KickedNameListFunc strips the lookup keys, and KickedMessageFunc combines the two
 * streams using joinNames and allFirstTrue from this class. It returns null when the top-level gid
 * is empty, because unlike the added case the info object is not consulted.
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

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * 被管理群成员被踢群的系统消息
 *
 *
 *
 */
public class MemberKickedSysMsgPresenter extends BaseSysMsgContentPresenter {
    public MemberKickedSysMsgPresenter(Context ctx, SystemMessageImpl msg, BaseSysMsgItemPresenter.View view) {
        super(ctx, msg, view);
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A missing or non-array members key is caught as JSONException and yields an empty list;
     * elements are converted with String.valueOf.
     */
    private ArrayList<String> parseMemberIds(JSONObject json) {
        ArrayList<String> ret = new ArrayList<String>();
        try {
            JSONArray ids = json.getJSONArray("members");
            if (ids != null && ids.length() > 0) {
                for (int i = 0; i < ids.length(); ++i) {
                    ret.add(String.valueOf(ids.get(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    private Observable<Pair<Boolean, CharSequence>> createMessageObservable(final Context ctx, final JSONObject json) {
        Observable<Pair<Boolean, CharSequence>> ret = null;
        String groupUri = json.optString("gid");
        if (!TextUtils.isEmpty(groupUri)) {
            ArrayList<String> members = this.parseMemberIds(json);
            // A missing operator becomes an empty string, and that value is still passed to the
            // name lookup.
            String inviterUri = json.optString("operator");

            ContactCacheManagerProxy.getInstance().getCache(ContactCacheType.USER);

            Observable<List<NameValue>> addedNamesObs =
                    ContactCacheManagerProxy.getInstance().getDisplayNames(ContactCacheType.USER,
                            members.toArray(new String[members.size()])).map(new KickedNameListFunc(this));
            Observable<NameValue> inviterNameObs =
                    ContactCacheManagerProxy.getInstance().getDisplayNameValue(ContactCacheType.USER, inviterUri);
            // The combined stream first emits once both lookups have produced a value, and emits
            // again on each later update from either.
            ret = Observable.combineLatest(addedNamesObs,
                    inviterNameObs, new KickedMessageFunc(this, ctx));
        }
        return ret;
    }

    /**
     * Joins the second values with commas and no spaces, so two names X and Y give "X,Y".
     */
    public CharSequence joinNames(List<NameValue> names) {
        StringBuilder sb = new StringBuilder();
        int size = names.size();
        for (int i = 0; i < size; i++) {
            sb.append(names.get(i).second);
            if (i != size - 1) {
                sb.append(",");
            }
        }
        return sb;
    }

    /**
     * True only if all entries have a true first value; the loop breaks at the first false, and an
     * empty list returns true.
     */
    public boolean allFirstTrue(List<NameValue> names) {
        boolean active = true;
        int size = names.size();
        for (int i = 0; i < size; i++) {
            if (!names.get(i).first) {
                active = false;
                break;
            }
        }
        return active;
    }

    @Override
    public Observable<Pair<Boolean, CharSequence>> getObservable() {
        return this.createMessageObservable(mContext, mJsonObject);
    }
}
