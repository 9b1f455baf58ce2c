/*
 * Draws one row of the area-choice tree, with the area's name and an arrow that expands its child
 * areas. A click on the arrow goes to the ToggleListener together with the tree node. The tree
 * then calls toggle, which sets the arrow's text to show the node's state.
 */
package com.nd.sdf.activityui.ui.area_tree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.sdf.activityui.R;
import com.nd.sdp.enterprise_android.treeview.model.TreeNode;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;

/**
 * A row of the area choice's tree: the area's name, and an arrow that opens the areas below it.
 */
public class AreaItemHolder extends TreeNode.BaseNodeViewHolder<AreaItemHolder.Item> {
    private final ToggleListener mToggleListener;
    private TextView mArrow;

    public AreaItemHolder(Context context, ToggleListener toggleListener) {
        super(context);
        mToggleListener = toggleListener;
    }

    @Override
    public View createNodeView(final TreeNode node, Item item) {
        View view = LayoutInflater.from(context).inflate(R.layout.act_area_tree_item, null, false);
        ((TextView) view.findViewById(R.id.tv_area_name)).setText(item.mAreaTreeNode.getAreaName());
        mArrow = (TextView) view.findViewById(R.id.tv_area_toggle);
        // INVISIBLE rather than GONE keeps leaf rows the same width as rows that have children.
        mArrow.setVisibility(item.mAreaTreeNode.getAreaTreeNodes().isEmpty() ? View.INVISIBLE : View.VISIBLE);
        mArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The node captured from createNodeView is passed on, so the listener knows which
                // branch to open or close.
                mToggleListener.onToggle(v, node);
            }
        });
        return view;
    }

    @Override
    public void toggle(boolean active) {
        // "-" means expanded and "+" means collapsed.
        mArrow.setText(active ? "-" : "+");
    }

    public interface ToggleListener {
        void onToggle(View view, TreeNode treeNode);
    }

    public static class Item {
        public final AreaTreeNode mAreaTreeNode;

        public Item(AreaTreeNode areaTreeNode) {
            mAreaTreeNode = areaTreeNode;
        }
    }
}
