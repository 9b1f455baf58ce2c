/*
 * Handles taps in the user-selection variant of the organization tree. As in the main tree
 * listener, every tap first toggles expansion and refreshes the list. A user row is then handed to
 * the hosting Activity if it implements IOnSelectUserListener. A leaf row asks the tree view to
 * show its page, and an expanded branch row is scrolled into view.
 */
package com.nd.android.mycontact.view;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.nd.android.mycontact.tree.TreeAdapter;
import com.nd.android.mycontact.tree.node.TreeNode2;
import com.nd.android.mycontact.tree.node.UserTreeNode;
import com.nd.android.mycontact.inter.IOnSelectUserListener;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

class SelUsersItemClickListener implements AdapterView.OnItemClickListener{
	
	final SelUsersOrgTreeView treeView;
	final TreeAdapter adapter;
	SelUsersItemClickListener(SelUsersOrgTreeView treeview,TreeAdapter treeadapter){
		treeView = treeview;
		adapter = treeadapter;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(!treeView.itemClickEnabled)
			return ;
		adapter.expandOrCollapse(position);
		treeView.treeListAdapter.notifyDataSetChanged();
		TreeNode2 node = treeView.treeListAdapter.getTreeNode(position);
		if(node instanceof UserTreeNode){
			// The view's context may be a theme wrapper, so it is unwrapped to reach the Activity.
			// If that Activity does not implement IOnSelectUserListener, a user tap only toggles
			// expansion.
			Activity activity = StyleUtils.contextThemeWrapperToActivity(treeView.getContext());
			if(activity instanceof IOnSelectUserListener){
				((IOnSelectUserListener)activity).onClickUser(((UserTreeNode) node).getUser());
			}
		}
		else if (node.isLeaf()) {
			treeView.ShowPage(node, position);
		} else {
			if (node.isExpanded()) {
				treeView.listView.setSelection(position);
			}
		}
	}
}
