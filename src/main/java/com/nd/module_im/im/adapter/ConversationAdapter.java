/*
 * Backs a RecyclerView with a SortedList of conversation rows. The callback orders rows by their
 * own compareTo and treats equal rows as the same item. SortedListAdapterCallback forwards each
 * insert, move, change or removal to this adapter's notify calls. Callers fill the list through
 * getSortedList, and binding and recycling are left to ConversationViewHolder.
 */
package com.nd.module_im.im.adapter;

import android.content.Context;
import android.support.v7.util.SortedList;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.util.SortedListAdapterCallback;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.nd.module_im.R;
import com.nd.module_im.im.viewmodel.IRecentConversation;
import com.nd.module_im.im.widget.ConversationViewHolder;

/**
 * The rows of a conversation list, kept in the rows' order.
 */
public class ConversationAdapter extends RecyclerView.Adapter<ConversationViewHolder> {
    public static final int ITEM_TYPE_NORMAL = 0;
    public static final int ITEM_TYPE_P2P = 1;

    private final Context mContext;
    private final SortedList<IRecentConversation> mSortedList;

    public ConversationAdapter(Context context) {
        mContext = context;
        mSortedList = new SortedList<>(IRecentConversation.class, new SortedListAdapterCallback<IRecentConversation>(this) {
            @Override
            public int compare(IRecentConversation one, IRecentConversation another) {
                return one.compareTo(another);
            }

            @Override
            public boolean areContentsTheSame(IRecentConversation oldItem, IRecentConversation newItem) {
                // Returning false marks every kept row as changed, so each one is rebound after
                // any update, even when nothing in it differs.
                return false;
            }

            @Override
            public boolean areItemsTheSame(IRecentConversation one, IRecentConversation another) {
                // equals decides identity: an incoming row equal to an existing one updates it in
                // place instead of being removed and inserted.
                return one.equals(another);
            }
        });
    }

    public SortedList<IRecentConversation> getSortedList() {
        return mSortedList;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from each row, such as ITEM_TYPE_NORMAL or ITEM_TYPE_P2P;
        // onCreateViewHolder inflates the same layout for every type.
        return mSortedList.get(position).getItemType();
    }

    @Override
    public ConversationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ConversationViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.im_chat_list_item_conversation, parent, false));
    }

    @Override
    public void onBindViewHolder(ConversationViewHolder holder, int position) {
        holder.bind(mSortedList.get(position), position);
    }

    @Override
    public void onViewRecycled(ConversationViewHolder holder) {
        // Lets the holder let go of its row when its view is recycled.
        holder.release();
    }

    @Override
    public int getItemCount() {
        return mSortedList.size();
    }
}
