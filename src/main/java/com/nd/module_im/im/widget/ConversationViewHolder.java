/*
 * Binds a row of the conversation list to a recent-conversation model. Clicks go straight to the
 * model, while the name, the summary and the unread count arrive as observables whose results are
 * set on the main thread. Every subscription made by a bind goes into one CompositeSubscription.
 * bind first releases the previous one, so a recycled holder gets no more updates from the row it
 * showed before.
 */
package com.nd.module_im.im.widget;

import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.im.viewmodel.IRecentConversation;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.subscriptions.CompositeSubscription;

/**
 * Shows a conversation list row: avatar, name, the draft or the latest message with its time, and
 * the unread count; a tap or long tap goes to the row.
 */
public class ConversationViewHolder extends RecyclerView.ViewHolder {
    private final ImageView mAvatar;
    private final TextView mName;
    private final TextView mContent;
    private final TextView mTime;
    private final TextView mUnread;
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    public ConversationViewHolder(View itemView) {
        super(itemView);
        mAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
        mName = (TextView) itemView.findViewById(R.id.tv_name);
        mContent = (TextView) itemView.findViewById(R.id.tv_content);
        mTime = (TextView) itemView.findViewById(R.id.tv_time);
        mUnread = (TextView) itemView.findViewById(R.id.tv_unread);
    }

    public void bind(final IRecentConversation conversation, int position) {
        // The previous conversation's streams are dropped before new ones start, so a late name or
        // count from the old row cannot overwrite this one.
        release();
        conversation.showAvatar(mAvatar);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conversation.onClick(v);
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return conversation.onLongClick(v);
            }
        });
        mAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conversation.clickAvatar(v);
            }
        });
        // Errors from any of the streams are swallowed, and the views keep what they last showed.
        Action1<Throwable> ignore = new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        };
        mSubscriptions.add(conversation.getName(itemView.getContext(), position)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence name) {
                        mName.setText(name);
                    }
                }, ignore));
        // combineLatest emits only after both the draft and the latest message have emitted at
        // least once, then again on each change of either.
        mSubscriptions.add(Observable.combineLatest(conversation.getDraft(itemView.getContext(), position),
                conversation.getLatestMsgInfo(itemView.getContext(), position),
                new Func2<ArrayMap<String, Object>, ArrayMap<String, Object>, ArrayMap<String, Object>>() {
                    @Override
                    public ArrayMap<String, Object> call(ArrayMap<String, Object> draft, ArrayMap<String, Object> latest) {
                        // latest is copied so its map is not changed. A draft's content replaces
                        // the message text, while the latest message's time is kept.
                        ArrayMap<String, Object> shown = new ArrayMap<>(latest);
                        if (draft.containsKey("content")) {
                            shown.put("content", draft.get("content"));
                        }
                        return shown;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayMap<String, Object>>() {
                    @Override
                    public void call(ArrayMap<String, Object> summary) {
                        // The values are cast to CharSequence, so the maps must hold a
                        // CharSequence or null under these keys.
                        mContent.setText((CharSequence) summary.get("content"));
                        mTime.setText((CharSequence) summary.get("time"));
                    }
                }, ignore));
        mSubscriptions.add(conversation.getUnreadCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer count) {
                        // A count of 0 or less hides the badge. Counts above 99 show as "99+", so
                        // 150 gives "99+" and 7 gives "7".
                        mUnread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                        mUnread.setText(count > 99 ? "99+" : String.valueOf(count));
                    }
                }, ignore));
    }

    /** Stops following the row's changes. */
    public void release() {
        mSubscriptions.unsubscribe();
        // A fresh composite is needed because an unsubscribed CompositeSubscription at once
        // unsubscribes anything added to it later.
        mSubscriptions = new CompositeSubscription();
    }
}
