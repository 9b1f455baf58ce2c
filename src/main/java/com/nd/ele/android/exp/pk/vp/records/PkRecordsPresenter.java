/*
 * Loads the current user's PK records for one pk id page by page, plus the user's PK summary, and
 * pushes the results to the view. start shows the loading indicator and fires both requests.
 * loadNewestData fetches from offset 0 to replace the list, while loadMoreData fetches from the
 * number of rows already shown to append. Every request goes through the injected transformer and
 * is held in one CompositeSubscription that unSubscribe clears. viewPkItemDetail routes a tapped
 * row by the status the adapter stored in its tag.
 */
package com.nd.ele.android.exp.pk.vp.records;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.nd.ele.android.exp.common.utils.RecyclerViewLoadMoreUtil;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.pk.PkRecord;
import com.nd.ele.android.exp.data.model.pk.PkUser;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.data.util.UcManagerUtil;
import com.nd.ele.android.exp.pk.R;
import com.nd.ele.android.exp.pk.common.helper.PkGoPageHelper;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Pk对战记录 Presenter
 */
public class PkRecordsPresenter implements PkRecordsContract.Presenter {

    private static final String RESULT = "pager";
    /**
     * Page size: each request asks for at most 20 records.
     */
    private static final int LIMIT = 20;

    private final PkRecordsContract.View mView;

    private DataLayer.PkGatewayService mPkGatewayService;

    private String mPkId;

    private Observable.Transformer mTransformer;
    private CompositeSubscription mSubscriptions;

    public PkRecordsPresenter(PkRecordsContract.View view,
                              DataLayer.PkGatewayService pkGatewayService,
                              String pkId,
                              Observable.Transformer transformer) {
        mView = view;
        mPkGatewayService = pkGatewayService;
        mPkId = pkId;
        mTransformer = transformer;
        mSubscriptions = new CompositeSubscription();
    }

    /**
     * Selects records where the user is either defender or challenger within this pk. Sorting by
     * update_time descending gives the newest-first order that the adapter's per-day date headers
     * rely on. Both strings are URL-encoded before the call.
     */
    private void loadPkRecordList(String userId, final int offset) {
        StringBuffer filter = new StringBuffer();
        filter.append("(defender eq ").append(userId).append(" or challenger eq ").append(userId).append(") ");
        filter.append("and pk_id eq ").append(mPkId);

        StringBuffer sort = new StringBuffer();
        sort.append("update_time").append(" ").append("desc");

        Subscription subscribe = mPkGatewayService.getPkSearch(Uri.encode(filter.toString()), Uri.encode(sort.toString()),
                offset, LIMIT, RESULT, null)
                .compose(mTransformer)
                .subscribe(new Subscriber<PagerContainer<PkRecord>>() {
                    @Override
                    public void onCompleted() {
                        mView.setLoadingIndicator(false);
                        mView.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.setRefreshing(false);
                        mView.setLoadingIndicator(false);
                        mView.showErrorIndicator(e.getMessage());
                    }

                    @Override
                    public void onNext(PagerContainer<PkRecord> pkRecordPagerContainer) {
                        // A null page or a total of 0 shows the empty view and passes null to
                        // clear the list.
                        if (pkRecordPagerContainer == null || pkRecordPagerContainer.getTotal() == 0) {
                            mView.setEmptyViewVisible(true);
                            mView.showNewestPkRecords(null);
                        } else {
                            mView.setEmptyViewVisible(false);
                            List<PkRecord> items = pkRecordPagerContainer.getItems();
                            if (items != null && items.size() > 0) {
                                // Offset 0 means a refresh, so the page replaces the list; any
                                // other offset appends to it.
                                if (offset == 0) {
                                    mView.showNewestPkRecords(pkRecordPagerContainer.getItems());
                                } else {
                                    mView.showMorePkRecords(pkRecordPagerContainer.getItems());
                                }
                                // Example: offset 20 with 15 items and total 35 gives 35 >= 35, so
                                // the footer switches to no more; with total 50 it would still
                                // offer more.
                                if (offset + pkRecordPagerContainer.getItems().size() >= pkRecordPagerContainer.getTotal()) {
                                    mView.setRecyclerViewBottomState(RecyclerViewLoadMoreUtil.STATE_NO_MORE);
                                } else {
                                    mView.setRecyclerViewBottomState(RecyclerViewLoadMoreUtil.STATE_MORE);
                                }
                            }
                        }
                    }
                });
        mSubscriptions.add(subscribe);
    }

    @Override
    public void loadMoreData() {
        // The number of rows already shown becomes the next offset, so the view's count must match
        // what has been loaded.
        loadPkRecordList(UcManagerUtil.getUserId(), mView.getItemCount());
    }

    @Override
    public void loadNewestData() {
        loadPkRecordList(UcManagerUtil.getUserId(), 0);
    }

    @Override
    public void loadUserData() {
        // A failed request still calls showPersonInfo, passing null.
        Subscription subscription = mPkGatewayService.getPkUser(mPkId, UcManagerUtil.getUserIdLong())
                .compose(mTransformer)
                .subscribe(new Subscriber<PkUser>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showPersonInfo(null);
                    }

                    @Override
                    public void onNext(PkUser pkUser) {
                        mView.showPersonInfo(pkUser);
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void start() {
        // The indicator is turned off when the records request completes or fails, not by the user
        // request.
        mView.setLoadingIndicator(true);
        loadUserData();
        loadNewestData();
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            // clear unsubscribes every pending request but leaves the composite usable, so start
            // can run again afterwards.
            mSubscriptions.clear();
        }
    }

    @Override
    public void viewPkItemDetail(Context context, ClickedItemInfo clickedItemInfo) {
        // Waiting and inviting rows only show a toast naming the state. A row where the current
        // user still has to answer opens the match page against the stored rival. Every other
        // status, including wins and draws, opens the result page for the record.
        if (clickedItemInfo != null) {
            switch (clickedItemInfo.getStatus()) {
                case PkRecordsIntermediary.STATUS_WAIT:
                    Toast.makeText(context, context.getString(R.string.ele_exp_pk_wait_toast,
                            context.getString(R.string.ele_exp_pk_wait_finishing)), Toast.LENGTH_SHORT).show();
                    break;
                case PkRecordsIntermediary.STATUS_INVITING:
                    Toast.makeText(context, context.getString(R.string.ele_exp_pk_wait_toast,
                            context.getString(R.string.ele_exp_pk_wait_inviting)), Toast.LENGTH_SHORT).show();
                    break;
                case PkRecordsIntermediary.STATUS_SELF_ANSWERING:
                    PkGoPageHelper.goPagePkMatch(context, clickedItemInfo.getPkId(), String.valueOf(clickedItemInfo.getRivalId()));
                    break;
                default:
                    PkGoPageHelper.goPagePkResult(context, clickedItemInfo.getPkRecordId());
                    break;
            }
        }
    }
}
