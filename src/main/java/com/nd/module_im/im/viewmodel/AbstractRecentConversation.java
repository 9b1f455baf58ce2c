/*
 * Turns one conversation into a list row whose fields are Rx streams. The latest message summary
 * and the unread count both start from the conversation's current latest message, then follow the
 * messages that `getLatestMsg()` emits later, so the row fills at once and updates as messages
 * arrive. Ordering uses two values: the up time, which is the largest value any entry in `sorters`
 * gives, and a sort value. The sort value is the last message time, read once and cached until
 * `updateSortValue` replaces it. Equality and hash go by conversation id only.
 */
package com.nd.module_im.im.viewmodel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.im.adapter.ConversationAdapter;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.viewmodel.sorter.IConversationSorter;
import com.nd.module_im.im.viewmodel.sorter.TopTimeSorter;
import com.nd.module_im.viewInterface.conversation.menu.ConversationMenuDialog;
import com.nd.module_im.viewInterface.conversation.menu.ConversationMenuItem;
import com.nd.module_im.viewInterface.conversation.menu.DeleteMenuItem;
import com.nd.module_im.viewInterface.conversation.menu.MarkReadMenuItem;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * The row of one conversation: its name (the chatter's), latest message, draft and unread count,
 * which follow the conversation's changes; a tap opens its chat, a long tap its menu.
 */
public abstract class AbstractRecentConversation implements IRecentConversation {
    protected final IConversation conversation;
    protected final String contactId;
    /** What sets the row on top: each gives an up time, the largest counts. */
    protected final List<IConversationSorter> sorters = new ArrayList<>();
    /**
     * -1 marks the sort value as not yet read. `getSortValue` fills it from `getLastMsgTime()` on
     * first use, and `updateSortValue(-1)` makes the next call read it again.
     */
    private long sortValue = -1;

    public AbstractRecentConversation(@NonNull IConversation conversation, @NonNull String contactId) {
        this.conversation = conversation;
        this.contactId = contactId;
        // Subclass constructors run after this line, so anything they add to `sorters` sits after
        // the top-time sorter and only matters when it gives a larger up time.
        sorters.add(new TopTimeSorter());
    }

    public IConversation getConversation() {
        return conversation;
    }

    /** The chatter's name: list mode drops names not yet known; detail mode keeps the key. */
    @NonNull
    public abstract Observable<CharSequence> getSubtitle(Context context, boolean isDetail);

    @NonNull
    @Override
    public Observable<CharSequence> getName(Context context, int nPosition) {
        // List mode is used here, so a chatter whose name isn't known yet shows no key in its
        // place.
        return getSubtitle(context, false);
    }

    /** Whether the latest message's text may be shown. */
    protected Observable<Boolean> getPreviewEnabled() {
        return Observable.just(true);
    }

    /** The message's summary: "msg", "time" and "content" (its text, when the preview is enabled). */
    protected Observable<ArrayMap<String, Object>> buildMsgSummary(final Context context, final ISDPMessage message, int nPosition) {
        // `combineLatest` emits only once both the time text and the content have each emitted,
        // then again whenever either changes. When the preview is disabled, the content is "" but
        // the time and message are still filled in.
        return Observable.combineLatest(MessageUtils.getTimeText(message),
                getPreviewEnabled().flatMap(new Func1<Boolean, Observable<? extends CharSequence>>() {
                    @Override
                    public Observable<? extends CharSequence> call(Boolean enabled) {
                        return enabled ? MessageUtils.getDisplayText(context, message) : Observable.just("");
                    }
                }),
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

    @Override
    public Observable<ArrayMap<String, Object>> getLatestMsgInfo(final Context context, final int nPosition) {
        // `concatWith` subscribes to `getLatestMsg()` only after the current message has been
        // emitted. `distinctUntilChanged` drops a message equal to the one before, and `switchMap`
        // abandons a summary still being built when a newer message arrives. A null message gives
        // an empty map, matching an empty summary.
        return Observable.just(conversation.getLatestMessage()).concatWith(conversation.getLatestMsg())
                .distinctUntilChanged()
                .switchMap(new Func1<ISDPMessage, Observable<ArrayMap<String, Object>>>() {
                    @Override
                    public Observable<ArrayMap<String, Object>> call(ISDPMessage message) {
                        return message == null ? Observable.just(new ArrayMap<String, Object>())
                                : buildMsgSummary(context, message, nPosition);
                    }
                });
    }

    @Override
    public Observable<ArrayMap<String, Object>> getDraft(Context context, int nPosition) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        String draft = conversation.getDraft();
        if (!TextUtils.isEmpty(draft)) {
            // A null or empty draft leaves the map empty. Otherwise the draft is placed into the
            // `im_chat_draft` string.
            map.put("content", context.getString(R.string.im_chat_draft, draft));
        }
        return Observable.just(map);
    }

    @Override
    public Observable<Pair<String, String>> getBigTitle() {
        return Observable.just(new Pair<>("", ""));
    }

    @Override
    public Observable<Integer> getUnreadCount() {
        // The count is read again from the conversation on each message event rather than taken
        // from the message. `distinctUntilChanged` then suppresses repeats, so counts 3, 3, 4
        // reach the row as 3, 4.
        return Observable.just(conversation.getLatestMessage()).concatWith(conversation.getLatestMsg())
                .map(new Func1<ISDPMessage, Integer>() {
                    @Override
                    public Integer call(ISDPMessage message) {
                        return conversation.getUnreadMessageAmount();
                    }
                }).distinctUntilChanged();
    }

    @Override
    public Observable<Boolean> getLastMessageReadStatus(Context context, int nPosition) {
        return Observable.just(false);
    }

    @Override
    public Observable<Long> getUpTime() {
        // Uses only `ConversationUtils.getTopTime`, not the `sorters` list that `getUpTimeValue`
        // uses for ordering.
        return Observable.just(ConversationUtils.getTopTime(conversation));
    }

    @Override
    public long getUpTimeValue() {
        // Starts at 0, so a sorter giving a negative value never wins. For example, sorters giving
        // 0 and 1500 yield 1500.
        long upTime = 0;
        for (IConversationSorter sorter : sorters) {
            upTime = Math.max(upTime, sorter.getUpTime(conversation));
        }
        return upTime;
    }

    @Override
    public long getSortValue() {
        if (sortValue == -1) {
            sortValue = conversation.getLastMsgTime();
        }
        return sortValue;
    }

    @Override
    public void updateSortValue(long sortValue) {
        this.sortValue = sortValue;
    }

    @Override
    public int getItemType() {
        return ConversationAdapter.ITEM_TYPE_NORMAL;
    }

    @Override
    public void showAvatar(ImageView imageView) {
        AvatarManger.instance.displayAvatar(EntityGroupType.getType(conversation.getEntityGroupTypeValue()),
                conversation.getChatterURI(), imageView, true);
    }

    @Override
    public void clickAvatar(View view) {
        // Tapping the avatar does the same as tapping the row.
        onClick(view);
    }

    /** Opens the conversation's chat page. */
    @Override
    public void onClick(View view) {
        // The last argument is true only for a conversation of the GROUP kind.
        ActivityUtil.goChatActivity(view.getContext(), conversation.getChatterURI(), conversation.getConversationId(), "",
                conversation.getEntityGroupTypeValue() == EntityGroupType.GROUP.getValue());
    }

    /** Offers mark read (with unread messages) and delete. */
    @Override
    public boolean onLongClick(View view) {
        ArrayList<ConversationMenuItem> items = new ArrayList<>();
        // Mark read is offered only while unread messages remain. Delete is always offered.
        if (conversation.getUnreadMessageAmount() > 0) {
            items.add(new MarkReadMenuItem(this));
        }
        items.add(new DeleteMenuItem(this));
        ConversationMenuDialog.show(view.getContext(), items);
        // Returning true tells Android the long tap was handled.
        return true;
    }

    /** Removes the conversation from the user's list. */
    @Override
    public void delete() {
        _IMManager.instance.removeConversation(conversation.getConversationId());
    }

    /** Marks the conversation's messages read. */
    public void markRead() {
        conversation.setAllMessageRead();
    }

    @Override
    public int compareTo(@NonNull IRecentConversation another) {
        // Single rows and folders share this one ordering, so mixed lists sort the same way from
        // either side.
        return compare(this, another);
    }

    /** The order of the rows: the larger up time first, then the larger sort value. */
    static int compare(IRecentConversation one, IRecentConversation another) {
        // The arguments are swapped to sort in descending order. Up times 0 and 200 put the 200
        // row first. With equal up times, sort values 500 and 300 put the 500 row first.
        int byUpTime = Long.compare(another.getUpTimeValue(), one.getUpTimeValue());
        return byUpTime != 0 ? byUpTime : Long.compare(another.getSortValue(), one.getSortValue());
    }

    @Override
    public boolean equals(Object o) {
        // Only another conversation row with the same conversation id is equal. A folder row never
        // is.
        return o instanceof AbstractRecentConversation
                && conversation.getConversationId().equals(((AbstractRecentConversation) o).conversation.getConversationId());
    }

    @Override
    public int hashCode() {
        // Hashes the same id that `equals` compares, so equal rows share a hash.
        return conversation.getConversationId().hashCode();
    }
}
