/*
 * Binds a list of channel search results into a RecyclerView, one row per channel. Each row shows
 * the channel name, an inner SimpleListView of that channel's resource items and a "more" layout.
 * Each bind builds a fresh ChannelSearchResourceAdapter for the channel's items. The row's
 * ViewHolder records which channel it shows, so clicks on the "more" layout or on an inner item
 * reach a single OnSelectItemListener as a channel index, plus an item index for item clicks.
 */
package com.nd.hy.ele.android.search.view.channel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hy.ele.android.search.R;
import com.nd.hy.ele.android.search.module.ChannelResourceFindResult;
import com.nd.hy.ele.android.search.module.ChannelResourceFindResultItem;
import com.nd.hy.ele.android.search.module.ChannelResourceItem;
import com.nd.hy.ele.android.search.view.widget.SimpleListView;
import com.nd.hy.ele.android.search.view.widget.SimpleListViewAdapterFactory;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class ChannelSearchAdapter extends RecyclerView.Adapter<ChannelSearchAdapter.ViewHolder> {

    private final static String LOG = ChannelSearchAdapter.class.getSimpleName();

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Held by reference, not copied; a null list counts as zero rows in getItemCount.
     */
    private List<ChannelResourceFindResult> mListDatas;
    /**
     * Optional; while it is null, both kinds of click are logged and otherwise ignored.
     */
    private OnSelectItemListener mOnSelectItemListener;

    public ChannelSearchAdapter(Context context, List<ChannelResourceFindResult> channelSearchDatas) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mListDatas = channelSearchDatas;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getItemCount() {
        return mListDatas == null ? 0 : mListDatas.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvChannelName.setText(mListDatas.get(position).getChannelName());

        ChannelResourceFindResultItem itemFindResult = mListDatas.get(position).getItem();
        List<ChannelResourceItem> items = itemFindResult.getItems();
        // A new inner adapter is built on every bind because a recycled row may now show a
        // different channel, whose items must replace the old ones.
        ChannelSearchResourceAdapter channelSearchResourceAdapter = new ChannelSearchResourceAdapter(mContext, items);
        holder.slvChannelResource.setAdapter(new SimpleListViewAdapterFactory(channelSearchResourceAdapter));
        // Stored on the holder so its click callbacks report the channel this reused row currently
        // shows, not the one it was created for.
        holder.channelPosition = position;

        // The "more" entry shows only when the channel's total reaches five: a total of 4 hides
        // it, while 5 or more shows it. Both branches set visibility because a recycled row may
        // carry the other state from an earlier channel.
        if (itemFindResult.getTotal() < 5) {
            holder.layoutSearchMore.setVisibility(View.GONE);
        } else {
            holder.layoutSearchMore.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ChannelSearchAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.ele_channel_search_item, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, SimpleListView.OnItemClickListener {

        TextView tvChannelName;
        SimpleListView slvChannelResource;
        LinearLayout layoutSearchMore;

        /**
         * Channel index from the latest onBindViewHolder; both click callbacks pass it up.
         */
        int channelPosition;

        public ViewHolder(View itemView) {
            super(itemView);

            initView(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }


        private void initView(View itemView) {

            tvChannelName = (TextView) itemView.findViewById(R.id.tv_channel_name);
            slvChannelResource = (SimpleListView) itemView.findViewById(R.id.listview_channel_resource);
            layoutSearchMore = (LinearLayout) itemView.findViewById(R.id.layout_channel_search_more);

            // The holder itself handles the "more" click and the inner item clicks, so the
            // listeners are attached once per created view rather than on every bind.
            layoutSearchMore.setOnClickListener(this);
            slvChannelResource.setOnItemClickListener(this);
        }


        @Override
        public void onClick(View view) {
            Log.i("LOG", "onItemClick()...channelPosition=" + channelPosition);

            if (mOnSelectItemListener != null) {
                mOnSelectItemListener.onSearMoreClick(channelPosition);
            }
        }

        /**
         * position is the index within the inner list of the channel's items, not within the outer
         * channel list.
         */
        @Override
        public void onItemClick(View view, int position) {
            Log.i(LOG, "onItemClick()...channelPosition=" + channelPosition + "   position=" + position);


            if (mOnSelectItemListener != null) {
                mOnSelectItemListener.onSelectItemClick(channelPosition, position);
            }
        }
    }

    public void setOnSelectItemListener(OnSelectItemListener onSelectItemListener) {
        this.mOnSelectItemListener = onSelectItemListener;
    }

    /**
     * Only swaps the reference; rows are redrawn from the new list once one of this adapter's
     * notify methods is called.
     */
    public void setmListDatas(List<ChannelResourceFindResult> channelSearchDatas) {
        this.mListDatas = channelSearchDatas;
    }

    /**
     * Click callbacks for channel rows; channelPosition indexes the outer channel list and
     * position indexes that channel's inner item list.
     */
    public interface OnSelectItemListener {
        public void onSelectItemClick(int channelPosition, int position);

        public void onSearMoreClick(int channelPosition);
    }
}
