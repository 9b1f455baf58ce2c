package com.nd.sdp.android.view.template.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Makes the row view of one template and its holder.
 */
public interface ITempViewBuilder {

    View build(LayoutInflater inflater, ViewGroup parent);

    RecyclerView.ViewHolder buildViewHolder(LayoutInflater inflater, ViewGroup parent);
}
