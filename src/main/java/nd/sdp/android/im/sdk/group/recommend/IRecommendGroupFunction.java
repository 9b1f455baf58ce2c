package nd.sdp.android.im.sdk.group.recommend;

import android.content.Context;

import rx.Observable;

/**
 * Recommended groups: whether the user is offered them, and joining one.
 */
public interface IRecommendGroupFunction {
    void init(String baseUrl, Context context);

    Observable<Boolean> isEnable();

    Observable<Boolean> enable();

    Observable<Boolean> disable();

    Observable<Boolean> joinGroup(long gid, long uid);

    void logout();
}
