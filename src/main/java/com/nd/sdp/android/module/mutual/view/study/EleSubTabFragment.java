/*
 * Shows the project's study channels as tabs over one frame. afterCreate fetches the channels of
 * the configured project through bind, then showChannels adds one child page per channel in a
 * single transaction, keyed by a tag built from the channel's type, param and channel, and keeps
 * only the first page visible. Each tab carries its page's tag, so the tab listener can later show
 * the selected page and hide the unselected one through the child fragment manager.
 */
package com.nd.sdp.android.module.mutual.view.study;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.sdp.android.module.mutual.R;
import com.nd.sdp.android.module.mutual.base.Config;
import com.nd.sdp.android.module.mutual.helper.ChannelHelper;
import com.nd.sdp.android.module.mutual.manager.BaseManager;
import com.nd.sdp.android.module.mutual.model.ProjectStudyTypes;
import com.nd.sdp.android.module.mutual.model.StudyTypeItem;
import com.nd.sdp.android.module.mutual.view.base.BaseStudyFragment;

import rx.functions.Action1;

/**
 * The study page's tab of sub-channels, shown when the channels have not moved to the React channel page: the
 * project's study channels, each channel's page (as the channel registry opens it) under its title; a channel
 * that gives no page is left out.
 */
public class EleSubTabFragment extends BaseStudyFragment implements TabLayout.OnTabSelectedListener {

    private TabLayout mTabs;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mf_fragment_sub_tab;
    }

    @Override
    protected void initView() {
        mTabs = (TabLayout) getViewById(R.id.ele_mf_tl_sub_tab);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // A failed request only shows its message in a snackbar; a reply with null items adds no
        // tabs at all.
        bind(BaseManager.getBizApi().getChannels(Config.getProjectId()))
                .subscribe(new Action1<ProjectStudyTypes>() {
                    @Override
                    public void call(ProjectStudyTypes projectStudyTypes) {
                        if (projectStudyTypes.getItems() != null) {
                            showChannels(projectStudyTypes);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showSnackBar(throwable);
                    }
                });
    }

    private void showChannels(ProjectStudyTypes projectStudyTypes) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (StudyTypeItem item : projectStudyTypes.getItems()) {
            // For example type mystudy, param 1 and channel c give the tag "mystudy,1,c"; a page
            // the fragment manager already holds under that tag, such as one restored after the
            // page is recreated, is reused instead of being added again.
            String tag = item.getType() + "," + item.getParam() + "," + item.getChannel();
            Fragment page = fm.findFragmentByTag(tag);
            if (page == null) {
                page = ChannelHelper.getChannelFragment(item.getType(), item.getParam(), item.getChannel());
                // A channel for which the registry gives no page gets no tab either.
                if (page == null) {
                    continue;
                }
                ft.add(R.id.ele_mf_fl_sub_tab, page, tag);
            }
            // The tab count is read before this item's tab is added, so only the first channel
            // that has a page is shown and every later one starts hidden.
            if (mTabs.getTabCount() == 0) {
                ft.show(page);
            } else {
                ft.hide(page);
            }
            // The second argument selects the new tab only when it is the first one.
            mTabs.addTab(mTabs.newTab().setText(item.getTitle()).setTag(tag), mTabs.getTabCount() == 0);
        }
        // Allowing state loss lets the transaction commit even when the reply arrives after the
        // fragment has saved its state.
        ft.commitAllowingStateLoss();
        // The listener is added only after the tabs, so selecting the first tab while adding it
        // calls no showPage; its page is already shown by the transaction above.
        mTabs.addOnTabSelectedListener(this);
    }

    private void showPage(TabLayout.Tab tab, boolean show) {
        // The tag is the string set on the tab in showChannels; no page is found if none was ever
        // added under it.
        Fragment page = getChildFragmentManager().findFragmentByTag((String) tab.getTag());
        if (page != null) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            (show ? ft.show(page) : ft.hide(page)).commitAllowingStateLoss();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        showPage(tab, true);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        showPage(tab, false);
    }

    /**
     * Reselecting a tab changes nothing, since its page is already visible.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
