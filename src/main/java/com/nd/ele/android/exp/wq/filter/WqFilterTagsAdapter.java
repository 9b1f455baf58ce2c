/*
 * Shows the wrong-question filter options as a list in which four title types are drawn as section
 * headers and every other FilterTag type is drawn as a tag that can be selected. getItemViewType
 * uses the enum ordinal as the view type, onCreateViewHolder uses that ordinal to pick a layout,
 * and onBindViewHolder passes the tag to the holder's onPopulateView. When a tag is clicked, the
 * clicked view gets that FilterTag as its tag and is handed to the one shared listener. The
 * adapter never changes selection or the list on its own: the caller updates the data and
 * refreshes.
 */
package com.nd.ele.android.exp.wq.filter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.ele.android.exp.wq.R;
import com.nd.ele.android.exp.wq.model.FilterTag;

import java.util.List;

/**
 * [错题界面]过滤器选项适配器
 */

public class WqFilterTagsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * May be null, and getItemCount then reports 0; getItemViewType and onBindViewHolder index it
     * directly, so they rely on positions staying below that count.
     */
    private List<FilterTag> mData;
    /**
     * Shared by every tag row and read when a click happens, not when the row is bound, so setting
     * it later also affects rows already on screen; while it is null, clicks are ignored.
     */
    private View.OnClickListener mOnItemClickListener;

    public WqFilterTagsAdapter(Context mContext, List<FilterTag> data) {
        this.mData = data;
        this.mContext = mContext;
    }

    /**
     * 获取视图ViewHolder的步骤和ListView一样，也是分为初始化ViewHolder视图和绑定监听。
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context given to the constructor, not the parent's context.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        RecyclerView.ViewHolder viewHolder;
        // 根据类型判断选择的项
        if (viewType == FilterTag.FilterTagType.MASTER_DEGREE_TITLE.ordinal()
                || viewType == FilterTag.FilterTagType.QUESTION_TYPE_TITLE.ordinal()
                || viewType == FilterTag.FilterTagType.WRONG_REASON_TITLE.ordinal()
                || viewType == FilterTag.FilterTagType.SORT_TYPE_TITLE.ordinal()) {
            // attachToRoot is false because the RecyclerView adds the item view itself; parent is
            // still passed so the layout params of the root are resolved.
            View view = inflater.inflate(R.layout.ele_exp_wq_filter_tag_title, parent, false);
            viewHolder = new FilterTagTitleViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.ele_exp_wq_filter_tag, parent, false);
            viewHolder = new FilterTagViewHolder(view);
        }
        return viewHolder;
    }

    /**
     * 和getView（）一样，onBindViewHolder（）方法负责将数据绑定到行视图上。
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FilterTag filterTag = mData.get(position);
        // Both holder types extend BaseFilterTagViewHolder, so with the holders built here this
        // check always passes.
        if (holder instanceof BaseFilterTagViewHolder) {
            ((BaseFilterTagViewHolder) holder).onPopulateView(filterTag);
        }
    }

    /**
     * 总数
     */
    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * 通过它可以让每个行视图根据其位置索引具有不同的行视图类型
     */
    @Override
    public int getItemViewType(int position) {
        // The view type is the enum ordinal, and onCreateViewHolder compares against the same
        // ordinals; for example, a tag of type SORT_TYPE_TITLE gets the title layout, and any type
        // outside the four titles gets the tag layout.
        return mData.get(position).getFilterTagType().ordinal();
    }

    abstract class BaseFilterTagViewHolder extends RecyclerView.ViewHolder {

        public BaseFilterTagViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * 绑定数据
         */
        public abstract void onPopulateView(FilterTag filterTag);
    }

    class FilterTagViewHolder extends BaseFilterTagViewHolder {
        private FrameLayout mFlRoot;
        private TextView mTvTagName;
        private ImageView mIvBottomRight;

        public FilterTagViewHolder(View itemView) {
            super(itemView);
            mFlRoot = (FrameLayout) itemView.findViewById(R.id.fl_root);
            mTvTagName = (TextView) itemView.findViewById(R.id.tv_tag_name);
            mIvBottomRight = (ImageView) itemView.findViewById(R.id.iv_bottom_right);
        }

        @Override
        public void onPopulateView(final FilterTag filterTag) {
            String tagName = filterTag.getTagName();
            // A null or empty name is shown as an empty string, so a recycled row never keeps the
            // previous row's text.
            mTvTagName.setText(TextUtils.isEmpty(tagName) ? "" : tagName);
            boolean selected = filterTag.isSelected();
            // The root and the text both take the same selected flag, and the corner image is
            // visible only while the tag is selected.
            mFlRoot.setSelected(selected);
            mTvTagName.setSelected(selected);
            mIvBottomRight.setVisibility(selected ? View.VISIBLE :View.GONE);
            // A new listener is set on every bind and captures this bind's FilterTag, so a
            // recycled holder reports the tag it currently shows.
            mFlRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        // The FilterTag is stored on the view before the listener is called, so
                        // the listener reads the clicked tag through view.getTag().
                        view.setTag(filterTag);
                        mOnItemClickListener.onClick(view);
                    }
                }
            });
        }
    }

    class FilterTagTitleViewHolder extends BaseFilterTagViewHolder {
        private TextView mTvTagsTitle;

        public FilterTagTitleViewHolder(View itemView) {
            super(itemView);
            mTvTagsTitle = (TextView) itemView.findViewById(R.id.tv_tags_title);
        }

        @Override
        public void onPopulateView(FilterTag filterTag) {
            String tagName = filterTag.getTagName();
            mTvTagsTitle.setText(TextUtils.isEmpty(tagName) ? "" : tagName);
        }
    }

    public void setData(List<FilterTag> data) {
        // Only replaces the reference; nothing is refreshed until the caller notifies the adapter.
        this.mData = data;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
