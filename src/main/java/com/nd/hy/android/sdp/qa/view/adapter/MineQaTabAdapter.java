/*
 * Pager adapter for the "my Q&A" screen that builds one tab per entry of a string-array resource.
 * Positions map to fragments for my questions, my answers and all questions, and each fragment is
 * created with the same target id.
 */
package com.nd.hy.android.sdp.qa.view.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.hy.android.sdp.qa.view.qa.mine.AllQuestionFragment;
import com.nd.hy.android.sdp.qa.view.qa.mine.MyAnswerFragment;
import com.nd.hy.android.sdp.qa.view.qa.mine.MyQuestionFragment;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 我的问答Pager适配器
 * 
 */
public class MineQaTabAdapter extends FragmentPagerAdapter {
    private Context mContext;
    private String[] tabText;

    private String targetId;

    public MineQaTabAdapter(FragmentManager fm, Context context, String targetId) {
        super(fm);
        mContext = context;
        // The tab titles and the tab count both come from this array, so its length must match the
        // positions getItem handles.
        tabText = mContext.getResources().getStringArray(R.array.ele_qa_mine_qa_tab);

        this.targetId = targetId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getCount() {
        return tabText.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Only positions 0, 1 and 2 produce a fragment; any other position returns null, so the
        // array must hold at most three titles.
        BaseFragment fragment = null;
        switch (position) {
            case 0:
                fragment = MyQuestionFragment.newInstance(targetId);
                break;
            case 1:
                fragment = MyAnswerFragment.newInstance(targetId);
                break;
            case 2:
                fragment = AllQuestionFragment.newInstance(targetId);
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes the same array as getCount, so valid positions run from 0 to its length minus
        // one.
        return tabText[position];
    }
}
