/*
 * Opens the URL given at construction through AppFactory's page navigation, using the tree item
 * view's context as the starting context.
 */
package com.nd.android.mycontact.view;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

class PageClickListener implements View.OnClickListener {
	
	final TreeItemView treeItemView;
	final String url;
	
	PageClickListener(TreeItemView treeItemView,String url){
		this.treeItemView = treeItemView;
		this.url = url;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void onClick(View v) {
		AppFactory.instance().goPage(treeItemView.getContext(), url);
	}
}
