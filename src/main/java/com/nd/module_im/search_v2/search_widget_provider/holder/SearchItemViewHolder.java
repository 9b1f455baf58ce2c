/*
 * Holds the views of a search result row, looked up once at construction, plus the subscription of
 * the title load bound to the row.
 */
package com.nd.module_im.search_v2.search_widget_provider.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.R;

import rx.Subscription;

/**
 * A search row: its content (picture and title) and its action button; the subscription loading
 * its title.
 */
public class SearchItemViewHolder extends RecyclerView.ViewHolder {
    public final View contentView;
    public final ImageView iconView;
    public final TextView titleView;
    public final View actionView;
    /**
     * Not final: replaced each time a title load is bound to this row, and null until then.
     */
    public Subscription subscription;

    public SearchItemViewHolder(View itemView) {
        super(itemView);
        contentView = itemView.findViewById(R.id.ll_search_item_content);
        iconView = (ImageView) itemView.findViewById(R.id.iv_search_item_icon);
        titleView = (TextView) itemView.findViewById(R.id.tv_search_item_title);
        actionView = itemView.findViewById(R.id.btn_search_item_action);
    }
}
