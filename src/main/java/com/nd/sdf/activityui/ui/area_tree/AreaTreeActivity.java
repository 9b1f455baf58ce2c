/*
 * Shows one country's area tree and returns the area the user taps. onCreate records an analytics
 * event. If both the area name and country code extras are present, it shows the current area name
 * and asks the presenter for that country's tree. The presenter calls showTree, which builds the
 * nodes through getTree and puts the AndroidTreeView into the container. Tapping an area returns
 * it with its tree level and the country id; "no limit" returns an empty RESULT_OK; picking
 * another country through CountryListActivity reloads the tree.
 */
package com.nd.sdf.activityui.ui.area_tree;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.ent.EntMobClickAgentUtil;
import com.nd.sdf.activityui.ActUICfg;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.BaseActivity;
import com.nd.sdf.activityui.di.component.ActCmp;
import com.nd.sdf.activityui.ui.country_list.CountryListActivity;
import com.nd.sdp.enterprise_android.treeview.model.TreeNode;
import com.nd.sdp.enterprise_android.treeview.view.AndroidTreeView;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

public class AreaTreeActivity extends BaseActivity implements AreaItemHolder.ToggleListener, AreaTreeMVPView {
    /**
     * This key and the next two are result extras filled when a tree node is tapped.
     * ApplyLocationLimitActivity also reads the chosen-node key.
     */
    public static final String KEY_CHOSEN_COUNTRY_ID = "key_chosen_country_id";
    public static final String KEY_CHOSEN_AREA_NODE = "key_chosen_area_node";
    public static final String KEY_LEVEL = "key_level";
    /**
     * Private input keys, with the same strings as in ApplyLocationLimitActivity; both must be
     * present for the tree to load.
     */
    private static final String KEY_AREA_NAME = "key_area_name";
    private static final String KEY_COUNTRY_CODE = "key_country_code";
    public static final int REQUEST_CODE_CHOOSE_COUNTRY = 43;
    @Inject
    AreaTreePresenter mPresenter;
    private TextView mTvCurrentArea;
    private FrameLayout mContainer;
    private AndroidTreeView mAndroidTreeView;     //  树视图
    /**
     * Set from the intent, with -1 when the extra is missing, or from a chosen country; it is
     * returned as KEY_CHOSEN_COUNTRY_ID.
     */
    private long mCurrentCountryId;

    public AreaTreeActivity() {
        // 仅引用 Hack 类，永不执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private TreeNode getTree(TreeNode treeNode, AreaTreeNode areaTreeNode) {
        // Depth-first copy of the AreaTreeNode hierarchy: each child area gets an AreaItemHolder
        // node under treeNode, then its own children are added. A null area or empty child list
        // adds nothing.
        if (areaTreeNode != null && areaTreeNode.getAreaTreeNodes() != null && !areaTreeNode.getAreaTreeNodes().isEmpty()) {
            for (AreaTreeNode child : areaTreeNode.getAreaTreeNodes()) {
                AreaItemHolder holder = new AreaItemHolder(this, this);
                AreaItemHolder.Item item = new AreaItemHolder.Item(child);
                TreeNode childTreeNode = new TreeNode(item).setViewHolder(holder);
                treeNode.addChild(childTreeNode);

                TreeNode ccc = getTree(childTreeNode, child);
                if (ccc != null) {
                    childTreeNode.addChild(childTreeNode);

                }
            }
        }
        return null;
    }

    /**
     * Without extras no tree is loaded, and the label shows the unknown-area text.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AreaTreeActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Activity activity, int requestCode, String currentAreaName, long countryCode) {
        Intent intent = new Intent(activity, AreaTreeActivity.class);
        intent.putExtra(KEY_AREA_NAME, currentAreaName);
        intent.putExtra(KEY_COUNTRY_CODE, countryCode);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == REQUEST_CODE_CHOOSE_COUNTRY) && (resultCode == RESULT_OK)) {
            if (data != null) {
                if (data.hasExtra(KEY_CHOSEN_AREA_NODE)) {
                    // The area id of the node chosen from the country list is used as the country
                    // id.
                    AreaTreeNode areaTreeNode = data.getParcelableExtra(KEY_CHOSEN_AREA_NODE);
                    mCurrentCountryId = areaTreeNode.getAreaId();
                    mPresenter.getAreaTreeNode(areaTreeNode.getAreaId());
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Analytics payload carrying the host IP for the page-view event.
        Map<String, String> map = new ConcurrentHashMap<>();
        map.put("ip", ActUICfg.getHostIP());

        EntMobClickAgentUtil.triggerEventValue(this, "ACT_Buried_skim_area_tree_activity", map);

        setContentView(R.layout.act_activity_area_tree);

        mPresenter.onViewAttach(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.act_choose_area);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView tvOtherCountry = (TextView) findViewById(R.id.tvOtherCountry);
        tvOtherCountry.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                CountryListActivity.start(AreaTreeActivity.this, REQUEST_CODE_CHOOSE_COUNTRY);
            }
        });

        findViewById(R.id.tvNoLimit).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                // 不限制地区
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        mTvCurrentArea = (TextView) findViewById(R.id.tvCurrentArea);
        mContainer = (FrameLayout) findViewById(R.id.container);

        // Both extras are required; with only one, the label shows unknown and no request is made.
        if (getIntent().hasExtra(KEY_AREA_NAME) && getIntent().hasExtra(KEY_COUNTRY_CODE)) {
            String currentCountryName = getIntent().getStringExtra(KEY_AREA_NAME);
            mTvCurrentArea.setText(getString(R.string.act_current_area_xx, currentCountryName));

            mCurrentCountryId = getIntent().getLongExtra(KEY_COUNTRY_CODE, -1);

            mPresenter.getAreaTreeNode(mCurrentCountryId);
        } else {
            mTvCurrentArea.setText(getString(R.string.act_current_area_xx, getString(R.string.act_unknown)));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onViewDetach();
        mPresenter = null;
    }

    @Override
    protected void onPause() {
        // Page-end events are sent before super.onPause, and page-start events after
        // super.onResume.
        EntMobClickAgentUtil.triggerEvent(this, "onPause", "");
        EntMobClickAgentUtil.triggerEvent(this, "onPageEnd", getClass().getSimpleName());
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EntMobClickAgentUtil.triggerEvent(this, "onResume", "");
        EntMobClickAgentUtil.triggerEvent(this, "onPageStart", getClass().getSimpleName());
    }

    @Override
    public void onToggle(View view, TreeNode treeNode) {
        if (mAndroidTreeView != null) {
            mAndroidTreeView.toggleNode(treeNode);
        }
    }

    @Override
    protected void setupComponent(ActCmp cmp) {
        cmp.inject(this);
    }

    @Override
    public void showTree(AreaTreeNode areaTreeNode) {
        TreeNode root = TreeNode.root();
        // 获取树视图
        AndroidTreeView tView = new AndroidTreeView(this, root);

        getTree(root, areaTreeNode);

        // 树样式设置
        tView.setDefaultAnimation(true);
        tView.setDefaultContainerStyle(R.style.act_TreeNodeStyleDivided);
        tView.setDefaultNodeClickListener(new TreeNode.TreeNodeClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(TreeNode node, Object value) {
                // Only area items finish the screen. The level is the tapped node's depth, so 1 is
                // a direct child of the root.
                if (value instanceof AreaItemHolder.Item) {
                    AreaTreeNode areaTreeNode = ((AreaItemHolder.Item) value).mAreaTreeNode;
                    Intent intent = new Intent();
                    intent.putExtra(KEY_CHOSEN_AREA_NODE, areaTreeNode);
                    intent.putExtra(KEY_LEVEL, node.getLevel());
                    intent.putExtra(KEY_CHOSEN_COUNTRY_ID, mCurrentCountryId);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        // 设置触发TreeNodeClickListener时,是否自动展开节点
        tView.setUseAutoToggle(false);

        // Clears the previous tree view before adding the new one, so choosing another country
        // replaces the display.
        int tv = mContainer.getChildCount();

        for (int i = 0; i < tv; i++) {
            mContainer.removeView(mContainer.getChildAt(i));
        }
        mContainer.addView(tView.getView());

        // Kept so onToggle can expand or collapse nodes of the tree now on screen.
        mAndroidTreeView = tView;
    }
}
