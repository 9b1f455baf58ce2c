/*
 * Pages a main microblog list by an offset in steps of 20, with local microblog handling turned
 * off. onPreLoad advances the offset, onBuildParams sends it as pageIndex, and onLoadFinished
 * resets it after a successful reset load or steps it back after a failed load-more.
 */
package com.nd.android.weiboui.fragment.microblogList;

import android.os.Bundle;

import com.nd.android.weiboui.GetMicroblogListTask;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.sdp.imapp.fix.Hack;

public class HandpickMicroblogListFragment extends MainMicroblogListFragment {

    private int offset = 0;
    private final int pageSize = 20;

    public HandpickMicroblogListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void parseArguments(Bundle args) {
        super.parseArguments(args);
        if (fragmentParam != null) {
            // Turned off before any load builds its request.
            fragmentParam.needHandleLocalMicroblog = false;
        }
    }

    @Override
    public void onBuildParams(MicroblogListRequest request) {
        super.onBuildParams(request);
        request.pageIndex = offset;
        request.pageSize = pageSize;
    }

    @Override
    protected void onLoadFinished(boolean refresh, GetMicroblogListTask task) {
        super.onLoadFinished(refresh, task);
        // The task's refresh flag is used as the reset flag; a load succeeded when it has a result.
        boolean isReset = task.isRefresh();
        boolean success = task.hasResult();
        if (success && isReset) {
            offset = 0;
        } else if (!success && !isReset) {
            offset = offset - pageSize;
        }
    }

    @Override
    protected boolean shouldFilter(MicroblogInfoExt info) {
        return true;
    }

    @Override
    protected void onPreLoad() {
        super.onPreLoad();
        // Advanced before each load, whether a refresh or a load-more.
        offset = offset + pageSize;
    }
}
