/*
 * Wraps an intermediary list in a RecyclerView adapter so fixed header and footer views can sit
 * around its rows. Positions are split in order: first the headers, then the intermediary's rows
 * shifted by the header count, then the footers. Header and footer rows get view types from two
 * reserved bands near Integer.MIN_VALUE, which onCreateViewHolder maps back to the stored view.
 * Only intermediary rows are bound.
 */
package com.nd.hy.android.sdp.qa.view.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter that shows header views, then the rows of an intermediary, then footer
 * views.
 */
public class RecyclerViewHeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Supplies and binds the rows between the headers and the footers.
     */
    public interface IRecyclerViewIntermediary<VH extends RecyclerView.ViewHolder> {

        int getItemCount();

        Object getItem(int position);

        int getItemViewType(int position);

        VH getViewHolder(ViewGroup parent, int viewType);

        void populateViewHolder(VH viewHolder, int position);
    }

    /**
     * Header types count upward from MIN_VALUE by header index, and footer types from MIN_VALUE
     * plus 1000, so the two bands stay apart for up to 1000 headers.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;

    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1000;

    private final List<View> mHeaders = new ArrayList<>();

    private final List<View> mFooters = new ArrayList<>();

    private final IRecyclerViewIntermediary mIntermediary;

    public RecyclerViewHeaderFooterAdapter(RecyclerView.LayoutManager layoutManager, IRecyclerViewIntermediary intermediary) {
        mIntermediary = intermediary;
    }

    /**
     * Notifies a full change because adding a header moves every later position.
     */
    public void addHeader(View header) {
        mHeaders.add(header);
        notifyDataSetChanged();
    }

    public void addFooter(View footer) {
        mFooters.add(footer);
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return mHeaders.size();
    }

    public int getIntermediaryItemCount() {
        return mIntermediary.getItemCount();
    }

    @Override
    public int getItemCount() {
        return mHeaders.size() + mIntermediary.getItemCount() + mFooters.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaders.size()) {
            return TYPE_HEADER + position;
        }
        // Example: with 2 headers and 5 rows, position 4 is intermediary row 2, and position 7
        // gives row 5, the first footer, of type TYPE_FOOTER + 0.
        int row = position - mHeaders.size();
        if (row < mIntermediary.getItemCount()) {
            return mIntermediary.getItemViewType(row);
        }
        return TYPE_FOOTER + row - mIntermediary.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each header and footer has its own view type, so its holder is created around that exact
        // view.
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + mHeaders.size()) {
            return new FixedViewHolder(mHeaders.get(viewType - TYPE_HEADER));
        }
        if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + mFooters.size()) {
            return new FixedViewHolder(mFooters.get(viewType - TYPE_FOOTER));
        }
        return mIntermediary.getViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int row = position - mHeaders.size();
        // Headers give a negative row and footers a row past the intermediary's count, so both are
        // skipped and shown as they were added.
        if (row >= 0 && row < mIntermediary.getItemCount()) {
            mIntermediary.populateViewHolder(holder, row);
        }
    }

    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
