/*
 * Builds the bottom tab bar of a tab container from the tab configuration that
 * MainContainerActivityHelper loads for the container's page id. initComponent inflates one
 * equally weighted view per tab, passes each click to the container by index, and then applies the
 * selected state. initOrResetFootView can run again whenever the container's current tab changes.
 * The foot layout is looked up lazily in the container's Activity, so the Activity's content view
 * must already hold it.
 */
package com.nd.component;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.smartcan.appfactory.utils.ProtocolUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment 容器底部的 tab 栏: 按页面配置列出 tab, 点击交给容器, 当前 tab 高亮
 */
public class FootTabBar {

    private final IContainerView mContainer;
    private final String mPageId;
    /**
     * Tab configuration and the views built from it share the same indices; onResetTags refreshes
     * only the configuration, so the views follow it only after initComponent runs again.
     */
    private final List<TabItemInfo> mTabs = new ArrayList<TabItemInfo>();
    private final List<View> mTabViews = new ArrayList<View>();
    private LinearLayout mFootLayout;

    public FootTabBar(IContainerView container, String pageId) {
        mContainer = container;
        mPageId = pageId;
        mTabs.addAll(MainContainerActivityHelper.getMainAcTabInfo(container.getActivity(), pageId));
    }

    public int getTabSize() {
        return mTabs.size();
    }

    public TabItemInfo getTabItemInfo(int index) {
        // Out-of-range indices, including -1, give null instead of throwing.
        return index >= 0 && index < mTabs.size() ? mTabs.get(index) : null;
    }

    public void setVisibility(int visibility) {
        footLayout().setVisibility(visibility);
    }

    /** 为每个 tab 建一个视图, 点击时交给容器 */
    public void initComponent() {
        LinearLayout foot = footLayout();
        foot.removeAllViews();
        mTabViews.clear();
        LayoutInflater inflater = LayoutInflater.from(mContainer.getActivity());
        for (int i = 0; i < mTabs.size(); i++) {
            View tab = inflater.inflate(R.layout.maincomponent_activity_item_layout, foot, false);
            ((TextView) tab.findViewById(R.id.main_foot_text)).setText(mTabs.get(i).getShowName());
            final int index = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContainer.onTabClicked(index);
                }
            });
            // A width of 0 with weight 1 shares the bar's width equally among the tabs.
            foot.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            mTabViews.add(tab);
        }
        initOrResetFootView();
    }

    /** 当前 tab 选中并显示选中图标, 其余恢复 */
    public void initOrResetFootView() {
        for (int i = 0; i < mTabViews.size(); i++) {
            // Selection comes from the container, so only the tab at its current index is
            // highlighted.
            boolean selected = i == mContainer.getCurrentTabIdx();
            View tab = mTabViews.get(i);
            tab.setSelected(selected);
            TabItemInfo info = mTabs.get(i);
            int icon = ProtocolUtils.getDrawableId(mContainer.getActivity(), selected ? info.getPressIconPath() : info.getNormalIconPath());
            // A 0 id means the icon path did not resolve, and the view keeps whatever image it
            // had.
            if (icon != 0) {
                ((ImageView) tab.findViewById(R.id.main_foot_icon)).setImageResource(icon);
            }
        }
    }

    /** 配置的 tab 变化后重读 */
    public void onResetTags() {
        mTabs.clear();
        mTabs.addAll(MainContainerActivityHelper.getMainAcTabInfo(mContainer.getActivity(), mPageId));
    }

    /** 打开当前 tab 的页面 */
    public void initComponentValue() {
        mContainer.startTargetPage();
    }

    public void onDestroy() {
        mTabViews.clear();
        mTabs.clear();
    }

    private LinearLayout footLayout() {
        if (mFootLayout == null) {
            // Cached after the first lookup in the container's Activity.
            mFootLayout = (LinearLayout) mContainer.getActivity().findViewById(R.id.main_foot_layout);
        }
        return mFootLayout;
    }
}
