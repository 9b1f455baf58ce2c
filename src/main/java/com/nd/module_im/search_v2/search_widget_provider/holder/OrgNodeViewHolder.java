package com.nd.module_im.search_v2.search_widget_provider.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nd.module_im.R;

/**
 * A row of an organization node found by the search: the node's name.
 */
public class OrgNodeViewHolder extends RecyclerView.ViewHolder {
    public final TextView tvName;

    public OrgNodeViewHolder(View itemView) {
        super(itemView);
        tvName = (TextView) itemView.findViewById(R.id.tv_search_org_name);
    }
}
