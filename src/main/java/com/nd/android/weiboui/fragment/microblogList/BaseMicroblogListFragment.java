/*
 * Drives a pull-to-refresh list of microblog posts. A pull-down (onRefresh) or reaching the last
 * item (onLastItemVisible) builds a MicroblogListRequest through buildParams and runs a
 * GetMicroblogListTask, and the callbacks in LoaderCallback put the results into the adapter. The
 * volatile refreshState is claimed inside synchronized blocks: a pull-down is ignored while a top
 * load runs, a bottom load starts only from idle, and onFinished returns the state to idle. Local
 * broadcasts and a LocalMicroblogManager listener patch the adapter's list in place when posts are
 * updated, removed or posted locally. A refresh is written to the cache only after
 * PageLoadCallback has seen every request type counted in onProgress, with a stamp equal to
 * refreshTime.
 */
package com.nd.android.weiboui.fragment.microblogList;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weibo.bean.microblog.MicroBlogCipher;
import com.nd.android.weibo.bean.microblog.MicroblogFoldInfo;
import com.nd.android.weibo.bean.microblog.MicroblogTimeScope;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.MicroblogInfoDao;
import com.nd.android.weiboui.adapter.MicroblogListAdapter;
import com.nd.android.weiboui.TimeLineFilter;
import com.nd.android.weiboui.ObjectExtProxy;
import com.nd.android.weiboui.AsyncUserHandler;
import com.nd.android.weiboui.ActionTarget;
import com.nd.android.weiboui.GetMicroblogListTask;
import com.nd.android.weiboui.LoadMicroblogDataTask;
import com.nd.android.weiboui.ListLoadController;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogCommentExtList;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.bean.PermissionConfigInfo;
import com.nd.android.weiboui.ProgressAsyncTask;
import com.nd.android.weiboui.FontSizeUtils;
import com.nd.android.weiboui.MusicPlayer;
import com.nd.android.weiboui.MicroblogContentFormatter;
import com.nd.android.weiboui.DaoErrorMessages;
import com.nd.android.weiboui.MicroblogCipher;
import com.nd.android.weiboui.business.FriendshipUserManager;
import com.nd.android.weiboui.business.LocalMicroblogManager;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.RewardManager;
import com.nd.android.weiboui.business.BarrageController;
import com.nd.android.weiboui.business.MicroblogDataHelper;
import com.nd.android.weiboui.MicroblogStatusUtils;
import com.nd.android.weiboui.WeiboLog;
import com.nd.android.weiboui.WeiboUtils;
import com.nd.android.weiboui.utils.common.JsonHelper;
import com.nd.android.weiboui.utils.common.ToastUtils3;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboComponent;
import com.nd.weibo.WeiboEnvironment;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.SingleSubscriber;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.ListenerUtils.ISocialLoginListener;
import utils.ListenerUtils.SocialLoginListenerUtils;
import utils.StringUtils;

/**
 * 微博列表基类
 * <p/>
 * <pre>
 *   <b>特性</b>
 *         响应 PullDown，刷新 TopList
 *         响应 PullUp ，加载 BottomList
 *         请求参数中包含统一的 scope 信息
 *         跟 {@link GetMicroblogListTask} 紧密耦合
 *   <b>编写子类</b>
 *         复写 {@link #onBuildParams(com.nd.android.weiboui.fragment.microblogList.MicroblogListRequest)} 填充拼接请求参数
 *         复写 {@link #addExtraViews(LayoutInflater, PullToRefreshListView)} 处理附加的 View
 *         复写 {@link #hasMoreItems(com.nd.android.weiboui.bean.MicroblogInfoExtList)} 判断是否还有更多
 *         复写 {@link #shouldFilter(com.nd.android.weiboui.bean.MicroblogInfoExt)} 过滤指定的微博
 *         需要在列表刷新时显示的本地微博，仅需配置 {@link #fragmentParam} 中的 {@link ListFragmentParam#needHandleLocalMicroblog} 值为 true
 *         其他特殊处理在复写的方法中自定义实现
 * </pre>
 */
public class BaseMicroblogListFragment extends Fragment implements AbsListView.OnScrollListener,
        PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView>,
        MicroblogListAdapter.OnDataChangedListener {

    /**
     * 表示刷新状态：没有在刷新
     */
    protected static final int REFRESH_STATUS_IDLE = 0;

    /**
     * 表示刷新状态：刷新 TopList
     */
    protected static final int REFRESH_STATUS_TOP = 1;

    /**
     * 表示刷新状态：刷新 BottomList
     */
    protected static final int REFRESH_STATUS_BOTTOM = 2;

    /**
     * 微博列表 View
     */
    protected PullToRefreshListView listView;

    /**
     * 微博列表 Adapter
     */
    protected MicroblogListAdapter adapter;

    /**
     * 微博列表 ListFragmentParam
     */
    protected ListFragmentParam fragmentParam;

    /**
     * 缓存当前的 activity 对象
     */
    protected Activity activity;

    /**
     * 标识该 Fragment 是否已初始化
     */
    protected boolean viewReady;

    /**
     * 来自 PARAM_START_TIME 参数的时间戳
     */
    protected long startTime;

    /**
     * 列表页的主 view
     */
    protected View rootView;

    /**
     * 列表为空时显示
     */
    protected TextView emptyView;

    /**
     * 请求的数据时间范围
     */
    protected MicroblogTimeScope timeScope;

    /**
     * 弹幕控制器
     */
    protected BarrageController barrageController;

    /**
     * 本地微博变更监听器
     */
    private LocalMicroblogManager.MicroblogChangeListener localListener;

    /**
     * LOGIN 监听
     */
    private ISocialLoginListener loginListener;

    /**
     * 刷新状态
     */
    private volatile int refreshState = REFRESH_STATUS_IDLE;

    /**
     * 是否还有更多可加载的微博
     */
    protected boolean hasMore = true;

    /**
     * 当次刷新的时间
     */
    private long refreshTime = 0;

    /**
     * 当次需要加载完成的请求数，全部完成才进行缓存
     */
    private int pendingCount = 0;

    /**
     * 当次已加载完成的请求类型
     */
    private Set<Integer> sentIds = new HashSet<Integer>();

    /**
     * 刷新列表缓存的数据
     */
    protected List<MicroblogInfoExt> cachedItems = null;

    /**
     * 首次刷新时设为 true，用于决定 needCacheNewList 怎么设置
     */
    private boolean firstRefreshDone = false;

    /**
     * GetMicroblogListTask 回调
     */
    private GetMicroblogListTask.GetMicroblogListCallback loaderCallback = new LoaderCallback();

    /**
     * 当去执行 LoadMicroblogDataTask 时采用此代理类，回调中再确认来源是否是来自于当前 Fragment
     */
    private AsyncUserHandler loaderHolder = new AsyncUserHandler(new PageLoadCallback());

    /**
     * 保存后台返回的 maxMid
     */
    protected Long maxMid = -1L;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it lives as long as the fragment,
     * not its view. A follow change only redraws the rows, while a reward change hands the whole
     * intent to the adapter to apply.
     */
    private BroadcastReceiver followRewardReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("microblog_eventbus_key_follow_changed")) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else if (intent.getAction().equals("microblog_eventbus_key_reward_changed")) {
                if (adapter != null) {
                    adapter.applyIntent(intent);
                }
            }
        }
    };

    /**
     * 接受刷新广播
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Action types 3 and 10 both remove the post named by the tweet_id extra. Every other
            // type goes to adapter.onTweetUpdated, including the default 0 used when the extra is
            // absent.
            int actionType = intent.getIntExtra("broadcast_action_type", 0);

            if (actionType == 3) {
                removeTweet(intent);
            } else if (actionType == 10) {
                removeTweetById(intent);
            } else {
                adapter.onTweetUpdated(intent);
            }
        }

        // Removes the post from the list the adapter already holds, so notifyDataSetChanged is
        // enough to redraw, and onDataUpdated then lets a subclass react. A null or empty list is
        // left alone and no hook fires.
        private void removeTweet(Intent intent) {
            if (adapter != null) {
                List<MicroblogInfoExt> list = adapter.getItems();
                if (list != null && !list.isEmpty()) {
                    MicroblogStatusUtils.removeById(list, intent.getStringExtra("tweet_id"));
                    adapter.notifyDataSetChanged();
                    onDataUpdated();
                }
            }
        }

        // Takes the same steps as removeTweet, keyed by the same tweet_id extra.
        private void removeTweetById(Intent intent) {
            if (adapter != null) {
                List<MicroblogInfoExt> list = adapter.getItems();
                if (list != null && !list.isEmpty()) {
                    MicroblogStatusUtils.removeById(list, intent.getStringExtra("tweet_id"));
                    adapter.notifyDataSetChanged();
                    onDataUpdated();
                }
            }
        }
    };

    /**
     * 好友关系数据更新之后，使用此 CallBack刷新列表
     */
    private static class FriendshipChangeListener implements FriendshipUserManager.LoadCallback {
        /**
         * Held weakly so a pending friendship load does not keep a destroyed fragment reachable.
         * Once the reference is cleared or the activity is gone, onComplete does nothing.
         */
        final WeakReference<BaseMicroblogListFragment> fragmentRef;

        public FriendshipChangeListener(BaseMicroblogListFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onComplete() {
            if (null != fragmentRef.get()) {
                final BaseMicroblogListFragment fragment = this.fragmentRef.get();
                if (fragment.getActivity() != null) {
                    // The redraw is posted through runOnUiThread, so the adapter is touched on the
                    // UI thread whatever thread calls onComplete.
                    fragment.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            fragment.adapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        }
    }

    /**
     * 解码加密信息
     */
    private void decryptCipher(MicroblogInfoExt ext) {
        // Decrypts the post's content, parses the text as JSON into a MicroBlogCipher, and stores
        // the result on the post.
        MicroBlogCipher cipher = JsonHelper.fromJson(MicroblogCipher.decryptContent(ext), MicroBlogCipher.class);
        ext.setDecriptedCipher(cipher);
    }

    /**
     * 绑定媒体 Id
     */
    private void bindMediaIds(List<MicroblogInfoExt> list) {
        // Posts without a cipher are skipped. For the rest, a non-empty video id or audio id from
        // the attached cipher is copied onto the post and the matching extra data is attached; one
        // post can get both. The loop covers the whole list, so posts bound earlier are bound
        // again.
        for (MicroblogInfoExt ext : list) {
            if (ext.getMicroBlogCipher() == null) {
                continue;
            }
            MicroBlogCipher c = AttachInfo.getMicroBlogCipher(ext);
            if (c != null) {
                if (!StringUtils.isEmpty(c.getVcrId())) {
                    ext.setVideoId(c.getVcrId());
                    MicroblogDataHelper.attachVideoAddition(ext, c);
                }
                if (!StringUtils.isEmpty(c.getAudioId())) {
                    ext.setAudioId(c.getAudioId());
                    MicroblogDataHelper.attachAudioAddition(ext, c);
                }
            }
        }
    }

    /**
     * LoadMicroblogDataTask 回调，更新 Adapter，全部请求完成后缓存最新微博
     */
    private class PageLoadCallback implements LoadMicroblogDataTask.LoadDataCallback {
        @Override
        public void onLoaded(LoadMicroblogDataTask task) {
            // Results are applied only while the fragment is active and only when the task's
            // target stamp equals refreshTime. Answers that carry the stamp of an earlier
            // onRefresh are therefore dropped entirely.
            if (isFragmentActive()) {
                ActionTarget target = task.taskParam.callback;

                if (target != null && target.timestamp == refreshTime) {
                    ObjectExtProxy.updateAdapterData(adapter, task, FontSizeUtils.getMediumFontSize(getActivity()));

                    // Caching needs three things: the fragment asked for it, the target allows it,
                    // and the request type is 0, 1 or 2. Other request types still update the
                    // adapter but are never counted.
                    if (fragmentParam.needCacheNewList) {

                        if (target.cacheable) {
                            switch (task.taskParam.requestType) {
                                case 0:
                                case 1:
                                case 2:
                                    try {
                                        // sentIds is a set, so a type that answers twice counts
                                        // once. The cache is written when the number of distinct
                                        // types reaches pendingCount from onProgress. Example:
                                        // with pendingCount 2, answers of type 0, 0 and then 1
                                        // write the cache on the third answer.
                                        sentIds.add(task.taskParam.requestType);

                                        if (sentIds.size() == pendingCount) {
                                            // build cached data
                                            MicroblogInfoDao dao = new MicroblogInfoDao();

                                            // cachedItems is filled by the list callbacks. Once it
                                            // has been written and cleared, a later answer in the
                                            // same round finds null and writes nothing.
                                            if (cachedItems != null) {
                                                int size = cachedItems.size();

                                                List<MicroblogInfoExt> effects; // 最多20条
                                                // Only the first 20 items are cached, except for
                                                // branches 2 and 16, which cache the whole list. For
                                                // example, 35 items give subList(0, 20), which is
                                                // 20 items.
                                                if (size > 20 && fragmentParam.scope.branch != 2
                                                        && fragmentParam.scope.branch != 16) {
                                                    effects = cachedItems.subList(0, 20);
                                                } else {
                                                    effects = cachedItems;
                                                }

                                                // The cache is keyed by the current user id and by
                                                // this fragment's scope.
                                                dao.refreshCacheData(effects, WeiboEnvironment.getCurrentUid(), fragmentParam.scope);

                                                // release
                                                cachedItems = null;
                                            }
                                        }
                                    } catch (Exception e) {
                                        // Any failure while caching is logged and swallowed, so
                                        // the adapter update made above stays in place.
                                        e.printStackTrace();
                                        WeiboLog.debug("AbsMicroListFragment", "缓存最新微博异常");
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 本地微博改变监听器
     */
    private class LocalMicroblogListener implements LocalMicroblogManager.MicroblogChangeListener {
        /**
         * A new local post is formatted and inserted at indexOfFirstNonPartition, so it lands
         * after any leading partition items. The adapter is then set on the list view again, and
         * onLocalPosted is called.
         */
        @Override
        public void onAdded(MicroblogScope scope, MicroblogInfoExt localExt) {
            //如果需要过滤，直接做
            if (shouldFilter(localExt)) {
                return;
            }
            //定时发布的微博只在 branch 为 2 的列表或首页列表中显示
            if (localExt.getPostParam().getPublishType() == 2
                    && scope.branch != 2
                    && !(BaseMicroblogListFragment.this instanceof HomePageMicroblogListFragment)) {
                return;
            }

            MicroblogContentFormatter.formatMicroblogSpans(localExt, true, FontSizeUtils.getMediumFontSize(getActivity()));
            List<MicroblogInfoExt> list = adapter.getItems();
            // Example: items [partition, partition, post] give index 2, and an empty list gives
            // index 0.
            list.add(indexOfFirstNonPartition(list), localExt);
            bindMediaIds(list);
            adapter.setItems(list);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            onLocalPosted();
        }

        /**
         * With a post, the entry that matches the local id is replaced by the decrypted post. The
         * post goes in after the run of following items that WeiboUtils.isInvalidMicroblog flags,
         * and then the old entry is removed. If a post with the same mid is already listed, the
         * old entry is only removed. With null, the matching entry is marked as failed to send
         * instead.
         */
        @Override
        public void onStatusChanged(MicroblogScope scope, long id, MicroblogInfoExt localExt) {
            if (localExt != null) {
                decryptCipher(localExt);
                List<MicroblogInfoExt> list = adapter.getItems();
                boolean needAdd = true;
                // 检查列表中是否已有该微博
                for (MicroblogInfoExt serverExt : list) {
                    if (serverExt.getMid() == localExt.getMid()) {
                        needAdd = false;
                        break;
                    }
                }

                final int size = list.size();
                if (size != 0) {
                    // If no entry matches the id, the list is left unchanged and only redrawn.
                    for (int i = 0; i < size; i++) {
                        boolean byId = MicroblogStatusUtils.isSameLocalPost(list.get(i), id);
                        if (byId) {
                            if (needAdd) {
                                MicroblogContentFormatter.formatMicroblogSpans(localExt, true, FontSizeUtils.getMediumFontSize(getActivity()));
                                int insertIndex = i + 1;
                                for (; insertIndex < size; insertIndex++) {
                                    if (!WeiboUtils.isInvalidMicroblog(list.get(insertIndex))) {
                                        break;
                                    }
                                }
                                // The insert index is always greater than i, so inserting first
                                // does not shift the entry at i, and list.remove(i) still drops
                                // the local one. Example: size 5, match at 1, items 2 and 3
                                // flagged: the post goes in at 4, then index 1 is removed, leaving
                                // the post at 3.
                                list.add(insertIndex, localExt);
                            }
                            list.remove(i);
                            bindMediaIds(list);
                            adapter.setItems(list);
                            break;
                        }

                    }

                } else {
                    // With an empty list the post is simply appended; there is nothing to check it
                    // against.
                    MicroblogContentFormatter.formatMicroblogSpans(localExt, true, FontSizeUtils.getMediumFontSize(getActivity()));
                    list.add(localExt);
                    adapter.setItems(list);
                }
            } else {
                // A null post marks only the first entry that matches the id. A missing PostParam
                // is logged rather than thrown.
                for (MicroblogInfoExt ext : adapter.getItems()) {
                    boolean byId = MicroblogStatusUtils.isSameLocalPost(ext, id);
                    if (byId) {
                        if (ext.getPostParam() != null) {
                            ext.getPostParam().setIsFailToSend(true);
                        } else {
                            WeiboLog.error("AbsMicroListFragment", "刷新本地微博异常，PostParam == null");
                        }
                        break;
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onRemoved(MicroblogScope scope, long id) {
            // Only the first entry that matches the local id is removed. onDataUpdated runs
            // whether or not anything was found.
            List<MicroblogInfoExt> list = adapter.getItems();
            int szie = list.size();
            for (int i = 0; i < szie; i++) {
                boolean byId = MicroblogStatusUtils.isSameLocalPost(list.get(i), id);
                if (byId) {
                    list.remove(i);
                    adapter.setItems(list);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
            onDataUpdated();
        }
    }

    /**
     * 解析参数
     */
    protected void parseArguments(Bundle savedInstanceState) {
        // activity is cached here, from onCreate, and isFragmentActive depends on it being
        // non-null. A missing Bundle or ListFragmentParam throws, so code after onCreate reads
        // fragmentParam without checking it. startTime is 0 when the argument is absent.
        activity = getActivity();

        Bundle args = getArguments();

        if (args != null) {
            fragmentParam = (ListFragmentParam) args.getSerializable("ListFragmentParam");
            startTime = args.getLong("PARAM_START_TIME");
        }

        if (fragmentParam == null) {
            throw new IllegalArgumentException("参数错误,ListFragmentParam不能为null");
        }
    }

    @SuppressWarnings("unchecked")
    protected void initViews(final LayoutInflater inflater, View contentView) {
        // The fragment is the refresh, last-item and scroll listener. Scroll events pass through
        // PauseOnScrollListener, which with these flags keeps images loading during touch scrolls,
        // pauses them on flings, and forwards each event here.
        listView = (PullToRefreshListView) contentView.findViewById(R.id.lvContent);
        listView.setOnRefreshListener(this);
        listView.setOnLastItemVisibleListener(this);
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true, this));

        // Header views are added before setAdapter, which older ListView versions require.
        addHeader(inflater,listView);

        addExtraViews(inflater, listView);

        adapter = new MicroblogListAdapter(activity, fragmentParam.viewConfig);
        listView.setAdapter(adapter);
        adapter.setListener(this);

        // The listener is registered under the same scope that onDestroy uses to remove it.
        if (fragmentParam.needHandleLocalMicroblog) {
            localListener = new LocalMicroblogListener();
            LocalMicroblogManager.addListener(fragmentParam.scope, localListener);
        }

        // initViews runs only when rootView is first built, so this receiver is registered once
        // per fragment and removed in onDestroy.
        LocalBroadcastManager.getInstance(activity).registerReceiver(refreshReceiver, new IntentFilter("com.nd.android.weibo.refresh_microblog"));

        viewReady = true;

        // The first load starts here when auto-request is on or the fragment is already visible.
        // setRefreshing drives the pull-to-refresh view into its refreshing state, which calls
        // onRefresh.
        if (fragmentParam.isNeedAutoRequestData) {
            showRefresh(false);
        } else if (getUserVisibleHint()) {
            showRefresh(false);
        }

        // Guests get a login listener. After a successful login it reloads with animation and
        // calls onListReady, but only if the fragment is still active; a cancelled login does
        // nothing.
        if (WeiboEnvironment.isGuestUser()) {
            loginListener = new ISocialLoginListener() {
                @Override
                public void onLogin() {
                    if (isFragmentActive()) {
                        showRefresh(true);
                        onListReady();
                    }
                }

                @Override
                public void onLoginCancel() {

                }
            };
            SocialLoginListenerUtils.getInstance().register("weibo_login_filter", loginListener);
        }

        // The barrage controller exists only when the feature flag is on, which is why every
        // barrage call below checks it for null.
        if (WeiboComponent.PROPERTY_WEIBO_BARRAGE_ENABLE) {
            barrageController = new BarrageController(null, adapter);
        }

    }

    /**
     * Reads the listView field rather than lv, so initViews assigns listView first. The header
     * holds emptyView, which onDataChanged shows or hides, and it is added as not selectable.
     */
    protected void addHeader(LayoutInflater inflater,PullToRefreshListView lv){
        LayoutInflater factory = LayoutInflater.from(getContext());
        View headerView = factory.inflate(R.layout.weibo_list_header, null);
        emptyView = (TextView) headerView.findViewById(R.id.no_file);
        emptyView.setText(R.string.weibo_no_data_now);
        listView.getRefreshableView().addHeaderView(headerView, null, false);
    }

    /**
     * Forwards touches to the barrage controller only when one exists.
     */
    public void handleTouch(MotionEvent event) {
        if (barrageController != null) {
            barrageController.onTouchEvent(event);
        }
    }

    /**
     * 返回参数封装对象 {@link GetMicroblogListTask} 处理请求
     */
    protected void onBuildParams(MicroblogListRequest request) {
    }

    /**
     * 添加更多扩展 Views
     */
    protected void addExtraViews(LayoutInflater inflater, PullToRefreshListView contentView) {
    }

    /**
     * 列表每页加载任务执行完回调
     */
    protected void onFooterResult(ListLoadController result) {
        // do nothing now
    }

    /**
     * 列表分步加载时回调
     */
    protected void onLoaded(int page, GetMicroblogListTask task) {
    }

    /**
     * 列表数据加载完成并设置到 Adapter 后回调
     */
    public void onListLoaded(MicroblogInfoExtList microblogInfoExtList, boolean pullDown) {
    }

    /**
     * 本地微博显示成功
     */
    protected void onLocalPosted() {

    }

    /**
     * 判断是否有更多微博可加载
     */
    protected boolean hasMoreItems(MicroblogInfoExtList microblogInfoExtList) {
        // By default more pages exist until the server list reports itself finished. The result
        // becomes hasMore, which gates onLastItemVisible.
        return !microblogInfoExtList.isFinished();
    }

    /**
     * 列表数据已更新
     */
    protected void onDataUpdated() {

    }

    /**
     * 判断是否需要过滤
     */
    protected boolean shouldFilter(MicroblogInfoExt localExt) {
        // By default nothing is filtered, so every local post reaches onAdded's later checks.
        return false;
    }

    /**
     * 返回需要显示的本地微博
     */
    protected List<MicroblogInfoExt> getLocalItems() {
        // These local posts are placed ahead of the server posts by prependLocalItems on a full
        // replace.
        return LocalMicroblogManager.getVisibleList(fragmentParam.scope);
    }

    /**
     * 寻找第一条非分区项的位置，找不到时返回 0
     */
    protected int indexOfFirstNonPartition(List<MicroblogInfoExt> list) {
        // Example: [partition, post] gives 1. A list made only of partition items gives 0, the
        // same as an empty list.
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).isUsePartition()) {
                return i;
            }
        }
        return 0;
    }

    /**
     * GetMicroblogListTask 回调函数
     */
    private class LoaderCallback implements GetMicroblogListTask.GetMicroblogListCallback {

        /**
         * Friendship data is loaded only when none is cached. FriendshipChangeListener redraws the
         * list when it arrives.
         */
        private void loadFriendship() {
            if (!FriendshipUserManager.Instance.hasCache()) {
                FriendshipUserManager.Instance.loadData(new FriendshipChangeListener(BaseMicroblogListFragment.this));
            }
        }

        /**
         * 展开折叠
         */
        private void expandFolds(MicroblogInfoExtList microblogInfoExtList) {

            // For each fold, a placeholder is inserted right after the server post whose mid
            // equals the fold's maxMid. The placeholder carries the fold, this scope, the fold's
            // minMid as its mid, and root status 4. The insertion happens in the server list
            // before it reaches the adapter, and is skipped when the flag is off or there are no
            // folds.
            if (WeiboComponent.PROPERTY_WEIBO_DYNAMIC_FOLD_ENABLE) {
                if (microblogInfoExtList.getFolds() != null && microblogInfoExtList.getFolds().size() > 0) {
                    List<MicroblogFoldInfo> fold = microblogInfoExtList.getFolds();
                    List<MicroblogInfoExt> items = microblogInfoExtList.getItems();

                    for (MicroblogFoldInfo it : fold) {
                        long mid = it.getMaxMid();
                        for (int i = 0; i < items.size(); i++) {
                            if (items.get(i).getMid() == mid) {

                                MicroblogInfoExt foldMicroblogInfo = new MicroblogInfoExt();
                                foldMicroblogInfo.setCurrentScope(fragmentParam.scope);
                                foldMicroblogInfo.setScopeType(fragmentParam.scope.scopeType);
                                foldMicroblogInfo.setScopeId(fragmentParam.scope.scopeId);

                                foldMicroblogInfo.setFold(it);
                                foldMicroblogInfo.setMid(it.getMinMid());
                                foldMicroblogInfo.setRootStatus(4);

                                items.add(i + 1, foldMicroblogInfo);
                            }

                        }
                    }

                }
            }
        }

        /**
         * 保存权限
         */
        private void savePermission(MicroblogInfoExtList microblogInfoExtList) {
            // Branches 6, 7, 8, 11 and 12 skip this step. Any other branch saves the list's
            // official flag and operation right to shared preferences, replacing what an earlier
            // list saved.
            switch (fragmentParam.scope.branch) {
                case 6:
                case 7:
                case 8:
                case 11:
                case 12:
                    break;//这些列表不保存权限配置
                default:
                    if (microblogInfoExtList != null) {

                        PermissionConfigInfo info = new PermissionConfigInfo();
                        info.useOfficial = microblogInfoExtList.isUseOfficial();
                        info.operRight = microblogInfoExtList.getOperRight();
                        PermissionConfigInfo.saveToSharedPreference(activity, info);
                    }
                    break;
            }
        }

        /**
         * 执行 RewardTask, 同时更新 adapter.notifyDataSetChanged()
         */
        private void loadRewards(final List<MicroblogInfoExt> items) {

            // Runs only when rewards are supported or the hide-visible flag is on. On success the
            // returned list becomes cachedItems, so a cache write that has not yet happened uses
            // it. Errors are ignored and the list keeps its data.
            if (RewardManager.INSTANCE.isRewardSupported()
                    || WeiboComponent.PROPERTY_WEIBO_HIDE_VISIBLE_ENABLE) {
                RewardManager.getRewardPersonAsync(items, new SingleSubscriber<List<MicroblogInfoExt>>() {
                    @Override
                    public void onSuccess(List<MicroblogInfoExt> microblogInfoExts) {
                        applyRewards(microblogInfoExts);
                    }

                    @Override
                    public void onError(Throwable error) {

                    }

                    private void applyRewards(List<MicroblogInfoExt> items) {
                        cachedItems = items;
                        adapter.notifyDataSetChanged();
                    }
                });

            }

        }

        @Override
        public void onStepProgress(int page, GetMicroblogListTask task) {
            // Passes each step's page to the subclass hook onLoaded.
            BaseMicroblogListFragment.this.onLoaded(page, task);
        }

        @Override
        public void onError2(boolean getCacheData, DaoException de) {
            // A DaoException supplies its own message text. Without one, a generic failure message
            // is shown.
            if (de != null) {
                ToastUtils3.showMessage(activity, DaoErrorMessages.getDaoErrorMessage(activity, de));
            } else {
                ToastUtils3.showToast(activity, R.string.weibo_get_weibo_fail_msg);
            }
        }

        @Override
        public void onTaskFinished(ListLoadController result) {
            onFooterResult(result);
        }

        @Override
        public void onListLoaded(MicroblogInfoExtList microblogInfoExtList, boolean pullDown) {
            // Folds are expanded before the items are read, so the placeholders reach the adapter
            // too. hasMore and maxMid are updated here, ahead of the next bottom load, which reads
            // them.
            savePermission(microblogInfoExtList);//保存用户账户权限信息

            expandFolds(microblogInfoExtList);

            List<MicroblogInfoExt> items = microblogInfoExtList.getItems();
            hasMore = hasMoreItems(microblogInfoExtList);

            // 保存后台返回的 maxMid
            if (microblogInfoExtList.getMaxMid() > 0) {
                // maxMid keeps the last positive value; a list whose maxMid is 0 or less leaves
                // the earlier one in place. onLastItemVisible prefers this value over the last
                // item's mid.
                maxMid = microblogInfoExtList.getMaxMid();
            }

            // A pull-down replaces the list with local posts first and keeps the server items for
            // the cache. A pull-up appends and leaves cachedItems alone.
            if (pullDown) {
                cachedItems = items;
                adapter.setItems(prependLocalItems(items));
            } else {
                adapter.appendItems(items);
            }

            adapter.notifyDataSetChanged();
            BaseMicroblogListFragment.this.onListLoaded(microblogInfoExtList, pullDown);
            bindMediaIds(items);

            // Reward and friendship lookups are skipped for guest users.
            if (!WeiboEnvironment.isGuestUser()) {
                loadRewards(items);
                loadFriendship();
            }

            // Comments are fetched only when the barrage controller exists.
            if(barrageController != null) {
                requestCommentsFor(items);
            }
        }

        @Override
        public void onFinished(boolean success, GetMicroblogListTask task) {
            // Success and failure end the same way: a top load also closes the pull-to-refresh
            // header, and both kinds of load return refreshState to idle so new loads can start.
            if (success) {
                if (refreshState == REFRESH_STATUS_TOP) {
                    listView.onRefreshComplete();
                    refreshState = REFRESH_STATUS_IDLE;
                } else if (refreshState == REFRESH_STATUS_BOTTOM) {
                    refreshState = REFRESH_STATUS_IDLE;
                }
            } else {
                if (refreshState == REFRESH_STATUS_BOTTOM) {
                    refreshState = REFRESH_STATUS_IDLE;
                } else if (refreshState == REFRESH_STATUS_TOP) {
                    listView.onRefreshComplete();
                    refreshState = REFRESH_STATUS_IDLE;
                }
            }

            BaseMicroblogListFragment.this.onLoadFinished(success, task);

            // The dynamic badge is reset after every finished load.
            WeiboUtils.resetDynamicBadge();
        }

        /**
         * Each new round starts counting its answers from an empty sentIds.
         */
        @Override
        public void onProgress(int count) {
            // The number of requests in this round. PageLoadCallback waits for this many before it
            // caches, counting this round's answers anew.
            pendingCount = count;
            sentIds.clear();
        }

        @Override
        public void onPostsLoaded(List<MicroblogInfoExt> items) {
            // Unlike onListLoaded, this replaces the list without fold, permission or hasMore
            // handling, and it loads rewards even for guests.
            cachedItems = items;
            adapter.setItems(prependLocalItems(items));
            adapter.notifyDataSetChanged();

            loadRewards(items);
        }
    }

    /**
     * 登录成功并开始刷新后调用
     */
    protected void onListReady() {

    }

    /**
     * 当列表请求数据完成后回调
     */
    protected void onLoadFinished(boolean success, GetMicroblogListTask task) {

    }

    /**
     * 把本地微博拼装到 items 中
     */
    private List<MicroblogInfoExt> prependLocalItems(List<MicroblogInfoExt> items) {
        // Returns items itself when there are no local posts. Otherwise it builds a new list with
        // the local posts first, formats only those, and then appends the server items. Example: 2
        // local and 10 server items give 12, with the locals at 0 and 1.
        List<MicroblogInfoExt> newList = items;
        List<MicroblogInfoExt> localItems = getLocalItems();
        if (localItems != null && !localItems.isEmpty()) {
            newList = new ArrayList<>();
            newList.addAll(localItems);
            MicroblogContentFormatter.formatMicroblogList(newList, true, FontSizeUtils.getMediumFontSize(getActivity()));
            if (items != null && !items.isEmpty()) {
                newList.addAll(items);
            }
        }
        return newList;
    }

    /**
     * 拼接 MicroblogListRequest
     */
    private MicroblogListRequest buildParams() {
        // minId takes scopeType and maxId takes scopeId, and the scope id "0" becomes null.
        // onBuildParams then lets a subclass adjust the request before configure adds the scope,
        // refreshTime and loaderHolder. Because the stamp is read here, onRefresh sets it first,
        // and bottom loads reuse the latest stamp.
        MicroblogListRequest microblogListRequest = new MicroblogListRequest();
        microblogListRequest.minId = fragmentParam.scopeType;

        if ("0".equals(fragmentParam.scopeId)) {
            microblogListRequest.maxId = null;
        } else {
            microblogListRequest.maxId = fragmentParam.scopeId;
        }

        onBuildParams(microblogListRequest);
        microblogListRequest.configure(fragmentParam.scope, refreshTime, loaderHolder);
        return microblogListRequest;
    }

    /**
     * 显示刷新 View 并开始下拉刷新
     */
    public synchronized void showRefresh(boolean showAnim) {
        // Shows the refresh header first, then enters the refreshing state, with animation only
        // when asked.
        listView.showRefreshView();
        listView.setRefreshing(showAnim);
    }

    /**
     * 获取特定微博列表的评论
     */
    public void requestCommentsFor(List<MicroblogInfoExt> items) {

        // Collects the id of each post and passes them all to loadComments. A null or empty list
        // sends nothing.
        if (items != null && !items.isEmpty()) {

            List<String> list = new ArrayList<String>();
            for (MicroblogInfoExt infoExt : items) {
                list.add(infoExt.getId());
            }
            if (list != null && !list.isEmpty()) {
                loadComments(list);
            }
        }
    }

    /**
     * 判断当前页面是否还可用
     */
    protected final boolean isFragmentActive() {
        // Used before touching views from callbacks that can arrive after the fragment is detached
        // or its activity is finishing.
        return !isDetached() && activity != null && !activity.isFinishing();
    }

    /**
     * 刷新之前回调
     */
    protected void onRefreshStart() {
    }

    /**
     * The comment query runs on the IO scheduler and the map is delivered on the main thread.
     * There bindComments attaches each list to the item with the same id, and onCompleted redraws
     * if the fragment is still added.
     */
    public void loadComments(final List<String> ids) {

        if(WeiboComponent.PROPERTY_WEIBO_BARRAGE_ENABLE) {

            Observable.create(new Observable.OnSubscribe<Map<String, MicroblogCommentExtList>>() {
                @Override
                public void call(Subscriber<? super Map<String, MicroblogCommentExtList>> subscriber) {

                    // With no ids, nothing is emitted, so the subscriber receives neither onNext
                    // nor onCompleted.
                    if (ids == null || ids.isEmpty()) {
                        return;
                    }

                    Map<String, MicroblogCommentExtList> map = null;

                    TimeLineFilter domainFilter = TimeLineFilter.createSquareFilter();

                    try {
                        map = MicroblogManager.INSTANCE.getMicroblogCommentService()
                                .getObjectComments(ids, 10, false, "asc", domainFilter);
                    } catch (DaoException e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }

                    subscriber.onNext(map);

                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Map<String, MicroblogCommentExtList>>() {
                        @Override
                        public void onCompleted() {

                            if (BaseMicroblogListFragment.this.isAdded()) {
                                adapter.notifyDataSetChanged();
                            }

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Map<String, MicroblogCommentExtList> map) {
                            bindComments(map);
                        }

                        private void bindComments(Map<String, MicroblogCommentExtList> map) {

                            // A null or empty map, and items with no entry in it, leave the
                            // existing comment lists untouched.
                            if (map != null && !map.isEmpty()) {
                                List<MicroblogInfoExt> items = adapter.getItems();

                                if (items != null && !items.isEmpty()) {
                                    for (MicroblogInfoExt microblogInfoExt : items) {
                                        MicroblogCommentExtList microblogCommentList = map.get(microblogInfoExt.getId());

                                        if (microblogCommentList != null) {
                                            microblogInfoExt.setCommentExtList(microblogCommentList);
                                        }
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 返回当前的 MicroblogScope
     */
    public final MicroblogScope getScope() {
        // Returns null before onCreate has parsed the arguments.
        return fragmentParam == null ? null : fragmentParam.scope;
    }

    /**
     * 返回 adapter
     */
    public MicroblogListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 257 with RESULT_OK is handled, and a null data intent is ignored. Otherwise
        // the post id taken from the reward result goes into an intent of action type 15, which
        // the adapter applies as an update.
        if (requestCode == 257) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("tweet_id", RewardManager.getMicIdFromRewardResult(data));
                intent.putExtra("broadcast_action_type", 15);
                adapter.onTweetUpdated(intent);
            }
        }
    }


    //////////////////////////////////////////////////
    // 系统回调
    //////////////////////////////////////////////////
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are parsed first, so fragmentParam and activity exist before onCreateView. The
        // follow and reward receiver is registered here for the fragment's whole lifetime.
        super.onCreate(savedInstanceState);
        parseArguments(savedInstanceState);

        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("microblog_eventbus_key_follow_changed");
        intentFilter.addAction("microblog_eventbus_key_reward_changed");
        broadcastManager.registerReceiver(followRewardReceiver, intentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The root view is built once and reused. When the view is created again, the old root is
        // detached from its previous parent so it can be returned, and initViews does not run a
        // second time, which keeps listeners and receivers registered once.
        if (rootView != null) {
            ViewGroup parentView = (ViewGroup) rootView.getParent();

            if (parentView != null) {
                parentView.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.weibo_fragment_microblog_list, null);
            initViews(inflater, rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // listeners
        if (localListener != null) {
            // Uses the same scope as the registration in initViews.
            LocalMicroblogManager.removeListener(fragmentParam.scope, localListener);
            localListener = null;
        }

        if (activity != null) {
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(activity);

            // remove refresh receiver
            if (refreshReceiver != null) {
                localBroadcastManager.unregisterReceiver(refreshReceiver);
                // Clearing the field keeps a second onDestroy from unregistering again.
                refreshReceiver = null;
            }

            // The login listener exists only for guests and is unregistered under the key used to
            // register it.
            if (loginListener != null) {
                SocialLoginListenerUtils.getInstance().unregister("weibo_login_filter", loginListener);
            }

            if (followRewardReceiver != null) {
                localBroadcastManager.unregisterReceiver(followRewardReceiver);
            }
        }
    }

    @Override
    public void onLastItemVisible() {

        // A bottom load needs hasMore, a last item with a non-zero mid, and an idle state claimed
        // under the lock. Two quick calls therefore start a single load.
        if (hasMore) {
            MicroblogInfoExt lastItem = adapter.getLastItem();
            // 存在数据且最后一条的 mid 有效时才加载更多
            if (lastItem != null && lastItem.getMid() != 0) {
                synchronized (this) {
                    if (refreshState != REFRESH_STATUS_IDLE) {
                        return;
                    }
                    refreshState = REFRESH_STATUS_BOTTOM;
                }

                onPreLoad();
                MicroblogListRequest params = buildParams();

                // Outside page mode the next page starts at the last item's mid. In either mode, a
                // server maxMid other than -1 or 0 overrides it. Example: last mid 500 and maxMid
                // 480 send 480.
                if (!fragmentParam.isPageMode) {
                    params.minTimestamp = lastItem.getMid();
                }

                if (maxMid != -1 && maxMid != 0) {
                    params.minTimestamp = maxMid;
                }

                // Both flags are false here, while onRefresh sets isLoading to true.
                params.hasMore = false;
                params.isLoading = false;

                // A time scope, when present, bounds the page by its minimum mid.
                if (timeScope != null) {
                    params.maxTimestamp = timeScope.getMinMid();
                }

                // beginDate is the first valid mid among the items the adapter currently shows.
                long beginDate = WeiboUtils.getFirstValidMid(adapter.getItems());

                // refreshTime is not changed for bottom loads, so their page results still match
                // the stamp that PageLoadCallback checks.
                ProgressAsyncTask.executeTask(new GetMicroblogListTask(activity, loaderCallback, params, startTime, beginDate), new Void[0]);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Image loading is resumed in case a fling left it paused. Active barrages are paused and
        // their settings saved.
        ImageLoader.getInstance().resume();

        if (barrageController != null) {
            barrageController.pauseActiveBarrage();
            barrageController.saveBarrageSetting();
        }

    }

    /**
     * 子类实现
     */
    protected void onPreLoad() {

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Only a running top load blocks a new refresh. A pull-down during a bottom load takes
        // over refreshState.
        synchronized (this) {
            if (refreshState == REFRESH_STATUS_TOP) {
                return;
            }

            refreshState = REFRESH_STATUS_TOP;
        }

        onRefreshStart();
        // The new stamp reaches the request through buildParams and decides which page answers
        // PageLoadCallback accepts; answers from earlier refreshes stop matching.
        refreshTime = System.currentTimeMillis();
        MicroblogListRequest microblogListRequest = buildParams();

        // Only the first refresh passes needCacheNewList as hasMore; every later refresh sends
        // false.
        if (!firstRefreshDone) {
            firstRefreshDone = true;
            microblogListRequest.hasMore = fragmentParam.needCacheNewList;
        } else {
            microblogListRequest.hasMore = false;
        }

        microblogListRequest.isLoading = true;
        microblogListRequest.pageIndex = 0;
        // The bounds are reset to their widest and the time scope is cleared, so a refresh starts
        // from the newest page whatever earlier bottom loads set.
        microblogListRequest.minTimestamp = Long.MAX_VALUE;
        microblogListRequest.maxTimestamp = -1;
        timeScope = null;
        microblogListRequest.timeScope = null;

        // When the request reports itself refreshing, onBuildParams runs a second time so a
        // subclass can override these reset values.
        if (microblogListRequest.isRefreshing) {
            onBuildParams(microblogListRequest);
        }

        long beginDate = WeiboUtils.getFirstValidMid(adapter.getItems());

        ProgressAsyncTask.executeTask(new GetMicroblogListTask(activity, loaderCallback, microblogListRequest,
                startTime, beginDate), new Void[0]);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Images resume loading, and the barrage controller, when present, takes the current view
        // config.
        ImageLoader.getInstance().resume();

        if(barrageController != null) {
            barrageController.setViewConfig(fragmentParam.viewConfig);
        }
    }

    @Override
    public void onDataChanged(List list) {
        // The empty header is shown when the list is null or empty and hidden otherwise; nothing
        // happens before addHeader has created it.
        if (emptyView != null) {
            if (list != null && list.size() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (barrageController != null) {
            // Barrages on the visible rows pause while the list is touched or flung and resume
            // when scrolling stops.
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    if (barrageController != null) {
                        barrageController.resumeVisibleItems(view);
                    }
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    if (barrageController != null) {
                        barrageController.pauseVisibleItems(view);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Any audio playing stops when the fragment is no longer visible.
        MusicPlayer.getInstance().stopPlayback();
    }
}
