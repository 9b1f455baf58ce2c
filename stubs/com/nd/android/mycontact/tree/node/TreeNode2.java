/* Stand-in for the contact library's tree node (not served): a row of the org tree, its level under the root, its
 * children and whether they show. */
package com.nd.android.mycontact.tree.node;

import java.util.ArrayList;
import java.util.List;

public abstract class TreeNode2 {
    private TreeNode2 mParent;
    private final List<TreeNode2> mChildren = new ArrayList<TreeNode2>();
    private boolean mExpanded;

    public abstract long getId();

    public abstract String getName();

    /** The row's icon, -1 for none. */
    public int getIcon() {
        return -1;
    }

    public int getLevel() {
        return mParent == null ? 0 : mParent.getLevel() + 1;
    }

    public boolean isLeaf() {
        return mChildren.isEmpty();
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
    }

    public List<TreeNode2> getChildren() {
        return mChildren;
    }

    public void addChild(TreeNode2 child) {
        child.mParent = this;
        mChildren.add(child);
    }
}
