package com.nd.android.mycontact.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.nd.android.mycontact.tree.TreeAdapter;
import com.nd.android.mycontact.tree.node.TreeNode2;

import java.util.List;

/**
 * The organization tree of a page that picks users: a tap on a user is handed to the page
 * ({@link com.nd.android.mycontact.inter.IOnSelectUserListener}), a tap on an org loads or folds its children.
 */
public class SelUsersOrgTreeView extends FrameLayout {
    boolean itemClickEnabled = true;
    final ListView listView;
    final TreeAdapter treeListAdapter;

    public SelUsersOrgTreeView(Context context) {
        this(context, null);
    }

    public SelUsersOrgTreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        addView(listView);
        treeListAdapter = new TreeAdapter(context, false);
        listView.setAdapter(treeListAdapter);
        listView.setOnItemClickListener(new SelUsersItemClickListener(this, treeListAdapter));
    }

    public void setRoots(List<? extends TreeNode2> roots) {
        treeListAdapter.setRoots(roots);
    }

    void ShowPage(TreeNode2 node, int position) {
        OrgTreeView_New.loadChildren(treeListAdapter, node);
    }
}
