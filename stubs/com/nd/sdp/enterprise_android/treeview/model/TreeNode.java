/*
 * Stand-in for the maker's tree view library (a repackaged AndroidTreeView, not served): a node of
 * the tree, its value, children, level and the view holder that draws it.
 */
package com.nd.sdp.enterprise_android.treeview.model;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class TreeNode {
    private final Object mValue;
    private final List<TreeNode> mChildren = new ArrayList<TreeNode>();
    private TreeNode mParent;
    private BaseNodeViewHolder mViewHolder;
    private boolean mExpanded;

    public TreeNode(Object value) {
        mValue = value;
    }

    /** A tree's root: it holds the top nodes and draws nothing itself. */
    public static TreeNode root() {
        return new TreeNode(null);
    }

    public TreeNode addChild(TreeNode child) {
        child.mParent = this;
        mChildren.add(child);
        return this;
    }

    public List<TreeNode> getChildren() {
        return mChildren;
    }

    public TreeNode getParent() {
        return mParent;
    }

    public boolean isRoot() {
        return mParent == null;
    }

    public boolean isLeaf() {
        return mChildren.isEmpty();
    }

    /** The depth below the root: its top nodes are at level 1. */
    public int getLevel() {
        int level = 0;
        for (TreeNode node = this; node.mParent != null; node = node.mParent) {
            level++;
        }
        return level;
    }

    public Object getValue() {
        return mValue;
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public TreeNode setExpanded(boolean expanded) {
        mExpanded = expanded;
        return this;
    }

    public TreeNode setViewHolder(BaseNodeViewHolder viewHolder) {
        mViewHolder = viewHolder;
        if (viewHolder != null) {
            viewHolder.mNode = this;
        }
        return this;
    }

    public BaseNodeViewHolder getViewHolder() {
        return mViewHolder;
    }

    public interface TreeNodeClickListener {
        void onClick(TreeNode node, Object value);
    }

    /** Draws one node; the tree view asks for its view once, when the node first shows. */
    public abstract static class BaseNodeViewHolder<E> {
        protected final Context context;
        protected TreeNode mNode;
        private View mView;

        public BaseNodeViewHolder(Context context) {
            this.context = context;
        }

        public abstract View createNodeView(TreeNode node, E value);

        @SuppressWarnings("unchecked")
        public View getView() {
            if (mView == null) {
                mView = createNodeView(mNode, (E) mNode.getValue());
            }
            return mView;
        }

        public boolean isInitialized() {
            return mView != null;
        }

        /** Told when the node opens (true) or closes. */
        public void toggle(boolean active) {
        }
    }
}
