/*
 * Shows a privacy master switch and two entries to lists of blocked members, all driven by a
 * presenter that loads and toggles the setting. onCreate creates the presenter and gives it this
 * activity as its view, builds the views, then starts the load with the refresh spinner showing.
 * The presenter answers through showError, onPrivacyLoaded or onPrivacyToggled. The last two hide
 * the spinner and redraw the switch from the static PrivacyManager.isUserEnablePrivacy(), not from
 * any value passed back. The swipe layout cannot be pulled and only serves as the loading
 * indicator.
 */
package com.nd.android.weiboui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.DaoErrorMessages;
import com.nd.android.weiboui.business.PrivacyManager;
import com.nd.android.weiboui.WeiboNavigator;
import com.nd.android.weiboui.PrivacySettingPresenter;
import com.nd.android.weiboui.PrivacyView;
import com.nd.android.weiboui.utils.common.ToastUtils3;
import com.nd.android.weiboui.widget.DebouncedClickListener;
import com.nd.smartcan.frame.exception.DaoException;

import utils.EventAspect;

public class MicroblogPrivacySettingActivity extends WeiboBaseActivity implements PrivacyView {

    private SwipeRefreshLayout swipeLayout;
    //隐私设置总开关按钮
    private ImageButton enableButton;
    //屏蔽人员入口
    private LinearLayout privacyEntryContainer;
    //屏蔽某些人看我
    private RelativeLayout forbidOthersVisitContainer;
    //屏蔽某些人看他
    private RelativeLayout forbidOthersMomentsContainer;

    private PrivacySettingPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter exists and has its view before any click or load can reach it, because
        // both use this field.
        presenter = new PrivacySettingPresenter();
        presenter.setValue(this);
        setContentView(R.layout.weibo_activity_privacy_setting);
        initViews();
        // Must come after initViews, since showLoading posts to swipeLayout, which is null until
        // initViews assigns it.
        loadPrivacyState();
        EventAspect.statisticsEvent(this, "social_weibo_page_microblog_privacy_setting", null);
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.weibo_privacy_activity_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        // Turning it off blocks the pull gesture, but setRefreshing(true) still shows the spinner,
        // so loading can be shown by code alone.
        swipeLayout.setEnabled(false);
        privacyEntryContainer = (LinearLayout) findViewById(R.id.container_privacy_entry);
        forbidOthersVisitContainer = (RelativeLayout) findViewById(R.id.container_privacy_forbid_others_visit);
        forbidOthersVisitContainer.setOnClickListener(clickListener);
        forbidOthersMomentsContainer = (RelativeLayout) findViewById(R.id.container_privacy_forbid_others_moments);
        forbidOthersMomentsContainer.setOnClickListener(clickListener);
        enableButton = (ImageButton) findViewById(R.id.privacy_enable_button);
        enableButton.setOnClickListener(clickListener);
    }

    private void loadPrivacyState() {
        showLoading();
        presenter.loadPrivacySetting();
    }

    /**
     * One debounced listener serves the switch and both member entries, and it dispatches on the
     * clicked view's id.
     */
    DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        protected void onDebouncedClick(View v) {
            int id = v.getId();
            if (id == R.id.privacy_enable_button) {
                // The spinner stays until the presenter calls onPrivacyToggled or showError, and
                // each of these hides it.
                showLoading();
                presenter.togglePrivacySetting();

            } else if (id == R.id.container_privacy_forbid_others_visit) {
                // The PrivacyManager constant picks which blocked list the member manager opens:
                // people barred from visiting me here, and from my moments below.
                WeiboNavigator.openPrivacyMemberManager(MicroblogPrivacySettingActivity.this, PrivacyManager.FORBIT_OTHERS_VISIT);


            } else if (id == R.id.container_privacy_forbid_others_moments) {
                WeiboNavigator.openPrivacyMemberManager(MicroblogPrivacySettingActivity.this, PrivacyManager.FORBIT_OTHERS_MOMENT);
            }
        }
    };

    /**
     * With privacy on, the switch shows its open image and both member entries are visible. With
     * it off, they are GONE. The entry container is made visible after every successful load or
     * toggle, whatever the state.
     */
    private void refreshSwitchState() {
        if (PrivacyManager.isUserEnablePrivacy()) {
            enableButton.setImageResource(R.drawable.general_button_switch_open);
            forbidOthersVisitContainer.setVisibility(View.VISIBLE);
            forbidOthersMomentsContainer.setVisibility(View.VISIBLE);

        } else {
            enableButton.setImageResource(R.drawable.general_button_switch_close);
            forbidOthersVisitContainer.setVisibility(View.GONE);
            forbidOthersMomentsContainer.setVisibility(View.GONE);
        }
        privacyEntryContainer.setVisibility(View.VISIBLE);
    }


    private void showLoading() {
        // View.post runs the change on the UI thread from the view's message queue, so these
        // helpers work from any thread that calls back.
        swipeLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(true);
            }
        });
    }

    private void hideLoading() {
        swipeLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void showError(DaoException dataException) {
        hideLoading();
        // A null exception still hides the spinner but shows no toast.
        if (dataException != null) {
            ToastUtils3.showToast(this, DaoErrorMessages.getDaoErrorMessage(this, dataException));
        }
    }

    @Override
    public void onPrivacyLoaded() {
        hideLoading();
        refreshSwitchState();
    }

    @Override
    public void onPrivacyToggled() {
        hideLoading();
        refreshSwitchState();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

}
