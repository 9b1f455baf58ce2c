/*
 * Shows a user's profile header: avatar, display name with an optional business nickname,
 * following and follower counts, a follow button, an optional background image and a flower
 * widget. `load` starts `UserInfoTask`, which first publishes the looked-up `User` to
 * `onProgressUpdate` to fill in the name, background and visibility. It then fetches counter info
 * for `onPostExecute`, which sets the counts and the follow button. Clicking the follow button
 * runs `FollowTask`; success updates the friendship cache and sends a follow-changed broadcast
 * that `followReceiver` turns into the followed state. `onCreateView` registers the receivers and
 * `onDestroyView` unregisters them along with the nickname observers.
 */
package com.nd.android.weiboui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.weibo.bean.user.MicroblogUserCounterInfo;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.activity.MicroblogHomePageActivity;
import com.nd.android.weiboui.UserLookup;
import com.nd.android.weiboui.ProgressAsyncTask;
import com.nd.android.weiboui.MicroblogRefreshBroadcasts;
import com.nd.android.weiboui.DaoErrorMessages;
import com.nd.android.weiboui.AvatarImageCache;
import com.nd.android.weiboui.OperationTimeLogger;
import com.nd.android.weiboui.business.FriendshipUserManager;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.WeiboNavigator;
import com.nd.android.weiboui.WeiboLog;
import com.nd.android.weiboui.utils.common.NetworkUtils2;
import com.nd.android.weiboui.utils.common.ToastUtils3;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.android.ucx.BusinessNickNameHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.datalayer.manager.SdkManager;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboComponent;
import com.nd.weibo.WeiboEnvironment;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;
import java.util.Set;

import utils.EventAspect;

public class DefaultHeadFragment extends Fragment implements View.OnClickListener, IKvDataObserver {
    /**
     * Header background height in pixels, shared by all instances and computed once as two fifths
     * of the screen width (a 1080-pixel-wide screen gives 432); -1 means not yet computed.
     */
    private static int headerHeight = -1;
    /**
     * Profile owner's id; 0 means not yet set, and `updateSelfFlag` replaces 0 with the current
     * user's id.
     */
    private long uid;
    /**
     * Set when a follow or unfollow request starts and cleared in `FollowTask.onPostExecute`, so
     * repeated taps on the follow button start only one request at a time.
     */
    private boolean actionPending = false;
    private ImageView avatarView;
    private TextView followerView;
    private TextView followingView;
    private TextView nameView;
    private TextView followButton;
    private Activity activity;
    private boolean isSelf = false;
    /**
     * Last counter info returned by the server, or null until `UserInfoTask` succeeds; its
     * followed flag and fan count are then changed locally by `onFollowed` and `onUnfollowed`, and
     * `onClick` reads the flag to choose follow or unfollow.
     */
    private MicroblogUserCounterInfo userInfo;
    private RelativeLayout headerContainer;
    private ImageView backgroundView;
    /**
     * Starts true and is set false in `onCreateView`; `load` uses it to choose between firing the
     * flower refresh event and adding the flower widget.
     */
    private boolean firstLoad = true;
    private View contentView;
    private View relationView;
    /**
     * True only when the user's org info has "weibo_header_hide" equal to 1; it hides the content
     * and relation areas.
     */
    private boolean headerHidden = false;
    /**
     * Display name without the business nickname suffix, kept so `onChange` can append a newly
     * delivered suffix to it.
     */
    private String nickName;
    private RelativeLayout flowerContainer;

    /**
     * Listens on the local follow-changed broadcast, including the one `FollowTask` sends after a
     * successful follow.
     */
    private BroadcastReceiver followReceiver = new BroadcastReceiver() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("microblog_eventbus_key_follow_changed")) {
                Set<Long> uids = FriendshipUserManager.Instance.getFriendshipCache();
                // Switches to the followed state only for another user's page, only when the
                // friendship cache now holds this uid, and only if not already shown as followed,
                // so the fan count is not incremented twice.
                if (uids != null && !isSelf && uids.contains(uid)
                        && (userInfo == null || !userInfo.isFollowed())) {
                    onFollowed();
                }
            }
        }
    };

    /**
     * Registered only on the user's own page; refreshes the avatar after the avatar-changed
     * broadcast, refreshes the host activity's list and shows a success toast.
     */
    private BroadcastReceiver avatarReceiver = new BroadcastReceiver() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            //更新头像先删除缓存
            AvatarImageCache.clearAvatarCache(uid, CsManager.CS_FILE_SIZE.SIZE_80, CsManager.CS_FILE_SIZE.SIZE_120);
            if (avatarView != null) {
                ContentServiceAvatarManager.displayAvatar(uid, avatarView, CsManager.CS_FILE_SIZE.SIZE_120);
            }
            if(activity instanceof MicroblogHomePageActivity) {
                ((MicroblogHomePageActivity)activity).refreshMicroblogList();
            }
            //显示修改头像成功
            ToastUtils3.showToast(SdkManager.sharedManager().getApp(), R.string.weibo_change_avatar_success);

            AvatarImageCache.clearAvatarCache(uid, CsManager.CS_FILE_SIZE.SIZE_160, CsManager.CS_FILE_SIZE.SIZE_240, CsManager.CS_FILE_SIZE.SIZE_320, CsManager.CS_FILE_SIZE.SIZE_640);

        }
    };

    public DefaultHeadFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * `ido` is the following count and `fan` the follower count, each formatted into its own label
     * string.
     */
    private void updateCounts(int ido, int fan) {
        followingView.setText(String.format(getString(R.string.weibo_follow_num), ido));
        followerView.setText(String.format(getString(R.string.weibo_fans_num), fan));
    }

    private void setNickName(String nickName){
        int offset = getActivity().getResources().getDimensionPixelSize(R.dimen.weibo_vip_margin);
        // The nickname icon is scaled to 80% of the name text size, rounded; for example, a
        // 40-pixel text size gives a 32-pixel icon.
        int iconSize = Math.round(nameView.getTextSize()*0.8f);
        SpannableString spannableString = BusinessNickNameHelper.getBusinessNickNameSpannableString(getActivity(), nickName, offset, iconSize);
        nameView.setText(spannableString);
    }

    private void updateSelfFlag() {
        // Both an id equal to the current user's and an unset id of 0 count as the own page; in
        // the 0 case `uid` is overwritten with the current id, so later requests use a real id.
        if (uid == WeiboEnvironment.getCurrentUid() || uid == 0) {
            isSelf = true;
            uid = WeiboEnvironment.getCurrentUid();
        } else {
            isSelf = false;
        }
    }
    
    /**
     * Applies `headerHidden`, so it must run after `onProgressUpdate` has parsed the org info; it
     * is called from there.
     */
    private void updateHeaderVisibility() {
        if (headerHidden) {
            contentView.setVisibility(View.GONE);
            relationView.setVisibility(View.GONE);
            if (activity instanceof MicroblogHomePageActivity) {
                ((MicroblogHomePageActivity) activity).hideChatEntry();
            }
        } else {
            contentView.setVisibility(View.VISIBLE);
            relationView.setVisibility(View.VISIBLE);
            //先把数据清为0
            updateCounts(0,0);
            
            if (!WeiboComponent.PROPERTY_HOMEPAGE_FLOWER_BUTTON_HIDE) {
                // The flower widget is added only for non-guests and only when the container is
                // still empty, so repeated calls do not stack widgets.
                if (!WeiboEnvironment.isGuestUser() && flowerContainer.getChildCount() == 0) {
                    addFlowerView();
                }
            }
            
            ContentServiceAvatarManager.displayAvatar(uid, avatarView, CsManager.CS_FILE_SIZE.SIZE_120);

        }
    }

    /**
     * Asks the app framework synchronously for a flower widget for this uid and adds the first
     * result's "widget" entry if it is a View; otherwise nothing is added.
     */
    private void addFlowerView() {
        MapScriptable<String, Object> dataMap = new MapScriptable<>();
        dataMap.put("uid", uid);
        //添加头部
        MapScriptable[] results = AppFactory
                .instance().triggerEventSync(activity, "f_get_flower_circle_view", dataMap);
        if (results != null && results.length > 0) {
            Object objWidget = results[0].get("widget");
            if (objWidget instanceof View) {
                flowerContainer.addView((View) objWidget);
            } 
        }
    }

    /**
     * Loads the profile in two stages: the user record goes out through `publishProgress`, and the
     * counter info is the task's result.
     */
    private class UserInfoTask extends ProgressAsyncTask<Void, User, MicroblogUserCounterInfo> {

        public UserInfoTask() {
            super(activity);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected MicroblogUserCounterInfo doInBackground(Void... params) {
            MicroblogUserCounterInfo userStatInfo = null;
            User user = UserLookup.loadUser(uid, true);
            // When the first lookup returns null, it is logged and the lookup is repeated with the
            // other flag value.
            if (user == null) {
                WeiboLog.error("DefaultHeadFragment","get cache user uid = " + uid);
                user = UserLookup.loadUser(uid, false);
            }
            // Publishing before the network request lets the name and header appear while the
            // counts are still loading.
            publishProgress(user);
            // Guests skip the counter request, so the result is null and `onPostExecute` shows the
            // default follow text without an error toast.
            if (!WeiboEnvironment.isGuestUser()) {
                try {
                    long userId = WeiboEnvironment.getServiceUid();
                    long appId = WeiboEnvironment.getCurrentAppId();
                    userStatInfo = MicroblogServiceFactory.INSTANCE.getMicroblogUserService()
                            .getUserPageInfo(uid, userId, appId);
                } catch (DaoException e) {
                    e.printStackTrace();
                    // The stored exception is what `onPostExecute` turns into the error message
                    // when the result is null.
                    exception = e;
                }
            }
            return userStatInfo;
        }

        @Override
        protected void onPostExecute(MicroblogUserCounterInfo obj) {
            super.onPostExecute(obj);
            // The fragment may have been detached while the request ran; touching views or
            // resources then would fail.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if (obj != null) {
                userInfo = obj;
                updateCounts(userInfo.getIdosNum(), userInfo.getFansNum());
                // The follow button appears only on another user's page; its text reflects the
                // server's followed flag.
                if (!isSelf) {
                    followButton.setVisibility(View.VISIBLE);
                    if (!obj.isFollowed()) {
                        followButton.setText(R.string.weibo_following_ta);
                    } else {
                        followButton.setText(R.string.weibo_cancel_follow);
                    }
                }
            } else {
                // Without counter info, the button falls back to the follow text, and `userInfo`
                // stays as it was.
                if (!isSelf) {
                    followButton.setVisibility(View.VISIBLE);
                    followButton.setText(R.string.weibo_following_ta);
                }
                if (!WeiboEnvironment.isGuestUser()) {
                    ToastUtils3.showMessage(activity, DaoErrorMessages.getDaoErrorMessage(activity, exception));
                }
            }
            OperationTimeLogger.logSlowOperation("个人主页信息", startTime);
        }

        @Override
        protected void onProgressUpdate(User... values) {
            super.onProgressUpdate(values);
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // The name falls back to the uid as text when no user record was published or the
            // record is null.
            String name = "";
            if (values != null) {
                User u = values[0];
                if (u != null) {
                    Map<String, Object> orgInfo = u.getOrgExInfo();
                    if (orgInfo != null) {
                        // The key is parsed only when present; a non-numeric value is logged and
                        // counts as 0, meaning not hidden, and a missing key leaves `headerHidden`
                        // unchanged.
                        if (orgInfo.containsKey("weibo_header_hide")) {
                            int headerHide = 0;
                            try {
                                headerHide = Integer.parseInt((String) orgInfo.get("weibo_header_hide"));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            headerHidden = (headerHide == 1);
                        }
                        // A non-empty image id sets the container height and loads the image
                        // through the content service URL; an empty one falls back to the bundled
                        // profile background.
                        String header = (String) orgInfo.get("weibo_header_img");
                        if (!TextUtils.isEmpty(header)) {
                            // Computed from the screen width on first use only; the static value
                            // is then reused by every header.
                            if (headerHeight == -1) {
                                int screenWidth = getActivity().getResources().getDisplayMetrics().widthPixels;
                                headerHeight = screenWidth * 2 / 5;
                            }
                            ViewGroup.LayoutParams params = headerContainer.getLayoutParams();
                            // The existing layout params object is changed in place to the shared
                            // header height.
                            if (params.height != headerHeight) {
                                params.height = headerHeight;
                            }
                            ImageLoader.getInstance().displayImage(CsManager.getDownCsUrlByRangeDen(header),
                                    backgroundView, WeiboEnvironment.getPlainImageOptions());
                        } else {
                            backgroundView.setImageResource(R.drawable.weibo_profile_bg);
                        }
                    }
                    name = UserLookup.getDisplayName(u);
                } else {
                    name = uid + "";
                }
            } else {
                name = uid + "";
            }
            // The business nickname is looked up by uid text; when it is empty the plain name is
            // shown, otherwise name plus suffix goes through `setNickName` to get the icon span.
            String bnName = BusinessNickNameHelper.getBusinessNickName(uid + "");
            String fullName = name + bnName;
            if(TextUtils.isEmpty(bnName)){
                nameView.setText(name);
            }else{
                setNickName(fullName);
            }
            nickName = name;
            //BusinessNickNameHelper注册回调
            List<IKvDataProvider> list = BusinessNickNameHelper.getBusinessNickNameProvider();
            if(list != null){
                for(IKvDataProvider provider : list){
                    provider.addObserver(uid + "", DefaultHeadFragment.this);
                }
            }
            updateHeaderVisibility();
        }
    }

    /**
     * The fan count is decremented only when positive, so it never goes below zero; the button
     * text is reset even when `userInfo` is null.
     */
    private void onUnfollowed() {
        if (userInfo != null) {
            userInfo.setFollowed(false);
            if (userInfo.getFansNum() > 0) {
                userInfo.setFansNum(userInfo.getFansNum() - 1);
                followerView.setText(String.format(getString(R.string.weibo_fans_num), userInfo.getFansNum()));
            }
        }
        followButton.setText(activity.getString(R.string.weibo_following_ta));

    }

    /**
     * Reached through `followReceiver` after a successful follow, not directly from `FollowTask`;
     * the fan count rises by one only when counter info exists.
     */
    private void onFollowed() {
        followButton.setText(activity.getString(R.string.weibo_unfollow));
        if (userInfo != null) {
            userInfo.setFollowed(true);
            userInfo.setFansNum(userInfo.getFansNum() + 1);
            followerView.setText(String.format(getString(R.string.weibo_fans_num), userInfo.getFansNum()));
        }
    }

    /**
     * Runs a follow (`actionType` 1) or unfollow (0) request; any other value returns false
     * without a request.
     */
    private class FollowTask extends ProgressAsyncTask<Void, Void, Boolean> {

        // 0，取消关注；1，新增关注
        private int actionType;

        public FollowTask(int followType) {
            super(getActivity());
            this.actionType = followType;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean result = false;
            if (actionType == 0) {
                try {
                    long userId = WeiboEnvironment.getServiceUid();
                    long appId = WeiboEnvironment.getCurrentAppId();
                    result = MicroblogManager.INSTANCE.getMicroblogFriendshipService().unfollowUser(uid, userId, appId) != null;
                } catch (DaoException e) {
                    // An "already not followed" error means the goal state already holds, so it
                    // counts as success and no exception is kept for the message.
                    result = DaoErrorMessages.getDaoErrorCode(e).equals("MBLOG_USER_NOT_FOLLOWED");
                    if (!result) {
                        exception = e;
                    }
                }

            } else if (actionType == 1) {
                try {
                    long userId = WeiboEnvironment.getServiceUid();
                    long appId = WeiboEnvironment.getCurrentAppId();
                    result = MicroblogManager.INSTANCE.getMicroblogFriendshipService().followUser2(uid, userId, appId) != null;
                } catch (DaoException e) {
                    // Likewise, "already followed" counts as a successful follow.
                    result = DaoErrorMessages.getDaoErrorCode(e).equals("MBLOG_USER_FOLLOWED");
                    if (!result) {
                        exception = e;
                    }
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Returns before any UI work if the fragment is no longer attached to an activity.
            if (getActivity() == null) {
                return;
            }
            if (result) {
                StringBuilder builder = new StringBuilder();
                if (actionType == 0) {
                    // The cache is changed before broadcasting so that `followReceiver` sees the
                    // new state: after an unfollow the uid is gone and the receiver does nothing,
                    // and the unfollow UI is applied right here.
                    FriendshipUserManager.Instance.deleteCache(uid);
                    MicroblogRefreshBroadcasts.sendFollowChanged(getActivity());
                    onUnfollowed();
                    builder.append(getString(R.string.weibo_unfollow_success));
                } else if (actionType == 1) {
                    // After a follow, the uid is in the cache when the broadcast arrives, which is
                    // what lets `followReceiver` call `onFollowed`.
                    FriendshipUserManager.Instance.updateCache(uid);
                    MicroblogRefreshBroadcasts.sendFollowChanged(getActivity());
                    builder.append(getString(R.string.weibo_follow_success));
                }
                ToastUtils3.showMessage(activity, builder.toString());
            } else {
                // Without a network connection, a fixed no-network toast is shown instead of the
                // exception message.
                if (!NetworkUtils2.isNetworkAvailable(activity)) {
                    ToastUtils3.showToast(activity, R.string.weibo_net_warn_no_network);
                } else {
                    ToastUtils3.showMessage(activity, DaoErrorMessages.getDaoErrorMessage(activity, exception));
                }
            }
            // Clearing the guard here re-enables the follow button for the next tap.
            actionPending = false;
            OperationTimeLogger.logSlowOperation(actionType == 0 ? "取消关注" : "关注", startTime);
        }

    }

    /**
     * A uid already set from the fragment arguments wins over the argument passed here; the passed
     * value is used only while `uid` is still 0.
     */
    public void load(long uid) {
        if (this.uid == 0) {
            this.uid = uid;
            updateSelfFlag();
        }
        
        ProgressAsyncTask.executeTask(new UserInfoTask(), new Void[0]);

        // Flower handling is skipped for hidden headers and guests. After `onCreateView` has
        // cleared `firstLoad`, the widget is added if missing and `firstLoad` is set back to true;
        // otherwise the framework is asked to refresh the flower receive count.
        if (!headerHidden && !WeiboEnvironment.isGuestUser()) {
            if (firstLoad) {
                MapScriptable<String, Object> dataMap = new MapScriptable<>();
                dataMap.put("uid", this.uid);
                AppFactory.instance().triggerEvent(activity, "f_refresh_flower_receive_count", dataMap);
            }else{ 
                if (!WeiboComponent.PROPERTY_HOMEPAGE_FLOWER_BUTTON_HIDE) {
                    if (flowerContainer.getChildCount() == 0 ) {
                        addFlowerView();
                    }
                    firstLoad = true;
                }
            }
        }

    }

    /**
     * Captures the activity used by the tasks and receivers, and reads the "uid" argument (default
     * 0) before the view is created, so `isSelf` is known when `onCreateView` decides on the
     * avatar receiver.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            this.uid = bundle.getLong("uid", 0);
            updateSelfFlag();
        }
    }

    /**
     * Called by a nickname provider with the new suffix, which is appended to the stored base
     * name; a null value leaves the name as it is.
     */
    @Override
    public void onChange(KvDataProviderBase provider, String groupName, String value) {
        WeiboLog.info("DefaultHeadFragment", "回调uid的值为:" + groupName + "业务昵称的值为:" + value);
        if (value != null) {
            setNickName(nickName + value);
        } 
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The following and follower labels open the relationship screen for this uid with types 0
        // and 1, each logging its own statistics event.
        if (id == R.id.tvFollowing) {
            WeiboNavigator.openRelationship(activity, 0, uid, 768);
            EventAspect.statisticsEvent(activity, "social_weibo_homepage_action_view_following", null);
        } else if (id == R.id.tvFollower) {
            WeiboNavigator.openRelationship(activity, 1, uid, 769);
            EventAspect.statisticsEvent(activity, "social_weibo_homepage_action_view_follower", null);
        } else if (id == R.id.btFollow) {
            if (actionPending) {
                return;
            }
            actionPending = true;
            int followType = 1;
            // Without counter info, the click is treated as a follow request.
            if (userInfo != null && userInfo.isFollowed()) {
                followType = 0;
                EventAspect.statisticsEvent(activity, "social_weibo_homepage_action_unfollow", null);// ---统计分析---社交-微博
            } else {
                EventAspect.statisticsEvent(activity, "social_weibo_homepage_action_follow", null);// ---统计分析---社交-微博
            }
            ProgressAsyncTask.executeTask(new FollowTask(followType), new Void[0]);
        }else if(id == R.id.ivAvatar) { 
            //点击头像
            MapScriptable<String, Object> dataMap = new MapScriptable<>();
            dataMap.put("uid", uid);
            AppFactory.instance().triggerEvent(activity, "onClickPersonAvatar", dataMap);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The follow receiver is registered for every page; the avatar receiver is registered only
        // when `isSelf`, and `onDestroyView` unregisters it under the same check.
        LocalBroadcastManager.getInstance(this.getActivity()).registerReceiver(followReceiver,
                new IntentFilter("microblog_eventbus_key_follow_changed"));

        View headerView = inflater.inflate(R.layout.weibo_list_header_homepage, container, false);
        headerContainer = (RelativeLayout) headerView.findViewById(R.id.rlContainer);
        flowerContainer = (RelativeLayout) headerView.findViewById(R.id.rlFlowerContainer);
        backgroundView = (ImageView) headerView.findViewById(R.id.ivBackground);
        contentView = headerView.findViewById(R.id.rlContent);
        relationView = headerView.findViewById(R.id.llRelation);
        avatarView = (ImageView) headerView.findViewById(R.id.ivAvatar);
        nameView = (TextView) headerView.findViewById(R.id.tvName);
        followButton = (TextView) headerView.findViewById(R.id.btFollow);
        followingView = (TextView) headerView.findViewById(R.id.tvFollowing);
        followerView = (TextView) headerView.findViewById(R.id.tvFollower);
        // Marks that the view now exists, which tells `load` to add the flower widget on its next
        // call.
        firstLoad = false;

        followingView.setOnClickListener(this);
        followerView.setOnClickListener(this);
        followButton.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        if (isSelf) {
            LocalBroadcastManager.getInstance(activity).registerReceiver(avatarReceiver,
                    new IntentFilter("com.nd.android.weiboui.changeAvatar"));
        }

        return headerView;

    }

    
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Receivers and nickname observers registered in `onCreateView` and `onProgressUpdate` are
        // removed here so that none keeps calling into a destroyed view.
        LocalBroadcastManager.getInstance(this.getActivity()).unregisterReceiver(followReceiver);
        if(isSelf) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(avatarReceiver);
        }
        //BusinessNickNameHelper删除回调
        List<IKvDataProvider> list = BusinessNickNameHelper.getBusinessNickNameProvider();
        if(list != null){
            for(IKvDataProvider provider : list){
               provider.removeObserver(this);
           }
        }

    }

   
}
