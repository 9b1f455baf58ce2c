/*
 * What FootTabBar needs from its container: the Activity, the current tab index, click handling
 * and opening the current tab's page.
 */
package com.nd.component;

import android.app.Activity;

import com.nd.android.skin.Skin;

/**
 * 带 FootTabBar 的容器
 */
public interface IContainerView {

    String getComponentId();

    Activity getActivity();

    int getCurrentTabIdx();

    void onTabClicked(int clickIndex);

    Skin getSkin();

    void startTargetPage();
}
