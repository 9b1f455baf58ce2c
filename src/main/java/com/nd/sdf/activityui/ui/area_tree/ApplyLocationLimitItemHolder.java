/*
 * Draws one row of the location-limit area tree, with a check box, the area's name and an expand
 * arrow. The row's checked state is kept in mChecked. It is seeded once from the node's
 * SelectAreaTreeNode, changed by user clicks or by setChecked, and mirrored onto the check box
 * once that exists. Only a click on the box reaches the CheckListener. A click on the arrow goes
 * to the ToggleListener, and the tree's toggle callback then sets the arrow's text.
 */
package com.nd.sdf.activityui.ui.area_tree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.sdf.activityui.R;
import com.nd.sdp.enterprise_android.treeview.model.TreeNode;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;

/**
 * A row of the location limit's tree: a box to choose the area, its name and an arrow that opens
 * the areas below it. The user's tick is told to the check listener; setChecked from the page is
 * not, so that the page can tick relatives without being told again.
 */
public class ApplyLocationLimitItemHolder extends TreeNode.BaseNodeViewHolder<ApplyLocationLimitItemHolder.Item> {
    private final CheckListener mCheckListener;
    private final ToggleListener mToggleListener;
    /**
     * Cached from the tree node's value by getItem; mChecked is filled at the same time.
     */
    private Item mItem;
    private boolean mChecked;
    /**
     * Null until createNodeView runs; setChecked checks for that before touching it.
     */
    private CheckBox mCheckBox;
    private TextView mArrow;

    public ApplyLocationLimitItemHolder(Context context, CheckListener checkListener, ToggleListener toggleListener) {
        super(context);
        mCheckListener = checkListener;
        mToggleListener = toggleListener;
    }

    @Override
    public View createNodeView(final TreeNode node, final Item item) {
        // Loads the item first, so mChecked holds the starting state before the new check box is
        // set from it.
        getItem();
        View view = LayoutInflater.from(context).inflate(R.layout.act_apply_location_limit_item, null, false);
        ((TextView) view.findViewById(R.id.tv_area_name)).setText(item.mAreaTreeNode.getAreaName());
        mCheckBox = (CheckBox) view.findViewById(R.id.cb_area);
        // Any state set through setChecked before the view existed is applied here.
        mCheckBox.setChecked(mChecked);
        mCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs the box has already flipped, so its current state is
                // the user's new choice.
                mChecked = mCheckBox.isChecked();
                mCheckListener.onCheckChanged(item.mAreaTreeNode, node, mChecked);
            }
        });
        mArrow = (TextView) view.findViewById(R.id.tv_area_toggle);
        // Areas with no child areas hide the arrow with INVISIBLE, not GONE, so the row keeps the
        // arrow's space.
        mArrow.setVisibility(item.mAreaTreeNode.getAreaTreeNodes().isEmpty() ? View.INVISIBLE : View.VISIBLE);
        mArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mToggleListener.onToggle(v, node);
            }
        });
        return view;
    }

    @Override
    public void toggle(boolean active) {
        // "-" marks an expanded node and "+" a collapsed one.
        mArrow.setText(active ? "-" : "+");
    }

    /** The row's item; set when the holder is given to its node. */
    public Item getItem() {
        // Reads mNode's value only on the first call. Later changes to mChecked are not written
        // back to the SelectAreaTreeNode.
        if (mItem == null) {
            mItem = (Item) mNode.getValue();
            mChecked = mItem.mSelectAreaTreeNode.isChecked();
        }
        return mItem;
    }

    public boolean isChecked() {
        getItem();
        return mChecked;
    }

    public void setChecked(boolean checked) {
        getItem();
        mChecked = checked;
        // CheckBox.setChecked does not fire the click listener, so a check made from code never
        // reaches mCheckListener.
        if (mCheckBox != null) {
            mCheckBox.setChecked(checked);
        }
    }

    public interface CheckListener {
        void onCheckChanged(AreaTreeNode areaTreeNode, TreeNode treeNode, boolean isChecked);
    }

    public interface ToggleListener {
        void onToggle(View view, TreeNode treeNode);
    }

    public static class Item {
        public final AreaTreeNode mAreaTreeNode;
        /**
         * Package-private: it is read by this holder to seed the checked state, and it is the
         * source of mAreaTreeNode.
         */
        final SelectAreaTreeNode mSelectAreaTreeNode;

        public Item(SelectAreaTreeNode selectAreaTreeNode) {
            mSelectAreaTreeNode = selectAreaTreeNode;
            mAreaTreeNode = selectAreaTreeNode.mAreaTreeNode;
        }
    }
}
