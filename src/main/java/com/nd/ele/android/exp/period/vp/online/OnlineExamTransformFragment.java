/*
 * Shows a header and a loading or tip area while an OnlineExamTransformPresenter looks up the
 * online exam, and lets the user retry from the error tip. afterCreate builds the views first and
 * then the presenter, which starts at once. mLoading mirrors what the presenter last asked for,
 * and onStop and onStart use it to cancel a pending lookup and rerun it when the screen comes
 * back.
 */
package com.nd.ele.android.exp.period.vp.online;

import android.os.Bundle;
import android.view.View;

import com.nd.ele.android.exp.common.widget.ExpComSimpleHeader;
import com.nd.ele.collection.view.widget.LoadingAndTipView;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.period.R;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseFragment;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.imapp.fix.Hack;

/**
 * OnlineExamTransformFragment
 */
public class OnlineExamTransformFragment extends PeriodBaseFragment implements OnlineExamTransformContract.View {

    private static final String ONLINE_EXAM_ID = "online_exam_id";

    @Restore(ONLINE_EXAM_ID)
    private String mOnlineExamId;

    private OnlineExamTransformContract.Presenter mPresenter;

    private ExpComSimpleHeader mSimpleHeader;
    private LoadingAndTipView mLoadingAndTipView;
    private boolean mLoading;
    /**
     * Set in onStop only when a lookup was still loading, and cleared by onStart before it
     * restarts the presenter.
     */
    private boolean mRestartOnStart;

    public OnlineExamTransformFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initPresenter() {
        mPresenter = new OnlineExamTransformPresenter(this.getDataLayer(),
                this,
                SchedulerProvider.getInstance(),
                mOnlineExamId);

        mPresenter.start();
    }

    public static OnlineExamTransformFragment newInstance(String onlineExamId) {
        return FragmentBuilder.create(new OnlineExamTransformFragment())
                .putString(ONLINE_EXAM_ID, onlineExamId)
                .build();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // The views must exist first, because start() in initPresenter calls setLoadingIndicator,
        // which uses mLoadingAndTipView.
        initView();
        initPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_ped_fragment_online_exam_transform;
    }

    protected void initView() {
        mSimpleHeader = (ExpComSimpleHeader) findView(R.id.sh_header);
        mLoadingAndTipView = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
        mSimpleHeader.bindBackAction(getActivity());
    }

    @Override
    public boolean isAddedFragment() {
        return isAdded();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The null check covers a start before initPresenter has run. The flag is reset before
        // start(), so each stop leads to at most one rerun.
        if (mRestartOnStart && mPresenter != null) {
            mRestartOnStart = false;
            mPresenter.start();
        }
    }

    /**
     * Cancels pending requests when the screen stops, so late results do not reach a view that is
     * going away; a request still loading is made again when the screen starts.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) {
            // Example: if the screen stops while the spinner shows, mLoading is true and the next
            // onStart calls start() again. If it stops on the error tip, mLoading is false and
            // nothing reruns.
            mRestartOnStart = mLoading;
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        mLoading = active;
        if (active) {
            mLoadingAndTipView.showLoadingView();
        } else {
            mLoadingAndTipView.dismissLoadingView();
        }
    }

    @Override
    public void showErrorIndicator(String extraTips) {
        // Clearing the flag means a stop while the tip shows does not trigger a new lookup.
        mLoading = false;
        mLoadingAndTipView.showTipView(R.drawable.ele_exp_ped_empty, extraTips, new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Retry goes through start(), which shows the spinner again and adds a fresh
                // subscription.
                OnlineExamTransformFragment.this.mPresenter.start();
            }
        });
    }

    @Override
    public void showToast(String msg) {
        showMessage(msg);
    }
}
