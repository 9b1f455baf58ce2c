/*
 * Shows a pull-to-refresh list of either the users someone follows (listType 0) or that user's
 * fans (any other listType), fetching pages in a FriendListTask. startRefresh runs on view
 * creation and on pull-down: it loads from Long.MAX_VALUE and replaces friends. onLastItemVisible
 * loads from the last friend's fid and appends. loadState is shared by these entry points and by
 * the task's handleResult, which applies a result only while the state still matches its mode.
 * onLoaded later copies user details from a userMap into friends by uid. In select mode, a tapped
 * row returns its uid to the calling activity instead of opening that user's home page.
 */
package com.nd.android.weiboui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weiboui.AsyncUserHandler;
import com.nd.android.weiboui.DaoErrorMessages;
import com.nd.android.weiboui.LoadMicroblogDataTask;
import com.nd.android.weiboui.OperationTimeLogger;
import com.nd.android.weiboui.ProgressAsyncTask;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.TimeLineFilter;
import com.nd.android.weiboui.WeiboNavigator;
import com.nd.android.weiboui.bean.MicroblogFriendshipUserExt;
import com.nd.android.weiboui.bean.MicroblogFriendshipUserExtList;
import com.nd.android.weiboui.bean.MicroblogUser;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.utils.common.NetworkUtils2;
import com.nd.android.weiboui.utils.common.ToastUtils3;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RelationshipFragment extends Fragment implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView>,
        LoadMicroblogDataTask.LoadDataCallback {
    /**
     * The user whose followings or fans are listed, read from the "uid" argument.
     */
    private long userId;
    private int listType; // 查询的类型. 0:关注; 其他:粉丝
    /**
     * Backing data for FriendAdapter: cleared and refilled by a successful refresh, appended to by
     * a successful load-more.
     */
    private ArrayList<MicroblogFriendshipUserExt> friends = new ArrayList<MicroblogFriendshipUserExt>();
    private FriendAdapter adapter;
    private View loadingView;
    private View noDataView;
    private View footerView;
    private PullToRefreshListView listView;
    /**
     * Most recent fetch task. startRefresh cancels it if unfinished, and onDestroy cancels it only
     * while RUNNING.
     */
    private FriendListTask loadTask;
    private boolean selectMode = false;

    /**
     * Built with this fragment and asked for users after every fetch that returns a list.
     */
    private AsyncUserHandler cacheHelper = new AsyncUserHandler(this);

    /**
     * 0 means idle, 1 means a refresh is in progress, 2 means a next-page load is in progress.
     */
    private int loadState = 0;// 加载的状态

    /**
     * Cleared when a page comes back empty, which stops onLastItemVisible from asking for more.
     * Only a non-empty refresh sets it back to true.
     */
    private boolean hasMore = true;

    public RelationshipFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * These argument keys are read back in onCreateView, which needs getArguments() to be
     * non-null, so the fragment must be created here.
     */
    public static RelationshipFragment newInstance(long uid, int type, boolean selectMode) {
        RelationshipFragment fragment = new RelationshipFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("uid", uid);
        bundle.putInt("type", type);
        bundle.putBoolean("IS_SELECT_MODE", selectMode);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Hides the loading view once any result or failure arrives, and shows noDataView only when
     * friends is empty.
     */
    private void updateEmptyViews() {
        if (friends == null || friends.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
        }
        loadingView.setVisibility(View.GONE);
    }

    /**
     * A second refresh while one is running is ignored. A refresh can still preempt a pending
     * load-more, because its task is cancelled and loadState moves from 2 to 1.
     */
    private void startRefresh() {
        if (loadState == 1) {
            return;
        } else {
            loadState = 1;
        }

        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
        }
        // The footer belongs to load-more only. It is hidden so the pull header is the only
        // progress shown.
        footerView.setVisibility(View.GONE);
        // handleResult treats a task as a refresh only when isUnlimited() holds for its start id.
        // This path passes Long.MAX_VALUE, while load-more passes a fid.
        loadTask = new FriendListTask(Long.MAX_VALUE);
        ProgressAsyncTask.executeTask(loadTask, new Void[0]);
    }

    @Override
    public void onLoaded(LoadMicroblogDataTask task) {
        // Callbacks that arrive after the activity is gone or finishing are dropped, since the
        // adapter's views may no longer exist.
        if (getActivity() == null || getActivity().isFinishing())
            return;
        HashMap<Long, MicroblogUser> map = task.userMap;
        //如果map有数据
        if (map.size() != 0 && friends != null && friends.size() != 0) {
            for (MicroblogFriendshipUserExt f : friends) {
                long uid = f.getUid();
                if (map.containsKey(uid)) {
                    f.setUser(map.get(uid));
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The footer is added to the inner ListView before setAdapter, in line with ListView's rule
     * for older platforms. startRefresh runs at once, so the loading view stays up until
     * updateEmptyViews.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arg = getArguments();
        userId = arg.getLong("uid");
        listType = arg.getInt("type");
        selectMode = arg.getBoolean("IS_SELECT_MODE");

        View view = inflater.inflate(R.layout.weibo_fragment_relationship, null);
        loadingView = view.findViewById(R.id.load);
        noDataView = view.findViewById(R.id.noData);
        footerView = inflater.inflate(R.layout.weibo_list_footer, null);
        listView = (PullToRefreshListView) view.findViewById(R.id.list_view);
        adapter = new FriendAdapter();
        listView.getRefreshableView().addFooterView(footerView);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        listView.setOnLastItemVisibleListener(this);

        startRefresh();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        loadTask = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // parent.getAdapter() is the ListView's wrapping adapter, so position counts the header.
        // The footer was added with null data, so tapping it yields null and is ignored.
        MicroblogFriendshipUserExt friend = (MicroblogFriendshipUserExt) parent.getAdapter().getItem(position);
        if (friend != null) {
            if (selectMode) {
                Intent data = new Intent();
                // In select mode the uid is returned to the caller as a String under "uid", not as
                // a long.
                data.putExtra("uid", String.valueOf(friend.getUid()));
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
            } else {
                WeiboNavigator.openMicroblogHomePage(getActivity(), friend.getUid());
            }
        }
    }

    @Override
    public void onLastItemVisible() {
        // Starts a next page only when more may exist, nothing is loading, and there is a last
        // item to page from.
        if (hasMore && loadState == 0 && !friends.isEmpty()) {
            loadState = 2;
            MicroblogFriendshipUserExt friend = friends.get(friends.size() - 1);
            if (friend != null) {
                footerView.setVisibility(View.VISIBLE);
                // The next page starts from the last shown friend's fid.
                loadTask = new FriendListTask(friend.getFid());
                ProgressAsyncTask.executeTask(loadTask, new Void[0]);
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        startRefresh();
    }

    /**
     * Fetches one page of followings or fans on a background thread, then applies it to the
     * fragment's shared state on the UI thread.
     */
    private class FriendListTask extends ProgressAsyncTask {
        boolean refreshMode = false;
        /**
         * Taken when the task is built and handed to logSlowOperation after the result is applied,
         * so the logged span covers the whole load.
         */
        private final long startTime = OperationTimeLogger.currentTimeMillis();

        public FriendListTask(long startId) {
            super(getActivity(), startId);
            refreshMode = isUnlimited();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Returns null on failure (no network, or a DaoException stored in exception for the
         * toast) and a possibly empty list on success. endTime and pageSize are inherited task
         * fields.
         */
        protected List<MicroblogFriendshipUserExt> fetchFriends(Void... params) {
            List<MicroblogFriendshipUserExt> tempFriendList = null;
            if (!NetworkUtils2.isNetworkAvailable(getActivity())) {
                return tempFriendList;
            }

            // The same filter instance goes to the fetch and, on success, to
            // cacheHelper.requestUsers.
            TimeLineFilter scopedFilter = TimeLineFilter.createScopedFilter();
            try {
                MicroblogFriendshipUserExtList friendList = null;
                long start = WeiboEnvironment.getRangeStart();
                long end = WeiboEnvironment.getRangeEnd();
                if (listType == 0) {
                    friendList = MicroblogManager.INSTANCE.getMicroblogFriendshipService().getFollowings(endTime,
                            userId, pageSize, scopedFilter, start, end);
                } else {
                    friendList = MicroblogManager.INSTANCE.getMicroblogFriendshipService().getFans(endTime,
                            userId, pageSize, scopedFilter, start, end);
                }
                if (friendList != null) {
                    tempFriendList = friendList.getItems();
                }
            } catch (DaoException e) {
                exception = e;
                e.printStackTrace();
            }
            if (tempFriendList != null) {
                cacheHelper.requestUsers(scopedFilter);
            }
            return tempFriendList;
        }

        /**
         * super.onPostExecute runs first so ProgressAsyncTask's own post handling happens before
         * the fragment's. The pull animation is always completed in refresh mode.
         */
        protected void handleResult(List<MicroblogFriendshipUserExt> tempFriendList) {
            super.onPostExecute(tempFriendList);
            if (refreshMode) {
                listView.onRefreshComplete();
                if (tempFriendList == null) {
                    // When offline, fetchFriends returned null without a DaoException, so the
                    // toast is shown only when the network is up.
                    if (NetworkUtils2.isNetworkAvailable(getActivity())) {
                        ToastUtils3.showToast(context, DaoErrorMessages.getDaoErrorMessage(context, exception));
                    }
                    loadState = 0;
                    updateEmptyViews();
                } else {
                    // If loadState is no longer 1, the result is dropped and the state is left
                    // alone. For example, a refresh returning 0 items clears the list, sets
                    // hasMore to false and shows noDataView.
                    if (loadState == 1) {
                        friends.clear();
                        friends.addAll(tempFriendList);
                        adapter.notifyDataSetChanged();
                        if (tempFriendList.size() == 0) {
                            hasMore = false;
                        } else {
                            hasMore = true;
                        }
                        updateEmptyViews();
                        String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                        // Sets the last-updated label only on the pull-from-start loading layout.
                        listView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
                        loadState = 0;
                    }
                }
            } else {
                // Load-more branch. A failure toasts even when offline, and hasMore is only ever
                // cleared here, never set.
                footerView.setVisibility(View.GONE);
                if (tempFriendList == null) {
                    ToastUtils3.showToast(context, DaoErrorMessages.getDaoErrorMessage(context, exception));
                    loadState = 0;
                } else {
                    // Appended only while loadState is still 2. An empty page ends paging.
                    if (loadState == 2) {
                        friends.addAll(tempFriendList);
                        adapter.notifyDataSetChanged();
                        if (tempFriendList.size() == 0) {
                            hasMore = false;
                        }
                        loadState = 0;
                    }
                }
            }

            String operationName = listType == 0 ? "关注列表" : "粉丝列表";
            OperationTimeLogger.logSlowOperation(operationName, startTime);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Bridges ProgressAsyncTask's raw Object signatures to the typed fetchFriends and
            // handleResult.
            return fetchFriends((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((List<MicroblogFriendshipUserExt>) result);
        }
    }

    /**
     * Row views over friends. getFriend returns null for any position outside 0 to size-1, and
     * every item id is 0.
     */
    private class FriendAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public FriendAdapter() {
            // Built in onCreateView, while the fragment is attached, so getActivity() is available
            // here.
            inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public MicroblogFriendshipUserExt getFriend(int position) {
            return position >= 0 && position < friends.size() ? friends.get(position) : null;
        }

        @Override
        public int getCount() {
            return friends.size();
        }

        @Override
        public Object getItem(int position) {
            return getFriend(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v;
            if (convertView == null) {
                // Reuses convertView when given and inflates a new row only otherwise. Child views
                // are looked up again on every call.
                v = inflater.inflate(R.layout.weibo_list_item_relationship, null);
            } else {
                v = convertView;
            }

            MicroblogFriendshipUserExt friend = getFriend(position);
            ImageView avatar = (ImageView) v.findViewById(R.id.avatar);
            TextView name = (TextView) v.findViewById(R.id.name);
            TextView tempFollwerCount = (TextView) v.findViewById(R.id.follwer_count);

            ContentServiceAvatarManager.displayAvatar(friend.getUid(), avatar);
            name.setText(friend.getUser().getNickname());
            // Fan count followed by the weibo_follower string. For example, 12 fans gives "12"
            // plus that text.
            tempFollwerCount.setText(String.valueOf(friend.getFansNum())
                    + getResources().getString(R.string.weibo_follower));
            return v;
        }
    }
}
