/* Stand-in for the contact library's tree adapter (not served): the rows of the org tree that show (each root and
 * the children of expanded nodes), each bound on a TreeItemView; a tap expands or collapses a node. */
package com.nd.android.mycontact.tree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.android.mycontact.R;
import com.nd.android.mycontact.tree.node.TreeNode2;
import com.nd.android.mycontact.view.TreeItemView;

import java.util.ArrayList;
import java.util.List;

public class TreeAdapter extends BaseAdapter {
    private final Context mContext;
    private final boolean mNeedCheckBox;
    private final List<TreeNode2> mRoots = new ArrayList<TreeNode2>();
    private final List<TreeNode2> mVisible = new ArrayList<TreeNode2>();

    public TreeAdapter(Context context, boolean needCheckBox) {
        mContext = context;
        mNeedCheckBox = needCheckBox;
    }

    public void setRoots(List<? extends TreeNode2> roots) {
        mRoots.clear();
        mRoots.addAll(roots);
        notifyDataSetChanged();
    }

    public void expandOrCollapse(int position) {
        TreeNode2 node = getTreeNode(position);
        if (!node.isLeaf()) {
            node.setExpanded(!node.isExpanded());
            notifyDataSetChanged();
        }
    }

    public TreeNode2 getTreeNode(int position) {
        return mVisible.get(position);
    }

    @Override
    public void notifyDataSetChanged() {
        mVisible.clear();
        for (TreeNode2 root : mRoots) {
            addVisible(root);
        }
        super.notifyDataSetChanged();
    }

    private void addVisible(TreeNode2 node) {
        mVisible.add(node);
        if (node.isExpanded()) {
            for (TreeNode2 child : node.getChildren()) {
                addVisible(child);
            }
        }
    }

    @Override
    public int getCount() {
        return mVisible.size();
    }

    @Override
    public Object getItem(int position) {
        return getTreeNode(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TreeItemView view = convertView instanceof TreeItemView ? (TreeItemView) convertView
                : (TreeItemView) LayoutInflater.from(mContext).inflate(R.layout.contact_tree_item, parent, false);
        view.bindNode(mContext, getTreeNode(position), position == 0 ? null : getTreeNode(position - 1), mNeedCheckBox);
        return view;
    }
}
