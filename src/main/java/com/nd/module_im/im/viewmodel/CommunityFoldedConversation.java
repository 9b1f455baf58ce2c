/*
 * Folds the department groups' conversations into one row. `filter` keeps those that have a
 * message and that `RecentConversationProvider` judges to be department groups, latest first.
 * `getConversationsObservable` records the first one as `mLastConversation` on each list, and the
 * inherited summary reads it from there. The sort value is taken once by blocking for the first
 * list of all conversations. Every instance equals every other, so a list holds at most one such
 * folder.
 */
package com.nd.module_im.im.viewmodel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.nd.module_im.R;
import com.nd.module_im.im.activity.CommunityConversationListActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The folder of the community (department) groups' conversations; a tap opens their list.
 */
public class CommunityFoldedConversation extends FoldedRecentConversation {
    /**
     * -1 means not yet worked out, the same as in single rows. `updateSortValue(-1)` forces a
     * fresh read.
     */
    private long sortValue = -1;

    /** The department groups' conversations with a message, the latest first. */
    public static List<IConversation> filter(List<IConversation> conversations) {
        RecentConversationProvider provider = new RecentConversationProvider();
        List<IConversation> result = new ArrayList<>();
        for (IConversation conversation : conversations) {
            // A last message time of 0 means the conversation has no message, so it is left out of
            // the folder.
            if (conversation.getLastMsgTime() != 0 && provider.isDepartmentGroup(conversation)) {
                result.add(conversation);
            }
        }
        // Descending by last message time: times 900 and 400 come out as 900, then 400.
        Collections.sort(result, new Comparator<IConversation>() {
            @Override
            public int compare(IConversation one, IConversation another) {
                return Long.compare(another.getLastMsgTime(), one.getLastMsgTime());
            }
        });
        return result;
    }

    @Override
    protected Observable<List<IConversation>> getConversationsObservable() {
        return getAllConversationObservables().map(new Func1<List<IConversation>, List<IConversation>>() {
            @Override
            public List<IConversation> call(List<IConversation> conversations) {
                return filter(conversations);
            }
        }).doOnNext(new Action1<List<IConversation>>() {
            @Override
            public void call(List<IConversation> conversations) {
                // `doOnNext` runs before the list reaches the base class's `switchMap`, so
                // `mLastConversation` is current when the summary reads it. An empty list sets it
                // to null, which leads to an empty summary.
                mLastConversation = conversations.isEmpty() ? null : conversations.get(0);
            }
        });
    }

    @NonNull
    @Override
    public Observable<CharSequence> getName(Context context, int nPosition) {
        return Observable.just((CharSequence) context.getString(R.string.im_chat_community_group));
    }

    @Override
    public long getSortValue() {
        if (sortValue == -1) {
            // `toBlocking().first()` holds the calling thread until the conversations stream emits
            // once. The value is the newest folded message time, or 0 when none is folded.
            List<IConversation> conversations = filter(getAllConversationObservables().toBlocking().first());
            sortValue = conversations.isEmpty() ? 0 : conversations.get(0).getLastMsgTime();
        }
        return sortValue;
    }

    @Override
    public void updateSortValue(long sortValue) {
        this.sortValue = sortValue;
    }

    @Override
    public void showAvatar(ImageView imageView) {
        imageView.setImageResource(R.drawable.chat_system_icon_community);
    }

    /**
     * The avatar ignores taps, unlike the row itself.
     */
    @Override
    public void clickAvatar(View view) {
    }

    @Override
    public void onClick(View view) {
        CommunityConversationListActivity.start(view.getContext());
    }

    @Override
    public boolean onLongClick(View view) {
        // Returns false: no menu is shown and the long tap is left unhandled.
        return false;
    }

    /** The folder stays while community is enabled. */
    @Override
    public void delete() {
    }

    @Override
    public boolean equals(Object o) {
        // Any two community folders are equal, whatever they hold.
        return o instanceof CommunityFoldedConversation;
    }

    @Override
    public int hashCode() {
        // A class-wide hash keeps all instances consistent with `equals`.
        return CommunityFoldedConversation.class.hashCode();
    }
}
