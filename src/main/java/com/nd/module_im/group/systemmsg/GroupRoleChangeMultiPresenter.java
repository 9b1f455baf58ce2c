/*
 * Builds the hint for a group role change whose members list may hold several users. getContent
 * reads the gid and the members array of the message JSON. With exactly one member it fetches that
 * user's display name from the contact cache, extracts the names with NameValueExtractFunc and
 * formats them with RoleChangeTextFunc, which calls back into joinNames. Other member counts emit
 * a single null item, and a missing gid returns no Observable at all, so callers must handle a
 * null return.
 */
package com.nd.module_im.group.systemmsg;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.NameValue;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.BaseSysMsgItemPresenter;
import com.nd.module_im.supplier.BaseSysMsgSupplier;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class GroupRoleChangeMultiPresenter extends BaseSysMsgSupplier {
    public GroupRoleChangeMultiPresenter(Context context, SystemMessageImpl msg, BaseSysMsgItemPresenter.View view) {
        super(context, msg, view);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * json解析出各个参与者的uri，并返回一个观察所有名字的Observable
     * @param context : context
     * @param content : 系统消息的json串
     * @return 没有gid时返回null；只有一个参与者时返回其名字的提示文本，否则发送null
     */
    private Observable<Pair<Boolean, CharSequence>> buildNameObservable(Context context, JSONObject content) {
        // optString gives an empty string when gid is absent, and TextUtils.isEmpty catches that.
        // The gid value is only checked here and is not used afterwards.
        String tid = content.optString("gid");
        if (TextUtils.isEmpty(tid)) {
            return null;
        }

        Observable<Pair<Boolean, CharSequence>> o = null;

        ArrayList<String> uris = parseMemberIds(content);
        int numAll = uris.size();
        // This self test is an exact, case-sensitive contains on the list, unlike the
        // single-member presenter, which ignores case.
        boolean hasSelf = uris.contains(IMGlobalVariable.getCurrentUri());
        // Zero members (a missing or empty array) and two or more members both fall through to the
        // null item; for example, members ["a","b"] gives numAll 2 and emits null.
        if (numAll == 1) {
            o = ContactCacheManagerProxy.getInstance()
                    .getDisplayNames(ContactCacheType.USER, uris.toArray(new String[uris.size()]))
                    .map(new NameValueExtractFunc())
                    .map(new RoleChangeTextFunc(this, hasSelf, context));
        } else {
            o = Observable.just(null);
        }
        return o;
    }

    /**
     * Collects the members entries as strings via String.valueOf, so numeric ids become their
     * decimal text. A missing or non-array members field makes getJSONArray throw JSONException,
     * which is logged and leaves the list empty.
     */
    private ArrayList<String> parseMemberIds(JSONObject object) {
        ArrayList<String> ret = new ArrayList<>();
        try {
            JSONArray array = object.getJSONArray("members");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    ret.add(String.valueOf(array.get(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 利用","把名字串接起来，并返回一个CharSequence
     */
    public CharSequence joinNames(List<NameValue> names) {
        // Appends each entry's second value, with a comma between neighbours and none after the
        // last; names A, B, C give "A,B,C", and an empty list gives empty text. The builder itself
        // is returned as the CharSequence.
        StringBuilder builder = new StringBuilder();

        int size = names.size();
        for (int i = 0; i < size; i++) {
            NameValue n = names.get(i);
            builder.append(n.second);
            if (i != size - 1) {
                builder.append(",");
            }
        }

        return builder;
    }

    @Override
    public Observable<Pair<Boolean, CharSequence>> getContent() {
        return buildNameObservable(context, content);
    }
}
