/*
 * A RecyclerView adapter that appends one footer row after the data rows while paging is on. The
 * subclass supplies view types, holders and binding for the data rows; the footer is drawn from
 * the current bottom state. A click on the footer is reported to the shared listener as
 * onBottomLoadMoreClick. setData and setCanPage change the counts without notifying the view, so
 * the caller must call a notify method after them.
 */
package com.nd.hy.android.elearning.mystudy.view.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.common.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list of a study tab: its rows (built by the subclass) and, while more pages can be asked
 * for, a load-more footer whose state is 0 loading, 1 load failed, 2 no more data, 3 hidden.
 */
public abstract class BaseTabAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * -1 keeps the footer type apart from the subclass's view types, which must therefore not use
     * -1.
     */
    private static final int VIEW_TYPE_LOAD_MORE = -1;

    protected final Context mContext;
    protected OnItemClickListener click;
    private List<T> mDataList;
    private boolean mCanPage;
    private int mBottomState = 3;

    public BaseTabAdapter(Context context, List<T> dataList, OnItemClickListener itemClickListener) {
        mContext = context;
        // The given list is kept by reference, so outside changes to it show up here; setData
        // copies instead.
        mDataList = dataList == null ? new ArrayList<T>() : dataList;
        click = itemClickListener;
    }

    public abstract RecyclerView.ViewHolder getDefaultViewHolder(ViewGroup parent, int viewType);

    public abstract int getItemViewTypeDefault(int position);

    protected abstract void onDefaultBindViewHolder(RecyclerView.ViewHolder holder, int position);

    public void setData(List<T> data) {
        mDataList = data == null ? new ArrayList<T>() : new ArrayList<>(data);
    }

    public void setCanPage(boolean canPage) {
        mCanPage = canPage;
    }

    public T getItem(int position) {
        // Returns null for the footer position or any index out of range, so callers need no
        // bounds check.
        return position >= 0 && position < mDataList.size() ? mDataList.get(position) : null;
    }

    public int getLoadState() {
        return mBottomState;
    }

    public void setBottomState(int state) {
        // Setting the same state again triggers no redraw.
        if (mBottomState != state) {
            mBottomState = state;
            // Redraws the last row, which is the footer while paging is on: 10 rows with paging
            // give 11 items, so position 10 is redrawn.
            notifyItemChanged(getItemCount() - 1);
        }
    }

    @Override
    public int getItemCount() {
        // With 10 rows and paging on, the count is 11 and the footer sits at position 10.
        return mDataList.size() + (mCanPage ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to the data size is the footer; with paging off, the count stops
        // before that position, so it is never asked for.
        return position == mDataList.size() ? VIEW_TYPE_LOAD_MORE : getItemViewTypeDefault(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_LOAD_MORE) {
            return new LoadMoreHolder(LayoutInflater.from(mContext).inflate(R.layout.ele_mystudy_lv_bottom_loading_layout, parent, false), click);
        }
        return getDefaultViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LoadMoreHolder) {
            ((LoadMoreHolder) holder).bind(mBottomState);
        } else {
            onDefaultBindViewHolder(holder, position);
        }
    }

    private static class LoadMoreHolder extends RecyclerView.ViewHolder {
        private final LinearLayout mBottomView;
        private final ProgressBar mProgressBar;
        private final TextView mStateTv;

        LoadMoreHolder(View view, final OnItemClickListener click) {
            super(view);
            mBottomView = (LinearLayout) view.findViewById(R.id.ll_bottom_load_more);
            mProgressBar = (ProgressBar) view.findViewById(R.id.loading_processbar);
            mStateTv = (TextView) view.findViewById(R.id.state);
            mBottomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener may be null, and then a click on the footer does nothing.
                    if (click != null) {
                        click.onBottomLoadMoreClick();
                    }
                }
            });
        }

        void bind(int state) {
            // State 3 hides the footer's content while its row stays in the list; the spinner
            // shows only in state 0.
            mBottomView.setVisibility(state == 3 ? View.GONE : View.VISIBLE);
            mProgressBar.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
            // Any state other than 0, 1 or 2 leaves the text as it was.
            if (state == 0) {
                mStateTv.setText(R.string.ele_mystudy_listview_loading);
            } else if (state == 1) {
                mStateTv.setText(R.string.ele_mystudy_listview_loadfail);
            } else if (state == 2) {
                mStateTv.setText(R.string.ele_mystudy_listview_no_more_data);
            }
        }
    }
}
