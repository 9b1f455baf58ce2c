/*
 * Turns a group system message into the text a chat row shows. setData picks a content presenter
 * by the message's command through getContentPresenter, subscribes to its observable and sends
 * each emitted text to the view. An unknown command, a missing observable or an error clears the
 * text. Only one subscription is kept: setData and destroy unsubscribe the previous one, so a
 * reused row gets no text from an earlier message.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.module_im.group.sysmsg.GroupQuitSysMsgPresenter;
import com.nd.module_im.group.sysmsg.MemberAddedSysMsgPresenter;
import com.nd.module_im.group.sysmsg.MemberKickedSysMsgPresenter;
import com.nd.module_im.group.sysmsg.MemberRemovedSysMsgPresenter;
import com.nd.module_im.group.sysmsg.SelfRemovedSysMsgPresenter;
import com.nd.module_im.group.systemmsg.GroupNameChangePresenter;
import com.nd.module_im.group.systemmsg.GroupPermChangePresenter;
import com.nd.module_im.group.systemmsg.GroupRoleChangeMultiPresenter;
import com.nd.module_im.group.systemmsg.GroupRoleChangeSinglePresenter;
import com.nd.module_im.group.systemmsg.GroupRoleResetPresenter;
import com.nd.module_im.sysmsg.BaseSysMsgContentPresenter;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * A system message's row in a chat: picks the text presenter of the message's command and shows
 * its text, again each time the names in it are resolved.
 */
public class BaseSysMsgItemPresenter {
    /** The row that shows the text. */
    public interface View {
        void setContent(CharSequence content);
    }

    private final View mView;
    /**
     * This is the subscription of the last setData. It is null before the first call and after
     * destroy.
     */
    private Subscription mSubscription;

    public BaseSysMsgItemPresenter(View view) {
        mView = view;
    }

    /** The text presenter of the message's command, null for a command no group tip is made for. */
    public static BaseSysMsgContentPresenter getContentPresenter(Context context, SystemMessageImpl msg, View view) {
        // A switch on a String compares with equals, and a null command throws
        // NullPointerException here.
        switch (msg.getCommand()) {
            case "GRP_MB_ADDED":
                return new MemberAddedSysMsgPresenter(context, msg, view);
            case "GRP_MB_DELETED":
                return new MemberKickedSysMsgPresenter(context, msg, view);
            case "NTF_GRP_MB_DELETED":
                return new SelfRemovedSysMsgPresenter(context, msg, view);
            case "GRP_MB_EXIT":
                return new MemberRemovedSysMsgPresenter(context, msg, view);
            case "NTF_GRP_MB_EXIT":
                return new GroupQuitSysMsgPresenter(context, msg, view);
            case "GRP_ROLE_NAME_CHANGED":
                return new GroupNameChangePresenter(context, msg, view);
            case "GRP_ROLE_PERM_CHANGED":
                return new GroupPermChangePresenter(context, msg, view);
            case "GRP_MB_ROLE_CHANGED":
                return new GroupRoleChangeSinglePresenter(context, msg, view);
            case "GRP_MB_GRD_CHANGED":
                return new GroupRoleChangeMultiPresenter(context, msg, view);
            case "GRP_ROLE_RESET":
                return new GroupRoleResetPresenter(context, msg, view);
            // Any command not listed gives null, which setData shows as no text.
            default:
                return null;
        }
    }

    /** Shows the message; a message with no text shows none. */
    public void setData(Context context, SystemMessageImpl msg) {
        // The previous subscription is stopped before any path, including the null ones, so an old
        // text cannot arrive after the row was cleared.
        destroy();
        BaseSysMsgContentPresenter presenter = getContentPresenter(context, msg, mView);
        Observable<Pair<Boolean, CharSequence>> content = presenter == null ? null : presenter.getObservable();
        if (content == null) {
            mView.setContent(null);
            return;
        }
        // Each emission replaces the text. Only the pair's second value is used, and a null pair
        // clears the text.
        mSubscription = content.subscribe(new Action1<Pair<Boolean, CharSequence>>() {
            @Override
            public void call(Pair<Boolean, CharSequence> text) {
                mView.setContent(text == null ? null : text.second);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // With an error action, RxJava does not raise OnErrorNotImplementedException, and
                // the row simply shows no text.
                mView.setContent(null);
            }
        });
    }

    /**
     * Call this when the row is recycled or dropped. A second call does nothing.
     */
    public void destroy() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
