package com.nd.module_im.search_v2.search_widget_provider.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.module_im.R;

/**
 * A contact row found by the search: the container of the contact's user info view.
 */
public class ContactViewHolder extends RecyclerView.ViewHolder {
    public final FrameLayout userInfoContainer;

    public ContactViewHolder(View itemView) {
        super(itemView);
        userInfoContainer = (FrameLayout) itemView.findViewById(R.id.fl_search_item_userinfo);
    }
}
