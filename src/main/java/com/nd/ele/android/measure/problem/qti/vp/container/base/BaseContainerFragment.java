/*
 * Hosts a paper's quizzes in a pager and acts as the view side of the container contract. The
 * presenter, created by a subclass, pushes in the context and config and then calls showQuizBody
 * or showErrorIndicator. Page swipes go back to the presenter as position changes. Subclasses
 * supply each quiz's body page, the back-key handling, and the contract's dialog and timer methods
 * that are not implemented here. Resume, state saving and detach are forwarded to the presenter
 * when one exists.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.base;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.base.BasePbmFragment;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.qti.vp.body.base.BaseBodyFragment;
import com.nd.ele.android.measure.problem.view.widget.QuizViewPager;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.extras.view.dialog.OnConfirmClickListener;
import com.nd.hy.android.problem.extras.view.dialog.ProblemConfirmDialog;

/**
 * A paper's container page: its quizzes in a pager, one body page each, under the subclass's title bar. The
 * presenter (made by the subclass) runs the flow and tells the page what to show.
 */
public abstract class BaseContainerFragment extends BasePbmFragment implements ContainerContract.View {

    @Restore("MEASURE_PROBLEM_CONFIG")
    protected MeasureProblemConfig mMeasureProblemConfig;

    /**
     * Set by the presenter through setProblemContext; unlike the config, it is not restored from
     * the arguments.
     */
    protected ProblemContext mProblemContext;

    /**
     * Assigned by the subclass. Page changes call it without a null check, so it must be set
     * before the pager has any pages.
     */
    protected ContainerContract.Presenter mPresenter;

    protected QuizViewPager mVpProblem;

    private TextView mTvError;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The views are looked up here, and showQuizBody and showErrorIndicator use them, so the
        // presenter must not call either of those before this runs.
        initView();
    }

    protected void initView() {
        mVpProblem = findView(R.id.vp_problem);
        mTvError = findView(R.id.tv_error);
        mVpProblem.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onQuizPositionChange(position);
            }
        });
    }

    protected abstract BaseBodyFragment getProblemFragment(int index, MeasureProblemConfig measureProblemConfig);

    /** The back key of the page's activity. */
    protected abstract void onBackPressed();

    protected void onQuizPositionChange(int position) {
        mPresenter.onQuizPositionChange(position);
    }

    /**
     * An empty hook, called after the pager is shown; subclasses with a title bar override it to
     * update the bar for the position.
     */
    public void showTitleBar(int position) {
    }

    @Override
    public void setProblemContext(ProblemContext problemContext) {
        mProblemContext = problemContext;
    }

    @Override
    public void updateMeasureProblemConfig(MeasureProblemConfig measureProblemConfig) {
        mMeasureProblemConfig = measureProblemConfig;
    }

    @Override
    public void showQuizBody(final int quizCount, int position) {
        mTvError.setVisibility(View.GONE);
        mVpProblem.setVisibility(View.VISIBLE);
        // Each call installs a new adapter sized to quizCount. Pages are made on demand through
        // the subclass's getProblemFragment, using the config current at that moment.
        mVpProblem.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int index) {
                return getProblemFragment(index, mMeasureProblemConfig);
            }

            @Override
            public int getCount() {
                return quizCount;
            }
        });
        // Jumps to the position without a smooth scroll, then lets the title bar reflect it.
        mVpProblem.setCurrentItem(position, false);
        showTitleBar(position);
    }

    @Override
    public void showErrorIndicator(String message) {
        mVpProblem.setVisibility(View.GONE);
        mTvError.setVisibility(View.VISIBLE);
        mTvError.setText(message);
    }

    @Override
    public void showDisableDialog() {
        // The dialog is shown through safeShowDialogFragment under the tag "showDisableDialog".
        // Its confirm listener ignores which button was pressed and closes the whole activity.
        DialogUtils.safeShowDialogFragment(getActivity().getSupportFragmentManager(),
                new DialogUtils.IDialogBuilder<DialogFragment>() {
                    @Override
                    public DialogFragment build() {
                        ProblemConfirmDialog dialog = ProblemConfirmDialog.newInstance(false, false);
                        dialog.setTitle(getString(R.string.hyee_tip));
                        dialog.setContent(getString(R.string.hyee_exam_disabled));
                        dialog.setSureStr(getString(R.string.hyee_quit));
                        dialog.setOnConfirmClickListener(new OnConfirmClickListener() {
                            @Override
                            public void onClick(boolean isLeft) {
                                getActivity().finish();
                            }
                        });
                        return dialog;
                    }
                }, "showDisableDialog");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter may not be made yet, so each forwarded lifecycle call checks for it first.
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPresenter != null) {
            mPresenter.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The presenter is told of the detach before its subscriptions are cancelled.
        if (mPresenter != null) {
            mPresenter.onDetach();
            mPresenter.unSubscribe();
        }
    }
}
