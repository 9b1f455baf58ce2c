/*
 * Tracks the group views that show user information and forwards each view's request to an
 * IViewManagerG, which later calls MyRequest.ready to fill the view. getGroupView creates a view
 * with a new request, bindGroupView replaces a view's request with one that keeps the particles
 * already received, add registers a view's existing request, and remove withdraws it. The
 * mMyRequests map is the shared state: a view is put in it whenever its request is posted or
 * added, and taken out when that request is removed. The nested Module creates a single instance,
 * and its constructor has the injected fields set before any method can use them.
 */
package com.nd.sdp.userinfoview.group.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.ent.EntStringUtil;
import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.group.R;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;
import com.nd.sdp.userinfoview.sdk.InfoKey;
import com.nd.sdp.userinfoview.sdk.UIVException;
import com.nd.sdp.userinfoview.sdk.di.AppContext;
import com.nd.sdp.userinfoview.sdk.util.UIVSUtil;
import com.nd.sdp.userinfoview.single.for_group.IViewManagerG;
import com.nd.sdp.userinfoview.single.internal.view.types.IParticle;

import dagger.Provides;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

public class GroupViewManager implements IGroupViewManager {
    private static final String TAG = "GroupViewManager";

    @AppContext
    @Inject
    Context mContext;

    @Inject
    IViewManagerG mIViewManagerG;

    @Inject
    ILog mILog;

    /**
     * Keyed by the view, so a second add for the same view is only logged and does not send its
     * request again.
     */
    private final Map<IUserInfoGroupView, MyRequest> mMyRequests = new HashMap<>();

    /**
     * Private, so in the code shown only the nested Module creates the manager; injection runs
     * first so mContext, mIViewManagerG and mILog are set before any other method reads them.
     */
    private GroupViewManager() {
        UserInfoGroupDagger.instance.getUserInfoGroupCmp().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Registers the request a view already holds; a null view is ignored. The cast means only
     * UserInfoGroupView objects can be passed, because any other IUserInfoGroupView throws
     * ClassCastException here.
     */
    public void add(IUserInfoGroupView iUserInfoGroupView) {
        if (iUserInfoGroupView == null) {
            return;
        }

        UserInfoGroupView userInfoGroupView = (UserInfoGroupView) iUserInfoGroupView;
        final MyRequest myRequest = userInfoGroupView.getMyRequest();

        if (!mMyRequests.containsKey(iUserInfoGroupView)) {
            mILog.d(TAG, "add viewId=" + iUserInfoGroupView.getView().getId() + ", cmp=" + myRequest.getInfoKey().getComponent() + ", uid=" + myRequest.getInfoKey().getUid() + ", ext=" + UIVSUtil.flat(myRequest.getInfoKey().getExtraParams()));

            // The map entry is made before the request goes to IViewManagerG, so a repeated add
            // for this view takes the else branch.
            mMyRequests.put(iUserInfoGroupView, myRequest);
            //向尿库的manager请求
            mIViewManagerG.add(myRequest);

        } else {
            mILog.d(TAG, "add/exits viewId=" + iUserInfoGroupView.getView().getId() + ", cmp=" + myRequest.getInfoKey().getComponent() + ", uid=" + myRequest.getInfoKey().getUid() + ", ext=" + UIVSUtil.flat(myRequest.getInfoKey().getExtraParams()));
        }
    }

    @Override
    public void bindGroupView(IUserInfoGroupView iUserInfoGroupView, String component, long uid, Map<String, String> extraParams, int width, @Nullable View insertView) {
        // Same as the full overload with no default nickname.
        bindGroupView(iUserInfoGroupView, component, uid, extraParams, width, insertView, null);
    }

    @Override
    public void bindGroupView(IUserInfoGroupView iUserInfoGroupView, String component, long uid, Map<String, String> extraParams, int width, @Nullable View insertView, @Nullable String defaultNickname) {
        // All checks run before any state changes, so a rejected call leaves the view bound to its
        // old request and still registered.
        if (iUserInfoGroupView == null)
            throw new UIVException(mContext.getString(R.string.uivs_error_group_view_can_not_be_null));

        if (EntStringUtil.isEmpty(component))
            throw new UIVException(mContext.getString(com.nd.sdp.userinfoview.single.R.string.uivs_error_component_can_not_be_empty));

        if (!UIVSUtil.validateUid(uid))
            throw new UIVException(mContext.getString(R.string.uivs_error_illegal_uid));

        // The insert view may already be a child of this group view, as after an earlier bind, but
        // any other parent is rejected.
        if (insertView != null && insertView.getParent() != null && insertView.getParent() != iUserInfoGroupView.getView()) {
            throw new UIVException(mContext.getString(R.string.uivs_error_insert_view_have_a_illegal_parent));
        }

        extraParams = UIVSUtil.getUnmodifiableCopyMap(extraParams);

        mILog.d(TAG, "bindGroupView viewId=" + iUserInfoGroupView.getView().getId() + ", cmp=" + component + ", uid=" + uid + ", ext=" + UIVSUtil.flat(extraParams));

        UserInfoGroupView userInfoGroupView = (UserInfoGroupView) iUserInfoGroupView;

        // The view leaves mMyRequests here and is registered again below with its new request.
        mMyRequests.remove(iUserInfoGroupView);

        // The old request is withdrawn from IViewManagerG before the new one is posted; its
        // particle collection is read again below and handed to the new request.
        MyRequest myRequest = userInfoGroupView.getMyRequest();
        mIViewManagerG.remove(myRequest);

        userInfoGroupView.setInsertView(insertView);
        userInfoGroupView.setWidth(width);

        // The new request starts with the particles the old one gathered in ready, so views
        // already attached to this group view carry over to the new bind.
        myRequest = new MyRequest(new InfoKey(component, uid, extraParams), defaultNickname, userInfoGroupView, myRequest.getUserInfoViews());
        userInfoGroupView.setMyRequest(myRequest);
        mMyRequests.put(iUserInfoGroupView, myRequest);

        //向尿库的manager请求
        mIViewManagerG.post(myRequest);
    }

    @Override
    @NonNull
    public IUserInfoGroupView getGroupView(Context context, String component, long uid, Map<String, String> extraParams, int width, @Nullable View insertView) {
        return getGroupView(context, component, uid, extraParams, width, insertView, null);
    }

    @Override
    @NonNull
    public IUserInfoGroupView getGroupView(Context context, String component, long uid, Map<String, String> extraParams, int width, View insertView, @Nullable String defaultNickname) {
        if (context == null)
            throw new UIVException(mContext.getString(R.string.uivs_error_context_can_not_be_null));

        if (EntStringUtil.isEmpty(component))
            throw new UIVException(mContext.getString(com.nd.sdp.userinfoview.single.R.string.uivs_error_component_can_not_be_empty));

        if (!UIVSUtil.validateUid(uid))
            throw new UIVException(mContext.getString(R.string.uivs_error_illegal_uid));

        // A new group view cannot be the insert view's parent yet, so any existing parent is
        // rejected, which is stricter than in bindGroupView.
        if (insertView != null && insertView.getParent() != null) {
            throw new UIVException(mContext.getString(R.string.uivs_error_insert_view_have_a_illegal_parent));
        }

        extraParams = UIVSUtil.getUnmodifiableCopyMap(extraParams);

        mILog.d(TAG, "getGroupView cmp=" + component + ", uid=" + uid + ", ext=" + UIVSUtil.flat(extraParams));

        final UserInfoGroupView userInfoGroupView = new UserInfoGroupView(context, insertView, width);
        // A new view has no earlier particles, so null is passed; the view is mapped and posted
        // here, so a later add for it only logs that it exists.
        final MyRequest myRequest = new MyRequest(new InfoKey(component, uid, extraParams), defaultNickname, userInfoGroupView, null);
        userInfoGroupView.setMyRequest(myRequest);

        mMyRequests.put(userInfoGroupView, myRequest);

        //向尿库的manager请求
        mIViewManagerG.post(myRequest);

        return userInfoGroupView;
    }

    /**
     * Withdraws a registered view's request and drops the view from the map. Null or unregistered
     * views are ignored, so a second call for the same view does nothing.
     */
    void remove(UserInfoGroupView iUserInfoGroupView) {
        if (iUserInfoGroupView != null && mMyRequests.containsKey(iUserInfoGroupView)) {
            final MyRequest myRequest = iUserInfoGroupView.getMyRequest();
            mMyRequests.remove(iUserInfoGroupView);
            mILog.d(TAG, "remove viewId=" + iUserInfoGroupView.getView().getId() + ", cmp=" + myRequest.getInfoKey().getComponent() + ", uid=" + myRequest.getInfoKey().getUid() + ", ext=" + myRequest.getInfoKey().getExtraParams());
            mIViewManagerG.remove(myRequest);
        }
    }

    /**
     * Holds one bind of a group view: the key it asks for, the optional default nickname, an
     * inflater for the view's context and the particles collected so far. IViewManagerG reads
     * these through IRequest and reports results through ready.
     */
    public static final class MyRequest implements IViewManagerG.IRequest {
        private static final String TAG = "MyRequest";

        @Inject
        ILog mILog;

        private final InfoKey mInfoKey;
        private final UserInfoGroupView mGroupView;
        private final LayoutInflater mLayoutInflater;
        private final Collection<IParticle> mUserInfoViews;

        private final String mDefaultNickname;

        /**
         * groupView must not be null because its context supplies the inflater. The incoming
         * particles are added to a new list, so the old request's collection is not shared with
         * this one.
         */
        private MyRequest(@NonNull InfoKey infoKey, String defaultNickname, UserInfoGroupView groupView, @Nullable Collection<IParticle> userInfoViews) {
            mDefaultNickname = defaultNickname;

            UserInfoGroupDagger.instance.getUserInfoGroupCmp().inject(this);
            mInfoKey = infoKey;
            mLayoutInflater = LayoutInflater.from(groupView.getContext());
            mGroupView = groupView;

            mUserInfoViews = new ArrayList<>();

            if (userInfoViews != null && !userInfoViews.isEmpty()) {
                mUserInfoViews.addAll(userInfoViews);
            }
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getDefaultNickname() {
            return mDefaultNickname;
        }

        @Override
        public InfoKey getInfoKey() {
            return mInfoKey;
        }

        @Override
        public LayoutInflater getLayoutInflater() {
            return mLayoutInflater;
        }

        @Override
        @NonNull
        public Collection<IParticle> getUserInfoViews() {
            // Returns the live list, not a copy; ready keeps appending to it.
            return mUserInfoViews;
        }

        /**
         * Hands the results to the group view first, then keeps the particles so a later
         * bindGroupView can pass them to the next request. The extra views go to the group view
         * but are not kept here.
         */
        @Override
        public void ready(IViewManagerG.IRequest iRequest, @NonNull List<IParticle> userInfoViews, @NonNull Collection<IParticle> extraViews) {
            mGroupView.ready(iRequest, userInfoViews, extraViews);
            mUserInfoViews.addAll(userInfoViews);
        }
    }

    @dagger.Module
    public static final class Module {
        /**
         * Marker for an instance that is not yet created; managerImpl compares against it by
         * identity.
         */
        private static final Object UNINITIALIZED = new Object();
        @SuppressLint("StaticFieldLeak")
        private static volatile Object instance = UNINITIALIZED;

        public Module() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Singleton
        @Provides
        GroupViewManager managerImpl() {
            // The field is read into a local before taking the lock and read again inside it; the
            // manager is built only when both reads still find the marker.
            Object localInstance = instance;
            if (localInstance == UNINITIALIZED) {
                synchronized (this) {
                    localInstance = instance;
                    if (localInstance == UNINITIALIZED) {
                        localInstance = new GroupViewManager();
                        instance = localInstance;
                    }
                }
            }
            return (GroupViewManager) localInstance;
        }

        @Singleton
        @Provides
        IGroupViewManager manager() {
            // Returns the same object as managerImpl, so injections of IGroupViewManager and of
            // GroupViewManager get one manager.
            return managerImpl();
        }
    }
}
