/*
 * Handles taps on rows of the organization tree. Each tap first toggles that row's expansion in
 * the tree adapter and refreshes the list, then acts by node type. In select mode, a user row
 * flips that user's checked state in the shared ListenersManager. A leaf organization row logs a
 * search event with its depth and asks the tree view to show a page. A user row outside select
 * mode logs an event and opens the user, or shows a toast when the node has no user. An expanded
 * branch row is scrolled into view. While the view's itemClickEnabled flag is off, taps do
 * nothing.
 */
package com.nd.android.mycontact.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.nd.android.mycontact.R;
import com.nd.android.mycontact.common.CommonUtil;
import com.nd.android.mycontact.common.ListenersManager;
import com.nd.android.mycontact.common.event.EventAspect;
import com.nd.android.mycontact.tree.TreeAdapter;
import com.nd.android.mycontact.tree.node.TreeNode2;
import com.nd.android.mycontact.tree.node.UserTreeNode;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

class OrgTreeItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final OrgTreeView_New treeView;
	final TreeAdapter adapter;
	
    OrgTreeItemClickListener(OrgTreeView_New orgtreeview,TreeAdapter treeadapter) {
         treeView = orgtreeview;
         adapter = treeadapter;
         if (Boolean.FALSE) {
             System.out.println(Hack.class);
         }
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {

		if(!treeView.itemClickEnabled){
			return ;
		}
		
		adapter.expandOrCollapse(position);
		treeView.treeListAdapter.notifyDataSetChanged();

		// 通知界面层
		TreeNode2 node = treeView.treeListAdapter.getTreeNode(position);

		if (treeView.selectMode && node instanceof UserTreeNode) {
			User user  = ((UserTreeNode) node).getUser();
			if (user != null) {
				// needCheck is the inverse of current membership, so a tap on a selected user
				// deselects it and a tap on an unselected user selects it.
				boolean needCheck = !ListenersManager.getInstance().isExistUser(user.getUid());
				ListenersManager.getInstance().removeOrAdd(user.getUid(), needCheck,true);
			}
		} else if (node.isLeaf() && !(node instanceof UserTreeNode)) {
			// The level is shifted by one for the event label, so a node at level 0 reports
			// "1级组织".
			EventAspect.triggerEvent(treeView.getContext(), "IM_org_search", String.format("%d级组织", node.getLevel() +1));
			treeView.ShowPage(node, position);
		} else if (node instanceof UserTreeNode) {
			EventAspect.triggerEvent(treeView.getContext(), "IM_org_search", "个人");
			User user  = ((UserTreeNode) node).getUser();
			if (user != null) {
				ListenersManager.getInstance().onSingleClick(treeView.getContext(),
						user.getUid());
			}else{
				Context c = treeView.getContext();
				CommonUtil.showToast(c, c.getString(R.string.tree_unavailable_node,node.getName()));
			}
		} else {
			// Collapsed branch rows are only collapsed; they are not scrolled to.
			if (node.isExpanded()) {
				treeView.listView.setSelection(position);
			}
		}
    }

}
