/*
 * Wraps an intermediary that supplies the real rows and orders adapter positions as headers, then
 * the intermediary's items, then footers, shifting positions before delegating. Header and footer
 * views are kept in plain lists and placed at bind time into generic FrameLayout holders, so a
 * view can move between holders. Passing a GridLayoutManager to the constructor installs a span
 * lookup that makes headers and footers span every column. Each add or effective remove refreshes
 * the whole list with notifyDataSetChanged.
 */
package com.nd.ele.android.exp.common.widget;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the items of an intermediary between header views and footer views. In a grid a header
 * or footer spans the whole row.
 */
public class RecyclerViewHeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Two reserved view types at the bottom of the int range, so the intermediary's own types must
     * avoid these values.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private final List<View> mHeaders = new ArrayList<>();
    private final List<View> mFooters = new ArrayList<>();
    private final IRecyclerViewIntermediary mIntermediary;

    /**
     * Positions passed to these methods already exclude headers, so 0 is the intermediary's first
     * item.
     */
    public interface IRecyclerViewIntermediary<VH extends RecyclerView.ViewHolder> {

        int getItemCount();

        Object getItem(int position);

        VH getViewHolder(ViewGroup parent, int viewType);

        int getItemViewType(int position);

        void populateViewHolder(VH holder, int position);
    }

    public RecyclerViewHeaderFooterAdapter(RecyclerView.LayoutManager layoutManager, IRecyclerViewIntermediary intermediary) {
        mIntermediary = intermediary;
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layoutManager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With 3 columns, a header or footer takes all 3 and every item takes 1.
                    return isHeaderOrFooter(position) ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    public void addHeader(View header) {
        mHeaders.add(header);
        notifyDataSetChanged();
    }

    public void addFooter(View footer) {
        mFooters.add(footer);
        notifyDataSetChanged();
    }

    public void removeFooter(View footer) {
        if (mFooters.remove(footer)) {
            notifyDataSetChanged();
        }
    }

    public int getHeaderCount() {
        return mHeaders.size();
    }

    private boolean isHeaderOrFooter(int position) {
        // Example: with 1 header and 4 items, position 0 is the header and positions 5 onwards are
        // footers.
        return position < mHeaders.size() || position >= mHeaders.size() + mIntermediary.getItemCount();
    }

    @Override
    public int getItemCount() {
        return mHeaders.size() + mIntermediary.getItemCount() + mFooters.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaders.size()) {
            return TYPE_HEADER;
        }
        int itemPosition = position - mHeaders.size();
        // With 2 headers and 5 items, position 7 gives itemPosition 5, which is the first footer.
        if (itemPosition >= mIntermediary.getItemCount()) {
            return TYPE_FOOTER;
        }
        return mIntermediary.getItemViewType(itemPosition);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            // Headers and footers share one kind of empty frame, since the view is picked at bind
            // time from the position.
            FrameHolder holder = new FrameHolder(new android.widget.FrameLayout(parent.getContext()));
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return holder;
        }
        return mIntermediary.getViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FrameHolder) {
            // Footer index is position minus headers minus items: with 1 header and 3 items,
            // position 4 is footer 0.
            View view = position < mHeaders.size() ? mHeaders.get(position)
                    : mFooters.get(position - mHeaders.size() - mIntermediary.getItemCount());
            ViewGroup frame = (ViewGroup) holder.itemView;
            // A recycled frame may still hold another position's view, and a view can have only
            // one parent. The view is therefore detached from any earlier frame first, or addView
            // would throw IllegalStateException.
            frame.removeAllViews();
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            frame.addView(view);
            return;
        }
        // Real items are handed on with the header count subtracted.
        mIntermediary.populateViewHolder(holder, position - mHeaders.size());
    }

    private static class FrameHolder extends RecyclerView.ViewHolder {
        FrameHolder(View itemView) {
            super(itemView);
        }
    }
}
