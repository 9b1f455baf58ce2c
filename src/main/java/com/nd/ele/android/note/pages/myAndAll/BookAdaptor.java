/*
 * Feeds a RecyclerView with note-book rows taken from a paged result, plus one trailing "no more"
 * footer row when isNoMorePage() reports true. Items and count live in a single PageResult.
 * addData appends to it, replaceData and setData swap it out, and clearData empties it. Only
 * clearData calls notifyDataSetChanged, so callers must refresh the list after adding or replacing
 * data. Each bound row loads its cover with Glide and shows the formatted update time and note
 * count. A click opens the book's list screen with the stored event prefix and biz URL.
 */
package com.nd.ele.android.note.pages.myAndAll;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.ele.android.note.R;
import com.nd.ele.android.note.base.BaseRecyclerViewAdapter;
import com.nd.ele.android.note.model.NoteBookVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class BookAdaptor extends BaseRecyclerViewAdapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;
    private Fragment mFragment;
    /**
     * Holds both the items and the server count. It stays null until data arrives, and every
     * method here checks for that before reading it.
     */
    private PageResult<NoteBookVo> mData;
    /**
     * Passed unchanged, together with mBizUrl, to CommonUtil.jumpToListActivity on each row click;
     * both stay null until their setters are called.
     */
    private String triggerEventNamePrefix;
    private String mBizUrl;

    /**
     * View types for data rows and the single footer row; the values only need to differ from each
     * other.
     */
    final int VIEW_TYPE_NORMAL_DATA = 0x01;
    final int VIEW_TYPE_NO_MORE = 0x02;

    public BookAdaptor(Fragment fragment) {
        this.mFragment = fragment;
        this.mInflater = LayoutInflater.from(mFragment.getContext());
    }

    /**
     * 按Position获取Item数据
     */
    private NoteBookVo getDataItem(int position) {
        // Returns null for an empty adapter or for a position outside getItemCount.
        if (getItemCount() == 0 || position < 0 || position >= getItemCount()) {
            return null;
        }
        return mData.getItems().get(position);
    }

    /**
     * 附加数据
     */
    public void addData(PageResult<NoteBookVo> data) {
        // A page that CommonUtil.getPageResultLength reports as empty is ignored, so an empty load
        // never disturbs the current list. New items go after the existing ones, keeping the order
        // of earlier pages.
        if(CommonUtil.getPageResultLength(data) == 0) {
            return;
        }
        if(mData == null) {
            mData = new PageResult<>();
        }
        if(mData.getItems() == null) {
            mData.setItems(new ArrayList<NoteBookVo>());
        }
        mData.getItems().addAll(data.getItems());
    }

    /**
     * Same append as the PageResult overload, for a plain list. A null or empty list is ignored,
     * and the stored count is left unchanged either way.
     */
    public void addData(List<NoteBookVo> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        if (mData == null) {
            mData = new PageResult<>();
        }
        if (mData.getItems() == null) {
            mData.setItems(new ArrayList<NoteBookVo>());
        }
        mData.getItems().addAll(data);
    }

    /**
     * 重设置数据
     */
    public void replaceData(List<NoteBookVo> data) {
        // Builds a fresh PageResult around a new ArrayList filled from the given list, so later
        // changes to the caller's list do not reach the adapter.
        mData = new PageResult<>();
        mData.setItems(new ArrayList<NoteBookVo>());
        mData.getItems().addAll(data);
    }

    public void replaceData(PageResult<NoteBookVo> data) {
        // Stores the caller's PageResult itself, so the adapter and the caller share one list and
        // count; setData does the same.
        mData = data;
    }

    public void setData(PageResult<NoteBookVo> pageResult) {
        mData = pageResult;
    }

    public void clearData() {
        // The count is zeroed only when there were items to clear; a list that is already empty
        // keeps its count.
        reset();
        if (mData != null && mData.getItems() != null && mData.getItems().size() > 0) {
            mData.getItems().clear();
            // 清空数据时将count更新为0
            mData.setCount(0);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Returns zero when there are no items, even if isNoMorePage() is true, so an empty list
        // shows no footer. Otherwise the footer adds one row: 3 items on the last page give 4
        // rows.
        if ((mData == null) ||
                ((mData != null) && ((mData.getItems() == null) || (mData.getItems().size() == 0)))) {
            return 0;
        }
        return mData.getItems().size() + (isNoMorePage() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits just past the last item. With 3 items, position 3 is VIEW_TYPE_NO_MORE
        // and positions 0 to 2 are data rows.
        return (mData != null && mData.getItems() != null && position == mData.getItems().size()) ?
                VIEW_TYPE_NO_MORE : VIEW_TYPE_NORMAL_DATA;
    }

    /**
     * Looks up the row's child views once per inflated row, so binding needs no further view
     * lookups.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvTitle;
        TextView tvUpdateTime;
        TextView tvNotesNum;

        View rootView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvUpdateTime = (TextView) itemView.findViewById(R.id.tv_update_time);
            tvNotesNum = (TextView) itemView.findViewById(R.id.tv_notes_num);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        // Footer rows need no binding; their view is complete when it is created.
        switch (viewHolder.getItemViewType()) {
            case VIEW_TYPE_NO_MORE:
                break;
            case VIEW_TYPE_NORMAL_DATA:
                final NoteBookVo dataItem = getDataItem(i);
                if (dataItem != null) {
                    ItemViewHolder viewHolderCopy = (ItemViewHolder) viewHolder;
                    Glide.with(mFragment)
                            .load(dataItem.getCoverUrl())
                            .placeholder(R.drawable.ele_note_icon_default)
                            .error(R.drawable.ele_note_icon_default)
                            .into(viewHolderCopy.ivCover);

                    viewHolderCopy.tvTitle.setText(dataItem.getName());
                    viewHolderCopy.tvUpdateTime.setText(
                            String.format(
                                    mFragment.getResources().getString(R.string.ele_note_list_item_update_time),
                                    CommonUtil.parseDate(dataItem.getUpdateTime())
                            )
                    );
                    viewHolderCopy.tvNotesNum.setText(String.valueOf(dataItem.getNoteNumber()));

                    // The listener is replaced on every bind, so a recycled row opens the book it
                    // now shows, captured in dataItem.
                    viewHolderCopy.rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommonUtil.jumpToListActivity(viewHolderCopy.rootView.getContext(),
                                    dataItem,
                                    triggerEventNamePrefix,
                                    mBizUrl);
                        }
                    });
                }
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder result = null;
        switch (viewType) {
            case VIEW_TYPE_NO_MORE:
                View view = CommonUtil.getNoMoreView(viewGroup.getContext(), viewGroup);
                // RecyclerView.ViewHolder is abstract, so the footer uses an empty anonymous
                // subclass.
                result = new RecyclerView.ViewHolder(view) {
                };
                break;
            case VIEW_TYPE_NORMAL_DATA:
                // Inflated with attachToRoot false so RecyclerView attaches the row itself, while
                // the parent's layout params still apply.
                result = new ItemViewHolder(
                        mInflater.inflate(R.layout.include_ele_note_list_item_book, viewGroup, false));
                break;
        }
        return result;
    }

    public void substractPageResultCount() {
        if (mData != null) {
            // Lowers the count by one without going below zero, so a count of 0 stays 0. The item
            // list is not touched, so callers remove the item separately.
            mData.setCount(Math.max(0, mData.getCount() - 1));
        }
    }

    public int getPageResultCount() {
        return mData == null ? 0 : mData.getCount();
    }

    /**
     * 设置触发事件前缀
     */
    public void setTriggerEventNamePrefix(String triggerEventNamePrefix) {
        this.triggerEventNamePrefix = triggerEventNamePrefix;
    }

    public String getTriggerEventNamePrefix() {
        return triggerEventNamePrefix;
    }

    public void setBizUrl(String mBizUrl) {
        this.mBizUrl = mBizUrl;
    }
}
