/*
 * Click handler for an organization node row: a tap opens the organization tree screen from the
 * clicked view's context, the same way whichever node was tapped.
 */
package com.nd.module_im.search_v2.search_widget_provider.providers;

import android.view.View;

import com.nd.android.mycontact.OrgTreeManager;
import com.nd.smartcan.accountclient.core.OrgNode;

/**
 * A tapped organization node opens the organization tree.
 */
class OrgNodeClickListener implements View.OnClickListener {
    final OrgSearchProvider provider;
    final OrgNode node;

    OrgNodeClickListener(OrgSearchProvider provider, OrgNode node) {
        this.provider = provider;
        this.node = node;
    }

    @Override
    public void onClick(View v) {
        OrgTreeManager.getInstance().openOrgTree(v.getContext());
    }
}
