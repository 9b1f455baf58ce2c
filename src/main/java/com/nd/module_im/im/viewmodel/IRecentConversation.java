package com.nd.module_im.im.viewmodel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.ImageView;

import com.nd.module_im.im.fragment.ChatFragment;

import rx.Observable;

/**
 * A row of a conversation list: a conversation, or a folder of conversations. Rows sort the
 * rows set on top first (the larger up time first), then the latest first (the larger sort value).
 */
public interface IRecentConversation extends Comparable<IRecentConversation> {
    /** The row's name as it is to be shown (the list's line given). */
    @NonNull
    Observable<CharSequence> getName(Context context, int nPosition);

    /** The latest message's summary: "msg", "time" and "content"; empty when there is none. */
    Observable<ArrayMap<String, Object>> getLatestMsgInfo(Context context, int nPosition);

    /** The draft's summary ("content"); empty when there is none. */
    Observable<ArrayMap<String, Object>> getDraft(Context context, int nPosition);

    /** The ad's icon and text shown over the row; both empty when there is none. */
    Observable<Pair<String, String>> getBigTitle();

    Observable<Integer> getUnreadCount();

    /** Whether the latest message sent is still unread by the other side. */
    Observable<Boolean> getLastMessageReadStatus(Context context, int nPosition);

    /** When the row was set on top (0: not on top). */
    Observable<Long> getUpTime();

    /** The same as {@link #getUpTime()}, now. */
    long getUpTimeValue();

    long getSortValue();

    /** Sets the sort value; -1 makes it be worked out again. */
    void updateSortValue(long sortValue);

    int getItemType();

    /** The chat page's fragment of the row's conversation; null for a folder. */
    Class<? extends ChatFragment> getChatClass();

    void showAvatar(ImageView imageView);

    void clickAvatar(View view);

    void onClick(View view);

    boolean onLongClick(View view);

    /** Removes the row's conversations. */
    void delete();
}
