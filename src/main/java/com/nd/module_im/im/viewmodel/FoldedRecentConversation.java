/*
 * Base for rows that stand for several conversations. A subclass supplies the stream of folded
 * conversations and must set `mLastConversation` before each list reaches the summary, because the
 * summary uses that field rather than the list. The unread count sums the folded conversations on
 * every list. The up time is always 0, so folders are never set on top and sort only by their sort
 * value. A folder has no draft and no chat page.
 */
package com.nd.module_im.im.viewmodel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.Pair;

import com.nd.module_im.im.adapter.ConversationAdapter;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.util.MessageUtils;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * A row that folds several conversations; it shows the latest message and the unread count of
 * those it holds, and a tap opens their list.
 */
public abstract class FoldedRecentConversation implements IRecentConversation {
    /** The folded conversation with the latest message. */
    protected IConversation mLastConversation;

    /** The folded conversations, as they change. */
    protected abstract Observable<List<IConversation>> getConversationsObservable();

    /** All the user's conversations, as they change. */
    protected Observable<List<IConversation>> getAllConversationObservables() {
        // Subclasses filter this stream to get their folded conversations.
        return _IMManager.instance.getObservableConversations();
    }

    @Override
    public Observable<ArrayMap<String, Object>> getLatestMsgInfo(final Context context, int nPosition) {
        // The list itself is not read here. Each new list only triggers a fresh look at
        // `mLastConversation`, and `switchMap` drops the summary of an older list.
        return getConversationsObservable().switchMap(new Func1<List<IConversation>, Observable<ArrayMap<String, Object>>>() {
            @Override
            public Observable<ArrayMap<String, Object>> call(List<IConversation> conversations) {
                // A missing last conversation or a missing latest message both give an empty
                // summary.
                final ISDPMessage message = mLastConversation == null ? null : mLastConversation.getLatestMessage();
                if (message == null) {
                    return Observable.just(new ArrayMap<String, Object>());
                }
                // Both sources emit exactly one value, so `zip` pairs them into a single map.
                return Observable.zip(MessageUtils.getTimeText(message), MessageUtils.getDisplayText(context, message),
                        new Func2<CharSequence, CharSequence, ArrayMap<String, Object>>() {
                            @Override
                            public ArrayMap<String, Object> call(CharSequence time, CharSequence content) {
                                ArrayMap<String, Object> map = new ArrayMap<>();
                                map.put("msg", message);
                                map.put("time", time);
                                map.put("content", content);
                                return map;
                            }
                        });
            }
        });
    }

    @Override
    public Observable<ArrayMap<String, Object>> getDraft(Context context, int nPosition) {
        return Observable.just(new ArrayMap<String, Object>());
    }

    @Override
    public Observable<Pair<String, String>> getBigTitle() {
        return Observable.just(new Pair<>("", ""));
    }

    /** The unread messages of all the folded conversations. */
    @Override
    public Observable<Integer> getUnreadCount() {
        return getConversationsObservable().map(new Func1<List<IConversation>, Integer>() {
            @Override
            public Integer call(List<IConversation> conversations) {
                // Summed over every folded conversation: unread counts 2, 0 and 5 give 7. A count
                // is emitted for each list, even when it is unchanged.
                int count = 0;
                for (IConversation conversation : conversations) {
                    count += conversation.getUnreadMessageAmount();
                }
                return count;
            }
        });
    }

    @Override
    public Observable<Boolean> getLastMessageReadStatus(Context context, int nPosition) {
        return Observable.just(false);
    }

    @Override
    public Observable<Long> getUpTime() {
        // Folders are never on top, which matches the 0 from `getUpTimeValue`.
        return Observable.just(0L);
    }

    @Override
    public long getUpTimeValue() {
        return 0;
    }

    @Override
    public int getItemType() {
        return ConversationAdapter.ITEM_TYPE_NORMAL;
    }

    @Override
    public Class<? extends ChatFragment> getChatClass() {
        return null;
    }

    @Override
    public int compareTo(@NonNull IRecentConversation another) {
        // Uses the single rows' ordering so that folders and conversations interleave by up time,
        // then by sort value.
        return AbstractRecentConversation.compare(this, another);
    }
}
