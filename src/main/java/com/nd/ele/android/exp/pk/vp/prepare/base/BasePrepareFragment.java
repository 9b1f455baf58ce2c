/*
 * Abstract PK prepare screen: subclasses supply every view through abstract getters and a
 * presenter through getPresenter, and this class wires them together. afterCreate caches the
 * views, attaches the click and refresh listeners, then starts the presenter. The presenter drives
 * the screen back through the BasePrepareContract.View methods: loading, error tip, refreshView,
 * the time-zone type and the response button. The mIsRefreshByResume flag is set by the answer
 * button, by the presenter or by the REFRESH_PREPARE_FRAGMENT event, and onReadyResume uses it to
 * reload the detail once. onStop clears the presenter's subscriptions, so responses that arrive
 * after stop are dropped.
 */
package com.nd.ele.android.exp.pk.vp.prepare.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.ele.android.exp.common.widget.ExpComSimpleHeader;
import com.nd.ele.collection.view.widget.LoadingAndTipView;
import com.nd.ele.collection.view.widget.SwipeRefreshLayoutPlus;
import com.nd.ele.android.exp.data.model.pk.PkDetailV2;
import com.nd.ele.android.exp.data.model.pk.PkVo;
import com.nd.ele.android.exp.data.model.type.PkTimeZoneType;
import com.nd.ele.android.exp.pk.R;
import com.nd.ele.android.exp.pk.common.helper.PkGoPageHelper;
import com.nd.ele.android.exp.pk.vp.base.PkBaseFragment;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.velsavan.android.rt.RichTextView;

public abstract class BasePrepareFragment extends PkBaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BasePrepareContract.View {

    /**
     * Restored from the "pk_id" argument; it is passed on to the answer page and the ranking page.
     */
    @Restore("pk_id")
    protected String mExamId;
    /**
     * Set in onPause; onReadyResume combines it with an active swipe refresh to decide whether to
     * reload.
     */
    protected boolean mIsOnPause;
    protected TextView mTvFirstResponse;
    /**
     * One-shot flag: onReadyResume reloads the detail when it is true and resets it to false.
     */
    protected boolean mIsRefreshByResume;
    protected PkTimeZoneType mPkTimeZoneType;
    /**
     * Last detail passed to refreshView; clickAnswerBtn reads the PK name from it.
     */
    protected PkDetailV2 mPkDetailV2;
    protected ExpComSimpleHeader mSimpleHeader;
    protected TextView mTvPblRanking;
    protected RichTextView mRtvDescription;
    protected BasePreparePresenter mPresenter;
    protected LoadingAndTipView mLoadingAndTipView;
    protected SwipeRefreshLayoutPlus mSrlPrepare;
    protected TextView mTvResponseDuration;

    /**
     * The order matters: views must be cached by initView before initClickEvent attaches listeners
     * to them, and before start() lets the presenter call back into them.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initView();
        initClickEvent();
        mPresenter = getPresenter();
        // With no presenter the views are still bound, but nothing is loaded.
        if (mPresenter == null) {
            Ln.d("mPresenter is null");
        } else {
            mPresenter.start();
        }
    }

    protected void initClickEvent() {
        this.mSimpleHeader.bindBackAction(getActivity());
        mTvFirstResponse.setOnClickListener(this);
        mSrlPrepare.setOnRefreshListener(this);
        mTvPblRanking.setOnClickListener(this);

    }

    @Override
    public void setRefreshing(boolean isRefresh) {
        mSrlPrepare.setRefreshing(isRefresh);
    }

    protected abstract BasePreparePresenter getPresenter();

    @Override
    public void setLoadingIndicator(boolean active) {
        // Hiding the loading view also stops the swipe spinner, because both the first load and a
        // pull or resume refresh end here when the presenter receives the detail.
        if (active) {
            mLoadingAndTipView.showLoadingView();
        } else {
            mSrlPrepare.setRefreshing(false);
            mLoadingAndTipView.dismissLoadingView();
        }
    }

    @Override
    public void showErrorIndicator(String msg) {
        // Retrying calls start() again, so it restarts from the action-rule check and not just
        // from the detail request.
        mLoadingAndTipView.showTipView(R.drawable.ele_exp_pk_ic_empty, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.start();
            }
        });
    }

    public abstract SwipeRefreshLayoutPlus getSwipeRefreshLayout();

    public abstract TextView getPblRanking();

    public abstract ExpComSimpleHeader getSimpleHeader();

    public abstract RichTextView getDescription();

    /**
     * Each abstract getter is called once here and its result cached in a field; the rest of the
     * class uses only the fields.
     */
    protected void initView() {
        mSimpleHeader = getSimpleHeader();
        mLoadingAndTipView = getLoadingAndTipView();
        mSrlPrepare = getSwipeRefreshLayout();
        mTvPblRanking = getPblRanking();
        mTvFirstResponse = getResponse();
        mTvResponseDuration = getResponseDuration();
        mRtvDescription = getDescription();
        mSrlPrepare.setColorSchemeResources(R.color.ele_exp_color14, R.color.ele_exp_color17);

        mSrlPrepare.setScrollview(getScrollViewContainer());
        // Pull-to-refresh starts disabled, and nothing in this class enables it again.
        mSrlPrepare.setEnabled(false);
    }

    public abstract ScrollView getScrollViewContainer();


    public abstract TextView getResponseDuration();

    public abstract TextView getResponse();

    public abstract LoadingAndTipView getLoadingAndTipView();

    @Override
    public void onPause() {
        super.onPause();
        mIsOnPause = true;
    }

    @Override
    public void onReadyResume() {
        super.onReadyResume();
        // Runs the presenter's resume hook before the reload check.
        if (mPresenter != null) {
            mPresenter.onResume();
        }
        // Reloads when the flag was set, or when the fragment was paused while a swipe refresh was
        // still running. onStop clears the presenter's subscriptions, so that earlier request may
        // never have delivered its result.
        if (mIsRefreshByResume || (mIsOnPause && (mSrlPrepare != null && mSrlPrepare.isRefreshing()))) {
            // The flag is cleared before reloading so that the next resume does not reload again.
            mIsRefreshByResume = false;
            mSrlPrepare.setRefreshing(true);
            mPresenter.getPkDetail();
        }
    }

    @Override
    public void onRefresh() {
        mPresenter.getPkDetail();
    }

    @ReceiveEvents(name = "REFRESH_PREPARE_FRAGMENT")
    private void refreshStatus() {
        Ln.d("refreshStatus");
        EventBus.clearStickyEvents("REFRESH_PREPARE_FRAGMENT");
        mIsRefreshByResume = true;
    }

    @Override
    public void onClick(View view) {
        // Clicks on the same view id that arrive in quick succession are ignored, so one tap
        // cannot open two pages.
        if (FastClickUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        int vId = view.getId();
        if (vId == mTvFirstResponse.getId()) {
            // The response button always opens the answer page in immediate mode.
            clickAnswerBtn(true);
        } else if (mTvPblRanking != null && vId == mTvPblRanking.getId()) {
            // The ranking page gets the configured project id together with this screen's exam id.
            PkGoPageHelper.goPageToPblRanking(getContext(), ElearningConfigs.getProjectId(), mExamId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the server timer state that the presenter's syncTimerAndGetExamDetail
        // initialises.
        ServerTimeUtils.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    /**
     * The detail is stored even when it has no PkVo; in that case the header, duration and
     * description keep their current contents.
     */
    @Override
    public void refreshView(PkDetailV2 data) {
        this.mPkDetailV2 = data;
        PkVo examVo = mPkDetailV2.getPkVo();
        if (examVo != null) {
            mSimpleHeader.setCenterText(examVo.getName());
            long duration = examVo.getAnswerTime();
            if (mTvResponseDuration != null) {
                // An answer time of 0 shows the "infinite" text. Any other value is divided by 60
                // with integer division before formatting, so 150 is shown as 2 and 59 as 0.
                if (duration == 0) {
                    mTvResponseDuration.setText(R.string.ele_exp_pk_infinite_time);
                } else {
                    mTvResponseDuration.setText(AppContextUtil.getString(R.string.ele_exp_pk_duration, duration / 60));
                }
            }
            String content = examVo.getDescription();
            // An empty description leaves the previous rich text in place instead of clearing it.
            if (!TextUtils.isEmpty(content)) {
                mRtvDescription.setHtmlFromString(content);
            }
        }
    }

    @Override
    public void setExamTimeZoneType(PkTimeZoneType pkTimeZoneType) {
        this.mPkTimeZoneType = pkTimeZoneType;
    }

    @Override
    public void setIsRefreshByResume(boolean isRefreshByResume) {
        this.mIsRefreshByResume = isRefreshByResume;
    }

    @Override
    public void showToast(String msg) {
        showMessage(msg);
    }

    @Override
    public boolean isAddedFragment() {
        return isAdded();
    }

    /**
     * The name is null when the detail has no PkVo. The flag is set so the detail reloads when the
     * user returns from the answer page.
     */
    protected void clickAnswerBtn(boolean immediate) {
        PkVo pkVo = mPkDetailV2.getPkVo();
        String name = null;
        if (pkVo != null) {
            name = pkVo.getName();
        }
        PkGoPageHelper.goPagePkAnswer(getContext(), mExamId, name, immediate);
        mIsRefreshByResume = true;
    }

    @Override
    public void setResponseBtnContent(String content, boolean isCanResponse) {
        mTvFirstResponse.setText(content);
        mTvFirstResponse.setEnabled(isCanResponse);
        // The click listener is attached again on every update, alongside the new text and enabled
        // state.
        mTvFirstResponse.setOnClickListener(this);
    }

    @Override
    public void setResponseBtnContent(int contentResId, boolean isCanResponse) {
        setResponseBtnContent(AppContextUtil.getString(contentResId), isCanResponse);
    }

    @Override
    public void setResponseBtnEnable(boolean enable) {
        mTvFirstResponse.setEnabled(enable);
    }
}
