/*
 * Supplies the fixed role-name-change hint for a group system message. getContent wraps a
 * NameChangeOnSubscribe in an Observable, so the string is read from resources only when someone
 * subscribes. The message's own JSON content is passed along but never read.
 */
package com.nd.module_im.group.systemmsg;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.BaseSysMsgItemPresenter;
import com.nd.module_im.supplier.BaseSysMsgSupplier;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

import org.json.JSONObject;

import rx.Observable;

public class GroupNameChangePresenter extends BaseSysMsgSupplier {
    public GroupNameChangePresenter(Context context, SystemMessageImpl msg, BaseSysMsgItemPresenter.View view) {
        super(context, msg, view);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 只构造角色名变更的简单提示，不使用消息内容
     * @param context : context
     * @param content : 系统消息的json串
     */
    private Observable<Pair<Boolean, CharSequence>> buildObservable(Context context, JSONObject content) {
        // Each subscription emits one (true, text) pair and completes, or reports an error if the
        // resource lookup throws.
        return Observable.create(new NameChangeOnSubscribe(context));
    }

    @Override
    public Observable<Pair<Boolean, CharSequence>> getContent() {
        return buildObservable(context, content);
    }
}
