/*
 * Shows one microblog in full: its own view at the top, a tab bar of forward, comment and praise
 * counts, and a list below whose rows come from one shared adapter that switches between the three
 * kinds (type 0, 1, 2). initData takes the microblog from the saved state or the intent, or builds
 * an id-only stub; a stub is first fetched by LoadDetailTask, which then builds the list, while a
 * complete microblog has the list built at once. The three list tasks fetch pages keyed by an end
 * cursor, where Long.MAX_VALUE means the first page and any other value appends the next one. User
 * details for each page arrive later through onLoaded, keyed by the target type. Local broadcast
 * receivers, registered in onCreate and removed in onDestroy, keep the counters and lists in step
 * with other screens, and a floating copy of the tab bar takes over once the list scrolls past its
 * headers.
 */
package com.nd.android.weiboui.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostReportComment;
import com.nd.android.weibo.bean.microblog.MicroBlogCipher;
import com.nd.android.weiboui.CallTopAction;
import com.nd.android.weiboui.CommentCounterPresenter;
import com.nd.android.weiboui.FavoriteAction;
import com.nd.android.weiboui.MicroblogShareHelper;
import com.nd.android.weiboui.ObjectExtProxy;
import com.nd.android.weiboui.ProgressAsyncTask;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.TimeLineFilter;
import com.nd.android.weiboui.UserLookup;
import com.nd.android.weiboui.AsyncUserHandler;
import com.nd.android.weiboui.ActionTarget;
import com.nd.android.weiboui.LoadMicroblogDataTask;
import com.nd.android.weiboui.FontSizeUtils;
import com.nd.android.weiboui.MusicPlayer;
import com.nd.android.weiboui.MicroblogRefreshBroadcasts;
import com.nd.android.weiboui.MicroblogContentFormatter;
import com.nd.android.weiboui.DaoErrorMessages;
import com.nd.android.weiboui.OperationTimeLogger;
import com.nd.android.weiboui.MicroblogCipher;
import com.nd.android.weiboui.adapter.MicroblogListAdapter2;
import com.nd.android.weiboui.WeiboNavigator;
import com.nd.android.weiboui.WeiboUtils;
import com.nd.android.weiboui.ActionableFooterBar;
import com.nd.android.weiboui.CommentCounterView;
import com.nd.android.weiboui.EventTracker;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogCommentExtList;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExtList;
import com.nd.android.weiboui.bean.MicroblogUser;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.business.BottomMenuManager;
import com.nd.android.weiboui.business.FriendshipUserManager;
import com.nd.android.weiboui.business.MicroblogDataHelper;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.PrivilegeManager;
import com.nd.android.weiboui.business.RewardManager;
import com.nd.android.weiboui.dialog.WeiboMoreMenu;
import com.nd.android.weiboui.utils.common.JsonUtils2;
import com.nd.android.weiboui.utils.common.NetworkUtils2;
import com.nd.android.weiboui.utils.common.ToastUtils3;
import com.nd.android.weiboui.widget.weibo.MicroblogView;
import com.nd.android.weiboui.widget.weibo.MicroblogViewFactory;
import com.nd.android.weiboui.widget.weibo.MultiMediaMicroblogView;
import com.nd.android.weiboui.widget.weibo.PraiseAnimationLayout;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboComponent;
import com.nd.weibo.WeiboEnvironment;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import rx.SingleSubscriber;

import utils.EventAspect;
import utils.ListenerUtils.ISocialLoginListener;
import utils.ListenerUtils.SocialLoginListenerUtils;
import utils.StringUtils;
import utils.wbAtUtils.WbAtView;

/**
 * 微博详情界面
 */
// CHECKSTYLE:OFF
public class MicroblogDetailActivity extends WeiboBaseActivity implements View.OnClickListener,
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener, LoadMicroblogDataTask.LoadDataCallback,
        PrivilegeManager.OnPositionChangeListener, ActionableFooterBar.FooterActionListener, CommentCounterView {
    // CHECKSTYLE:ON
    private Context appContext;
    /**
     * Last menu built by showItemMenu. TouchListener checks whether it is still showing so that a
     * drag on the header does not open a second menu on top of it.
     */
    private AlertDialog contextMenuDialog;
    /**
     * The microblog on display. LoadDetailTask replaces it with the fetched detail. Receivers,
     * dialogs and result handlers change its counter object in place, and the footer bar and count
     * labels are then rebound from it.
     */
    private MicroblogInfoExt microblog;
    private View headerView;
    /**
     * Tab bar inflated as the last list header. bindBottomButtons points the tab fields at it
     * whenever the list is scrolled back above it.
     */
    private View commentHeaderView;
    // 列表滚过评论头部后显示的悬浮标签栏
    private View interactLayout;

    /**
     * Pull-to-refresh wrapper. Headers, footers and the adapter are all added to its inner
     * ListView, reached through getRefreshableView.
     */
    private PullToRefreshListView listView;

    /**
     * One adapter serves all three tabs: type 0 uses infos (forwards), 1 uses comments, and 2 uses
     * interActions (praises). The list tasks fill these lists, and onLoaded edits their items in
     * place when user records arrive.
     */
    private MicroblogListAdapter2 listAdapter;
    /**
     * Set from result.isFinished() after each forward page, and set to false when a page fails.
     * LastItemVisibleListener also sets it to true before it asks for the next page, so a repeated
     * scroll event does not start a second request.
     */
    private boolean forwardListFinished = false;
    /**
     * Records whether the first page of a tab has been asked for, so onTabSelected loads each tab
     * only once. RefreshListener clears the flags of the two tabs not being refreshed, so they
     * reload the next time they are chosen.
     */
    private boolean commentLoaded = false;
    private boolean forwardLoaded = false;
    private boolean praiseLoaded = false;
    /**
     * Pixel height of the bottom action bar. updateCommentSpacer subtracts it when it works out
     * the visible area below the tab bar.
     */
    private int footerHeight;
    /**
     * Paging guards for comments and praises. LastItemVisibleListener sets them, and the task
     * callbacks clear them whether the page loaded or not.
     */
    private boolean commentLoading = false;
    private boolean praiseLoading = false;
    private View loadingFooterView;
    private View bottomSpaceView;
    /**
     * Comes from the intent or the saved state. initListView uses it once to jump to the tab bar
     * and then clears it. onScroll then reuses it to run updateCommentSpacer only the first time
     * the floating bar appears, and onSaveInstanceState stores it.
     */
    private boolean autoScrollToComment;
    /**
     * Fetches data for a target after a list or detail load. The result is delivered to onLoaded,
     * which switches on the target type: 0 to 2 for the three lists, 3 for counters and 4 for
     * favourite state.
     */
    private AsyncUserHandler dataSyncHelper = new AsyncUserHandler(this);
    private CallTopAction repostAction;
    private MicroblogShareHelper shareAction;
    private ActionableFooterBar footerBar;
    private FavoriteAction collectAction;
    private PraiseAnimationLayout praiseEffectLayout;
    private WeiboMoreMenu moreActionDialog;
    /**
     * Wraps the header view built by MicroblogViewFactory. Rebinding, praise actions and reward
     * changes all go through it.
     */
    private MicroblogViewFactory.MicroblogItemView microblogViewHolder;

    /**
     * Fetches the praise counter. Because this activity is set as its view, results come back
     * through showCounter.
     */
    private CommentCounterPresenter praiseManager;

    /**
     * The tab widgets. bindBottomButtons assigns them from either commentHeaderView or
     * interactLayout, so at any time they refer to only one of the two copies.
     */
    private RelativeLayout forwardButton;
    private TextView forwardLabel;
    private TextView forwardCountView;
    private View forwardLine;
    private RelativeLayout commentButton;
    private TextView commentLabel;
    private TextView commentCountView;
    private View commentLine;
    private RelativeLayout praiseButton;
    private TextView praiseLabel;
    private TextView praiseCountView;
    private View praiseLine;
    /**
     * The tread control is shown only when the up-step bottom menu is configured. Its count comes
     * from the counter's tread value.
     */
    private View treadButton;
    private TextView treadCountView;
    /**
     * Colours for the selected and unselected tab labels, read once by initTextColors before any
     * tab is chosen.
     */
    private int selectedTextColor;
    private int normalTextColor;

    /**
     * Header count minus one, which is the list position of commentHeaderView because that header
     * is added last. onScroll compares the first visible position with it to decide which tab bar
     * copy to show.
     */
    private int headerCount = 0;
    /**
     * Zero means not yet measured. updateCommentSpacer fills it in on its first call, and it is
     * reused after that.
     */
    private int commentAreaHeight = 0;
    private int loadingFooterHeight = 0;
    /**
     * Intent flag. When it is true and the user is not a guest, reward persons and friendship
     * users are loaded after the list is built.
     */
    private boolean needRewardData;
    private ISocialLoginListener loginListener;

    /**
     * Intent flag passed to the header view config, the footer bar and every forward navigation
     * started from this screen.
     */
    private boolean forceCloseSelectCircle = false;

    /**
     * Reacts to follow and reward changes posted on the local broadcast manager. Both actions end
     * in refreshMicroblogView so the header shows the new state.
     */
    private BroadcastReceiver followRewardReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("microblog_eventbus_key_follow_changed")) { // 关注与取消关注的通知广播
                refreshMicroblogView();
            } else if (intent.getAction().equals(("microblog_eventbus_key_reward_changed"))) { // 打赏变化的通知广播
                // The reward result carried by the intent is merged into the microblog before the
                // header view is redrawn from it.
                MicroblogDataHelper.applyRewardResult(microblog, intent);
                refreshMicroblogView();
            }
        }
    };

    /**
     * Reacts to changes made elsewhere, using the broadcast_action_type extra. 0 means praise and
     * is also the default when the extra is missing, 14 means tread and 15 means reward. Any other
     * value is ignored.
     */
    private BroadcastReceiver microblogRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int actionType = intent.getIntExtra("broadcast_action_type", 0);
            if (actionType == 0) {
                // The counter object is assumed to be updated already by the sender. Only the list
                // entry, the count labels and the footer are redrawn here.
                refreshPraiseState();
                footerBar.bindData(microblog);
            } else if (actionType == 14) {
                refreshTreadCount();
                footerBar.bindData(microblog);
            } else if (actionType == 15) {
                RewardManager.INSTANCE.addCurUserToRewardList(microblog);
                microblogViewHolder.setMicroblog(microblog);
            }
        }

    };

    /**
     * Receives the outcome of a comment posted from onActivityResult. localCreateAt identifies the
     * placeholder row that was added before sending, and a missing comment extra means the send
     * failed.
     */
    private BroadcastReceiver localCommentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            // The adapter does not exist until initListView has run, for example while
            // LoadDetailTask is still fetching. A broadcast that arrives before then is dropped.
            if (listAdapter == null) {
                return;
            }
            long localCreateAt = intent.getLongExtra("localCreateAt", 0);
            MicroblogCommentExt commentExt = (MicroblogCommentExt) intent.getSerializableExtra("comment");
            // 发送失败
            if (commentExt == null) {
                listAdapter.markCommentSendFailed(localCreateAt);
            } else {
                // 发送成功
                MicroblogContentFormatter.formatCommentSpans(commentExt, false,
                        FontSizeUtils.getCommentTextSize(MicroblogDetailActivity.this));
                listAdapter.replaceUnsentComment(commentExt, localCreateAt);
            }

            // When another tab is showing, the data changes without a redraw. switchListType
            // notifies the adapter when the comment tab is chosen again.
            if (listAdapter.isTypeComment()) {
                listAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Adds a new retweet of this microblog to the forward list. The retweet count is raised only
     * when insertInfoSorted reports that the item was inserted.
     */
    private BroadcastReceiver forwardReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            MicroblogInfoExt infoExt = (MicroblogInfoExt) intent.getSerializableExtra("retweet");
            if ((infoExt == null) || (listAdapter == null)) {
                return;
            }
            MicroblogContentFormatter.formatMicroblogSpans(infoExt, false,
                    FontSizeUtils.getMicroblogTextSize(MicroblogDetailActivity.this));
            if (listAdapter.insertInfoSorted(infoExt)) {
                microblog.setRetweetNum(microblog.getRetweetNum() + 1);
                refreshCounts();
                footerBar.bindData(microblog);
            }

            if (listAdapter.isTypeForward()) {
                listAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Both flags start false, so the first onScroll call always takes one branch. After that each
     * branch runs only on a crossing of headerCount, not on every scroll event.
     */
    private boolean interactVisible = false;
    private boolean interactHidden = false;

    /**
     * endTime is Long.MAX_VALUE for the first page and the last loaded item's mid when paging. The
     * task callback uses the same value to decide whether to replace or append.
     */
    private void loadForwardList(long endTime) {
        ProgressAsyncTask.executeTask(new ForwardListTask(endTime), new Void[0]);
    }

    /**
     * Loads the screen's state. Restored state takes priority over the intent on recreation, and
     * if neither gives a microblog or an id the activity finishes.
     */
    private void initData(Bundle savedInstanceState) {
        // 详情界面是否需要拉取打赏数据
        needRewardData = getIntent().getBooleanExtra("microblog_need_rewardata", false);
        forceCloseSelectCircle = getIntent().getBooleanExtra("COMPOSE_FORCE_CLOSE_SELECT_CIRCLE", false);

        if (savedInstanceState == null) {
            microblog = (MicroblogInfoExt) getIntent().getSerializableExtra("topicinfo");
            autoScrollToComment = getIntent().getBooleanExtra("isAutoScrollToComment", false);
        } else {
            microblog = (MicroblogInfoExt) savedInstanceState.getSerializable(("topicinfo"));
            autoScrollToComment = savedInstanceState.getBoolean("isAutoScrollToComment", false);
        }
        // 如果传进来的微博只有ID的话那么，根据ID请求数据后再刷新界面
        if (microblog == null) {
            String microblogId = getIntent().getStringExtra("tweet_id");

            if (!TextUtils.isEmpty(microblogId)) {
                microblog = new MicroblogInfoExt();
                microblog.setId(microblogId);
                microblog.setTruncated(true);
            }
        }
        // 把打开按钮要索要的参数给获得
        taButtonState = getIntent().getStringExtra("showTaWeiboButton");
        if (TextUtils.isEmpty(taButtonState)) {
            taButtonState = "false";
        }

        if (microblog == null) {
            finish();
            return;
        } else if (!NetworkUtils2.isNetworkAvailable(this)) {
            ToastUtils3.showToast(this, R.string.weibo_net_warn_no_network);
        }

        // A truncated microblog is fetched only on first creation. After recreation, even a
        // truncated saved microblog is built directly. Counters and favourite state (targets 3 and
        // 4) are requested only in LoadDetailTask.
        if (microblog.isTruncated() && (savedInstanceState == null)) {
            ProgressAsyncTask.executeTask(new LoadDetailTask(this, R.string.weibo_wait), new Void[0]);
        } else {

            initListView();
            loadInitialLists();
            setupListeners();

            // The read mark is sent once, on first creation, and only for a microblog with a
            // positive mid.
            if ((savedInstanceState == null) && (microblog != null) && (microblog.getMid() > 0)) {
                markMicroblogRead();
            }

            loadOptionalData(needRewardData);
        }
    }

    /**
     * Both tab bar copies use the same view ids, so this binds every tab field to the given
     * container, attaches the click listener and applies the menu configuration. It ends with
     * refreshCounts so the newly bound copy shows the current numbers.
     */
    private void bindBottomButtons(View container) {
        forwardButton = (RelativeLayout) container.findViewById(R.id.rlForward);
        forwardLabel = (TextView) container.findViewById(R.id.tvForward);
        forwardCountView = (TextView) container.findViewById(R.id.tvForwardValue);

        forwardLine = container.findViewById(R.id.forwardLine);

        commentButton = (RelativeLayout) container.findViewById(R.id.rlComment);
        commentLabel = (TextView) container.findViewById(R.id.tvComment);
        commentCountView = (TextView) container.findViewById(R.id.tvCommentValue);

        commentLine = container.findViewById(R.id.commentLine);

        praiseButton = (RelativeLayout) container.findViewById(R.id.rlPraise);
        praiseLabel = (TextView) container.findViewById(R.id.tvPraise);
        praiseCountView = (TextView) container.findViewById(R.id.tvPraiseValue);

        praiseLine = container.findViewById(R.id.praiseLine);
        treadButton = container.findViewById(R.id.rlTread);
        treadCountView = (TextView) container.findViewById(R.id.tvTreadValue);

        forwardButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        praiseButton.setOnClickListener(this);
        // 控制是否显示"转发"按钮
        if (!BottomMenuManager.INSTANCE.isToShowForwardItem()) {
            forwardButton.setVisibility(View.GONE);
        }

        if (!BottomMenuManager.INSTANCE.isWeiboCommentBottomMenuConfig()) {
            commentButton.setVisibility(View.GONE);
        }

        // Praise and tread share one visibility rule. Neither configured hides both. Up-step
        // configured shows both. Praise alone shows praise and hides tread.
        if (!BottomMenuManager.INSTANCE.isWeiboPraiseBottomMenuConfig()
                && !BottomMenuManager.INSTANCE.isWeiboUpStepBottomMenuConfig()) {
            praiseButton.setVisibility(View.GONE);
            treadButton.setVisibility(View.GONE);
        } else {
            if (BottomMenuManager.INSTANCE.isWeiboUpStepBottomMenuConfig()) {
                praiseButton.setVisibility(View.VISIBLE);
                treadButton.setVisibility(View.VISIBLE);
            } else if (BottomMenuManager.INSTANCE.isWeiboPraiseBottomMenuConfig()) {
                praiseButton.setVisibility(View.VISIBLE);
                treadButton.setVisibility(View.GONE);
            }
        }
        refreshCounts();
    }

    /**
     * Sends the report on a new background thread and shows the success or failure toast back on
     * the UI thread. The elapsed time is logged in both cases.
     */
    private void reportComment(final String commintId) {
        Thread background = new Thread() {
            public void run() {
                long reportBegin = OperationTimeLogger.currentTimeMillis();

                try {
                    CmtIrtPostReportComment postReport = new CmtIrtPostReportComment();
                    // The business type, the report type code and the description are fixed
                    // values, sent the same way for every comment reported from this screen.
                    postReport.setBizType("MICROBLOG");
                    postReport.setCommentId(commintId);
                    postReport.setType(1);
                    postReport.setDesc("laji");
                    MicroblogManager.INSTANCE.getMicroblogCommentService().reportComment2(postReport);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils3.showAppToast(R.string.weibo_report_success);

                        }
                    });

                } catch (DaoException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils3.showAppToast(R.string.weibo_report_fail);

                        }
                    });
                }
                OperationTimeLogger.logSlowOperation("举报微博", reportBegin);
            };

        };

        background.start();
    }

    /**
     * Guests never load reward or friendship data. needRewardData is passed in rather than read
     * from the field, so LoadDetailTask can force it to true.
     */
    private void loadOptionalData(boolean needRewardData) {
        if (needRewardData && !WeiboEnvironment.isGuestUser()) {
            loadRewardPersons();
            loadFriendshipUsers();
        }
    }

    /**
     * Does nothing when the type is already current. The list gets its adapter only on the first
     * switch, and later switches just notify it. The spacer is recomputed because the new tab's
     * rows differ in height.
     */
    private void switchListType(int nextType) {
        if (listAdapter.getType() != nextType) {
            listAdapter.setType(nextType);
            updateTabColors();
            if (listView.getRefreshableView().getAdapter() == null) {
                listView.getRefreshableView().setAdapter(listAdapter);
            } else {
                listAdapter.notifyDataSetChanged();
            }
            updateCommentSpacer();
        }
    }

    private void loadCommentList(long endTime) {
        ProgressAsyncTask.executeTask(new CommentListTask(endTime), new Void[0]);
    }

    /**
     * With a non-empty id and no network, nothing changes. Otherwise the comment count is
     * decremented first. An empty id skips the server call and the broadcast but still removes the
     * row locally.
     */
    private void deleteComment(final String cmtId) {
        if (!TextUtils.isEmpty(cmtId) && !NetworkUtils2.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.weibo_net_warn_no_network, Toast.LENGTH_SHORT).show();
        } else {
            microblog.getObjectCount().setComment(microblog.getObjectCount().getComment() - 1);

            if (!TextUtils.isEmpty(cmtId)) {

                Thread background = new Thread() {
                    public void run() {
                        long deleteBegin = OperationTimeLogger.currentTimeMillis();

                        try {
                            // Runs off the UI thread. A failure only shows the error message,
                            // because the count and the row were already changed before the thread
                            // ran.
                            MicroblogManager.INSTANCE.getMicroblogCommentService().deleteComment2(cmtId);
                        } catch (DaoException e) {
                            e.printStackTrace();
                            final String message = DaoErrorMessages.getDaoErrorMessage(appContext, e);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils3.showToastText(appContext, message);

                                }
                            });

                        }

                        OperationTimeLogger.logSlowOperation("删除评论", deleteBegin);
                    }
                };

                background.start();

                // Sent as soon as the thread starts, without waiting for the delete result, so
                // other screens see the lowered count at once.
                MicroblogRefreshBroadcasts.sendCommentCountChanged(appContext, microblog.getId(), microblog
                        .getObjectCount().getComment());
            }

            commentCountView.setText(String.valueOf(microblog.getObjectCount().getComment()));
            footerBar.bindData(microblog);
            // Type 1 is the comment list. The row is matched by the comment id.
            listAdapter.removeItem(cmtId, 1);
            listAdapter.notifyDataSetChanged();
        }
    }

    private void loadPraiseList(long endTime) {
        ProgressAsyncTask.executeTask(new PraiseListTask(endTime), new Void[0]);
    }

    /**
     * 注册游客账号登录监听器
     */
    private void registerSocialLogin() {
        // 登录成功之后刷新数据
        if (WeiboEnvironment.isGuestUser()) {
            loginListener = new ISocialLoginListener() {
                @Override
                public void onLoginCancel() {
                    return;
                }

                @Override
                public void onLogin() {

                    if (isFinishing()) {
                        return;
                    }

                    if (microblogViewHolder.getView() instanceof MicroblogView) {
                        ((MicroblogView) microblogViewHolder.getView()).refreshView();
                    }

                    praiseManager.loadCounter(microblog.getId(), false);
                    return;
                }
            };
            SocialLoginListenerUtils.getInstance().register("weibo_login_filter", loginListener);
        }
    }

    /**
     * The header can be one of two view classes. The multimedia view needs its attachment lists
     * rebuilt from the microblog, while the plain view just redraws.
     */
    private void refreshMicroblogView() {
        if (microblogViewHolder.getView() instanceof MicroblogView) {
            ((MicroblogView) microblogViewHolder.getView()).refreshView();
        }
        if (microblogViewHolder.getView() instanceof MultiMediaMicroblogView) {
            ((MultiMediaMicroblogView) microblogViewHolder.getView()).setAttachments(
                    AttachInfo.generateAttchInfoList(microblog), AttachInfo.generateAVattchInfoList(microblog));
        }
    }

    /**
     * Called only from the direct path in initData, after initListView has already loaded the
     * first page of the default tab. Forwards are loaded here eagerly and marked loaded. The
     * praise list is loaded, but praiseLoaded is left false, so choosing the praise tab requests
     * it again.
     */
    private void loadInitialLists() {
        if (BottomMenuManager.INSTANCE.isToShowForwardItem()) {
            loadForwardList(Long.MAX_VALUE);
            forwardLoaded = true;
        }
        if (BottomMenuManager.INSTANCE.isWeiboPraiseBottomMenuConfig()) {
            loadPraiseList(Long.MAX_VALUE);
            praiseManager.loadCounter(microblog.getId(), true);
        }
    }

    /**
     * Builds the screen in a fixed order: toolbar, the microblog header, an optional margin
     * header, the tab bar header, the loading footer, the footer action bar, the praise effect
     * overlay, and finally the adapter with its first tab. Headers must be added before setAdapter
     * is called, which is why the adapter is attached last.
     */
    private void initListView() {
        // Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.weibo_new_news_content);
        getSupportActionBar().setDisplayHomeAsUpEnabled(!hideHomeAsUp);
        listView = (PullToRefreshListView) findViewById(R.id.lvContent);
        interactLayout = findViewById(R.id.interactLayout);
        // init header view
        ViewConfig viewConfig = ViewConfig.createDetailConfig();
        viewConfig.forceCloseSelectCircle = forceCloseSelectCircle;
        microblogViewHolder = MicroblogViewFactory.createMicroblogView(this, microblog, viewConfig);

        headerView = microblogViewHolder.getView();
        bindMicroblogView();

        listView.getRefreshableView().addHeaderView(headerView);
        // add margin

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View marginView;
        // The margin header is added only when at least one of the three tabs is enabled. This
        // changes the header count used for headerCount.
        if (BottomMenuManager.INSTANCE.isToShowForwardItem()
                || BottomMenuManager.INSTANCE.isWeiboCommentBottomMenuConfig()
                || BottomMenuManager.INSTANCE.isWeiboPraiseBottomMenuConfig()) {
            marginView = inflater.inflate(R.layout.weibo_view_margin, null);
            listView.getRefreshableView().addHeaderView(marginView);
        }

        // init comment header
        commentHeaderView = inflater.inflate(R.layout.weibo_view_detail_comment_header, null);
        // The tab fields are bound to the inline tab bar first, so the onTabSelected calls below
        // colour that copy.
        bindBottomButtons(commentHeaderView);

        listView.getRefreshableView().addHeaderView(commentHeaderView);
        headerCount = listView.getRefreshableView().getHeaderViewsCount() - 1;

        listView.setSelected(true);
        listView.getRefreshableView().setSelected(true);
        // init footer
        loadingFooterView = inflater.inflate(R.layout.weibo_list_footer, null);
        loadingFooterView.setBackgroundColor(getResources().getColor(R.color.weibo_list_header_bg));
        // The loading footer is added as not selectable, so list item clicks ignore it.
        // LastItemVisibleListener and the task callbacks show and hide it.
        listView.getRefreshableView().addFooterView(loadingFooterView, null, false);

        // init footer bar
        footerBar = new ActionableFooterBar(appContext, (LinearLayout) findViewById(R.id.ll_detail_footer_container),
                null, forceCloseSelectCircle);
        footerBar.setListener(this);
        footerBar.bindData(microblog);
        footerHeight = getResources().getDimensionPixelSize(R.dimen.weibo_view_microblog_footer_height);

        // Places the praise effect over the praise item. Its width is the screen width divided by
        // the item count, and its left margin is (index - 1) times that width. For example, a 1080
        // px screen with 5 items gives 216 px cells, and index 3 gives a left margin of 432 px.
        if (PrivilegeManager.isPrivilegeEnable() && footerBar.getPraiseItem() != null) {
            praiseEffectLayout = (PraiseAnimationLayout) findViewById(R.id.detailPraiseEffectlayout);
            footerBar.getPraiseItem().setPrivilegeListener((PrivilegeManager.OnPositionChangeListener) this);
            // 特殊处理赞的位置，使用它
            int screenWidth = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getWidth();
            int rightBarWidth = screenWidth / footerBar.getItemCount();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(rightBarWidth, ViewGroup.LayoutParams.FILL_PARENT);
            params.leftMargin = (footerBar.getPraiseIndex() - 1) * rightBarWidth;
            params.gravity = Gravity.LEFT;
            praiseEffectLayout.setLayoutParams(params);

        }
        // Same placement for the tread item. When both items exist, this block runs second, so the
        // overlay ends up over the tread item.
        if (footerBar.getTopTreadItem() != null) {
            praiseEffectLayout = (PraiseAnimationLayout) findViewById(R.id.detailPraiseEffectlayout);
            footerBar.getTopTreadItem().setPrivilegeListener((PrivilegeManager.OnPositionChangeListener) this);
            // 特殊处理赞的位置，使用它
            int screenWidth = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getWidth();
            int rightBarWidth = screenWidth / footerBar.getItemCount();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(rightBarWidth, ViewGroup.LayoutParams.FILL_PARENT);
            params.leftMargin = (footerBar.getTopTreadIndex() - 1) * rightBarWidth;
            params.gravity = Gravity.LEFT;
            praiseEffectLayout.setLayoutParams(params);

        }

        // init list type
        initTextColors();

        listAdapter = new MicroblogListAdapter2(this);

        // The first tab is chosen by priority: comment, then forward, then praise. With none
        // configured, the adapter is attached directly and its loading state is turned off, so no
        // tab data is ever requested.
        if (BottomMenuManager.INSTANCE.isWeiboCommentBottomMenuConfig()) {
            onTabSelected(1);
        } else if (BottomMenuManager.INSTANCE.isWeiboForwardBottomMenuConfig()) {
            onTabSelected(0);
        } else if (BottomMenuManager.INSTANCE.isWeiboPraiseBottomMenuConfig()) {
            onTabSelected(2);
        } else {
            listView.getRefreshableView().setAdapter(listAdapter);
            listAdapter.disableLoading();
        }

        // Selecting the last header puts the tab bar at the top of the list. The flag is cleared
        // so a later rebuild does not jump again.
        if (autoScrollToComment) {
            listView.getRefreshableView().setSelection(listView.getRefreshableView().getHeaderViewsCount() - 1);
            autoScrollToComment = false;
        }
    }

    private void initTextColors() {
        selectedTextColor = getResources().getColor(R.color.weibo_activity_detail_selected_text_color);
        normalTextColor = getResources().getColor(R.color.weibo_activity_detail_normal_text_color);
    }

    /**
     * Must run after initListView, because headerView and listView are created there.
     */
    private void setupListeners() {
        listView.setOnScrollListener(this);
        headerView.setOnLongClickListener(new LongClickListener());
        headerView.setOnTouchListener(new TouchListener());
        listView.setOnLastItemVisibleListener(new LastItemVisibleListener());
        listView.setOnRefreshListener(new RefreshListener());
        listView.setOnItemClickListener(this);
    }

    /**
     * Adds a footer spacer so that the content below the tab bar is at least the height of the
     * visible area, which lets the tab bar scroll to the top even with few rows. The area is the
     * screen height minus the status bar, the app bar, footerHeight and the floating bar.
     */
    private void updateCommentSpacer() {
        if (commentAreaHeight == 0) {
            int settingAreaHeight = getResources().getDisplayMetrics().heightPixels
                    - WeiboUtils.getStatusBarHeight(getResources());
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(settingAreaHeight, View.MeasureSpec.AT_MOST);
            View actionTitle = findViewById(R.id.appbar);
            actionTitle.measure(widthMeasureSpec, widthMeasureSpec);

            View bottomInteraction = findViewById(R.id.interactLayout);
            bottomInteraction.measure(widthMeasureSpec, widthMeasureSpec);

            loadingFooterView.measure(widthMeasureSpec, widthMeasureSpec);
            loadingFooterHeight = loadingFooterView.getMeasuredHeight();

            commentAreaHeight = settingAreaHeight - actionTitle.getMeasuredHeight() - footerHeight
                    - bottomInteraction.getMeasuredHeight();
        }

        int dividerHeight = listView.getRefreshableView().getDividerHeight();
        int width = listView.getRefreshableView().getWidth();
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST);
        int totalHeight = 0;

        int count = listAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View itemView = listAdapter.getView(i, null, listView.getRefreshableView());
            // A height spec of 0 is MeasureSpec.UNSPECIFIED, so each row reports its natural
            // height. Rows are built fresh with no convertView.
            itemView.measure(widthMeasureSpec, 0);
            totalHeight += itemView.getMeasuredHeight() + dividerHeight;
            // Measuring stops as soon as the rows fill the area, because the exact total no longer
            // matters past that point.
            if (totalHeight >= commentAreaHeight) {
                break;
            }
        }

        // Worked example: an area of 1500 px, three rows of 200 px with 1 px dividers (603 px) and
        // a 100 px loading footer give 703 px, so the spacer is 797 px. Content that fills the
        // area gets the fixed comment_bottom_height instead.
        totalHeight += loadingFooterHeight;
        int spaceHeight = 0;
        if (totalHeight >= commentAreaHeight) {
            spaceHeight = (int) getResources().getDimension(R.dimen.weibo_comment_bottom_height);
        } else {
            spaceHeight = commentAreaHeight - totalHeight;
        }

        // The spacer footer is created and added once. Later calls only change its height through
        // the layout params.
        if (bottomSpaceView == null) {
            bottomSpaceView = new View(this);
            bottomSpaceView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    spaceHeight));
            listView.getRefreshableView().addFooterView(bottomSpaceView);
        }

        bottomSpaceView.getLayoutParams().height = spaceHeight;
    }

    /**
     * Mirrors the counter's praised flag in the praise list. If the current user has not praised,
     * their entry is removed. Otherwise an entry is built from WeiboEnvironment's current user
     * values with the current time.
     */
    private void refreshPraiseState() {
        CmtIrtObjectCounter counter = microblog.getObjectCount();
        if (!counter.isPraised()) {
            listAdapter.updateInteraction(false, WeiboEnvironment.getCurrentUid(), null);
        } else {
            MicroblogInterActionExt item = new MicroblogInterActionExt();
            MicroblogUser uiUser = new MicroblogUser();
            uiUser.setNickname(WeiboEnvironment.getCurrentUserId());
            uiUser.setUid(WeiboEnvironment.getCurrentUid());
            item.setLTimestamp(System.currentTimeMillis());
            item.setObjectId(microblog.getId());
            item.setUser(uiUser);
            item.setUid(uiUser.getUid());
            listAdapter.updateInteraction(true, uiUser.getUid(), item);
        }
        praiseCountView.setText(String.valueOf(counter.getPraise()));
    }

    private void refreshTreadCount() {

        treadCountView.setText(String.valueOf(microblog.getObjectCount().getTread()));
    }

    /**
     * Highlights the label and shows the underline of the current type on whichever copy of the
     * tab bar is bound. Types outside 0 to 2 leave the labels unchanged.
     */
    private void updateTabColors() {
        int type = listAdapter.getType();

        switch (type) {
            case 0:
                forwardLabel.setTextColor(selectedTextColor);
                commentLabel.setTextColor(normalTextColor);
                praiseLabel.setTextColor(normalTextColor);
                forwardLine.setVisibility(View.VISIBLE);
                commentLine.setVisibility(View.GONE);
                praiseLine.setVisibility(View.GONE);
                break;
            case 1:
                commentLabel.setTextColor(selectedTextColor);
                forwardLabel.setTextColor(normalTextColor);
                praiseLabel.setTextColor(normalTextColor);
                commentLine.setVisibility(View.VISIBLE);
                forwardLine.setVisibility(View.GONE);
                praiseLine.setVisibility(View.GONE);
                break;
            case 2:
                praiseLabel.setTextColor(selectedTextColor);
                commentLabel.setTextColor(normalTextColor);
                forwardLabel.setTextColor(normalTextColor);
                praiseLine.setVisibility(View.VISIBLE);
                commentLine.setVisibility(View.GONE);
                forwardLine.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Runs on its own thread with the environment's range bounds. A failure is only printed.
     */
    private void markMicroblogRead() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    long range_start = WeiboEnvironment.getRangeStart();
                    long range_end = WeiboEnvironment.getRangeEnd();
                    MicroblogManager.INSTANCE.getMicroBlogService().markMicroblogRead(microblog.getId(), range_start,
                            range_end);
                } catch (DaoException e) {
                    e.printStackTrace();
                }

            };
        }).start();
    }

    /**
     * Runs when rewards are supported or the hide-visible property is on. A successful load
     * rebinds the header so the reward list shows, and errors are ignored.
     */
    private void loadRewardPersons() {
        if (RewardManager.INSTANCE.isRewardSupported() || WeiboComponent.PROPERTY_WEIBO_HIDE_VISIBLE_ENABLE) {

            RewardManager.getRewardPersonAsync(microblog, new SingleSubscriber<List<MicroblogInfoExt>>() {
                @Override
                public void onSuccess(List<MicroblogInfoExt> rewardList) {
                    bindMicroblogView();
                }

                @Override
                public void onError(Throwable throwable) {
                }
            });
        }

    }

    /**
     * Loads only when the manager has no cache. The callback holds the activity weakly.
     */
    private void loadFriendshipUsers() {
        if (!FriendshipUserManager.Instance.hasCache()) {
            FriendshipUserManager.Instance.loadData(new FriendshipCallback(this));
        }
    }

    /**
     * The weak reference lets a finished activity be collected while the load is still running.
     * onComplete does nothing once the reference is cleared, and otherwise rebinds the header on
     * the UI thread.
     */
    private static class FriendshipCallback implements FriendshipUserManager.LoadCallback {
        WeakReference<MicroblogDetailActivity> activityRef;

        public FriendshipCallback(MicroblogDetailActivity activity) {
            activityRef = new WeakReference<MicroblogDetailActivity>(activity);
        }

        @Override
        public void onComplete() {
            if (activityRef.get() != null) {
                final MicroblogDetailActivity activity = activityRef.get();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.bindMicroblogView();
                    }
                });
            }
        }
    }

    /**
     * Pushes the current microblog into the header view before redrawing it. This is needed after
     * the field is replaced or reward and friendship data arrive.
     */
    private void bindMicroblogView() {
        microblogViewHolder.setMicroblog(microblog);
        refreshMicroblogView();
    }

    /**
     * Favouriting is refused unless publishType is 0. The action is created on first use and
     * reused after that. Its callback rebinds the footer and broadcasts the new favourite state.
     */
    @Override
    public void onFavoriteClick() {
        if (microblog.getPublishType() != 0) {
            ToastUtils3.showToastText(this, getString(R.string.weibo_privacy_forbid_collect));
        } else {
            if (collectAction == null) {
                collectAction = new FavoriteAction() {
                    @Override
                    public void onFavoriteChanged() {
                        footerBar.bindData(microblog);
                        MicroblogRefreshBroadcasts.sendFavoriteStateChanged(appContext, microblog.getId(), microblog
                                .getFavoriteInfo().isFavorite());
                    }

                };
            }

            collectAction.toggleFavorite(this, microblog);
        }
    }

    /**
     * 根据选中的类型切换列表的显示样式。
     * 
     * @param type
     *            列表类型
     */
    public void onTabSelected(int type) {
        switchListType(type);

        // Each tab's first page is requested only once, guarded by its loaded flag, and the first
        // view of each tab is recorded as a statistics event. The praise tab also reloads the
        // counter.
        switch (type) {
            case 0:
                if (!forwardLoaded) {
                    loadForwardList(Long.MAX_VALUE);
                    forwardLoaded = true;

                    EventAspect.statisticsEvent(appContext, "social_weibo_detail_view_forward_list", null);
                }
                break;
            case 1:
                if (!commentLoaded) {
                    loadCommentList(Long.MAX_VALUE);
                    commentLoaded = true;

                    EventAspect.statisticsEvent(appContext, "social_weibo_detail_view_comment_list", null);
                }
                break;
            case 2:
                if (!praiseLoaded) {
                    loadPraiseList(Long.MAX_VALUE);
                    praiseManager.loadCounter(microblog.getId(), false);
                    praiseLoaded = true;
                    EventAspect.statisticsEvent(appContext, "social_weibo_detail_view_praise_list", null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Called by the footer's praise or tread item with the touch position. praiseEffectLayout is
     * assigned only when one of those items exists, in initListView.
     */
    @Override
    public void onPositionChanged(int action, float fx, float fy) {
        praiseEffectLayout.setOffset(fx, fy);
        praiseEffectLayout.showPraises(action);
    }

    /**
     * Redraws everything that depends on the praise counter: the praise list entry, the count, the
     * spacer (since a row may have been added or removed) and the header view's action for the
     * given position.
     */
    @Override
    public void onPraiseClick(int position, int praiseCount) {
        CmtIrtObjectCounter counter = microblog.getObjectCount();

        refreshPraiseState();
        praiseCountView.setText(String.valueOf(counter.getPraise()));
        updateCommentSpacer();
        microblogViewHolder.onItemAction(position, counter.getPraise());
    }

    /**
     * A failed praise call rolls back the footer's optimistic praise state. On success the four
     * praise fields are copied onto the microblog's counter. With privileges enabled the whole
     * microblog is broadcast, otherwise only the like change.
     */
    @Override
    public void showCounter(CmtIrtObjectCounter counter, boolean isRollbackNeeded) {
        // 失败回滚
        if (isRollbackNeeded) {
            footerBar.rollbackPraise(microblog);
            return;
        }

        // 成功 更新视图
        CmtIrtObjectCounter microblogObjectCounter = microblog.getObjectCount();
        microblogObjectCounter.setPraise(counter.getPraise());
        microblogObjectCounter.setPraised(counter.isPraised());
        microblogObjectCounter.setPraisedAlready(counter.getPraisedAlready());
        microblogObjectCounter.setPraisedRemain(counter.getPraisedRemain());
        praiseCountView.setText(String.valueOf(microblog.getObjectCount().getPraise()));

        footerBar.bindData(microblog);

        // 点赞数发生改变 通知微博列表更新
        if (PrivilegeManager.isPrivilegeEnable()) {
            MicroblogRefreshBroadcasts.sendMicroblogInfoUpdated(appContext, microblog.getId(), microblog);
        } else {
            MicroblogRefreshBroadcasts.sendLikeChanged(appContext, microblog.getId(), microblog.getObjectCount()
                    .isPraised(), microblog.getObjectCount().getPraise(), false);
        }
    }

    /**
     * Receives user and counter data requested through dataSyncHelper. For types 0 to 2, each item
     * already in that adapter list whose uid is in userMap gets its user attached; this covers
     * every loaded page, not just the newest. The list is redrawn only if that tab is showing.
     */
    @Override
    public void onLoaded(LoadMicroblogDataTask task) {

        if (isFinishing()) {
            return;
        }

        // userMap is keyed by uid. Items whose uid is missing keep their current user and
        // formatting.
        HashMap<Long, MicroblogUser> userMap = task.userMap;
        boolean refresh = false;
        List<MicroblogInfoExt> infos;
        List<MicroblogCommentExt> comments;
        List<MicroblogInterActionExt> interactions;

        switch (task.taskParam.callback.type) {
            case 0:
                infos = listAdapter.infos;
                if ((infos == null) || (infos.size() == 0)) {
                    break;
                }

                for (MicroblogInfoExt item : infos) {
                    long uid = item.getUid();

                    if (userMap.containsKey(uid)) {
                        item.setUser(userMap.get(uid));

                        MicroblogContentFormatter.formatMicroblogSpans(item, false, FontSizeUtils.getMicroblogTextSize(this));
                    }
                }

                refresh = listAdapter.isTypeForward();
                break;
            case 1:
                comments = listAdapter.comments;
                if ((comments == null) || (comments.size() == 0)) {
                    break;
                }

                for (MicroblogCommentExt item : comments) {
                    long uid = item.getUid();

                    if (userMap.containsKey(uid)) {
                        item.setUser(userMap.get(uid));

                        MicroblogContentFormatter.formatCommentSpans(item, false, FontSizeUtils.getCommentTextSize(this));
                    }
                }

                refresh = listAdapter.isTypeComment();
                break;
            case 2:
                interactions = listAdapter.interActions;
                if ((interactions == null) || (interactions.size() == 0)) {
                    break;
                }

                for (MicroblogInterActionExt item : interactions) {
                    long uid = item.getUid();

                    if (userMap.containsKey(uid)) {
                        item.setUser(userMap.get(uid));
                    }
                }

                refresh = listAdapter.isTypePraise();
                break;
            // Types 3 and 4 come from LoadDetailTask and merge counters or favourite state into
            // the microblog. The counts and the footer are then redrawn.
            case 3:
                ObjectExtProxy.attachObjectCounterList(task.counterList, microblog);
                refreshCounts();
                footerBar.bindData(microblog);
                break;
            case 4:
                ObjectExtProxy.attachFavoriteToExt(task.favoriteMap, microblog);
                refreshCounts();
                footerBar.bindData(microblog);
                break;
        }

        if (refresh) {
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The reply text starts with the reply prefix, then the nickname and uid turned into a mention
     * tag, then a space. Request code 1 sends the result to the comment branch of
     * onActivityResult.
     */
    public void replyToComment(final MicroblogCommentExt comment) {
        StringBuilder head = new StringBuilder();
        head.append(getResources().getString(R.string.weibo_reply_comment_head_no_at)).append(
                WbAtView.getMTagString(comment.getUser().getNickname(), comment.getUser().getUid())).append(" ");

        WeiboNavigator.openCommentForResult(this, microblog, comment.getId(), head.toString(), 1);
    }

    /**
     * Builds the long-press menu. For a posted comment (cmtId > 0) the user's own comment offers
     * delete and copy, and another user's comment offers reply, copy and report. A microblog
     * offers copy, with forward first when forwarding is enabled. No menu is shown without options
     * or copy text.
     */
    protected void showItemMenu(final Object target) {
        final String copyText;
        String[] options = null;

        if (target instanceof MicroblogCommentExt) {
            MicroblogCommentExt comment = (MicroblogCommentExt) target;
            copyText = comment.getContent();

            if (comment.getCmtId() > 0) {
                if (comment.getUid() == WeiboEnvironment.getCurrentUid()) {
                    options = new String[] { getResources().getString(R.string.weibo_delete),
                            getResources().getString(R.string.weibo_copy_comment) };
                } else {
                    options = new String[] { getResources().getString(R.string.weibo_replydeil),
                            getResources().getString(R.string.weibo_copy_comment),
                            getResources().getString(R.string.weibo_report_comment) };
                }
            }
        } else if (target instanceof MicroblogInfoExt) {
            MicroblogInfoExt info = (MicroblogInfoExt) target;

            // A non-empty article is copied in place of the short content.
            if (TextUtils.isEmpty(info.getArticle())) {
                copyText = info.getContent();
            } else {
                copyText = info.getArticle();
            }

            if (!BottomMenuManager.INSTANCE.isNeedForwardFunction()) {
                options = new String[] { getResources().getString(R.string.weibo_copy_tweet) };
            } else {

                options = new String[] { getResources().getString(R.string.weibo_repost_new_tweet),
                        getResources().getString(R.string.weibo_copy_tweet) };

            }
        } else {
            copyText = null;
        }

        if ((options != null) && !TextUtils.isEmpty(copyText)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setItems(options, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Item 0 depends on the target: delete or reply for a comment, and copy or
                    // forward for a microblog depending on the forward setting. Item 1 is always
                    // copy. Item 2 exists only in another user's comment menu.
                    switch (which) {
                        case 0:
                            if (target instanceof MicroblogCommentExt) {
                                MicroblogCommentExt commentExt = (MicroblogCommentExt) target;

                                // The uid check is repeated so item 0 matches the options array
                                // built above: delete for the user's own comment, reply otherwise.
                                if (commentExt.getUid() == WeiboEnvironment.getCurrentUid()) {
                                    deleteComment(commentExt.getId());
                                } else {
                                    replyToComment(commentExt);
                                }
                            } else if (target instanceof MicroblogInfoExt) {
                                if (!BottomMenuManager.INSTANCE.isNeedForwardFunction()) {
                                    ClipboardManager cmb = (ClipboardManager) appContext
                                            .getSystemService(Context.CLIPBOARD_SERVICE);
                                    cmb.setText(copyText);
                                } else {
                                    // Forwarding is allowed only for a public microblog
                                    // (publishType 0) without a cipher. The check reads the
                                    // displayed microblog even when the target is a forwarded one.
                                    if (microblog.getPublishType() == 0
                                            && StringUtils.isEmpty(microblog.getMicroBlogCipher())) {
                                        WeiboNavigator.forwardMicroblog(appContext,
                                                (MicroblogInfoExt) target, true, forceCloseSelectCircle);
                                    } else {
                                        ToastUtils3.showToastText(appContext,
                                                appContext.getString(R.string.weibo_privacy_forbid_forward));
                                    }
                                }

                            }
                            break;

                        case 1:
                            ClipboardManager cmb = (ClipboardManager) appContext
                                    .getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setText(copyText);
                            break;
                        case 2:
                            if (target instanceof MicroblogCommentExt) {
                                MicroblogCommentExt commentExt = (MicroblogCommentExt) target;

                                reportComment(commentExt.getId());
                            }
                            break;
                        default:
                            break;
                    }
                }

            });

            // Kept in the field so TouchListener can see whether a menu is already open.
            contextMenuDialog = builder.create();
            contextMenuDialog.setCanceledOnTouchOutside(true);
            contextMenuDialog.show();
        }
    }

    /**
     * Uses the same public-and-no-cipher rule as the menu's forward option.
     */
    @Override
    public void onForwardClick() {
        if (microblog.getPublishType() == 0
                && StringUtils.isEmpty(microblog.getMicroBlogCipher())) {
            WeiboNavigator.forwardMicroblog(appContext, microblog, true, forceCloseSelectCircle);

        } else {
            ToastUtils3.showToastText(this, getString(R.string.weibo_privacy_forbid_forward));
        }
    }

    /**
     * Request code 1 sends the composed comment back through onActivityResult.
     */
    @Override
    public void onCommentClick() {
        WeiboNavigator.openCommentForResult(this, microblog, null, null, 1);
    }

    /**
     * Non-public microblogs cannot be shared. After a share, the footer and the share-count
     * broadcast are updated only when the share item is configured and the user is not a guest.
     */
    @Override
    public void onShareClick() {
        if (microblog.getPublishType() != 0) {
            ToastUtils3.showToastText(this, getString(R.string.weibo_privacy_forbid_share));
        } else {
            if (shareAction == null) {
                shareAction = new MicroblogShareHelper() {

                    @Override
                    public void onShared() {
                        startShare(appContext);

                        if (BottomMenuManager.INSTANCE.isWeiboShareBottomMenuConfig()
                                && !WeiboEnvironment.isGuestUser()) {

                            footerBar.bindData(microblog);
                            MicroblogRefreshBroadcasts.sendShareCountChanged(appContext, microblog.getId(),
                                    microblog.getObjectCount().getShared(), false);
                        }
                    }
                };
            }

            shareAction.share(this, microblog);
        }
    }

    @Override
    public void onRewardClick() {
        if (repostAction == null) {
            repostAction = new CallTopAction() {
                @Override
                public void onShareInfoReady() {
                    forwardToIm(appContext);
                }
            };
        }

        // The action object is created on first use and reused. Its onShareInfoReady callback
        // forwards the microblog to chat.
        repostAction.callTop(this, microblog);
    }

    /**
     * Each label is null-checked because receivers and onLoaded can call this before
     * bindBottomButtons has run, for example while LoadDetailTask is fetching.
     */
    public void refreshCounts() {
        if (praiseCountView != null) {
            praiseCountView.setText(String.valueOf(microblog.getObjectCount().getPraise()));
        }

        if (forwardCountView != null) {
            forwardCountView.setText(String.valueOf(microblog.getRetweetNum()));
        }

        if (commentCountView != null) {
            commentCountView.setText(String.valueOf(microblog.getObjectCount().getComment()));
        }

        if ((treadCountView != null) && (microblog.getObjectCount() != null)) {

            treadCountView.setText(Integer.toString(microblog.getObjectCount().getTread()));
        }
    }

    /**
     * Only RESULT_OK is handled. Code 1 is a composed comment, 257 is a reward, and any other code
     * is passed on as a share authorisation event.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            CmtIrtObjectCounter counter = microblog.getObjectCount();

            if (requestCode == 1) {
                microblog.getObjectCount().setComment(counter.getComment() + 1);

                // counter is the same object that was just incremented, so the label shows the new
                // count.
                commentCountView.setText(String.valueOf(counter.getComment()));
                footerBar.bindData(microblog);

                // The comment is shown at once as a local row built from the PostParam. When
                // can_send is false it is marked as failed instead of being posted.
                PostParam postParam = (PostParam) data.getSerializableExtra("postParam");
                MicroblogCommentExt comment = new MicroblogCommentExt();
                comment.setContent(postParam.getContent());
                comment.setUser(UserLookup.buildCurrentUser());
                comment.setPostParam(postParam);
                comment.setObjectId(microblog.getId());

                boolean needPost = data.getBooleanExtra("can_send", false);

                if (!needPost) {
                    postParam.setIsFailToSend(true);
                }

                MicroblogContentFormatter.formatCommentSpans(comment, false, FontSizeUtils.getCommentTextSize(this));
                listAdapter.addComment(comment);
                listAdapter.notifyDataSetChanged();

                if (listAdapter.isTypeComment()) {
                    updateCommentSpacer();
                }

                // Posting happens after the local row is added, so localCommentReceiver has an
                // entry to replace or mark failed when the result arrives.
                if (needPost) {
                    WeiboNavigator.postTweet(this, postParam, null);
                }
            } // 打赏请求触发
            else if (requestCode == 257) {
                MicroblogRefreshBroadcasts.sendRewardRefresh(this, microblog.getId());
                MicroblogRefreshBroadcasts.sendRewardChanged(this, data);
            } else {// 默认请求
                MapScriptable paramsMap = new MapScriptable();
                paramsMap.put("share_request_code", requestCode);
                paramsMap.put("share_result_code", resultCode);
                paramsMap.put("share_data", data);
                AppFactory.instance().triggerEvent(this, "event_authorize_callback", paramsMap);
            }
        }
    }

    /**
     * Both tab bar copies route their clicks here. Each button maps to its list type.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rlForward) {
            onTabSelected(0);
        } else if (id == R.id.rlComment) {
            onTabSelected(1);
        } else if (id == R.id.rlPraise) {
            onTabSelected(2);
        }
    }

    /**
     * setContentView must come before initData, because initListView looks up views. appContext
     * and praiseManager are set first because loadInitialLists and the footer bar use them. The
     * receivers are registered on the local manager, so they hear only in-process broadcasts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventTracker.reportEvent(this, "microblog_view_microblog_detail");
        EventAspect.statisticsEvent(this, "social_weibo_page_microblog_detail", null);
        setContentView(R.layout.weibo_activity_detail);

        appContext = this;
        praiseManager = new CommentCounterPresenter();
        praiseManager.setValue(this);
        initData(savedInstanceState);

        LocalBroadcastManager localManager = LocalBroadcastManager.getInstance(this);
        localManager.registerReceiver(localCommentReceiver, new IntentFilter("com.nd.android.weibo.refresh-local-comment"));
        localManager.registerReceiver(forwardReceiver, new IntentFilter("com.nd.android.weibo.refresh-forward-tweet"));
        localManager.registerReceiver(microblogRefreshReceiver, new IntentFilter(
                "com.nd.android.weibo.refresh_microblog"));

        IntentFilter eventbusIntentFilter = new IntentFilter();
        eventbusIntentFilter.addAction("microblog_eventbus_key_follow_changed");
        eventbusIntentFilter.addAction("microblog_eventbus_key_reward_changed");
        localManager.registerReceiver(followRewardReceiver, eventbusIntentFilter);

        registerSocialLogin();
    }

    /**
     * Set in initData before any finish call, so onCreateOptionsMenu can read it.
     */
    String taButtonState;

    /**
     * Both branches use item id 1, which onOptionsItemSelected reads together with taButtonState.
     * When the right button is hidden by property and the state is "false", no item is added.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem viewProfile;

        if (!WeiboComponent.PROPERTY_DETAIL_RIGHT_BUTTON_HIDE && taButtonState.equals("false")) {

            viewProfile = menu.add(Menu.NONE, 1, 100, null);

            setMenuIconFromSkin(viewProfile,
                    R.drawable.general_top_icon_more);
            viewProfile.setTitle(R.string.weibo_more_action);
            viewProfile.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        } else if (taButtonState.equals("true")) {
            viewProfile = menu.add(Menu.NONE, 1, 100, null);

            viewProfile.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            viewProfile.setTitle(getResources().getString(R.string.weibo_ta_weibo));
            viewProfile.setEnabled(true);

        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Resets the counter presenter and removes every receiver and the login listener registered in
     * onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        praiseManager.reset();

        LocalBroadcastManager localManager = LocalBroadcastManager.getInstance(this);
        localManager.unregisterReceiver(localCommentReceiver);
        localManager.unregisterReceiver(forwardReceiver);
        localManager.unregisterReceiver(microblogRefreshReceiver);
        localManager.unregisterReceiver(followRewardReceiver);
        if (loginListener != null) {
            SocialLoginListenerUtils.getInstance().unregister("weibo_login_filter", loginListener);
        }
    }

    /*
     * (non-Javadoc)
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView,
     * android.view.View, int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listAdapter.isCurrentEmpty()) {
            return;
        }
        if (listAdapter.isTypePraise()) {
            MicroblogInterActionExt item = (MicroblogInterActionExt) parent.getAdapter().getItem(position);

            if (item != null) {
                WeiboNavigator.openMicroblogHomePage(appContext, item.getUid());
            }
        } else if (listAdapter.isTypeComment()) {
            MicroblogCommentExt lastItemInfo = (MicroblogCommentExt) parent.getAdapter().getItem(position);
            if ((lastItemInfo == null) || (lastItemInfo.getCmtId() <= 0) || TextUtils.isEmpty(lastItemInfo.getContent())) {
                return;
            } else {
                showItemMenu(lastItemInfo);
            }
        } else if (listAdapter.isTypeForward()) {
            MicroblogInfoExt info = (MicroblogInfoExt) parent.getAdapter().getItem(position);

            if ((info == null) || (info.getMid() <= 0) || TextUtils.isEmpty(info.getContent())) {
                return;
            }

            showItemMenu(info);
        }
    }

    /**
     * Item 1 opens the more-actions menu (created once and reused) when the state is "false", or
     * the author's home page when it is "true".
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean result;
        switch (id) {
            case 1:
                if (taButtonState.equals("false")) {
                    if (moreActionDialog == null) {
                        moreActionDialog = new WeiboMoreMenu(this, microblog, this);
                    }
                    moreActionDialog.show(microblog, findViewById(R.id.llRootContainer));

                } else if (taButtonState.equals("true")) {
                    Intent intenObj = new Intent(MicroblogDetailActivity.this, MicroblogHomePageActivity.class); // 跳转到个人主页的意图
                    intenObj.putExtra("uid", microblog.getUid());
                    startActivity(intenObj);
                }

                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);

        }
        return result;
    }

    /**
     * Saves the microblog and the scroll flag so initData can rebuild without the intent's values.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (microblog != null) {
            outState.putSerializable("topicinfo", microblog);
        }

        outState.putBoolean("isAutoScrollToComment", autoScrollToComment);
    }

    /*
     * (non-Javadoc)
     * @see android.widget.AbsListView.OnScrollListener#onScroll(android.widget.AbsListView, int, int,
     * int)
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if ((firstVisibleItem >= headerCount) && !interactVisible) {
            bindBottomButtons(interactLayout);
            interactLayout.setVisibility(View.VISIBLE);

            updateTabColors();

            if (!autoScrollToComment) {
                updateCommentSpacer();
                autoScrollToComment = true;
            }

            interactVisible = true;
            interactHidden = false;
        } else if ((firstVisibleItem < headerCount) && !interactHidden) {
            bindBottomButtons(commentHeaderView);
            interactLayout.setVisibility(View.GONE);

            updateTabColors();

            interactVisible = false;
            interactHidden = true;
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * android.widget.AbsListView.OnScrollListener#onScrollStateChanged(android.widget.AbsListView,
     * int)
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onStop()
     */
    @Override
    protected void onStop() {
        // Stops audio playback that an attachment in the header may have started.
        super.onStop();
        // 停止播放
        MusicPlayer.getInstance().stopPlayback();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Treats a move or release that comes more than 1000 ms after the press as a long press and
     * opens the microblog menu, unless a menu is already showing. It returns false so normal touch
     * handling continues.
     */
    private class TouchListener implements View.OnTouchListener {
        private long lastTouchTime = 0;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastTouchTime = System.currentTimeMillis();

                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_MOVE:
                    if ((contextMenuDialog != null) && contextMenuDialog.isShowing()) {
                        break;
                    } else if ((System.currentTimeMillis() - lastTouchTime) <= 1000) {
                        break;
                    } else {
                        showItemMenu(microblog);
                    }

                    break;
            }

            return false;
        }
    }

    /**
     * Returns false, so the long click is not reported as consumed.
     */
    private class LongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            if (microblog != null) {
                showItemMenu(microblog);
            }

            return false;
        }
    }

    /**
     * Pull-to-refresh reloads only the current tab from its first page. It clears the loaded flags
     * of the other two so they reload when next chosen. The praise tab also reloads its counter.
     */
    private class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            if (microblog != null) {
                switch (listAdapter.getType()) {
                    case 0:
                        MicroblogDetailActivity.this.loadForwardList(Long.MAX_VALUE);
                        praiseLoaded = false;
                        commentLoaded = false;
                        break;
                    case 2:
                        praiseManager.loadCounter(microblog.getId(), false);
                        MicroblogDetailActivity.this.loadPraiseList(Long.MAX_VALUE);
                        commentLoaded = false;
                        forwardLoaded = false;
                        break;
                    case 1:
                        MicroblogDetailActivity.this.loadCommentList(Long.MAX_VALUE);
                        praiseLoaded = false;
                        forwardLoaded = false;
                        break;
                    default:
                        break;
                }
            }
        }

    }

    /**
     * Paging starts only once the adapter holds at least 20 rows. The last row's comment id,
     * interaction id or mid becomes the end cursor for the next page, and the loading footer is
     * shown.
     */
    private class LastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {
        @Override
        public void onLastItemVisible() {
            if ((listAdapter == null) || (listAdapter.getCount() < 20)) {
                return;
            }

            switch (listAdapter.getType()) {
                case 1:
                    if (commentLoading) {
                        return;
                    }

                    commentLoading = true;
                    // The adapter's own index excludes headers, so getCount() - 1 is the last data
                    // row.
                    MicroblogCommentExt comment = (MicroblogCommentExt) listAdapter.getItem(listAdapter.getCount() - 1);
                    MicroblogDetailActivity.this.loadCommentList(comment.getCmtId());
                    break;
                case 2:
                    if (praiseLoading) {
                        return;
                    }

                    praiseLoading = true;
                    MicroblogInterActionExt action = (MicroblogInterActionExt) listAdapter.getItem(listAdapter
                            .getCount() - 1);
                    MicroblogDetailActivity.this.loadPraiseList(action.getIrtId());
                    break;
                case 0:
                    if (forwardListFinished) {
                        return;
                    }

                    forwardListFinished = true;
                    MicroblogInfoExt info = (MicroblogInfoExt) listAdapter.getItem(listAdapter.getCount() - 1);
                    MicroblogDetailActivity.this.loadForwardList(info.getMid());
                    break;
                default:
                    break;
            }

            loadingFooterView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches the full detail for a truncated microblog while a progress message is shown, then
     * builds the screen. On failure the activity finishes.
     */
    private class LoadDetailTask extends ProgressAsyncTask {
        public LoadDetailTask(Context context, int messageId) {
            super(context, messageId);
        }

        /**
         * Runs only when a cipher string is present. The decrypted text is parsed as JSON into a
         * MicroBlogCipher, which is stored on the microblog.
         */
        private void decryptCipher(MicroblogInfoExt microblog) {
            if (!StringUtils.isEmpty(microblog.getMicroBlogCipher())) {
                String jsonWeiboDecode = MicroblogCipher.decryptContent(microblog);
                MicroBlogCipher weiboContent = JsonUtils2.fromJson(jsonWeiboDecode, MicroBlogCipher.class);
                microblog.setDecriptedCipher(weiboContent);
            }
        }

        /**
         * Runs in doInBackground. A DaoException is kept so the UI thread can show its message,
         * and null is returned.
         */
        protected MicroblogInfoExt loadMicroblog(Void... params) {
            MicroblogInfoExt detail = null;
            try {
                TimeLineFilter filter = TimeLineFilter.createExclusiveFilter();
                long rangeStart = WeiboEnvironment.getRangeStart();
                long rangeEnd = WeiboEnvironment.getRangeEnd();
                detail = MicroblogManager.INSTANCE.getMicroBlogService().getMicroblogDetail2(microblog.getId(), filter,
                        rangeStart, rangeEnd);
            } catch (DaoException e) {
                e.printStackTrace();
                exception = e;
            }
            return detail;
        }

        /**
         * On success the field is replaced, decrypted and given its media before the UI is built.
         * initListView loads the first page of the default tab, and reward data is forced on.
         * Without a result the activity shows the error and finishes.
         */
        protected void onMicroblogLoaded(MicroblogInfoExt result) {
            if (result != null) {
                microblog = result;
                decryptCipher(microblog);
                MicroblogDataHelper.attachMedia(microblog);

                initListView();
                setupListeners();

                // The counters and favorite state of the loaded microblog are requested
                // separately, once it is shown. Target types 3 and 4 come back through onLoaded,
                // which refreshes the counts and the footer bar.
                TimeLineFilter filter = TimeLineFilter.createExclusiveFilter();
                filter.getKeywords().add(microblog.getId());
                ActionTarget actionTarget = new ActionTarget();
                actionTarget.type = 3;
                dataSyncHelper.requestNamesFor(actionTarget, filter);
                ActionTarget favoriteTarget = new ActionTarget();
                favoriteTarget.type = 4;
                dataSyncHelper.requestTagsFor(favoriteTarget, filter);

                loadOptionalData(true);
                super.onPostExecute(microblog);
            } else {
                super.onPostExecute(null);
                ToastUtils3.showToastText(context, DaoErrorMessages.getDaoErrorMessage(context, exception));

                finish();
            }

            OperationTimeLogger.logSlowOperation("获取微博详情", startTime);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return loadMicroblog((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onMicroblogLoaded((MicroblogInfoExt) result);
        }
    }

    /**
     * The end cursor passed to the base class is Long.MAX_VALUE for the first page, or the last
     * forward's mid when paging.
     */
    private class ForwardListTask extends ProgressAsyncTask {
        public ForwardListTask(long endTime) {
            super(MicroblogDetailActivity.this, endTime);
        }

        /**
         * Returns null when offline or when the service throws. User lookup for target type 0 is
         * requested only after a successful load.
         */
        protected MicroblogInfoExtList loadForwards(Void... params) {
            MicroblogInfoExtList list = null;

            if (NetworkUtils2.isNetworkAvailable(MicroblogDetailActivity.this)) {
                TimeLineFilter filter = TimeLineFilter.createUserOnlyFilter();

                try {
                    long range_start = WeiboEnvironment.getRangeStart();
                    long range_end = WeiboEnvironment.getRangeEnd();
                    list = MicroblogManager.INSTANCE.getMicroBlogService().getRepostList(microblog.getId(), endTime,
                            pageSize, range_start, range_end);

                    if (list != null) {
                        MicroblogContentFormatter.formatMicroblogList(list.getItems(), true,
                                FontSizeUtils.getMicroblogTextSize(MicroblogDetailActivity.this));
                    }
                } catch (DaoException e) {
                    e.printStackTrace();
                    exception = e;
                }

                if (list != null) {
                    ActionTarget actionTarget = new ActionTarget();
                    actionTarget.type = 0;
                    dataSyncHelper.requestUsersFor(actionTarget, filter);
                }
            }
            return list;
        }

        /**
         * On the first page the retweet count is synced to the server total and broadcast if it
         * differs, and the list is replaced. A later page hides the loading footer and appends.
         * The finished flag is updated either way.
         */
        protected void onForwardsLoaded(MicroblogInfoExtList result) {
            super.onPostExecute(result);

            if (result == null) {
                if (!NetworkUtils2.isNetworkAvailable(MicroblogDetailActivity.this)) {
                    ToastUtils3.showToast(context, R.string.weibo_net_warn_no_network);
                } else {
                    ToastUtils3.showToastText(context, DaoErrorMessages.getDaoErrorMessage(context, exception));
                }
            }

            if (endTime == Long.MAX_VALUE) { // 表示初始时刻，例如还没有微博数据
                if (result != null) {
                    if (microblog.getRetweetNum() != result.getCount()) {
                        microblog.setRetweetNum(result.getCount());
                        forwardCountView.setText(String.valueOf(microblog.getRetweetNum()));

                        MicroblogRefreshBroadcasts.sendForwardCountChanged(context, microblog.getId(),
                                microblog.getRetweetNum());
                    }

                    listAdapter.infos = result.getItems();

                    if (listAdapter.isTypeForward()) {
                        updateCommentSpacer();
                    }
                }

                listAdapter.disableLoading();
                listView.onRefreshComplete();
            } else { // 翻页时刻
                loadingFooterView.setVisibility(View.GONE);
                listView.onRefreshComplete();

                if (result != null) {
                    listAdapter.addInfos(result.getItems());
                    listAdapter.notifyDataSetChanged();

                    if (listAdapter.isTypeForward()) {
                        updateCommentSpacer();
                    }
                }
            }

            if (result != null) {
                forwardListFinished = result.isFinished();
            } else {
                forwardListFinished = false;
            }

            OperationTimeLogger.logSlowOperation("转发微博列表", startTime);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return loadForwards((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onForwardsLoaded((MicroblogInfoExtList) result);
        }
    }

    /**
     * Same flow as ForwardListTask for the praise list, with user lookup for target type 2.
     */
    private class PraiseListTask extends ProgressAsyncTask {
        public PraiseListTask(long endTime) {
            super(MicroblogDetailActivity.this, endTime);
        }

        /**
         * Returns null when offline or when the service throws. Users are requested only for a
         * successful page.
         */
        protected MicroblogInterActionExtList loadPraises(Void... params) {
            MicroblogInterActionExtList list = null;
            if (NetworkUtils2.isNetworkAvailable(MicroblogDetailActivity.this)) {
                TimeLineFilter filter = TimeLineFilter.createUserOnlyFilter();

                try {
                    list = MicroblogManager.INSTANCE.getMicroblogInteractionService().getPraiseList(microblog.getId(),
                            endTime, pageSize, filter);
                } catch (DaoException e) {
                    e.printStackTrace();
                    exception = e;
                }

                if (list != null) {
                    ActionTarget actionTarget = new ActionTarget();
                    actionTarget.type = 2;
                    dataSyncHelper.requestUsersFor(actionTarget, filter);
                }
            } else {
                list = null;
            }
            return list;
        }

        /**
         * On the first page the list is replaced and the header view's praise display is updated
         * with position -1 and the current count. Later pages append.
         */
        protected void onPraisesLoaded(MicroblogInterActionExtList result) {
            super.onPostExecute(result);

            if (result == null) {
                if (!NetworkUtils2.isNetworkAvailable(MicroblogDetailActivity.this)) {
                    ToastUtils3.showToast(context, R.string.weibo_net_warn_no_network);
                } else {
                    ToastUtils3.showToastText(context, DaoErrorMessages.getDaoErrorMessage(context, exception));
                }
            }

            if (endTime == Long.MAX_VALUE) { // 表示初始时刻，例如还没有微博数据
                if (result != null) {
                    listAdapter.interActions = result.getItems();

                    if (listAdapter.isTypePraise()) {
                        updateCommentSpacer();
                    }
                }

                listAdapter.disableLoading();
                listView.onRefreshComplete();
                microblogViewHolder.onItemAction(-1, microblog.getObjectCount().getPraise());
            } else { // 翻页时刻
                loadingFooterView.setVisibility(View.GONE);
                listView.onRefreshComplete();

                if (result != null) {
                    listAdapter.addInteractions(result.getItems());
                    listAdapter.notifyDataSetChanged();

                    if (listAdapter.isTypePraise()) {
                        updateCommentSpacer();
                    }
                }
            }

            // Cleared whatever the result, so the next last-item event can page again.
            praiseLoading = false;
            OperationTimeLogger.logSlowOperation("指定微博的赞用户列表", startTime);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return loadPraises((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onPraisesLoaded((MicroblogInterActionExtList) result);
        }
    }

    /**
     * Same flow for comments, with user lookup for target type 1.
     */
    private class CommentListTask extends ProgressAsyncTask {
        public CommentListTask(long endTime) {
            super(MicroblogDetailActivity.this, endTime);
        }

        /**
         * Comments are formatted in the background before being returned, so the UI thread only
         * attaches them.
         */
        protected MicroblogCommentExtList loadComments(Void... params) {
            MicroblogCommentExtList list = null; 

            if (NetworkUtils2.isNetworkAvailable(MicroblogDetailActivity.this)) {
                TimeLineFilter filter = TimeLineFilter.createUserOnlyFilter();

                try {
                    list = MicroblogManager.INSTANCE.getMicroblogCommentService().getComments(microblog.getId(),
                            endTime, pageSize, filter);

                    if (list != null) {
                        MicroblogContentFormatter.formatCommentList(list.getItems(), false,
                                FontSizeUtils.getCommentTextSize(MicroblogDetailActivity.this));
                    }
                } catch (DaoException e) {
                    e.printStackTrace();
                    exception = e;
                }

                if (list != null) {
                    ActionTarget actionTarget = new ActionTarget();
                    actionTarget.type = 1;
                    dataSyncHelper.requestUsersFor(actionTarget, filter);
                }
            }
            return list;
        }

        /**
         * The first page replaces the comments, then syncs the comment count to the server total,
         * rebinding the footer and broadcasting only when the count differs. Later pages hide the
         * loading footer and append.
         */
        protected void onCommentsLoaded(MicroblogCommentExtList result) {
            super.onPostExecute(result);

            if (result == null) {
                if (!NetworkUtils2.isNetworkAvailable(context)) {
                    ToastUtils3.showToast(context, R.string.weibo_net_warn_no_network);
                } else {
                    ToastUtils3.showToastText(context, DaoErrorMessages.getDaoErrorMessage(context, exception));
                }
            }

            if (endTime == Long.MAX_VALUE) { // 表示初始时刻，例如还没有微博数据
                listView.onRefreshComplete();

                if (result != null) {
                    listAdapter.comments = result.getItems();

                    if (microblog.getObjectCount().getComment() != result.getCount()) {
                        microblog.getObjectCount().setComment(result.getCount());
                        commentCountView.setText(String.valueOf(microblog.getObjectCount().getComment()));
                        footerBar.bindData(microblog);

                        MicroblogRefreshBroadcasts.sendCommentCountChanged(context, microblog.getId(), microblog
                                .getObjectCount().getComment());
                    }
                }

                listAdapter.disableLoading();

                if (listAdapter.isTypeComment()) {
                    updateCommentSpacer();
                }
            } else { // 翻页时刻
                loadingFooterView.setVisibility(View.GONE);
                listView.onRefreshComplete();

                if (result != null) {
                    listAdapter.addComments(result.getItems());
                    listAdapter.notifyDataSetChanged();

                    if (listAdapter.isTypeComment()) {
                        updateCommentSpacer();
                    }
                }
            }

            // Cleared on every outcome to allow further paging.
            commentLoading = false;
            OperationTimeLogger.logSlowOperation("指定微博的评论列表", startTime);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return loadComments((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onCommentsLoaded((MicroblogCommentExtList) result);
        }
    }
}
