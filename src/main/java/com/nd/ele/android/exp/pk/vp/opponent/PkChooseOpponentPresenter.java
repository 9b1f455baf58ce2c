/*
 * Loads everything the opponent screen needs as one chained request: the PK detail, the current
 * user, the opponent and the point prediction. The opponent is either the given rival or a server
 * random match. Each step stores its result in a field, and the subscriber pushes the users to the
 * view. randomMatch replaces only the opponent and the prediction, and it relies on mMyUser from
 * an earlier getUsers. goChallenge reads the stored detail, user and rival id to decide between
 * the forbid dialog and the challenge page. All requests go into mSubscriptions so that
 * unSubscribe can cancel them together.
 */
package com.nd.ele.android.exp.pk.vp.opponent;

import android.text.TextUtils;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.common.utils.NumberUtil;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.pk.PkDetailV2;
import com.nd.ele.android.exp.data.model.pk.PkPrediction;
import com.nd.ele.android.exp.data.model.pk.PkUser;
import com.nd.ele.android.exp.data.model.pk.PkVo;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.data.util.UcManagerUtil;
import com.nd.ele.android.exp.pk.R;
import com.nd.ele.android.exp.pk.common.helper.PkGoPageHelper;
import com.nd.ele.android.exp.pk.common.utlis.PkUserUtils;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

class PkChooseOpponentPresenter implements PkChooseOpponentContract.Presenter {

    public static final String TAG = "PkChooseOpponentPresenter";
    private final DataLayer.PkGatewayService mPkGatewayService;
    private final DataLayer.PkService mPkService;
    private final PkChooseOpponentContract.View mView;
    private final BaseSchedulerProvider mSchedulerProvider;
    private final String mPkId;
    /**
     * Starts as the launch value, then is replaced by the id of each opponent that is shown
     * successfully. goChallenge sends this value to the challenge page.
     */
    private String mRivalId;
    /**
     * Collects every request so that unSubscribe can cancel the whole set when the view stops.
     */
    private CompositeSubscription mSubscriptions;
    /**
     * Filled by the first step of getUsers. goChallenge reads it to check the PK and
     * first-response state.
     */
    private PkDetailV2 mPkDetailV2;

    private PkUser mMyUser;
    private PkUser mOpponentUser;
    private PkPrediction mPkPrediction;

    @Override
    public void start() {
        // The success path of getUsers turns this indicator off, and the error path replaces it
        // with the tip view.
        mView.setLoadingIndicator(true);
        getUsers();
    }

    /**
     * 初始化时设置对抗双方的PK设置
     */
    @Override
    public void getUsers() {
        // Each flatMap starts the next request only after the previous result arrives: detail,
        // then my user, then the opponent, then the prediction. An error at any step skips the
        // rest and goes to the error callback.
        Subscription subscription = mPkGatewayService.getPkDetailsV2(mPkId)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .flatMap(new Func1<PkDetailV2, Observable<PkUser>>() {
                    @Override
                    public Observable<PkUser> call(PkDetailV2 pkDetail) {
                        if(pkDetail == null) {
                            ExpLog.e("PkChooseOpponentPresenter", "pkDetail is null!");
                            // If the detail is null, a null takes the place of a user, so
                            // mPkDetailV2 stays unset. If the later steps still emit, the
                            // subscriber's null check skips the refresh.
                            return Observable.just(null);
                        } else {
                            mPkDetailV2 = pkDetail;
                            return mPkGatewayService.getPkUser(mPkId, UcManagerUtil.getUserIdLong());
                        }
                    }
                })
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
            .flatMap(new Func1<PkUser, Observable<PkUser>>() {
                @Override
                public Observable<PkUser> call(PkUser user) {
                    if (user == null) {
                        return Observable.just(null);
                    } else {
                        mMyUser = user;
                        // With no rival id, the server picks a random opponent. Otherwise that
                        // rival's stats are fetched. A non-numeric id makes Long.valueOf throw,
                        // and the chain reports that through the error callback.
                        if (TextUtils.isEmpty(mRivalId)) {
                            return mPkGatewayService.pkRandomMatch(mPkId);
                        } else {
                            return mPkGatewayService.getPkUser(mPkId, Long.valueOf(mRivalId));
                        }
                    }
                }
            })
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .flatMap(new Func1<PkUser, Observable<PkUser>>() {
                    @Override
                    public Observable<PkUser> call(final PkUser pkUser) {
                        // The prediction is for me against this opponent. It is stored in
                        // mPkPrediction, and the opponent is passed on unchanged so the subscriber
                        // still receives the user.
                        return mPkService.getPkPrediction(mPkId, UcManagerUtil.getUserIdLong(), PkUserUtils.getUserId(pkUser)).map(new Func1<PkPrediction, PkUser>() {
                            @Override
                            public PkUser call(PkPrediction pkPrediction) {
                                mPkPrediction = pkPrediction;
                                return pkUser;
                            }
                        });
                    }
                })
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<PkUser>() {
                               @Override
                               public void call(PkUser user) {
                                   if (!mView.isAddedFragment()) {
                                       ExpLog.e(TAG, "fragment isn't add!");
                                   } else {
                                       if (user != null && mMyUser != null) {
                                           mOpponentUser = user;
                                           // A randomly matched opponent becomes the rival id
                                           // here, so a later challenge targets whoever is on
                                           // screen.
                                           mRivalId = String.valueOf(mOpponentUser.getUcUserDisplay().getUserId());
                                           // The prediction has to be stored before this call,
                                           // because setPkPrediction reads mPkPrediction and
                                           // mMyUser to build the rule text.
                                           setPkPrediction();
                                           mView.setLoadingIndicator(false);
                                           mView.refreshView(mMyUser, mOpponentUser);
                                       } else {
                                           ExpLog.e(TAG, "pkRecord is null!");
                                       }
                                   }
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (!mView.isAddedFragment()) {
                                    ExpLog.e(TAG, "fragment isn't add!");
                                } else {
                                    // Retry is allowed here, so the tip view offers a tap that
                                    // calls start again.
                                    mView.showErrorIndicator(throwable.getMessage(), true);
                                }
                            }
                        });
        mSubscriptions.add(subscription);
    }

    private void setPkPrediction(){
        // The points default to zero. With no prediction, the rule text still shows, with zero for
        // win, draw and lose.
        int winPkPoint = 0;
        int drawnPkPoint = 0;
        int losePkPoint = 0;
        if(mPkPrediction != null){
            winPkPoint = mPkPrediction.getWinPkPoint();
            drawnPkPoint = mPkPrediction.getDrawnPkPoint();
            losePkPoint = mPkPrediction.getLosePkPoint();
        }
        // The remaining answer count comes from my user and falls back to 0 when my user has not
        // loaded yet.
        mView.setPkRule(getRemainAnswerTimes(), NumberUtil.formatPoint(winPkPoint), NumberUtil.formatPoint(drawnPkPoint), NumberUtil.formatPoint(losePkPoint));
    }

    @Override
    public void goChallenge() {
        // isPkStatusError shows its own toast when it fails, so nothing else happens in that case.
        if (!isPkStatusError()) {
            // When there is no exam session yet, the forbid dialog is shown with the PK name, or
            // with null if there is no PkVo. The challenge page does not open.
            if (isFirstResponse()) {
                PkVo pkVo = mPkDetailV2.getPkVo();
                String pkName = null;
                if (pkVo != null) {
                    pkName = pkVo.getName();
                }
                mView.showPkForbidDialog(mPkId, pkName);
            } else {
                // The two events are posted before this screen closes and the challenge page opens
                // with the current rival id.
                EventBus.postEventSticky("REFRESH_PREPARE_FRAGMENT");
                EventBus.postEventSticky("CLOSE_RECORD_EVENT");
                mView.getActivity().finish();
                PkGoPageHelper.goPagePkChallenge(mView.getActivity(), mPkId, mRivalId);
            }
        }
    }

    @Override
    public void randomMatch() {
        // A random match uses the swipe spinner rather than the loading view. Errors appear as a
        // toast, so the opponent already on screen stays visible.
        mView.setRefreshing(true);
        Subscription subscription = mPkGatewayService.pkRandomMatch(mPkId)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .flatMap(new Func1<PkUser, Observable<PkUser>>() {
                    @Override
                    public Observable<PkUser> call(final PkUser pkUser) {
                        return mPkService.getPkPrediction(mPkId, UcManagerUtil.getUserIdLong(), PkUserUtils.getUserId(pkUser)).map(new Func1<PkPrediction, PkUser>() {
                            @Override
                            public PkUser call(PkPrediction pkPrediction) {
                                mPkPrediction = pkPrediction;
                                return pkUser;
                            }
                        });
                    }
                })
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<PkUser>() {
                               @Override
                               public void call(PkUser user) {
                                   if (!mView.isAddedFragment()) {
                                       Ln.e("fragment isn't add!");
                                   } else {
                                       // mMyUser must already be set by getUsers. Without it, the
                                       // new opponent is dropped and only the spinner stops.
                                       if (user != null && mMyUser != null) {
                                           mOpponentUser = user;
                                           mRivalId = String.valueOf(mOpponentUser.getUcUserDisplay().getUserId());
                                           setPkPrediction();
                                           mView.setLoadingIndicator(false);
                                           mView.setRefreshing(false);
                                           mView.refreshView(mMyUser, mOpponentUser);
                                       } else {
                                           mView.setRefreshing(false);
                                           Ln.e("pkRecord is null!");
                                       }
                                   }
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (!mView.isAddedFragment()) {
                                    Ln.e("fragment isn't add!");
                                } else {
                                    mView.setRefreshing(false);
                                    mView.showToast(throwable.getMessage());
                                }
                            }
                        });
        mSubscriptions.add(subscription);
    }


    /**
     * Only stores the services and ids. No request is sent until start or randomMatch is called.
     */
    PkChooseOpponentPresenter(DataLayer dataLayer, PkChooseOpponentContract.View view, SchedulerProvider schedulerProvider, String pkId, String rivalId) {
        this.mPkGatewayService = dataLayer.getPkGatewayService();
        this.mPkService = dataLayer.getPkService();
        this.mView = view;
        this.mSchedulerProvider = schedulerProvider;
        this.mPkId = pkId;
        this.mRivalId = rivalId;
        mSubscriptions = new CompositeSubscription();
    }

    private int getRemainAnswerTimes(){
        // Returns 0 before my user loads, which makes isPkStatusError report that the chances have
        // run out.
        return mMyUser == null ? 0 : mMyUser.getRemainingAnswerTimes();
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            // clear cancels the current requests but leaves the composite usable, so requests
            // added after a later start still run.
            mSubscriptions.clear();
        }
    }

    private boolean isFirstResponse() {
        // The result is true only when the detail has loaded and has no user exam session.
        return mPkDetailV2 != null && mPkDetailV2.getUserExamSession() == null;
    }

    /**
     * 验证PK对战双方的当前状态是否出错
     */
    private boolean isPkStatusError() {
        // The flag starts as an error and is cleared only when both checks pass. The missing-PkVo
        // check comes first, and each failure shows its own toast.
        boolean isPkStatusError = true;
        if (mPkDetailV2.getPkVo() == null) {
            ExpLog.e(TAG + "#isPkStatusError()", "exam is null.");
            mView.showToast(AppContextUtil.getString(R.string.ele_exp_data_get_data_error));
        } else if (getRemainAnswerTimes() <= 0) {
            mView.showToast(AppContextUtil.getString(R.string.ele_exp_pk_chance_ran_out));
        } else {
            isPkStatusError = false;
        }
        return isPkStatusError;
    }
}
