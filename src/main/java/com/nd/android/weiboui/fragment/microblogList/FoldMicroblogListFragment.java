/*
 * Lists the microblogs folded under one MicroblogFoldInfo, counting down how many are still to
 * load. parseArguments and onRefreshStart set remainingCount to the fold's count minus one.
 * onBuildParams asks for at most 20 items, with minTimestamp set to the fold's max mid.
 * hasMoreItems subtracts each page's size until nothing remains. A footer shows while loading and
 * is hidden when a load fails.
 */
package com.nd.android.weiboui.fragment.microblogList;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weibo.bean.microblog.MicroblogFoldInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.GetMicroblogListTask;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class FoldMicroblogListFragment extends BaseMicroblogListFragment {

    private View footerView;
    private MicroblogFoldInfo foldInfo;
    private int remainingCount;

    public FoldMicroblogListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static FoldMicroblogListFragment newInstance(@NonNull MicroblogScope scope, @NonNull MicroblogFoldInfo foldInfo) {
        FoldMicroblogListFragment fragment = new FoldMicroblogListFragment();
        Bundle args = new Bundle();
        args.putSerializable("ListFragmentParam",
                ListFragmentParam.createFoldListParam(ViewConfig.createTopicListConfig(), scope));
        args.putSerializable("microblog_fold_info", foldInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void parseArguments(Bundle savedInstanceState) {
        super.parseArguments(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            foldInfo = (MicroblogFoldInfo) args.getSerializable("microblog_fold_info");
            updateRemaining(foldInfo);
        }
    }

    private void updateRemaining(@NonNull MicroblogFoldInfo foldInfo) {
        if (foldInfo == null) {
            remainingCount = 0;
            return;
        }
        remainingCount = foldInfo.getCount() - 1;
        if (remainingCount < 0) {
            remainingCount = 0;
        }
    }

    /**
     * Requires foldInfo to be set. For example, with remainingCount 45, hasMoreItems lowers it to
     * 25 and then 5, so pages of 20, 20 and 5 are requested. A count of 0 requests a page size of
     * 0.
     */
    @Override
    protected void onBuildParams(MicroblogListRequest request) {
        request.isRefreshing = true;
        request.minTimestamp = foldInfo.getMaxMid();
        if (remainingCount > 20) {
            request.pageSize = 20;
        } else {
            request.pageSize = remainingCount;
        }
    }

    @Override
    protected void onLoadFinished(boolean success, GetMicroblogListTask task) {
        super.onLoadFinished(success, task);
        if (!success) {
            footerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean shouldFilter(MicroblogInfoExt item) {
        return true;
    }

    @Override
    protected boolean hasMoreItems(MicroblogInfoExtList newItems) {
        // A null page, or a page with null items, leaves the count unchanged. Paging continues
        // while anything remains.
        if (newItems != null && newItems.getItems() != null) {
            remainingCount -= newItems.getItems().size();
        }
        return remainingCount > 0;
    }

    @Override
    protected List<MicroblogInfoExt> getLocalItems() {
        // No locally stored items are supplied for this list.
        return null;
    }

    @Override
    protected void addExtraViews(LayoutInflater inflater, PullToRefreshListView listView) {
        footerView = inflater.inflate(R.layout.weibo_list_footer, null);
        // The footer is added as non-selectable, so tapping it does nothing.
        listView.getRefreshableView().addFooterView(footerView, null, false);
    }

    @Override
    protected void onRefreshStart() {
        updateRemaining(foldInfo);
    }

    @Override
    protected void onPreLoad() {
        footerView.setVisibility(View.VISIBLE);
    }
}
