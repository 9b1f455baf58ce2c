package com.nd.sdf.activityui.ui.area_tree;

import com.nd.sdp.enterprise_android.treeview.model.TreeNode;

import java.util.ArrayList;

/**
 * A tree node's relatives.
 */
public class TreeUtil {

    /** The other children of the node's parent. */
    public static ArrayList<TreeNode> getSiblings(TreeNode node) {
        ArrayList<TreeNode> siblings = new ArrayList<TreeNode>();
        if (node.getParent() != null) {
            for (TreeNode child : node.getParent().getChildren()) {
                if (child != node) {
                    siblings.add(child);
                }
            }
        }
        return siblings;
    }

    /** Adds the node's ancestors below the root, nearest first. */
    public static void setupAncestors(ArrayList<TreeNode> ancestors, TreeNode node) {
        for (TreeNode parent = node.getParent(); parent != null && !parent.isRoot(); parent = parent.getParent()) {
            ancestors.add(parent);
        }
    }
}
