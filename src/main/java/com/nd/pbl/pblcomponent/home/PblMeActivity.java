/*
 * Builds the me tab's list of function rows and keeps each row's red dot in step with the badge
 * controller. On create it puts the head fragment in place, registers for badge changes, shows any
 * function info the controller has cached, then fetches fresh info. A fetch hands the info to the
 * controller and redraws. Every redraw goes through setData, which also remembers the array so a
 * badge change can redraw without a fetch. The listener is removed in onDestroy.
 */
package com.nd.pbl.pblcomponent.home;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseActivity;
import com.nd.pbl.pblcomponent.base.badge.BudgeChangeListener;
import com.nd.pbl.pblcomponent.base.badge.TabBudgeController;
import com.nd.pbl.pblcomponent.command.CardCmd;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.pbl.pblcomponent.home.domain.FunctionInfo;
import com.nd.pbl.pblcomponent.home.fragment.LifeHomeHeadFragment;
import com.nd.sdp.star.starmodule.dao.StarCallBack;

/**
 * The "me" tab: the user's head and function entries; an entry whose badge ("message") is kept
 * shows a red dot. The entries are handed to the badge controller, which lights the tab.
 */
public class PblMeActivity extends BaseActivity implements BudgeChangeListener {
    private LifeHomeHeadFragment headFragment;
    private LinearLayout funcs;
    /**
     * The last array drawn, null until the first setData, so a badge change before any data draws
     * nothing.
     */
    private FunctionInfo.Function[] functions;

    @Override
    protected void onBasicCreate(Bundle savedInstanceState) {
        setContentView(R.layout.starapp_life_activity_me);
        funcs = (LinearLayout) findView(R.id.funcs_ll);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The fragment is kept so onResume can ask it to reload the head each time the tab shows.
        headFragment = new LifeHomeHeadFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_head, headFragment).commit();
        TabBudgeController controller = TabBudgeController.instance();
        if (controller != null) {
            // Registering before drawing the cached entries means any badge change from here on
            // redraws the rows.
            controller.registerBudgeChangeListener(this, null);
            FunctionInfo cached = controller.getFunctionInfoFromCache();
            if (cached != null && cached.getFuncs() != null) {
                setData(cached.getFuncs());
            }
        }
        // Cached entries show at once; this fetch then replaces them with the service's current
        // list.
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (headFragment != null) {
            headFragment.loadData();
        }
    }

    @Override
    public void loadData() {
        CardCmd.loadFuncData(new StarCallBack<FunctionInfo>() {
            @Override
            public void onSuccess(FunctionInfo info) {
                if (info != null && info.getFuncs() != null) {
                    TabBudgeController controller = TabBudgeController.instance();
                    if (controller != null) {
                        // Handing the info to the controller lets it know which badge ids belong
                        // to this tab.
                        controller.setFunctionInfo(info);
                    }
                    setData(info.getFuncs());
                }
            }
        });
    }

    @Override
    public void onBudgeChange(String badgeId) {
        // The changed id is not checked: all rows are rebuilt, so every dot is queried again.
        if (functions != null) {
            setData(functions);
        }
    }

    private void setData(FunctionInfo.Function[] datas) {
        functions = datas;
        TabBudgeController controller = TabBudgeController.instance();
        // Rows are rebuilt from scratch, so calling this again never duplicates them.
        funcs.removeAllViews();
        for (final FunctionInfo.Function function : datas) {
            if (function == null) {
                continue;
            }
            View row = getLayoutInflater().inflate(R.layout.starapp_life_other_home_func, funcs, false);
            ((TextView) row.findViewById(R.id.text)).setText(function.getFuncTitle());
            // A dot shows only when the entry names a badge id and the controller holds a record
            // for it; no controller or no id means no dot.
            boolean dot = controller != null && function.getMessage() != null
                    && controller.queryForId(function.getMessage()) != null;
            row.findViewById(R.id.badge).setVisibility(dot ? View.VISIBLE : View.GONE);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An entry without a page link stays clickable but does nothing.
                    if (function.getFuncUrl() != null) {
                        dataAnalytics.sendLinkOpenEvent(function.getFuncTitle(), function.getFuncUrl());
                        URLParam.goPage(PblMeActivity.this, function.getFuncUrl());
                    }
                }
            });
            funcs.addView(row);
        }
    }

    @Override
    protected void onDestroy() {
        TabBudgeController controller = TabBudgeController.instance();
        if (controller != null) {
            controller.unregisterBudgeChangeListener(this);
        }
        super.onDestroy();
    }
}
