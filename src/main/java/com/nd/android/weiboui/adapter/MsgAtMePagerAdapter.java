/*
 * Pager with exactly two pages: a MsgTopicInfoAtListFragment at position 0 and a
 * MsgCmtAtListFragment at position 1. Both are created once in the constructor and seeded with
 * unread counts from the counter.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.nd.android.cmtirt.bean.counter.CmtIrtUnreadCounter;
import com.nd.android.weiboui.fragment.MsgCmtAtListFragment;
import com.nd.android.weiboui.fragment.MsgTopicInfoAtListFragment;

/**
 * @分类说明 @我 的Adapter
 */
public class MsgAtMePagerAdapter extends FragmentPagerAdapter {

    private CmtIrtUnreadCounter unreadCounter;
    private MsgTopicInfoAtListFragment topicInfoFragment;
    private MsgCmtAtListFragment commentFragment;

    public MsgAtMePagerAdapter(FragmentManager fm, Context context, CmtIrtUnreadCounter unreadCounter) {
        super(fm);
        this.unreadCounter = unreadCounter;
        topicInfoFragment = new MsgTopicInfoAtListFragment();
        // The topic page takes the counter's at-object value and the comment page its at-comment
        // value; a null counter throws here.
        topicInfoFragment.setUnreadCount(this.unreadCounter.getAtObject());
        commentFragment = new MsgCmtAtListFragment();
        commentFragment.setUnreadCount(this.unreadCounter.getAtComment());
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0 : return topicInfoFragment;
            case 1 : return commentFragment;
        }
        // Any position other than 0 or 1 falls back to the first page's fragment.
        return topicInfoFragment;
    }
    /**
     * The empty body keeps FragmentPagerAdapter from detaching pages that move out of range, so
     * both fragments stay in place.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }
}
