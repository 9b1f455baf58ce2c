/*
 * Runs location-sharing calls to the SLBS service for one IM session id and reports the results to
 * an attached LocationShareView. Each public method wraps one service call in an Observable, runs
 * it on the RxJava io scheduler and delivers the result or error on the Android main thread.
 * Joining and exiting also update the static GlobalData.isJoin and GlobalData.imId flags, which
 * the other calls read as shared session state. Error paths go through procExitSession, which
 * treats HTTP 412 as "the session is gone" and tells the view. View callbacks are skipped when no
 * view is attached.
 */
package com.nd.social.lbs.activity.presenter;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.lbs.R;
import com.nd.social.lbs.activity.view.LocationShareView;
import com.nd.social.lbs.config.GlobalData;
import com.nd.social.sblssdk.SLBSServiceFactory;
import com.nd.social.sblssdk.bean.LocationPoint;
import com.nd.social.sblssdk.bean.ShareInfo;
import com.nd.social.sblssdk.bean.ShareLocationInfo;
import com.nd.social.sblssdk.bean.ShareStatus;
import com.nd.social.sblssdk.bean.UserStatus;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.SocialErrorMsgHelper;

public class LocationSharePresenter extends BasePresenter<LocationShareView> {
    private Context mContext = AppFactory.instance().getApplicationContext();
    /**
     * Error-message settings passed to SocialErrorMsgHelper on every toast. No codes are ignored,
     * and no server messages are forced. The prefix map pairs "SLBS/" with "SLBS_", and a new map
     * is built on each call.
     */
    private SocialErrorMsgHelper.IGetSpecialCode mGetSpecialCode = new SocialErrorMsgHelper.IGetSpecialCode() {
        @Override
        public Set<String> getIgnoreCodes() {
            return null;
        }

        @Override
        public Map<String, String> getReplacePrefixCodes() {
            Map<String, String> mProcErrorCode = new HashMap<String, String>();
            mProcErrorCode.put("SLBS/", "SLBS_");
            return mProcErrorCode;
        }

        @Override
        public String[] getUseServerMsgCodes() {
            return new String[0];
        }
    };

    public LocationSharePresenter() {}

    /**
     * Handles a failed call. Only a DaoException whose HTTP status is 412 (HTTP_PRECON_FAILED)
     * counts as the session being dropped. Any other status, or a null exception, does nothing
     * here.
     */
    private void procExitSession(DaoException e, String imId) {
        if (null != e) {
            if (HttpURLConnection.HTTP_PRECON_FAILED == e.getStatus().getCode()) {
                // Cleared even when no view is attached, so the joined flag stays correct after
                // the screen is gone. GlobalData.imId is left as it was.
                GlobalData.isJoin = false;
                if (getView() != null) {
                    // The toast is shown only when a view is attached. The network-unavailable
                    // string is the fallback text the helper gets.
                    SocialErrorMsgHelper.toastDaoErrorMsg(mContext, e, mContext.getString(R.string.lbs_network_unavailable), true, mGetSpecialCode);
                    getView().hasBeenDisconnectedShare(imId);
                }
            }
        }
    }

    /**
     * Leaves the share session for imId. On success the global session state is cleared and the
     * view gets the returned UserStatus. On failure only a 412 reaches the view, through
     * procExitSession, and other errors produce no callback.
     */
    public void exitShare(final String imId) {
        Observable.create(new Observable.OnSubscribe<UserStatus>() {
            @Override
            public void call(Subscriber<? super UserStatus> subscriber) {
                try {
                    // Blocking service call; it runs on Schedulers.io() because of the subscribeOn
                    // below, so it stays off the main thread.
                    UserStatus mStatus = SLBSServiceFactory.INSTANCE.getLBSService().exitShareLocation(imId);
                    subscriber.onNext(mStatus);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    subscriber.onError(e);
                    e.printStackTrace();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<UserStatus>() {
            @Override
            public void onCompleted() {

            }

            // Only a DaoException is forwarded. Any other Throwable is dropped without a view
            // callback.
            @Override
            public void onError(Throwable e) {
                if (e instanceof DaoException) {
                    procExitSession((DaoException) e, imId);
                }
            }

            @Override
            public void onNext(UserStatus status) {
                // Global state is reset before the view is told, so the view's exitShare already
                // sees isJoin false and an empty imId.
                GlobalData.isJoin = false;
                GlobalData.imId = "";
                if (getView() != null) {
                    getView().exitShare(imId, status);
                }
            }
        });
    }

    /**
     * Joins or starts a share session for imId with the given type, user list and current point.
     * The final true argument is passed through to joinShareLocation unchanged. On success the
     * session becomes the globally joined one.
     */
    public void joinShare(final String imId, final String type, final List<String> users, final LocationPoint locationPoint) {
        Observable.create(new Observable.OnSubscribe<ShareInfo>() {
            @Override
            public void call(Subscriber<? super ShareInfo> subscriber) {
                try {

                    ShareInfo shareInfo = SLBSServiceFactory.INSTANCE.getLBSService().joinShareLocation(imId, type, users, locationPoint, true);
                    subscriber.onNext(shareInfo);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    subscriber.onError(e);
                    e.printStackTrace();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ShareInfo>() {
            @Override
            public void onCompleted() {

            }

            // Unlike the other methods, every DaoException is toasted here whatever its status,
            // and GlobalData is not touched. The view always gets joinShareError, even for non-Dao
            // errors.
            @Override
            public void onError(Throwable e) {
                if (e instanceof DaoException) {
                    SocialErrorMsgHelper.toastDaoErrorMsg(mContext, (DaoException) e, mContext.getString(R.string.lbs_network_unavailable), true, mGetSpecialCode);
                }
                if (getView() != null) {
                    getView().joinShareError(imId);
                }
            }

            @Override
            public void onNext(ShareInfo shareInfo) {

                // The view is notified before the globals are set, so inside joinShare it still
                // sees the previous isJoin and imId values.
                if (getView() != null) {
                    getView().joinShare(imId, shareInfo);
                }
                GlobalData.isJoin = true;
                GlobalData.imId = imId;
            }
        });

    }

    /**
     * Fetches the current share state for imId. The view always gets updateShareInfo: with the
     * result on success, or with null on error after procExitSession has handled a possible 412,
     * so the view must accept null.
     */
    public void queryShareInfo(final String imId) {
        Observable.create(new Observable.OnSubscribe<ShareLocationInfo>() {
            @Override
            public void call(Subscriber<? super ShareLocationInfo> subscriber) {
                try {
                    ShareLocationInfo shareInfo = SLBSServiceFactory.INSTANCE.getLBSService().getShareLocation(imId);
                    subscriber.onNext(shareInfo);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    subscriber.onError(e);
                    e.printStackTrace();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ShareLocationInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof DaoException) {
                    procExitSession((DaoException) e, imId);
                }
                if (getView() != null) {
                    getView().updateShareInfo(imId, null);
                }
            }

            @Override
            public void onNext(ShareLocationInfo shareInfo) {

                if (getView() != null) {
                    getView().updateShareInfo(imId, shareInfo);
                }

            }
        });

    }

    /**
     * Asks the service for the share status of imId, passing status through unchanged. Errors
     * follow the same pattern as queryShareInfo: a 412 is handled by procExitSession, then the
     * view receives updateShareStatus with null.
     */
    public void queryShareStatus(final String imId, final String status) {
        Observable.create(new Observable.OnSubscribe<ShareStatus>() {
            @Override
            public void call(Subscriber<? super ShareStatus> subscriber) {
                try {
                    ShareStatus shareInfo = null;
                    shareInfo = SLBSServiceFactory.INSTANCE.getLBSService().getShareStatus(imId, status);
                    subscriber.onNext(shareInfo);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    subscriber.onError(e);
                    e.printStackTrace();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ShareStatus>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof DaoException) {
                    procExitSession((DaoException) e, imId);
                }
                if (getView() != null) {
                    getView().updateShareStatus(imId, null);
                }
            }

            @Override
            public void onNext(ShareStatus shareInfo) {

                if (getView() != null) {
                    getView().updateShareStatus(imId, shareInfo);
                }
            }
        });

    }

    /**
     * Sends locationPoint for imId, passing iSon through to the service. Success is reported
     * through reportLocationSuccess. A failure triggers no view callback unless it is a 412, which
     * procExitSession turns into a disconnect.
     */
    public void uploadShareLocation(final String imId, final boolean iSon, final LocationPoint locationPoint) {
        Observable.create(new Observable.OnSubscribe<ShareLocationInfo>() {
            @Override
            public void call(Subscriber<? super ShareLocationInfo> subscriber) {
                try {
                    ShareLocationInfo shareInfo = SLBSServiceFactory.INSTANCE.getLBSService().uploadShareLocation(imId, iSon, locationPoint);
                    subscriber.onNext(shareInfo);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    subscriber.onError(e);
                    e.printStackTrace();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ShareLocationInfo>() {
            @Override
            public void onCompleted() {

            }

            // Non-412 upload failures are swallowed here, so one failed report does not interrupt
            // the session.
            @Override
            public void onError(Throwable e) {
                if (e instanceof DaoException) {
                    procExitSession((DaoException) e, imId);
                }
            }

            @Override
            public void onNext(ShareLocationInfo shareInfo) {

                if (getView() != null) {
                    getView().reportLocationSuccess(imId, shareInfo);
                }
            }
        });

    }
}
