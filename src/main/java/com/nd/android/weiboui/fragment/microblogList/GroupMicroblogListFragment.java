/*
 * Shows the microblogs of one group. For signed-in users, when the message box button isn't
 * hidden, it also fetches a microblog unread counter for a registered UnreadCountListener.
 * newInstance builds a scope with branch 14 and scopeExtend "groupId:<id>", plus a list config
 * with barrage off and circle selection forced closed. parseArguments reads the group id back, and
 * onBuildParams sends it as scopeValue. onFooterResult stores the counter and calls
 * notifyLoaded(4), and onLoaded hands the counter to the listener for type 4.
 */
package com.nd.android.weiboui.fragment.microblogList;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.cmtirt.bean.counter.CmtIrtUnreadCounter;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.GetMicroblogListTask;
import com.nd.android.weiboui.ListLoadController;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.WeiboLog;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboComponent;
import com.nd.weibo.WeiboEnvironment;

public class GroupMicroblogListFragment extends BaseMicroblogListFragment {
    private String groupId;
    private View footerView;
    private CmtIrtUnreadCounter unreadCounter = null;
    private UnreadCountListener unreadListener = null;

    public GroupMicroblogListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static GroupMicroblogListFragment newInstance(String groupId) {
        GroupMicroblogListFragment fragment = new GroupMicroblogListFragment();
        Bundle args = new Bundle();
        args.putString("groupid", groupId);

        MicroblogScope scope = MicroblogScopeHelper.createDefaultScope();
        scope.branch = 14;
        scope.scopeExtend = "groupId:" + groupId;

        ViewConfig listConfig = ViewConfig.createSNSListConfig();
        listConfig.isShowBarrage = false;
        listConfig.forceCloseSelectCircle = true;
        args.putSerializable("ListFragmentParam", ListFragmentParam.createMainParam(scope, listConfig));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void parseArguments(Bundle savedInstanceState) {
        super.parseArguments(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            groupId = args.getString("groupid");
            // An empty group id is only logged. Loading still goes ahead with it as scopeValue.
            if (TextUtils.isEmpty(groupId)) {
                WeiboLog.debug("GroupMicroblogListFragment", "群组为空：" + groupId);
            }
        }
    }

    @Override
    protected void onFooterResult(ListLoadController loadController) {
        super.onFooterResult(loadController);
        // Skipped for guests or when PROPERTY_MESSAGE_BOX_BUTTON_HIDE is set. On a DaoException
        // the counter keeps its previous value (null at first), and notifyLoaded(4) still runs.
        if (!(WeiboEnvironment.isGuestUser() || WeiboComponent.PROPERTY_MESSAGE_BOX_BUTTON_HIDE)) {
            try {
                long start = WeiboEnvironment.getRangeStart();
                long end = WeiboEnvironment.getRangeEnd();
                unreadCounter = CmtIrtServiceFactory.INSTANCE.getCmtIrtCounterService()
                        .getObjectUnreadCounter("MICROBLOG", start, end);
            } catch (DaoException e) {
                e.printStackTrace();
            }
            loadController.notifyLoaded(4);
        }
    }

    @Override
    protected void onLoaded(int type, GetMicroblogListTask task) {
        super.onLoaded(type, task);
        switch (type) {
            // 未读计数
            case 4:
                if (unreadListener != null) {
                    unreadListener.onUnreadCountLoaded(unreadCounter);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Until a listener is set, loaded counters are kept in unreadCounter but reported to no one.
     */
    public void setUnreadListener(UnreadCountListener unreadListener) {
        this.unreadListener = unreadListener;
    }

    @Override
    protected void onBuildParams(MicroblogListRequest request) {
        request.scopeValue = groupId;
    }

    @Override
    protected void onLoadFinished(boolean success, GetMicroblogListTask task) {
        super.onLoadFinished(success, task);
        if (!success) {
            footerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void addExtraViews(LayoutInflater inflater, PullToRefreshListView listView) {
        footerView = inflater.inflate(R.layout.weibo_list_footer, null);
        // The footer is added as non-selectable. onPreLoad shows it, and a failed load hides it.
        listView.getRefreshableView().addFooterView(footerView, null, false);
    }

    @Override
    protected void onPreLoad() {
        footerView.setVisibility(View.VISIBLE);
    }

    /**
     * Receives the counter fetched in onFooterResult, which can be null.
     */
    public interface UnreadCountListener {
        void onUnreadCountLoaded(CmtIrtUnreadCounter counter);
    }

}
