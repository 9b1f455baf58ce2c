/*
 * Renders one row of the organization tree. Its child views are looked up in onFinishInflate, so
 * bindNode only works on an inflated instance. bindNode gives the row one of three shapes: a user
 * row (avatar, title, optional selection checkbox); an organization row (label, user count, and an
 * optional logo and intro link taken from the org's additional properties); or any other counted
 * node (label and count). It then indents the content by tree depth and picks a divider from the
 * node and the row before it. Every view that bindNode toggles gets its visibility set on each
 * bind, so a reused view carries nothing over from its previous node.
 */
package com.nd.android.mycontact.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.mycontact.OrgConfig;
import com.nd.android.mycontact.R;
import com.nd.android.mycontact.common.CommonUtil;
import com.nd.android.mycontact.common.ListenersManager;
import com.nd.android.mycontact.tree.node.CountTreeNode;
import com.nd.android.mycontact.tree.node.OrgTreeNode;
import com.nd.android.mycontact.tree.node.TreeNode2;
import com.nd.android.mycontact.tree.node.UserTreeNode;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

public class TreeItemView extends RelativeLayout{

	private ImageView iconView;
	private TextView labelView;
	private ImageView userIconView;
	private View userLayout;
	private TextView userLabel;
	private TextView userDescView;
	private CheckBox checkBox;
	private TextView userCountView;
	private View userDivider;
	private View nodeDivider;
	private RelativeLayout contentLayout;
	private ImageView logoView;
	private TextView introView;

	/**
	 * Shows the default org logo while loading, for an empty URI and on failure. Images are cached
	 * in memory and on disk.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.org_node_logo_default)
	.showImageForEmptyUri(R.drawable.org_node_logo_default)
	.showImageOnFail(R.drawable.org_node_logo_default)
	.considerExifParams(true)
	.cacheInMemory(true)
	.cacheOnDisk(true).build();
	
	public TreeItemView(Context context){
		super(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public TreeItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public TreeItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Returns null when the key is absent. A present value is cast to String, so a value of any
	 * other type throws ClassCastException.
	 */
	private String getAdditionalProperty(OrgNode org, String key) {
		Map<String, Object> props = org.getAdditionalProperties();
		if (!props.containsKey(key)) {
			return null;
		} else {
			return (String)props.get(key);
		}
	}

	public void bindNode(Context context, TreeNode2 treeNode, TreeNode2 preNode,boolean needCheckBox){

		// An icon id of -1 means the node has no icon, so the view is hidden.
		if(treeNode.getIcon() == -1){
			iconView.setVisibility(View.GONE);
		}
		else{
			iconView.setVisibility(View.VISIBLE);
			CommonUtil.setImageViewDrawable(iconView, treeNode.getIcon());
		}
		// Hidden up front so that only user rows bound with needCheckBox show a checkbox.
		checkBox.setVisibility(View.GONE);		
		if (treeNode instanceof UserTreeNode) {
			User user = ((UserTreeNode) treeNode).getUser();
			if(needCheckBox){
				checkBox.setVisibility(View.VISIBLE);
				// The checked state comes from ListenersManager by uid, the same store the
				// select-mode click toggles.
				ListenersManager.getInstance().setAdapterCheckBox(checkBox, user.getUid());
			}				
			userIconView.setVisibility(View.VISIBLE);
			userLayout.setVisibility(View.VISIBLE);
			labelView.setVisibility(View.GONE);
			userCountView.setVisibility(View.GONE);
			logoView.setVisibility(View.GONE);
			introView.setVisibility(View.GONE);

			String userName = CommonUtil.getUsrName(user);
			// When org codes are enabled, the user's org id is added to the title; otherwise an
			// empty string is passed in its place.
			if (OrgConfig.isOrgCodeVisible()) {
				String orgId = CommonUtil.getUserOrgId(user);
				userLabel.setText(CommonUtil.getMainTitle(context, userName, user.getNickName(), orgId), TextView.BufferType.SPANNABLE);
			} else {
				userLabel.setText(CommonUtil.getMainTitle(context, userName, user.getNickName(), ""), TextView.BufferType.SPANNABLE);
			}

			userDescView.setVisibility(View.GONE);
			ContentServiceAvatarManager.displayAvatar(treeNode.getId(), userIconView);
			// A new listener is set on each bind, so a tap on the avatar reports the id of the
			// node currently bound, not an earlier one.
			userIconView.setOnClickListener(new PortraitClickListener(this, treeNode, context));
		} else if (treeNode instanceof OrgTreeNode) {
			userIconView.setVisibility(View.GONE);
			userLayout.setVisibility(View.GONE);
			OrgTreeNode orgNode = (OrgTreeNode) treeNode;
			String nodeLabel = treeNode.getName();
			labelView.setVisibility(View.VISIBLE);
			labelView.setText(nodeLabel);
			long userCount = orgNode.getUserCount();
			userCountView.setVisibility(View.VISIBLE);
			userCountView.setText(userCount + "");

			// The logo is read from the "org.es_logo_image" property. If it is missing or empty
			// the logo is hidden; otherwise its content-service URL at the 80 size is loaded.
			String logoPath = getAdditionalProperty(orgNode.getOrgNode(), "org.es_logo_image");
			if (TextUtils.isEmpty(logoPath)) {
				logoView.setVisibility(View.GONE);
			} else {
				logoView.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(CsManager.getDownCsUrlByRangeDen(logoPath, CsManager.CS_FILE_SIZE.SIZE_80), logoView, displayOptions);
			}
			
			final String url = getAdditionalProperty(orgNode.getOrgNode(), "org.es_tail_cmp");
			// The intro link appears only when the "org.es_tail_cmp" URL is non-empty and
			// AppFactory reports it available; a tap then opens that page.
			if (TextUtils.isEmpty(url) || !AppFactory.instance().urlAvailable(url)) {
				introView.setVisibility(View.GONE);
			} else {
				introView.setVisibility(View.VISIBLE);
				introView.setOnClickListener(new PageClickListener(this, url));
			}
		} else {
			userIconView.setVisibility(View.GONE);
			userLayout.setVisibility(View.GONE);
			String nodeLabel = treeNode.getName();
			labelView.setVisibility(View.VISIBLE);
			labelView.setText(nodeLabel);
			// This branch casts to CountTreeNode, so any node that is neither a user nor an org
			// must be a CountTreeNode, or this line throws ClassCastException.
			long userCount = ((CountTreeNode) treeNode).getUserCount();
			userCountView.setVisibility(View.VISIBLE);
			userCountView.setText(userCount + "");
			logoView.setVisibility(View.GONE);
			introView.setVisibility(View.GONE);
		}	
		
		// Indents by 30 pixels per level on the start side. For example, level 2 gives 60 pixels
		// on the left in left-to-right layouts and on the right otherwise.
		if(CommonUtil.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR){
			contentLayout.setPadding(treeNode.getLevel() * 30, 0, 0, 0);
		}
		else{
			contentLayout.setPadding(0, 0, treeNode.getLevel() * 30, 0);
		}
		
		// Divider rules: a user row with no previous row shows no divider; a user row after
		// another user row shows the user divider; every other row shows the node divider.
		if(treeNode instanceof UserTreeNode && preNode ==null){ //用户节点第一个
			userDivider.setVisibility(View.GONE);
			nodeDivider.setVisibility(View.GONE);
		}
		else if(treeNode instanceof UserTreeNode && preNode  instanceof UserTreeNode){  //用户节点之间
			userDivider.setVisibility(View.VISIBLE);
			nodeDivider.setVisibility(View.GONE);
		}
		else {		
			userDivider.setVisibility(View.GONE);
			nodeDivider.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onFinishInflate(){
		super.onFinishInflate();
		iconView = ((ImageView) findViewById(R.id.id_treenode_icon));
		labelView = ((TextView) findViewById(R.id.id_treenode_label));
		userIconView = ((ImageView) findViewById(R.id.id_user_icon));
		userLayout = findViewById(R.id.treenode_user_layout);
		userLabel = ((TextView) findViewById(R.id.treenode_user_label));
		userDescView = ((TextView) findViewById(R.id.treenode_user_desc));
		checkBox = ((CheckBox)findViewById(R.id.item_check_box));
		userCountView =  ((TextView) findViewById(R.id.id_treenode_usercount));
		userDivider = findViewById(R.id.v_user_divider);
		nodeDivider = findViewById(R.id.v_node_divider);
		contentLayout = (RelativeLayout)findViewById(R.id.rl_content);
		logoView = (ImageView)findViewById(R.id.iv_node_logo);
		introView = (TextView)findViewById(R.id.iv_node_intro);
	}
}
