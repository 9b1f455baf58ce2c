/*
 * Contract for a manager that takes requests for a user's info views, fills them with data at once
 * or when results are delivered to onInfos, and hands the resulting particles back through
 * IRequest.ready.
 */
package com.nd.sdp.userinfoview.single.for_group;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;

import com.nd.sdp.userinfoview.sdk.InfoKey;
import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;
import com.nd.sdp.userinfoview.single.internal.view.types.IParticle;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface IViewManagerG {
    @MainThread
    void add(@NonNull IRequest request);

    void onInfos(@NonNull List<DBUserInfo> infos, @NonNull Map<String, String> extraParams);

    @MainThread
    void post(@NonNull IRequest request);

    @MainThread
    void remove(@NonNull IRequest request);

    interface IRequest {
        InfoKey getInfoKey();

        LayoutInflater getLayoutInflater();

        /**
         * 可能为null 不一定可以获取到
         */
        Collection<IParticle> getUserInfoViews();

        /**
         * Receives the new particles and the request's older views; ViewManagerG passes the
         * request itself as the first argument.
         */
        void ready(@NonNull IViewManagerG.IRequest request,
                   @NonNull List<IParticle> userInfoViewList,
                   @NonNull Collection<IParticle> userInfoViewListOld);

        String getDefaultNickname();
    }
}
