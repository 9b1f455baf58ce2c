/*
 * Shows collected items in a RecyclerView, one row layout each holding a title, optional HTML text
 * and an image. The base adapter supplies items through getItem and calls getDefaultViewHolder and
 * onDefaultBindViewHolder to build and fill rows. A tap on a row's root view passes the holder's
 * adapter position to the item click listener.
 */
package com.nd.hy.android.elearning.mystudy.view.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.common.OnItemClickListener;
import com.nd.hy.android.elearning.mystudy.module.CollectionInfo;
import com.nd.hy.android.elearning.mystudy.view.base.adapter.BaseTabAdapter;
import com.velsavan.android.rt.RichTextView;

import java.util.List;

/**
 * [描述] 收藏Adapter<br/>
 */
public class EleMyCollectTabAdapter extends BaseTabAdapter<CollectionInfo> {

    /**
     * Created once from the constructor context and reused for every row inflation.
     */
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    public EleMyCollectTabAdapter(Context context, List<CollectionInfo> dataList, OnItemClickListener itemClickListener) {
        super(context, dataList, itemClickListener);
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder getDefaultViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself; viewType
        // is ignored since only one row layout exists.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.ele_mystudy_item_collect,parent,false));
    }

    @Override
    public int getItemViewTypeDefault(int position) {
        // Every position reports the same type, so all rows share one holder layout.
        return 3;
    }

    @Override
    protected void onDefaultBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null item leaves the holder's views as they were last bound.
        CollectionInfo collectionInfo = getItem(position);

        if (collectionInfo != null) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.mTvTitle.setText(collectionInfo.getTitle());
            CollectionInfo.Content content = collectionInfo.getContent();

            // Missing content and empty text are treated alike: both hide the rich text view.
            String text = content == null ? null : content.getText();

            // Visibility is set in both branches because holders are recycled; without the else, a
            // row hidden for one item would stay hidden for the next, and the reverse.
            if (!TextUtils.isEmpty(text)) {
                //内容文字
                viewHolder.richTextView.setVisibility(View.VISIBLE);
                viewHolder.richTextView.setHtmlFromString(text);
            } else {
                viewHolder.richTextView.setVisibility(View.GONE);
            }

            //显示图片
            String imageUrl = null;
            if (content != null) {
                imageUrl = content.getImage();
            }

            //加载中图片
            Glide.with(mContext).load(imageUrl)
                    .placeholder(R.drawable.ele_mystudy_default_2).into(viewHolder.mIvLogo);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mIvLogo;
        TextView mTvTitle;
        RichTextView richTextView;
        RelativeLayout rl_item_root;
        public ViewHolder(View itemView) {
            super(itemView);
            mIvLogo = (ImageView) itemView.findViewById(R.id.iv_logo);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            richTextView = (RichTextView) itemView.findViewById(R.id.tvcontent);
            rl_item_root = (RelativeLayout) itemView.findViewById(R.id.rl_item_root);

            // Uses getAdapterPosition, the holder's position at tap time rather than bind time, so
            // items inserted or removed after binding still map to the right data.
            rl_item_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click.onItemClick(getAdapterPosition());
                }
            });
        }
    }
}
