/*
 * A singleton that caches the current user's login detail list and rebroadcasts each update
 * through a PublishSubject. Only subscribers present when an update is published receive it.
 * removeLoginInfo edits a copy of the cache and republishes it through the same path as a query
 * result.
 */
package nd.sdp.android.im.core.im.publishSubject;

import android.support.annotation.Nullable;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.loginDetail.LoginDetailInfo;

import rx.Observable;
import rx.subjects.PublishSubject;

public enum QuerySelfLoginDetailSubject {
    INSTANCE;
    private List<LoginDetailInfo> loginInfos;
    private PublishSubject<List<LoginDetailInfo>> subject = PublishSubject.create();

    QuerySelfLoginDetailSubject() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Observable<List<LoginDetailInfo>> getQueryObservable() {
        return subject.asObservable();
    }

    /**
     * A null result clears the cache. Otherwise the cached list is refilled with the argument's
     * contents, so later changes to the caller's list do not alter the cache. The argument itself,
     * not the cached copy, is emitted.
     */
    public void onQuerySelfLoginInfoResult(List<LoginDetailInfo> infoArrayList) {
        if (infoArrayList == null) {
            loginInfos = null;
        }else {
            if (loginInfos == null) {
                loginInfos = new ArrayList<>();
            }else {
                loginInfos.clear();
            }
            loginInfos.addAll(infoArrayList);
        }
        subject.onNext(infoArrayList);

    }

    public void removeLoginInfo(@Nullable String platform, long pointId) {
        if (loginInfos == null || loginInfos.isEmpty()) {
            return;
        }
        // Works on a copy of the cache, which onQuerySelfLoginInfoResult then copies in again.
        ArrayList<LoginDetailInfo> infos = new ArrayList<>(loginInfos);
        // A null platform removes nothing but still republishes the unchanged list.
        if (platform != null) {
            for (LoginDetailInfo info : infos) {
                // A match needs both the platform description and the point id. Only the first
                // match is removed, and break ends the loop right after the removal.
                if (info.platform.getDesc().equals(platform) && info.pointId == pointId) {
                    infos.remove(info);
                    break;
                }
            }
        }
        onQuerySelfLoginInfoResult(infos);

    }
}
