/*
 * Lists the child areas of the world area (id 0) by name. When the user taps one, its AreaTreeNode
 * is returned to the caller under AreaTreeActivity.KEY_CHOSEN_AREA_NODE with RESULT_OK. The
 * activity attaches itself to an AreaTreePresenter, which loads the tree and calls showTree.
 * showTree then refills both the node list and the adapter, whose positions line up with it.
 */
package com.nd.sdf.activityui.ui.country_list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.sdf.activityui.ui.area_tree.AreaTreeActivity;
import com.nd.sdf.activityui.ui.area_tree.AreaTreeMVPView;
import com.nd.sdf.activityui.ui.area_tree.AreaTreePresenter;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeDao;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the countries (the areas below the world, area 0) and answers the one chosen, as
 * AreaTreeActivity.KEY_CHOSEN_AREA_NODE.
 */
public class CountryListActivity extends Activity implements AreaTreeMVPView {
    /**
     * The root area whose direct children are listed as countries.
     */
    private static final long WORLD_AREA_ID = 0;

    /**
     * Kept in the same order as the adapter's names, so a clicked position indexes the matching
     * node.
     */
    private final List<AreaTreeNode> mCountries = new ArrayList<AreaTreeNode>();
    /**
     * Built directly rather than injected, with a fresh AreaTreeDao for this screen.
     */
    private final AreaTreePresenter mPresenter = new AreaTreePresenter(new AreaTreeDao());
    private ArrayAdapter<String> mAdapter;

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CountryListActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // The position maps straight into mCountries because showTree adds names in the
                // list's order.
                data.putExtra(AreaTreeActivity.KEY_CHOSEN_AREA_NODE, mCountries.get(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        setContentView(list);
        mPresenter.onViewAttach(this);
        // The view must be attached first, or the loaded tree would be dropped by the presenter's
        // null check.
        mPresenter.getAreaTreeNode(WORLD_AREA_ID);
    }

    @Override
    protected void onDestroy() {
        // Detaching before super cancels a pending load so showTree is not called on a finished
        // activity.
        mPresenter.onViewDetach();
        super.onDestroy();
    }

    @Override
    public void showTree(AreaTreeNode world) {
        // Both lists are cleared and refilled together, so a repeated load never leaves stale or
        // duplicate rows.
        mCountries.clear();
        mCountries.addAll(world.getAreaTreeNodes());
        mAdapter.clear();
        for (AreaTreeNode country : mCountries) {
            mAdapter.add(country.getAreaName());
        }
    }
}
