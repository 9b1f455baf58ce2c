/*
 * Adapts a message list to a RecyclerView, with one extra row at position 0 for a loading progress
 * bar, so message i is shown at row i+1. The list is held by reference, so whoever owns it changes
 * it and must notify the adapter. removeMoreProgressBar hides row 0 by rebinding it as GONE.
 * Recycled message rows are released so they stop following their message.
 */
package com.nd.module_im.im.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.nd.module_im.R;
import com.nd.module_im.im.widget.chat_listitem.ChatListItemView;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * The rows of a chat: first the bar shown while older messages load, then a row a message.
 */
public class ChatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_MORE = 0;
    private static final int TYPE_MESSAGE = 1;

    private final Context mContext;
    private final List<ISDPMessage> mMessages;
    private final IConversation mConversation;
    /**
     * Stays true until removeMoreProgressBar is called, and is read each time row 0 binds.
     */
    private boolean mShowMore = true;

    public ChatMessageAdapter(Context context, List<ISDPMessage> messages, IConversation conversation) {
        mContext = context;
        mMessages = messages;
        mConversation = conversation;
    }

    public IConversation getConversation() {
        return mConversation;
    }

    /** Hides the loading bar: all messages are shown (the bar stays as an empty row). */
    public void removeMoreProgressBar(boolean hasMessages) {
        mShowMore = false;
        // Only row 0 is rebound. Its view stays in the list, just GONE.
        notifyItemChanged(0);
    }

    /** Rows have no long-click menu, so none is open for the message. */
    public void clearLongClickDialog(ISDPMessage message) {
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_MORE : TYPE_MESSAGE;
    }

    @Override
    public int getItemCount() {
        // The +1 is the progress row, so an empty list still has one row.
        return mMessages.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Row 0 is a plain ProgressBar made in code. Message rows are inflated from a layout whose
        // root is cast to ChatListItemView when bound.
        View view = viewType == TYPE_MORE ? new ProgressBar(mContext)
                : LayoutInflater.from(mContext).inflate(R.layout.im_chat_item_message, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            holder.itemView.setVisibility(mShowMore ? View.VISIBLE : View.GONE);
            return;
        }
        ((ChatListItemView) holder.itemView).setData(mMessages.get(position - 1));
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // The check skips the ProgressBar row, which has nothing to release.
        if (holder.itemView instanceof ChatListItemView) {
            ((ChatListItemView) holder.itemView).release();
        }
    }
}
