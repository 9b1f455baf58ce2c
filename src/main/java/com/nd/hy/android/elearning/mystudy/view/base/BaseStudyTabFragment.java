/*
 * Base for the tab pages of my-study. It records which TabLayout tab a page belongs to and gives
 * empty pause and resume hooks for subclasses to override.
 */
package com.nd.hy.android.elearning.mystudy.view.base;

import android.support.design.widget.TabLayout;

/**
 * 我的学习Tab子页面Fragment基类
 */
public abstract class BaseStudyTabFragment extends BaseFragment {

    //所属的Tab
    private TabLayout.Tab tab;

    public void onSubPagePause() {

    }

    public void onSubPageResume() {

    }

    public TabLayout.Tab getTab() {
        return tab;
    }

    public void setTab(TabLayout.Tab tab) {
        this.tab = tab;
    }

}
