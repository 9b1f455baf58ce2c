package com.nd.hy.android.platform.course.core.views;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.hy.android.platform.course.core.R;
import com.nd.hy.android.platform.course.core.views.common.StudyTabItem;

import java.util.List;

/**
 * The study page's tabs: one fragment a tab item, made from its class and arguments. The list is the
 * page's own and may be changed in place (a tab shown or hidden), then the adapter set again: each
 * tab's fragment is kept under the tab's id, so a tab keeps its own fragment when others move.
 */
class StudyTabPagerAdapter extends FragmentPagerAdapter {
    private final Context mContext;
    private final List<StudyTabItem> mTabItems;

    StudyTabPagerAdapter(Context context, FragmentManager fm, List<StudyTabItem> tabItems) {
        super(fm);
        mContext = context;
        mTabItems = tabItems;
    }

    List<StudyTabItem> getTabItems() {
        return mTabItems;
    }

    @Override
    public Fragment getItem(int position) {
        StudyTabItem item = mTabItems.get(position);
        return Fragment.instantiate(mContext, item.getFragmentClazz().getName(), item.getArguments());
    }

    @Override
    public long getItemId(int position) {
        return mTabItems.get(position).getId();
    }

    @Override
    public int getCount() {
        return mTabItems.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mContext.getString(mTabItems.get(position).getTitleResId());
    }

    /** A tab's own view: its name and the dot that marks news. */
    View getTabView() {
        return LayoutInflater.from(mContext).inflate(R.layout.ele_cs_tab_item, null);
    }
}
