/*
 * Shows a header with a search button above two tabs, each a child fragment paged by a
 * NoteViewPager: the user's own notes and all notes. The target id and biz URL restored from the
 * arguments go to both children and to the search screen. The search button is visible only while
 * the second tab is selected. A tab listener keeps this in step and is removed in onDestroyView.
 */
package com.nd.ele.android.note.pages.myAndAll;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.nd.ele.android.note.R;
import com.nd.ele.android.note.base.AbsNoteTabFragment;
import com.nd.ele.android.note.base.BaseFragment;
import com.nd.ele.android.note.pages.myAndAll.all.AllNoteFragment;
import com.nd.ele.android.note.pages.myAndAll.my.MyNoteFragment;
import com.nd.ele.android.note.pages.search.NoteSearchActivity;
import com.nd.ele.android.note.view.NoteSimpleHeader;
import com.nd.ele.android.note.view.NoteViewPager;
import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;

import java.util.ArrayList;
import java.util.List;

public class MyAndAllNoteFragment extends BaseFragment {

    private NoteSimpleHeader mHeader;
    private TabLayout mTabLayout;
    private NoteViewPager mViewPager;
    private MyAndAllViewPagerAdaptor mViewPagerAdaptor;

    @Restore("target_id")
    private String mTargetId;

    @Restore("biz_url")
    private String mBizUrl;

    private MyNoteFragment mMyNoteFragment;
    private AllNoteFragment mAllNoteFragment;
    private TabLayout.OnTabSelectedListener mOnTabSelectedListener;
    private List<AbsNoteTabFragment> mChildFragments = new ArrayList<>();

    /**
     * Order matters here: the pager adapter must be set before setupWithViewPager, which builds
     * the tabs from the adapter's page count and titles.
     */
    private void initViews() {
        mHeader = (NoteSimpleHeader) findView(R.id.header);
        mTabLayout = (TabLayout) findView(R.id.tl_my_note_book);
        mViewPager = (NoteViewPager) findView(R.id.vp);

        mHeader.getCenterView().setText(R.string.ele_note_header_title);
        mHeader.bindRightView(R.drawable.ele_note_ic_search, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoteSearchActivity.launch(v.getContext(), mTargetId, mBizUrl);
            }
        });

        mMyNoteFragment = MyNoteFragment.newInstance(mTargetId, mBizUrl);
        mAllNoteFragment = AllNoteFragment.newInstance(mTargetId, null, mBizUrl);

        // Insertion order fixes the tab order: index 0 is my notes and index 1 is all notes, which
        // the tab listener below relies on.
        mChildFragments.add(mMyNoteFragment);
        mChildFragments.add(mAllNoteFragment);

        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        mViewPagerAdaptor = new MyAndAllViewPagerAdaptor(getChildFragmentManager(), getContext(), mChildFragments);
        mViewPager.setAdapter(mViewPagerAdaptor);

        // Applies the skinned indicator color and the normal and selected text colors to the tab
        // layout.
        doSkinLoader(mTabLayout);

        mTabLayout.setupWithViewPager(mViewPager);

        mOnTabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    // Search is hidden on the my-notes tab and shown on the all-notes tab; any
                    // other position leaves it as it was.
                    mHeader.getRightView().setVisibility(View.INVISIBLE);
                } else if (tab.getPosition() == 1) {
                    mHeader.getRightView().setVisibility(View.VISIBLE);
                }
                // Also moves the pager to the tapped tab's page.
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
        mTabLayout.addOnTabSelectedListener(mOnTabSelectedListener);
        // The listener reacts only to later selections, so the search visibility for the first
        // page is set here by hand.
        if (mViewPager.getCurrentItem() == 0) {
            mHeader.getRightView().setVisibility(View.INVISIBLE);
        }
    }

    public static MyAndAllNoteFragment newInstance(String targetId, String bizUrl) {
        MyAndAllNoteFragment fragment = new MyAndAllNoteFragment();
        Bundle args = new Bundle();
        args.putString("target_id", targetId);
        args.putString("biz_url", bizUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_note_fragment_my_and_all;
    }

    @Override
    protected void afterCreate(Bundle inState) {
        super.afterCreate(inState);
        initViews();
    }

    @Override
    public void onDestroyView() {
        // Removed here because the listener holds the header and pager, which belong to the view
        // being destroyed.
        mTabLayout.removeOnTabSelectedListener(mOnTabSelectedListener);
        super.onDestroyView();
    }

    protected void doSkinLoader(TabLayout tabLayout) {
        if(tabLayout != null) {
            // Colors are read through CommonSkinUtils with the hosting activity; a null tab layout
            // is skipped.
            tabLayout.setSelectedTabIndicatorColor(CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_line_color));
            tabLayout.setTabTextColors(CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_color),
                    CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_pressed_color));
        }
    }

}
