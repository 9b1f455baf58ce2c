package com.nd.sdf.activityui.ui.area_tree;

import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;

/**
 * A page that shows an area's tree.
 */
public interface AreaTreeMVPView {

    void showTree(AreaTreeNode areaTreeNode);
}
