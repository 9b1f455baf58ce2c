/*
 * Loads a course unit's enrollment entrance info and shows its time window, enrolled count, cost
 * and enroll button, with a toggle that folds the info block. The host sets the unit id, type and
 * target hash through setters. afterCreate binds the views and sends the first request; the host,
 * the reload button or an event bus message can call requestData again later. Results arrive on
 * the main thread and drive refreshEnrollEntranceInfo, which lays out the info rows and hands the
 * button to EnrollBtnUtil. At most one request subscription is kept at a time, and it is dropped
 * when the view is destroyed.
 */
package com.nd.hy.android.enroll.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.enroll.R;
import com.nd.hy.android.enroll.base.BaseEnrollFragment;
import com.nd.hy.android.enroll.model.EnrollEntranceInfo;
import com.nd.hy.android.enroll.model.EnrollTargetDate;
import com.nd.hy.android.enroll.store.EnrollEntranceInfoStore;
import com.nd.hy.android.enroll.utils.EnrollBtnUtil;
import com.nd.hy.android.enroll.utils.EnrollStringUtil;
import com.nd.hy.android.enroll.utils.TimeUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.Date;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 报名按钮控制
 */
public class EnrollWholeBtnFragment extends BaseEnrollFragment {

    private Button mEnroll;
    private TextView mAmount;
    private ImageView mSign;
    private LinearLayout mInfo;
    private TextView mTime;
    private TextView mCost;
    private LinearLayout mMain;
    private Button mReload;
    private RelativeLayout mloading;

    private String mUnitId;
    private int type;
    /**
     * Identifies the target this fragment shows; refreshTargetView ignores events whose hash
     * differs.
     */
    private int targetHashCode;
    /**
     * Set after the first successful load, so a later failed refresh keeps the shown data instead
     * of switching to the reload screen.
     */
    private boolean isLoadSuccess;
    /**
     * True once the views are bound; requestData does nothing before that, so an early call from
     * the host sends no request.
     */
    private boolean afterCreate;

    /**
     * Resolved from the application context when the instance is built, so it does not need the
     * fragment to be attached; it is used as the top margin between info rows.
     */
    private final int SPACE = (int) AppContextUtil.getContext().getResources().getDimension(R.dimen.e_enroll_info_space);

    /**
     * Whether the info block is unfolded; setView starts it as true, and it keeps its value across
     * reloads.
     */
    private boolean mIsSignOpen;

    private Subscription mSubscription;

    @Override
    protected int getLayoutId() {
        return R.layout.e_enroll_fragment_whole_btn;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        afterCreate = true;
        initData();
        initView();
        initListener();
        setView();

        requestData();
    }

    private void initData() {

    }

    private void initListener() {
        mSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sign(!mIsSignOpen);
            }
        });

        mReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to the loading state before the new request, so the failure handler can
                // show the reload button again if the request fails.
                mReload.setVisibility(View.GONE);
                mloading.setVisibility(View.VISIBLE);
                mMain.setVisibility(View.GONE);

                requestData();
            }
        });
    }

    private void initView() {
        mTime = (TextView) findViewCall(R.id.e_enroll_time);
        mAmount = (TextView) findViewCall(R.id.e_enroll_enroll_amount);
        mCost = (TextView) findViewCall(R.id.e_enroll_cost);
        mEnroll = (Button) findViewCall(R.id.e_enroll_enroll);
        mSign = (ImageView) findViewCall(R.id.e_enroll_sign);
        mInfo = (LinearLayout) findViewCall(R.id.e_enroll_info);
        mMain = (LinearLayout) findViewCall(R.id.e_enroll_main);
        mReload = (Button) findViewCall(R.id.e_enroll_reload);
        mloading = (RelativeLayout) findViewCall(R.id.e_enroll_loading);
    }

    private void setView() {
        mIsSignOpen = true;
    }

    public void requestData() {
        if (afterCreate) {
            // Cancels any request still running, so only the newest result reaches the views.
            unsubscribeRequest();
            mSubscription = EnrollEntranceInfoStore.get(mUnitId).network().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<EnrollEntranceInfo>() {
                        @Override
                        public void call(EnrollEntranceInfo entranceInfo) {
                            if (entranceInfo != null) {
                                refreshEnrollEntranceInfo(entranceInfo);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // A failure shows the reload screen only when nothing has been loaded
                            // yet; after a success the old content stays visible.
                            if (!isLoadSuccess) {
                                mReload.setVisibility(View.VISIBLE);
                                mloading.setVisibility(View.GONE);
                                mMain.setVisibility(View.GONE);
                            }
                        }
                    });
        }
    }

    private void unsubscribeRequest() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = null;
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing before the view is torn down keeps late results from touching views that
        // no longer exist.
        unsubscribeRequest();
        super.onDestroyView();
    }

    private void refreshEnrollEntranceInfo(EnrollEntranceInfo enrollEntranceInfo) {
        isLoadSuccess = true;

        mReload.setVisibility(View.GONE);
        mloading.setVisibility(View.GONE);
        mMain.setVisibility(View.VISIBLE);

        Context context = getContext();
        Date start = enrollEntranceInfo.getStart();
        Date end = enrollEntranceInfo.getEnd();
        int enrolledCount = enrollEntranceInfo.getEnrolledCount();
        int limit = enrollEntranceInfo.getLimit();
        String displayAmount = enrollEntranceInfo.getDisplayAmount();

        // Counts the visible rows; the amount row is always counted, so the final value is 1, 2 or
        // 3.
        int itemCount = 0;
        boolean hasTime = false;

        // 显示时间
        mTime.setVisibility(View.GONE);
        // The time row needs both dates; if either is missing, the row stays hidden and the amount
        // row gets no top margin.
        if (start != null && end != null) {
            hasTime = true;
            String timeStart = TimeUtil.timeToSimpleStr2(start);
            String timeEnd = TimeUtil.timeToSimpleStr2(end);
            mTime.setText(context.getString(R.string.e_enroll_time_info, timeStart, timeEnd));
            mTime.setVisibility(View.VISIBLE);
            itemCount++;
        }

        // 显示报名人数
        StringBuffer enrollAmountString = new StringBuffer();
        enrollAmountString.append(context.getString(R.string.e_enroll_amount_enrolled, enrolledCount));
        // A limit of zero or less shows no cap; for example, 12 enrolled with a limit of 50 gives
        // the enrolled text, a slash, then the limit text.
        if(limit > 0){
            enrollAmountString.append("/");
            enrollAmountString.append(context.getString(R.string.e_enroll_amount_limit, limit));
        }
        mAmount.setText(enrollAmountString.toString());
        mAmount.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams amountLayout = (LinearLayout.LayoutParams) mAmount.getLayoutParams();
        if(hasTime){
            amountLayout.topMargin = SPACE;
        }else{
            amountLayout.topMargin = 0;
        }
        itemCount ++;

        // 显示费用
        mCost.setVisibility(View.GONE);
        // The cost row, when shown, always follows the amount row, so it always takes the SPACE
        // margin.
        if (!EnrollStringUtil.isEmpty(displayAmount)) {
            mCost.setText(displayAmount);
            LinearLayout.LayoutParams costLayout = (LinearLayout.LayoutParams) mCost.getLayoutParams();
            costLayout.topMargin = SPACE;
            mCost.setVisibility(View.VISIBLE);
            itemCount ++;
        }

        // 是否显示折叠按钮
        if (itemCount <= 1) {
            mIsSignOpen = true;
            mSign.setImageResource(R.drawable.e_enroll_sign_pack);
            mSign.setVisibility(View.GONE);
            mInfo.setVisibility(View.VISIBLE);
        } else {
            mSign.setVisibility(View.VISIBLE);
            if (mIsSignOpen) {
                mInfo.setVisibility(View.VISIBLE);
            } else {
                mInfo.setVisibility(View.GONE);
            }
        }

        // Button state is delegated to EnrollBtnUtil with the current unit id and type, so setType
        // must be called before a request for the new type to take effect.
        EnrollBtnUtil.refreshBtn(this, enrollEntranceInfo, mUnitId, type, mEnroll);
    }

    @ReceiveEvents(name = "EVENT_NAME_REFRESH_TARGET_VIEW")
    public void refreshTargetView(EnrollTargetDate enrollTargetDate) {
        // 判断分发过来的 unitId 和 targetHashCode 是否为当前的课程目标
        if (!enrollTargetDate.getUnitId().equals(mUnitId) ||
                enrollTargetDate.getTargetHashCode() != targetHashCode) {
            return;
        }

        // 取消 粘性事件
        EventBus.clearStickyEvents("EVENT_NAME_REFRESH_TARGET_VIEW");

        // The event's type is stored before the reload, so both the new request and the button
        // refresh use it.
        setType(enrollTargetDate.getType());
        requestData();
    }

    /**
     * The open state shows the pack icon with the info visible; the closed state shows the open
     * icon and hides the info. The click handler passes the inverse of the current state.
     */
    private void sign(boolean isOpen) {
        mIsSignOpen = isOpen;
        if (mIsSignOpen) {
            mSign.setImageResource(R.drawable.e_enroll_sign_pack);
            mInfo.setVisibility(View.VISIBLE);
        } else {
            mSign.setImageResource(R.drawable.e_enroll_sign_open);
            mInfo.setVisibility(View.GONE);
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnitId(String unitId) {
        mUnitId = unitId;
    }

    public void setTargetHashCode(int targetHashCode) {
        this.targetHashCode = targetHashCode;
    }
}
