/*
 * Builds the hint for a single-member role change. getContent starts from the message JSON, maps
 * it to a group with GroupLookupFunc, then flatMaps through GroupLoadedFunc, which calls back into
 * buildSingleNameObservable when role_id is 1. That method fetches the first member's display name
 * from the contact cache, extracts it with NameValueExtractSingleFunc and formats it with
 * RoleChangeSingleTextFunc, which in turn uses joinNames.
 */
package com.nd.module_im.group.systemmsg;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.NameValue;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.BaseSysMsgItemPresenter;
import com.nd.module_im.supplier.BaseSysMsgSupplier;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;

public class GroupRoleChangeSinglePresenter extends BaseSysMsgSupplier {
    public GroupRoleChangeSinglePresenter(Context context, SystemMessageImpl msg, BaseSysMsgItemPresenter.View view) {
        super(context, msg, view);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 先根据gid查询群组，再根据角色和成员构造提示文本的Observable
     * @param context : context
     * @param content : 系统消息的json串
     */
    private Observable<Pair<Boolean, CharSequence>> buildNameObservable(Context context, JSONObject content) {
        // The group lookup runs inside map, so it happens at subscription time, not when
        // getContent is called.
        return Observable.just(content)
                .map(new GroupLookupFunc())
                .flatMap(new GroupLoadedFunc(this, content, context));
    }

    /**
     * Package-private so that GroupLoadedFunc can call it. Returns null, not an empty Observable,
     * when members is missing or empty or its first entry cannot be read as a string.
     */
    final Observable<Pair<Boolean, CharSequence>> buildSingleNameObservable(Context context, JSONObject content) {
        JSONArray array = content.optJSONArray("members");
        Observable<Pair<Boolean, CharSequence>> o = null;
        if (array != null && array.length()>0){
            String id = null;
            try {
                // Only the first member is used; members ["u1","u2"] shows only u1's name.
                id = array.getString(0);
            } catch (Exception e) {
                return o;
            }
            List<String> uris = new ArrayList<>();
            uris.add(id);
            // The member is compared with the SDK's current uri ignoring case, which decides
            // between the self text and the named text.
            boolean hasSelf = id.equalsIgnoreCase(IMSDKGlobalVariable.getCurrentUri());
            o = ContactCacheManagerProxy.getInstance()
                    .getDisplayNames(ContactCacheType.USER, uris.toArray(new String[uris.size()]))
                    .map(new NameValueExtractSingleFunc())
                    .map(new RoleChangeSingleTextFunc(this, hasSelf, context));
        }

        return o;
    }
    /**
     * 利用","把名字串接起来，并返回一个CharSequence
     */
    public CharSequence joinNames(List<NameValue> names) {
        // Same joining rule as in the multi-member presenter; with the one name from
        // buildSingleNameObservable it yields just that name, with no comma.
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
