/*
 * Lets the user limit where an activity application may come from by ticking areas in one tree per
 * country. The presenter loads a country's area tree and calls showTree. showTree builds a
 * TreeNode with an ApplyLocationLimitItemHolder for each area, pre-checks the areas from earlier
 * selections, and stores the root in mSelectedTreeNode under mCurrentCountryId. A check cascades
 * down to every descendant, and up to an ancestor once all its children are checked; an uncheck
 * clears every ancestor. Choosing another country reloads the tree for the returned id, and
 * confirming merges all selections into a map that is handed to ActActivityInstance.
 */
package com.nd.sdf.activityui.ui.area_tree;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.sdf.activityui.ActActivityInstance;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.BaseActivity;
import com.nd.sdf.activityui.di.component.ActCmp;
import com.nd.sdf.activityui.ui.country_list.CountryListActivity;
import com.nd.sdp.enterprise_android.treeview.model.TreeNode;
import com.nd.sdp.enterprise_android.treeview.view.AndroidTreeView;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * 提交申请活动地点限制
 */
public class ApplyLocationLimitActivity extends BaseActivity implements View.OnClickListener, ApplyLocationLimitItemHolder.CheckListener, ApplyLocationLimitItemHolder.ToggleListener, AreaTreeMVPView {
    /**
     * Extra key written by the four-argument start; onCreate here reads only KEY_COUNTRY_CODE.
     */
    private static final String KEY_AREA_NAME = "key_area_name";
    private static final String KEY_COUNTRY_CODE = "key_country_code";  // 国家编号
    /**
     * Returned by getIndexInList when no element matches; setupTree treats any index greater than
     * this as found.
     */
    private static final int INVALID_INDEX = -1;
    /**
     * Request code used to launch CountryListActivity and matched in onActivityResult before the
     * chosen country node is read.
     */
    public static final int REQUEST_CODE_CHOOSE_COUNTRY = 43;
    @Inject
    AreaTreePresenter mPresenter;
    /**
     * Key for all three maps, so it must be set before showTree runs. A value of 0 makes onCreate
     * skip the initial tree load.
     */
    private long mCurrentCountryId;

    /**
     * Root of the tree currently on screen; showTree replaces it each time a country's tree is
     * shown.
     */
    private TreeNode mTreeRoot;
    private AndroidTreeView mAndroidTreeView;     //  树视图

    /**
     * 保存对应国家的树结构
     * key:国家code
     * value:对应国家树结构的根结点
     */
    private HashMap<Long, TreeNode> mSelectedTreeNode = new HashMap<>();
    /**
     * 保存对应国家当前选中所有地区结点
     */
    private HashMap<Long, ArrayList<AreaTreeNode>> mCurrentTreeNodeSelectedAreaNodes = new HashMap<>();
    /**
     * 用于保存选择不同国家所对应地区的地区结点
     */
    private HashMap<Long, ArrayList<AreaTreeNode>> mSelectedAreaNodes = new HashMap<>();
    private FrameLayout mContainer;

    public ApplyLocationLimitActivity() {
        // 仅引用 Hack 类，永不执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取当前国家所对应的Tree根结点
     *
     * @return Tree根结点
     */
    private TreeNode getCurrentTreeNode() {
        // Null when no tree has been shown yet, and also when the current country has no stored
        // root; showTree uses null to read pre-checks from mSelectedAreaNodes instead of a live
        // tree.
        return (mSelectedTreeNode != null && mSelectedTreeNode.size() > 0) ? mSelectedTreeNode.get(mCurrentCountryId)
                : null;
    }

    /**
     * 获取当前国家树视图中所有被选中的地区结点
     *
     * @return 当前国家树视图中所有被选中的地区结点
     */
    private ArrayList<AreaTreeNode> getCurrentTreeNodeSelectedAreaTreeNodeList(TreeNode treeNode) {
        // Collects only the topmost checked nodes, because getSelectedTreeNode does not descend
        // below a checked node. For example, a checked province with three checked cities yields
        // just the province. A null tree node gives an empty list.
        ArrayList<AreaTreeNode> areaTreeNodeArrayList = new ArrayList<>();
        ArrayList<TreeNode> treeNodeList = new ArrayList<>();
        getSelectedTreeNode(treeNode, treeNodeList);
        if (!treeNodeList.isEmpty()) {
            for (TreeNode node : treeNodeList) {
                ApplyLocationLimitItemHolder.Item item = ((ApplyLocationLimitItemHolder) node.getViewHolder()).getItem();
                if (item.mAreaTreeNode != null) {
                    areaTreeNodeArrayList.add(item.mAreaTreeNode);
                }
            }
        }
        return areaTreeNodeArrayList;
    }

    /**
     * 获取指定元素在List中的index
     *
     * @param id            指定元素ID
     * @param countryIdList 指定元素所在的集合
     * @return 指定元素在List中的index, -1: 元素不在集合中
     */
    private int getIndexInList(long id, ArrayList<AreaTreeNode> countryIdList) {
        // Linear scan that stops at the first element whose area id equals id; null elements are
        // skipped. For example, id 7 in areas with ids [3, 7, 7] returns 1, and a null list
        // returns -1.
        int result = INVALID_INDEX;
        if (countryIdList != null) {
            for (int index = 0; index < countryIdList.size(); index++) {
                AreaTreeNode countryId = countryIdList.get(index);
                if (countryId != null && id == countryId.getAreaId()) {
                    result = index;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 获取所有选中的地区结点
     */
    private ArrayList<AreaTreeNode> getSelectedAreaTreeNodeList() {
        // Flattens the topmost checked nodes of every loaded country tree into one list, so the
        // grouping by country is lost.
        ArrayList<AreaTreeNode> areaTreeNodeList = new ArrayList<>();
        ArrayList<TreeNode> selectedTreeNodeList = new ArrayList<>();
        for (Map.Entry<Long, TreeNode> entry : mSelectedTreeNode.entrySet()) {
            getSelectedTreeNode(entry.getValue(), selectedTreeNodeList);
        }
        if (!selectedTreeNodeList.isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();
            for (TreeNode selectedNode : selectedTreeNodeList) {
                ApplyLocationLimitItemHolder viewHolder =
                        (ApplyLocationLimitItemHolder) selectedNode.getViewHolder();
                if (viewHolder.getItem().mAreaTreeNode != null) {
                    areaTreeNodeList.add(viewHolder.getItem().mAreaTreeNode);
                    stringBuilder.append(viewHolder.getItem().mAreaTreeNode.getAreaName());
                }
            }
        }
        return areaTreeNodeList;
    }

    private HashMap<Long, ArrayList<AreaTreeNode>> getSelectedAreaTreeNodeMap() {
        // Each country whose tree was shown gets the selection from its live tree, even when that
        // selection is empty.
        HashMap<Long, ArrayList<AreaTreeNode>> result = new HashMap<>();
        for (Map.Entry<Long, TreeNode> entry : mSelectedTreeNode.entrySet()) {
            TreeNode root = entry.getValue();
            result.put(entry.getKey(), getCurrentTreeNodeSelectedAreaTreeNodeList(root));
        }

        // 还有当前并没有选中该国家，但在之前已经选中该国家相应地区的地区数据
        for (Map.Entry<Long, ArrayList<AreaTreeNode>> nodeEntry : mSelectedAreaNodes.entrySet()) {
            // Only countries with no tree this session keep their earlier stored areas. For
            // example, a country reloaded and left fully unchecked maps to an empty list rather
            // than to its old areas.
            if (mSelectedTreeNode.get(nodeEntry.getKey()) == null) {
                result.put(nodeEntry.getKey(), nodeEntry.getValue());
            }
        }

        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<Long, ArrayList<AreaTreeNode>> areaTreeNodeEntry : result.entrySet()) {
            ArrayList<AreaTreeNode> areaTreeNodeArrayList = areaTreeNodeEntry.getValue();
            for (AreaTreeNode areaTreeNode : areaTreeNodeArrayList) {
                stringBuilder.append(areaTreeNode.getAreaName());
            }
        }
        return result;
    }

    /**
     * 获取指定结点下所有选中的结点，已选中结点的子孙结点不再遍历
     *
     * @param selectedNodeList 用于记录所有选中的地区结点
     */
    private void getSelectedTreeNode(TreeNode treeNode, ArrayList<TreeNode> selectedNodeList) {
        // The root is never checked itself, so recursion from a country root always starts at its
        // children.
        if (treeNode != null) {
            ApplyLocationLimitItemHolder viewHolder = null;
            if (!treeNode.isRoot()) {
                viewHolder = (ApplyLocationLimitItemHolder) treeNode.getViewHolder();
            }
            // A checked node is recorded and its subtree is skipped; an unchecked node descends
            // into its children.
            if (viewHolder != null && viewHolder.isChecked()) {
                selectedNodeList.add(treeNode);
            } else {
                if (treeNode.getChildren() != null && !treeNode.getChildren().isEmpty()) {
                    for (TreeNode child : treeNode.getChildren()) {
                        getSelectedTreeNode(child, selectedNodeList);
                    }
                }
            }
        }
    }

    /**
     * 兄弟结点全部选中时，选中其祖先结点
     */
    private void handleAncestorChecking(TreeNode treeNode) {
        // Stops below the root, so checking a top-level node never marks the root. Checking the
        // last unchecked city of a province checks the province, and the recursion then tests that
        // province against its own siblings. The node needs a parent.
        if (!treeNode.getParent().isRoot() && isAllSiblingsChecked(treeNode)) {
            TreeNode ancestorNode = treeNode.getParent();
            ApplyLocationLimitItemHolder viewHolder = (ApplyLocationLimitItemHolder) ancestorNode.getViewHolder();
            viewHolder.setChecked(true);

            handleAncestorChecking(ancestorNode);
        }
    }

    /**
     * 处理指定结点子孙结点的选中状态
     */
    private void handleChildChecking(TreeNode treeNode, boolean isChecked) {
        // Depth-first: every descendant gets the same state, and a leaf returns at once.
        if (!treeNode.isLeaf()) {
            for (TreeNode node : treeNode.getChildren()) {
                ApplyLocationLimitItemHolder holder = (ApplyLocationLimitItemHolder) node.getViewHolder();
                holder.setChecked(isChecked);

                handleChildChecking(node, isChecked);
            }
        }
    }

    /**
     * 判断当前结点及其兄弟结点是否全部选中
     */
    private static boolean isAllSiblingsChecked(TreeNode treeNode) {
        // False whenever the node itself is unchecked. Otherwise it is true only if every node
        // from TreeUtil.getSiblings is also checked.
        boolean checked = false;
        ApplyLocationLimitItemHolder holder = (ApplyLocationLimitItemHolder) treeNode.getViewHolder();
        if (holder.isChecked()) {
            checked = true;
            ArrayList<TreeNode> nodeList = TreeUtil.getSiblings(treeNode);
            for (TreeNode node : nodeList) {
                ApplyLocationLimitItemHolder viewHolder = (ApplyLocationLimitItemHolder) node.getViewHolder();
                if (!viewHolder.isChecked()) {
                    checked = false;
                    break;
                }
            }
        }
        return checked;
    }

    /**
     * 获取指定结点的树结构
     *
     * @param rootNode    根结点
     * @param areaTreeNode 根结点中的地区信息
     */
    private TreeNode setupTree(TreeNode rootNode, AreaTreeNode areaTreeNode, boolean hasChecked, ArrayList<AreaTreeNode> areaTreeNodeList) {
        // Mirrors the AreaTreeNode hierarchy under rootNode. A child is pre-checked if its id is
        // in areaTreeNodeList or if hasChecked passes down from a checked ancestor. For example, a
        // saved province id checks that province and all of its cities. A null area or empty child
        // list adds nothing.
        if (areaTreeNode != null && areaTreeNode.getAreaTreeNodes() != null && !areaTreeNode.getAreaTreeNodes().isEmpty()) {
            for (AreaTreeNode childAreaTreeNode : areaTreeNode.getAreaTreeNodes()) {
                boolean currentNodeHasChecked = false;
                if (getIndexInList(childAreaTreeNode.getAreaId(), areaTreeNodeList) > INVALID_INDEX) {
                    currentNodeHasChecked = true;
                }
                SelectAreaTreeNode selectAreaTreeNode = new SelectAreaTreeNode(childAreaTreeNode);
                if (currentNodeHasChecked || hasChecked) {
                    selectAreaTreeNode.setChecked(true);
                    currentNodeHasChecked = true;
                }
                ApplyLocationLimitItemHolder holder = new ApplyLocationLimitItemHolder(this, this, this);
                ApplyLocationLimitItemHolder.Item item = new ApplyLocationLimitItemHolder.Item(selectAreaTreeNode);
                TreeNode childTreeNode = new TreeNode(item).setViewHolder(holder);
                rootNode.addChild(childTreeNode);

                TreeNode child = setupTree(childTreeNode, childAreaTreeNode, currentNodeHasChecked, areaTreeNodeList);
                if (child != null) {
                    childTreeNode.addChild(childTreeNode);
                }
            }
        }
        return null;
    }

    /**
     * No extras, so onCreate falls back to the country id held by ActActivityInstance.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ApplyLocationLimitActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The countryCode extra overrides the country id from ActActivityInstance.
     */
    public static void start(Activity activity, int requestCode, String currentAreaName, long countryCode) {
        Intent intent = new Intent(activity, ApplyLocationLimitActivity.class);
        intent.putExtra(KEY_AREA_NAME, currentAreaName);
        intent.putExtra(KEY_COUNTRY_CODE, countryCode);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chosen node's area id becomes the current country before the load, so showTree files
        // the new root under that id.
        if (requestCode == REQUEST_CODE_CHOOSE_COUNTRY && resultCode == RESULT_OK) {
            if (data != null) {
                if (data.hasExtra(AreaTreeActivity.KEY_CHOSEN_AREA_NODE)) {
                    AreaTreeNode areaTreeNode = data.getParcelableExtra(AreaTreeActivity.KEY_CHOSEN_AREA_NODE);
                    mCurrentCountryId = areaTreeNode.getAreaId();
                    mPresenter.getAreaTreeNode(areaTreeNode.getAreaId());
                }
            }
        }
    }

    /**
     * Descendants are updated first, then ancestors are checked or cleared, so a parent's state
     * follows its children's final states.
     */
    @Override
    public void onCheckChanged(AreaTreeNode areaTreeNode, TreeNode treeNode, boolean isChecked) {
        // 处理父结点(不在最后一级)的子结点
        handleChildChecking(treeNode, isChecked);

        // 处理当前项的祖先结点
        if (isChecked) {
            handleAncestorChecking(treeNode);
        } else {
            // 祖先元素选中状态清空
            ArrayList<TreeNode> ancestorList = new ArrayList<>();
            // Every ancestor is cleared, so no parent stays checked while one of its descendants
            // is unchecked.
            TreeUtil.setupAncestors(ancestorList, treeNode);
            for (TreeNode ancestor : ancestorList) {
                ApplyLocationLimitItemHolder viewHolder = (ApplyLocationLimitItemHolder) ancestor.getViewHolder();
                viewHolder.setChecked(false);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tvOtherCountry) {
            // Saves the visible tree's selection under the current country before leaving for the
            // country list.
            mCurrentTreeNodeSelectedAreaNodes.put(mCurrentCountryId, getCurrentTreeNodeSelectedAreaTreeNodeList(mTreeRoot));
            CountryListActivity.start(ApplyLocationLimitActivity.this, REQUEST_CODE_CHOOSE_COUNTRY);
        } else if (id == R.id.tvNoLimit) {
            // 不限制活动申请地点
            Intent intent = new Intent();
            // Returns RESULT_OK with no extras and without storing a selection map.
            setResult(RESULT_OK, intent);
            finish();
        } else if (id == R.id.btn_ok) {
            Intent intent = new Intent();
            // The merged per-country selection goes through the ActActivityInstance singleton, not
            // through the result intent.
            ActActivityInstance.instance().setApplyLocationLimitMap(getSelectedAreaTreeNodeMap());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_apply_location_limit);

        mPresenter.onViewAttach(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.act_apply_location_limit_title);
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
        tvOtherCountry.setOnClickListener(this);

        findViewById(R.id.tvNoLimit).setOnClickListener(this);

        findViewById(R.id.btn_ok).setOnClickListener(this);

        mContainer = (FrameLayout) findViewById(R.id.container);

        // Precedence of the country id: ActActivityInstance first, then the intent extra, then the
        // saved state below.
        mCurrentCountryId = ActActivityInstance.instance().getCurrentCountryId();
        if (getIntent() != null && getIntent().hasExtra(KEY_COUNTRY_CODE)) {
            mCurrentCountryId = getIntent().getLongExtra(KEY_COUNTRY_CODE, mCurrentCountryId);
        }

        if (savedInstanceState != null) {
            // A restored instance state overrides the country id taken from the intent or singleton.
            mCurrentCountryId = savedInstanceState.getLong("currentCountryId");
        }

        // With an id of 0 no tree is requested, so the container stays empty until a country is
        // chosen.
        if (mCurrentCountryId != 0) {
            mPresenter.getAreaTreeNode(mCurrentCountryId);
        }

        // Earlier stored selections are reused only when present and non-empty; they become the
        // pre-checks for trees not yet shown.
        HashMap<Long, ArrayList<AreaTreeNode>> hashMap = ActActivityInstance.instance().getApplyLocationLimitMap();
        if (hashMap != null && !hashMap.isEmpty()) {
            mSelectedAreaNodes = hashMap;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the view before dropping the presenter reference.
        mPresenter.onViewDetach();
        mPresenter = null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the country id survives recreation; check states inside the trees are not saved
        // here.
        outState.putLong("currentCountryId", mCurrentCountryId);
    }

    @Override
    public void onToggle(View view, TreeNode treeNode) {
        // Taps are ignored until the first tree has been shown.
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
        ArrayList<AreaTreeNode> areaTreeNodeList;
        // On a country's first showing, pre-checks come from the stored map. When the same country
        // is shown again, they come from its live tree, so ticks made earlier in this session are
        // kept.
        if (getCurrentTreeNode() == null) {
            areaTreeNodeList = mSelectedAreaNodes.get(mCurrentCountryId);
        } else {
            areaTreeNodeList = getCurrentTreeNodeSelectedAreaTreeNodeList(getCurrentTreeNode());
        }
        TreeNode root = TreeNode.root();
        // 获取树视图
        AndroidTreeView tView = new AndroidTreeView(this, root);

        setupTree(root, areaTreeNode, false, areaTreeNodeList);

        // 树样式设置
        tView.setDefaultAnimation(true);
        tView.setDefaultContainerStyle(R.style.act_TreeNodeStyleDivided);
        // 设置触发TreeNodeClickListener时,是否自动展开节点
        tView.setUseAutoToggle(false);

        int tv = mContainer.getChildCount();

        for (int i = 0; i < tv; i++) {
            mContainer.removeView(mContainer.getChildAt(i));
        }
        mContainer.addView(tView.getView());

        mAndroidTreeView = tView;

        mTreeRoot = root;
        // Overwrites any earlier root for the same country, so getSelectedAreaTreeNodeMap reads
        // only the latest tree.
        mSelectedTreeNode.put(mCurrentCountryId, mTreeRoot);
    }
}
