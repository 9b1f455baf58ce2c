/*
 * Shows one historical hot-microblog ranking in a single fragment container and lets the user
 * switch to another period. onCreate reads the allowed list types and the scope from the launching
 * intent. initView then picks a starting type and start time and passes them to showList. showList
 * either builds a HotMicroblogListFragment under a fixed tag or retunes the existing one and
 * refreshes it. The toolbar action opens the history selector with request code 1, and
 * onActivityResult sends the chosen type, timestamp and label back through showList and the title
 * view.
 */
package com.nd.android.weiboui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.MicroblogRefreshBroadcasts;
import com.nd.android.weiboui.business.RewardManager;
import com.nd.android.weiboui.WeiboNavigator;
import com.nd.android.weiboui.fragment.microblogList.BaseMicroblogListFragment;
import com.nd.android.weiboui.fragment.microblogList.HotMicroblogListFragment;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.android.weiboui.utils.common.HistoryTimeUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Calendar;

import utils.EventAspect;

/**
 * 历史上的热门微博列表页
 */
public class HistoryListActivity extends WeiboBaseActivity {
    private TextView listTypeView;
    /**
     * Null when the intent carries no such extra; hasInputType and initView both treat null as
     * having no allowed types.
     */
    private int[] inputTypes;       // 有效的ListType
    private String scopeType;
    private String scopeId;

    public HistoryListActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Joins the list type name, a separator string and the time text, e.g. type 5 with the
     * formatted current year gives the year-list name, the separator, then the year.
     */
    private String buildTitle(int listType, String time) {
        StringBuilder title = new StringBuilder();
        title.append(getListTypeName(listType)).append(getString(R.string.weibo_history_hot_separator))
                .append(time);
        return title.toString();
    }

    /**
     * Rebuilds the fragment when none exists under the tag or when it has no adapter yet;
     * otherwise, for a hot list, it updates type and time in place and refreshes it.
     */
    private void showList(int listType, long timeStamp) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("weibo_fragment_tag");
        if (fragment == null) {
            replaceFragment(listType, timeStamp);
        } else if (((BaseMicroblogListFragment) fragment).getAdapter() == null) {
            replaceFragment(listType, timeStamp);
        } else if (fragment instanceof HotMicroblogListFragment) {
            ((HotMicroblogListFragment) fragment).setHotTypeAndTime(listType, timeStamp);
            ((HotMicroblogListFragment) fragment).onRefresh(null);
        }
    }

    /**
     * The extra keys here must match the ones onCreate reads back.
     */
    public static void start(Context context, int[] listTypes, String scopeType, String scopeId) {
        Intent intent = new Intent(context, HistoryListActivity.class);
        intent.putExtra("EXTRA_INPUT_TYPES", listTypes);
        intent.putExtra("scope_type", scopeType);
        intent.putExtra("scope_id", scopeId);
        context.startActivity(intent);
    }

    /**
     * Linear scan of the allowed types; a null array yields false.
     */
    private boolean hasInputType(int type) {
        if (inputTypes != null) {
            for (int inputType : inputTypes) {
                if (inputType == type) {
                    return true;
                }
            }
            return false;
        }

        return false;
    }

    /**
     * Sets 00:00:00 on 1 January of the year HistoryTimeUtil reports as current, in the default
     * time zone; used only as the fallback when a selector result has no timestamp.
     */
    private long getYearStartMillis() {
        Calendar cal = Calendar.getInstance();
        cal.set(HistoryTimeUtil.getCurrentYear(), 0, 1, 0, 0, 0);
        return cal.getTime().getTime();
    }

    /**
     * Codes 0 to 3 map to the day, week, month and quarter names; 5 and any other value, e.g. 4,
     * give the year-list name.
     */
    private String getListTypeName(int listType) {
        switch (listType) {
            case 0:
                return getString(R.string.weibo_day_list);
            case 1:
                return getString(R.string.weibo_week_list);
            case 2:
                return getString(R.string.weibo_month_list);
            case 3:
                return getString(R.string.weibo_quarter_list);
            case 5:
                return getString(R.string.weibo_year_list);
            default:
                return getString(R.string.weibo_year_list);
        }
    }

    private void replaceFragment(int listType, long timestamp) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Uses the same tag that showList looks up, so a later showList call finds this fragment
        // and updates it instead of replacing it.
        ft.replace(R.id.container, HotMicroblogListFragment.newInstance(listType, timestamp, false, scopeType, scopeId), "weibo_fragment_tag");
        ft.commit();
    }

    private long getTimestampFor(int listType) {
        return HistoryTimeUtil.getHistoryStartMillis(this, listType);
    }

    @Override
    protected void initView() {
        listTypeView = (TextView) findViewById(R.id.list_type_tv);

        int listType;
        long timeStamp;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.weibo_history_list);
        }

        // The year type wins whenever it is allowed, whatever its position, e.g. {0, 5} opens the
        // year list for the current year.
        if (hasInputType(5)) {
            listType = 5;
            listTypeView.setText(buildTitle(listType, getString(R.string.weibo_format_year, HistoryTimeUtil.getCurrentYear())));
            timeStamp = HistoryTimeUtil.getYearStartMillis(HistoryTimeUtil.getCurrentYear());
        } else if (inputTypes != null && inputTypes.length > 0) {
            listType = inputTypes[0];
            listTypeView.setText(buildTitle(listType, HistoryTimeUtil.getHistoryTitle(this, listType)));
            timeStamp = getTimestampFor(listType);
        } else {
            listType = 5;
            timeStamp = 0;
        }

        showList(listType, timeStamp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the one onOptionsItemSelected passes to openHistorySelect;
        // missing extras default to type 0 and the start of the current year.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            int listType = data.getIntExtra("history_select_listtype", 0);
            long time = data.getLongExtra("history_select_timestamp", getYearStartMillis());

            showList(listType, time);
            // The title uses the label the selector returned, not one rebuilt from the type and
            // timestamp.
            listTypeView.setText(buildTitle(listType, data.getStringExtra("history_select_timetext")));
        } else if (requestCode == 257 && resultCode == RESULT_OK && data != null) {
            MicroblogRefreshBroadcasts.sendRewardRefresh(this, RewardManager.INSTANCE.getMicIdFromRewardResult(data));
            MicroblogRefreshBroadcasts.sendRewardChanged(this, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.weibo_activity_historylist);

        Intent data = getIntent();
        // Must run before initView, which reads inputTypes and the scope fields.
        inputTypes = data.getIntArrayExtra("EXTRA_INPUT_TYPES");
        scopeType = MicroblogScopeHelper.getStringExtraOrDefault(data, "scope_type", null);
        scopeId = MicroblogScopeHelper.getStringExtraOrDefault(data, "scope_id", null);
        initView();
        EventAspect.statisticsEvent(this, "social_weibo_page_microblog_history_list", null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is the one onOptionsItemSelected handles to open the selector; the title is
        // empty, so the item shows only the skin icon set below.
        MenuItem item = menu.add(Menu.NONE, 1, 100, "");
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        setMenuIconFromSkin(item, R.drawable.general_top_icon_screen);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        inputTypes = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean rv = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            // Opens the selector for a result with request code 1, passing the same allowed types
            // and scope, then logs a statistics event.
            case 1:
                WeiboNavigator.openHistorySelect(this, 1, inputTypes, scopeType, scopeId);
                EventAspect.statisticsEvent(HistoryListActivity.this, "social_weibo_rank_action_view_needed", null);
                break;
            default:
                rv = super.onOptionsItemSelected(item);
                break;
        }

        return rv;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation closes the activity, the same as the home item.
        finish();
        return true;
    }
}
