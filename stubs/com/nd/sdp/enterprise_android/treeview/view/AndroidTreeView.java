/*
 * Stand-in for the maker's tree view library (a repackaged AndroidTreeView, not served): shows a
 * tree of nodes in a scrolling column, each node's children indented below it while it is open.
 */
package com.nd.sdp.enterprise_android.treeview.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.nd.sdp.enterprise_android.treeview.model.TreeNode;

public class AndroidTreeView {
    private final Context mContext;
    private final TreeNode mRoot;
    private TreeNode.TreeNodeClickListener mNodeClickListener;
    private boolean mUseAutoToggle = true;

    public AndroidTreeView(Context context, TreeNode root) {
        mContext = context;
        mRoot = root;
    }

    /** Nodes open and close without animation here. */
    public void setDefaultAnimation(boolean animation) {
    }

    /** Nodes are drawn in a plain column here; the container style is not applied. */
    public void setDefaultContainerStyle(int style) {
    }

    public void setDefaultNodeClickListener(TreeNode.TreeNodeClickListener listener) {
        mNodeClickListener = listener;
    }

    /** Whether a click on a node also opens or closes it. */
    public void setUseAutoToggle(boolean useAutoToggle) {
        mUseAutoToggle = useAutoToggle;
    }

    public View getView() {
        ScrollView scroll = new ScrollView(mContext);
        LinearLayout column = new LinearLayout(mContext);
        column.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(column, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        for (TreeNode child : mRoot.getChildren()) {
            column.addView(nodeView(child));
        }
        return scroll;
    }

    /** Opens a closed node, showing its children, or closes an open one. */
    public void toggleNode(TreeNode node) {
        LinearLayout children = childrenOf(node);
        node.setExpanded(!node.isExpanded());
        if (node.isExpanded() && children.getChildCount() == 0) {
            for (TreeNode child : node.getChildren()) {
                children.addView(nodeView(child));
            }
        }
        children.setVisibility(node.isExpanded() ? View.VISIBLE : View.GONE);
        node.getViewHolder().toggle(node.isExpanded());
    }

    private View nodeView(final TreeNode node) {
        LinearLayout box = new LinearLayout(mContext);
        box.setOrientation(LinearLayout.VERTICAL);
        View view = node.getViewHolder().getView();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNodeClickListener != null) {
                    mNodeClickListener.onClick(node, node.getValue());
                }
                if (mUseAutoToggle) {
                    toggleNode(node);
                }
            }
        });
        box.addView(view);
        LinearLayout children = new LinearLayout(mContext);
        children.setOrientation(LinearLayout.VERTICAL);
        children.setPadding((int) (16 * mContext.getResources().getDisplayMetrics().density), 0, 0, 0);
        children.setVisibility(View.GONE);
        box.addView(children);
        return box;
    }

    private static LinearLayout childrenOf(TreeNode node) {
        LinearLayout box = (LinearLayout) node.getViewHolder().getView().getParent();
        return (LinearLayout) box.getChildAt(1);
    }
}
