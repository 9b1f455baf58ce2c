/*
 * Handles a tap on a user's avatar in a tree row. It puts the node's id under the key "uid" in a
 * MapScriptable and fires the "im_click_portrait" event through AppFactory with the stored
 * context. What happens next is left to whoever handles that event.
 */
package com.nd.android.mycontact.view;

import android.content.Context;
import android.view.View;

import com.nd.android.mycontact.tree.node.TreeNode2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

class PortraitClickListener implements View.OnClickListener {
	
	final TreeItemView treeItemView;
	final TreeNode2 node;
	final Context context;
	
	PortraitClickListener(TreeItemView treeItemView, TreeNode2 node, Context context) {
		this.treeItemView = treeItemView;
		this.node = node;
		this.context = context;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void onClick(View v) {
		MapScriptable<String, Object> map = new MapScriptable<String, Object>();
		map.put("uid", node.getId());
		
		AppFactory.instance().triggerEvent(context, "im_click_portrait", map);
	}
}
