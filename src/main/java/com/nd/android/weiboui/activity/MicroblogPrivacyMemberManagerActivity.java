/*
 * Edits the member list for one of two privacy restrictions, chosen by the type in the intent:
 * FORBIT_OTHERS_MOMENT uses the config's forbidFrom list and FORBIT_OTHERS_VISIT uses forbidTo.
 * PrivacyPresenter holds the type and an enabled flag that marks unsaved changes, and it reports
 * back through the PrivacyMemberView callbacks showUsers, onSaveSuccess and onSaveError. Members
 * are added through a person and group chooser page opened with request code 1. Chosen user ids
 * replace the list directly, while chosen groups are resolved by the presenter, which answers via
 * showUsers. Saving is offered only after a change; saving sends the adapter's ids to the
 * presenter, and this page closes once the save succeeds.
 */
package com.nd.android.weiboui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.nd.android.weiboui.DaoErrorMessages;
import com.nd.android.weiboui.PrivacyMemberView;
import com.nd.android.weiboui.PrivacyPresenter;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.adapter.PrivacyMemberAdapter;
import com.nd.android.weiboui.business.PrivacyManager;
import com.nd.android.weiboui.utils.common.ToastUtils3;
import com.nd.android.weiboui.widget.DebouncedClickListener;
import com.nd.android.weiboui.widget.DebouncedMenuItemClickListener;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboEnvironment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import utils.EventAspect;

public class MicroblogPrivacyMemberManagerActivity extends WeiboBaseActivity implements PrivacyMemberView {

    PrivacyPresenter presenter;
    TextView descriptionText;
    RecyclerView memberGrid;
    PrivacyMemberAdapter memberAdapter;
    MenuItem saveMenuItem;
    SwipeRefreshLayout refreshLayout;

    /**
     * True only for the visit restriction; it decides the type value sent with statistics events.
     */
    boolean visitForbidden;

    DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        protected void onDebouncedClick(View view) {
            view.getId();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new PrivacyPresenter();
        presenter.setValue(this);
        setContentView(R.layout.weibo_activity_privacy_manager);
        // The type must be read before initViews and applyPrivacyConfig, which both branch on it;
        // a missing extra passes -1.
        initIntentData();
        initViews();
        applyPrivacyConfig();

        EventAspect.statisticsEvent(this, "social_weibo_page_microblog_privacy_member_manager", null);
    }

    private void initIntentData() {
        if (getIntent() != null) {
            presenter.setPrivacyType(getIntent().getIntExtra("param_friends_privacy_manager_type", -1));
        }
    }

    private void initViews() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        descriptionText = (TextView) findViewById(R.id.tv_page_description);

        // A type matching neither constant leaves the title and description unset and
        // visitForbidden false.
        if (presenter.getPrivacyType() == PrivacyManager.FORBIT_OTHERS_MOMENT) {
            visitForbidden = false;
            getSupportActionBar().setTitle(R.string.weibo_privacy_forbid_others_moments);
            descriptionText.setText(getString(R.string.weibo_privacy_forbid_others_moments_description));

            // statistic
            EventAspect.statisticsEvent(this, "social_weibo_firends_privacy_not_browse", null);
        } else if (presenter.getPrivacyType() == PrivacyManager.FORBIT_OTHERS_VISIT) {
            visitForbidden = true;
            getSupportActionBar().setTitle(R.string.weibo_privacy_forbid_others_visit);
            descriptionText.setText(getString(R.string.weibo_privacy_forid_others_visit_description));

            // statistic
            EventAspect.statisticsEvent(this, "social_weibo_friends_privacy_not_let_browse", null);
        }

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        // Pull-to-refresh is turned off; the spinner is only shown by code while loading or
        // saving.
        refreshLayout.setEnabled(false);
        memberAdapter = new PrivacyMemberAdapter(this);
        memberAdapter.setOnMemberClickListener(memberItemListener);
        memberGrid = (RecyclerView) findViewById(R.id.member_group_grid);
        memberGrid.setAdapter(memberAdapter);
        memberGrid.setLayoutManager(new GridLayoutManager(this, 4));
    }

    private void applyPrivacyConfig() {
        // Without a privacy config, the adapter keeps its empty initial list.
        if (PrivacyManager.getPrivacyConfig() == null) {
            return;
        }
        if (presenter.getPrivacyType() == PrivacyManager.FORBIT_OTHERS_MOMENT) {
            memberAdapter.setMembers(PrivacyManager.getPrivacyConfig().getForbidFrom());
        } else if (presenter.getPrivacyType() == PrivacyManager.FORBIT_OTHERS_VISIT) {
            memberAdapter.setMembers(PrivacyManager.getPrivacyConfig().getForbidTo());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1, order 100; it stays disabled until a member is added, loaded or deleted.
        saveMenuItem = menu.add(0, 1, 100, null);
        saveMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        saveMenuItem.setTitle(getResources().getString(R.string.weibo_privacy_member_manager_save));
        saveMenuItem.setOnMenuItemClickListener(menuItemListener);
        saveMenuItem.setEnabled(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one callBackListener gives the chooser page.
        if (requestCode == 1 && data != null) {
            ArrayList<String> uids = data.getStringArrayListExtra("uids");
            ArrayList<String> gids = data.getStringArrayListExtra("gids");
            ArrayList<Long> members = new ArrayList<>();

            // Chosen user ids replace the whole list rather than merging with it; ids that fail to
            // parse are skipped, and the current user is removed.
            if (uids != null && uids.size() > 0) {
                presenter.setEnabled(true);
                saveMenuItem.setEnabled(true);
                for (String uid : uids) {
                    try {
                        members.add(Long.valueOf(uid));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Boxing the uid as a Long makes this remove by value instead of by index.
                members.remove(new Long(WeiboEnvironment.getCurrentUid()));
                memberAdapter.setMembers(members);
            }

            // Groups are resolved only while the member count is below MAX_PERSON_CHOOSE and at
            // least one group was chosen; the answer arrives in showUsers, which hides the
            // spinner.
            if (members.size() >= PrivacyManager.MAX_PERSON_CHOOSE || gids == null || gids.size() <= 0) {
                return;
            }

            showRefreshing();
            presenter.loadUserList(members, gids);
        }
    }

    private Map buildStatisticsParams() {
        Map map = new MapScriptable();
        if (visitForbidden) {
            map.put("type", "notLetBrowse");
        } else {
            map.put("type", "notBrowse");
        }
        return map;
    }

    private void showRefreshing() {
        // Posting runs the spinner change on the layout's UI queue instead of right away.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });
    }

    private void hideRefreshing() {
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.reset();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private DebouncedMenuItemClickListener menuItemListener = new DebouncedMenuItemClickListener() {
        @Override
        protected boolean onDebouncedMenuItemClick(MenuItem item) {
            // statistic
            EventAspect.statisticsEvent(MicroblogPrivacyMemberManagerActivity.this, "social_weibo_friends_privacy_save", buildStatisticsParams());

            // With no unsaved change, saving just closes the page; otherwise the spinner runs
            // until onSaveSuccess or onSaveError.
            if (!presenter.isEnabled()) {
                finish();
            } else {
                showRefreshing();
                presenter.saveForbidList((ArrayList<Long>) memberAdapter.getMemberIds());
            }
            return true;
        }
    };

    PrivacyMemberAdapter.OnMemberClickListener memberItemListener = new PrivacyMemberAdapter.OnMemberClickListener() {
        @Override
        public void onMemberClick(View view, long memberId, int position) {
            int id = view.getId();
            if (id == R.id.function_item_container) {
                // The function cells carry id -1 for opening the chooser and -2 for switching the
                // grid in and out of edit mode.
                if (memberId == -1) {
                    // statistic
                    EventAspect.statisticsEvent(MicroblogPrivacyMemberManagerActivity.this, "social_weibo_friends_privacy_add", buildStatisticsParams());

                    AppFactory.instance().goPageForResult(buildChoosePersonUri(), callBackListener);
                } else if (memberId == -2) {
                    // statistic
                    EventAspect.statisticsEvent(MicroblogPrivacyMemberManagerActivity.this, "social_weibo_friends_privacy_delete", buildStatisticsParams());

                    memberAdapter.toggleEditMode();
                }
            } else if (id == R.id.iv_item_delete) {
                // Deleting a member marks the list changed so it can be saved.
                presenter.setEnabled(true);
                saveMenuItem.setEnabled(true);
                memberAdapter.removeMember(memberId, position);
            }
        }
    };

    ICallBackListener callBackListener = new ICallBackListener() {
        @Override
        public Activity getActivityContext() {
            return MicroblogPrivacyMemberManagerActivity.this;
        }

        @Override
        public int getRequestCode() {
            // Matches the request code onActivityResult checks.
            return 1;
        }
    };

    private PageUri buildChoosePersonUri() {
        // The {title} placeholder is filled in after the query is built. Current member ids go in
        // as a comma-separated seluids value, e.g. [12, 34] gives "&seluids=12,34"; with no
        // members the parameter is left out.
        String url = "cmp://com.nd.social.im/chose_person_groups?title={title}&limitSize=31&showVOrg=0";
        StringBuffer uri = new StringBuffer(url);
        StringBuffer uids = new StringBuffer();

        ArrayList<Long> members = (ArrayList<Long>) memberAdapter.getMemberIds();
        if (members.size() > 0) {
            Iterator<Long> i = members.iterator();
            while (i.hasNext()) {
                uids.append(String.valueOf(i.next()));
                if (i.hasNext()) {
                    uids.append(",");
                }
            }
        }

        if (!TextUtils.isEmpty(uids.toString())) {
            uri.append("&seluids=").append(uids);
        }

        url = uri.toString().replace("{title}", getResources().getString(R.string.weibo_privacy_select_person_title));
        return new PageUri(url);
    }

    @Override
    public void onSaveError(DaoException e) {
        hideRefreshing();
        // A null exception only hides the spinner, with no message.
        if (e != null) {
            ToastUtils3.showToast(this, DaoErrorMessages.getDaoErrorMessage(this, e));
        }
    }

    @Override
    public void showUsers(List<Long> memberIds) {
        hideRefreshing();
        // Only a non-empty loaded list marks the page changed, but the adapter takes the list
        // either way.
        if (memberIds != null && memberIds.size() > 0) {
            presenter.setEnabled(true);
            saveMenuItem.setEnabled(true);
        }
        memberAdapter.setMembers(memberIds);
    }

    @Override
    public void onSaveSuccess() {
        hideRefreshing();
        finish();
    }
}
