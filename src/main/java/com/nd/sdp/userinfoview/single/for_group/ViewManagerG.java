/*
 * Matches user-info view requests with the user data that arrives for them, and turns each info
 * into a view particle. post tries the operator's memory first; on a miss it shows avatar and name
 * placeholders, asks the buffer for data and parks the request in mIRequests, while add only asks
 * and parks. onInfos takes every parked request that matches the delivered component, uid and
 * extra parameters out of the set and hands it fresh particles through ready; remove drops a
 * parked request so it gets nothing.
 */
package com.nd.sdp.userinfoview.single.for_group;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.ent.EntLog;
import com.nd.ent.EntStringUtil;
import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.IUIVSOperator;
import com.nd.sdp.userinfoview.sdk.di.AppContext;
import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;
import com.nd.sdp.userinfoview.sdk.util.UIVSUtil;
import com.nd.sdp.userinfoview.single.di.UserInfoViewDagger;
import com.nd.sdp.userinfoview.single.internal.Util;
import com.nd.sdp.userinfoview.single.internal.buffer.IBuffer;
import com.nd.sdp.userinfoview.single.internal.view.types.IFactory;
import com.nd.sdp.userinfoview.single.internal.view.types.IParticle;

import dagger.Lazy;
import dagger.Provides;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

public final class ViewManagerG implements IViewManagerG {
    private static final String TAG = "ViewManagerG";

    @Inject
    ILog mILog;
    @AppContext
    @Inject
    Context mContext;
    @Inject
    Lazy<IBuffer> mIBufferLazy;
    @Inject
    IUIVSOperator mIUIVSOperator;

    @Inject
    IFactory mIFactory;

    /**
     * Parked requests awaiting onInfos; duplicates are judged by IRequest's own equals and
     * hashCode, and this plain HashSet has no locking.
     */
    private final Set<IRequest> mIRequests = new HashSet<>();

    private ViewManagerG() {
        UserInfoViewDagger.instance.getUserInfoViewCmp().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private IBuffer getIBuffer() {
        return mIBufferLazy.get();
    }

    /**
     * Reuses the first old particle whose type string equals the info's type, removing it from the
     * collection getUserInfoViews returned, so that if the collection is shared it cannot serve
     * two infos; with no match, or a null or empty collection, the factory builds a new particle
     * from the inflater's context.
     */
    private IParticle getIParticle(@NonNull IRequest request, @NonNull DBUserInfo dbUserInfo) {
        Context context = request.getLayoutInflater().getContext();

        Collection<IParticle> userInfoViews = request.getUserInfoViews();
        mILog.d(TAG, "getIParticle userInfoViews viewIds=" + Util.getViewIdString(userInfoViews));
        //如果之前有一样类型的view 直接拿来复用
        IParticle iParticle = null;
        if (userInfoViews != null && !userInfoViews.isEmpty()) {
            for (Iterator<IParticle> iterator = userInfoViews.iterator(); iterator.hasNext(); ) {
                IParticle particle = iterator.next();
                if (EntStringUtil.equal(particle.getDbUserInfoType(), dbUserInfo.getType())) {
                    iParticle = particle;
                    iterator.remove();
                    break;
                }
            }
        }
        if (iParticle == null) {
            iParticle = mIFactory.get(context, dbUserInfo, null);
        }
        mILog.d(TAG, "getIParticle return viewId=" + iParticle.getView().getId());
        return iParticle;
    }

    @NonNull
    private Collection<IRequest> getRequests(String cmp, long uid, Map<String, String> extraParams) {
        Collection<IRequest> iRequests = new ArrayList<>();
        for (Iterator<IRequest> iterator = mIRequests.iterator(); iterator.hasNext(); ) {
            IRequest iRequest = iterator.next();

            if (EntStringUtil.equal(iRequest.getInfoKey().getComponent(), cmp) &&
                    iRequest.getInfoKey().getUid() == uid &&
                    UIVSUtil.equal(iRequest.getInfoKey().getExtraParams(), extraParams)) {
                iRequests.add(iRequest);
                iterator.remove();
            }
        }
        return iRequests;
    }

    @NonNull
    private ArrayList<IParticle> set(List<DBUserInfo> dbUserInfos, IRequest request) {
        ArrayList<IParticle> list = new ArrayList<>();
        for (DBUserInfo dbUserInfo : dbUserInfos) {
            try {
                IParticle comm = getIParticle(request, dbUserInfo);
                comm.setDbUserInfo(dbUserInfo);
                list.add(comm);
            } catch (Exception e) {
                mILog.w(TAG, EntLog.getMessage(e), e);
            }
        }
        return list;
    }

    @Override
    public void add(@NonNull IRequest request) {
        // A parked request is neither sent to the buffer again nor added twice.
        if (mIRequests.contains(request)) {
            mILog.d(TAG, "add IRequest/already exit cmp=" +
                    request.getInfoKey().getComponent() + ", uid=" + request.getInfoKey().getUid() +
                    ", ext=" + UIVSUtil.flat(request.getInfoKey().getExtraParams()));
            return;
        }

        mILog.d(TAG, "add IRequest cmp=" + request.getInfoKey().getComponent() + ", uid=" + request.getInfoKey().getUid() +
                ", ext=" + UIVSUtil.flat(request.getInfoKey().getExtraParams()));
        getIBuffer().postRequest(request.getInfoKey().getComponent(), request.getInfoKey().getUid(),
                request.getInfoKey().getExtraParams(), -1);
        mIRequests.add(request);
    }

    @Override
    public void onInfos(@NonNull List<DBUserInfo> dbUserInfos, @NonNull Map<String, String> extraParams) {
        // Needs a non-empty list, or this throws IndexOutOfBoundsException; component and uid come
        // from the first info alone, while matching uses the extraParams argument and ext is only
        // logged.
        DBUserInfo dbUserInfo = dbUserInfos.get(0);
        final String cmp = dbUserInfo.getComponentKey();
        final long uid = dbUserInfo.getUid();
        final String ext = dbUserInfo.getExtParamsString();
        mILog.d(TAG, "onInfos cmp=" + cmp + ", uid=" + uid + ", ext=" + ext);

        Collection<IRequest> iRequests = getRequests(cmp, uid, extraParams);
        for (IRequest request : iRequests) {
            ArrayList<IParticle> userInfoViews = set(dbUserInfos, request);
            request.ready(request, userInfoViews, request.getUserInfoViews());
        }
    }

    @Override
    public void post(@NonNull IRequest request) {
        final String cmp = request.getInfoKey().getComponent();
        final long uid = request.getInfoKey().getUid();
        final Map<String, String> extraParams = request.getInfoKey().getExtraParams();
        mILog.d(TAG, "post cmp=" + cmp + ", uid=" + uid + ", ext=" + UIVSUtil.flat(extraParams));

        List<DBUserInfo> memoryList = new ArrayList<>();
        // A memory hit answers the request at once; nothing is parked or sent, so no later onInfos
        // reaches the request from this call.
        if (mIUIVSOperator.onMemory(cmp, uid, extraParams, memoryList)) {
            mILog.d(TAG, "onMemory cmp=" + cmp + ", uid=" + uid + ", ext=" + UIVSUtil.flat(extraParams));
            ArrayList<IParticle> iParticles = set(memoryList, request);

            request.ready(request, iParticles, request.getUserInfoViews());
        } else {
            ArrayList<IParticle> userInfoViews = new ArrayList<>();

            {
                // Placeholders for the avatar and the name, sharing one timestamp, are shown until
                // real data arrives.
                final long time = System.currentTimeMillis();
                DBUserInfo avatar = new DBUserInfo(null, 0, 0,
                        cmp, uid, "AVATAR", null, null,
                        null, 80, null,
                        null, "circular", false,
                        false, time, null);
                // With no default nickname the uid is shown as text, e.g. uid 10086 gives "10086".
                DBUserInfo nickname = new DBUserInfo(null, 0, 0,
                        cmp, uid, "NAME", EntStringUtil.isEmpty(request.getDefaultNickname()) ? String.valueOf(uid) : request.getDefaultNickname(), null,
                        "4", 0, "#000000",
                        "#FFFFFFFF", null, false,
                        false, time, null);

                // Unlike set, nothing here is caught, so an exception from getIParticle reaches
                // the caller before the request is sent or parked.
                IParticle iParticle = getIParticle(request, avatar);
                iParticle.setDbUserInfo(avatar);
                userInfoViews.add(iParticle);

                iParticle = getIParticle(request, nickname);
                iParticle.setDbUserInfo(nickname);
                userInfoViews.add(iParticle);
                request.ready(request, userInfoViews, request.getUserInfoViews());
            }

            // ready has already run, so a repeated post refreshes the placeholders but sends no
            // second buffer request.
            if (mIRequests.contains(request)) {
                mILog.d(TAG, "post/already exit cmp=" +
                        request.getInfoKey().getComponent() + ", uid=" + request.getInfoKey().getUid() +
                        ", ext=" + UIVSUtil.flat(extraParams));
                return;
            }

            getIBuffer().postRequest(cmp, uid, extraParams, -1);
            mIRequests.add(request);
        }
    }

    @Override
    public void remove(@NonNull IRequest request) {
        mILog.d(TAG, "remove cmp=" + request.getInfoKey().getComponent() + ",uid=" + request.getInfoKey().getUid() +
                ", ext=" + request.getInfoKey().getExtraParams());
        // Only the parked entry goes; nothing is withdrawn from the buffer, and a later matching
        // onInfos just finds no request to serve.
        mIRequests.remove(request);
    }

    @dagger.Module
    static public final class Module{
        public Module() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Provides
        @Singleton
        IViewManagerG provideViewManager(){
            return new ViewManagerG();
        }
    }
}
