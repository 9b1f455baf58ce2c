package com.nd.sdf.activityui.ui.area_tree;

import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;

/**
 * An area offered in the location limit's tree, with whether it starts chosen.
 */
public class SelectAreaTreeNode {
    final AreaTreeNode mAreaTreeNode;
    private boolean mChecked;

    public SelectAreaTreeNode(AreaTreeNode areaTreeNode) {
        mAreaTreeNode = areaTreeNode;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }
}
