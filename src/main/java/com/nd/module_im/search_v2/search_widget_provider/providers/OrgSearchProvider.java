/*
 * Provides the organization-node section of the local search widget. A search wraps
 * OrgNodeSearchOnSubscribe in an observable, and that class calls back into getOrganization for
 * the current user's organization. Each result row uses a single org-item layout that shows the
 * node name and carries a click listener built from the node.
 */
package com.nd.module_im.search_v2.search_widget_provider.providers;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.module_im.R;
import com.nd.module_im.search_v2.search_widget_provider.holder.OrgNodeViewHolder;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.Organization;

import java.util.List;

import rx.Observable;

public class OrgSearchProvider implements ISearchProvider<OrgNode> {

	@Override
	public String getSearchSourceCode() {
		return "im_org_node";
	}

	@Override
	public int getSectionHeaderStringResId() {
		return R.string.im_chat_org;
	}

	@Override
	public int getSectionFooterStringResId() {
		return R.string.im_chat_view_more_org_node;
	}

	@Override
	public SearchMode getSearchMode() {
		return SearchMode.LOCAL;
	}

	@Override
	public Observable<List<OrgNode>> getSearchObservable(
			ISearchCondition iSearchCondition) {
		return Observable.create(
				new OrgNodeSearchOnSubscribe(
						this,iSearchCondition));
	}

	//查询结果展示样式
	@Override
	public int getItemViewType(OrgNode node) {
		// Every node maps to view type 0, so one layout serves every row.
		return getViewType(node);
	}

	public int getViewType(OrgNode node) {
		return 0;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View view = inflater.inflate(R.layout.im_chat_layout_searchwidget_org_item, parent, false);
		return new OrgNodeViewHolder(view);
	}

	@Override
	public View getSearchNoneView(ViewGroup viewGroup, String s) {
		return null;
	}

	@Override
	public void onDestroy() {

	}

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, OrgNode source) {
        bindOrgNode(holder, source);
    }

	@Override
	public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {

	}

	public void bindOrgNode(RecyclerView.ViewHolder holder, OrgNode source) {
		// Holders of any other type are left unbound.
		if (!(holder instanceof OrgNodeViewHolder)) {
			return ;
		}

		OrgNodeViewHolder typedHolder = (OrgNodeViewHolder)holder;
		String name = source.getNodeName();
		typedHolder.tvName.setText(name);
		// A new listener is set on each bind, so a recycled row acts on the node it now shows.
		typedHolder.itemView.setOnClickListener(new OrgNodeClickListener(this, source));
	}

	/**
	 * Reads the organization from the current user first. If that gives null or throws, it falls
	 * back to the user info. Exceptions from either chain are printed and treated as null, so a
	 * null return means neither source gave one, and OrgNodeSearchOnSubscribe then reports an
	 * error.
	 */
	final Organization getOrganization() {
		Organization organization = null;

		try {
			organization = UCManager.getInstance().getCurrentUser().getUser().getOrganization();
		} catch (Exception e) {
			e.printStackTrace();
		}


		if (organization == null) {
			try {
				organization = UCManager.getInstance().getCurrentUser().getUserInfo().getOrganization();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		return organization;
	}
}
