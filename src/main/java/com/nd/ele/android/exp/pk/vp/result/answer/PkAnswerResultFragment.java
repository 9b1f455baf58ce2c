/*
 * Shows the outcome of a PK answer. afterCreate binds the views, wires the back and
 * change-opponent actions, then creates and starts the presenter. The presenter calls back
 * setLoadingIndicator, refreshView, showErrorIndicator and showShareBtn. The config restored from
 * the arguments decides between a first-attempt panel and a comparison of the best past attempt
 * with the current one. The loading state is remembered so that a load cut off by onStop is
 * started again in onStart.
 */
package com.nd.ele.android.exp.pk.vp.result.answer;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.ele.android.exp.common.widget.ExpComSimpleHeader;
import com.nd.ele.collection.view.widget.LoadingAndTipView;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.common.utils.NumberUtil;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.pk.PkAnswer;
import com.nd.ele.android.exp.data.model.pk.PkAnswerResult;
import com.nd.ele.android.exp.pk.R;
import com.nd.ele.android.exp.pk.common.utlis.DateUtils;
import com.nd.ele.android.exp.pk.common.utlis.PkUserUtils;
import com.nd.ele.android.exp.pk.vp.base.PkBaseFragment;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

public class PkAnswerResultFragment extends PkBaseFragment
        implements PkAnswerResultContract.View {

    /**
     * This must equal the key used in newInstance so the Restore annotation finds the config in
     * the arguments.
     */
    private static final String ANSWER_RESULT_CONFIG = "answer_result_config";

    @Restore(ANSWER_RESULT_CONFIG)
    private PkAnswerResultConfig mPkAnswerResultConfig;

    private ExpComSimpleHeader mShHeader;
    private LoadingAndTipView mViewLoadingAndTip;
    private ImageView mIvPkResult;
    private TextView mTvChangeOpponent;
    private LinearLayout mLlFirstResult;
    private LinearLayout mLlBrushResult;
    private TextView mTvPkReward;
    private TextView mTvFirstScore;
    private TextView mTvFirstCostTime;
    private ImageView mIvBestScoreMyAvatar;
    private ImageView mIvBestScoreWin;
    private TextView mTvBestScore;
    private TextView mTvBestCostTime;
    private ImageView mIvCurrentScoreMyAvatar;
    private ImageView mIvCurrentScoreWin;
    private TextView mTvCurrentScore;
    private TextView mTvCurrentCostTime;

    /**
     * Stays null until initPresenter runs, which is why onStart and onStop check it.
     */
    private PkAnswerResultPresenter mPresenter;

    /**
     * mLoading mirrors the last setLoadingIndicator call. mReloadOnStart records, in onStop,
     * whether a load was still running when its subscriptions were cleared.
     */
    private boolean mLoading;
    private boolean mReloadOnStart;

    private void initClickEvent() {
        mShHeader.bindBackAction(getActivity());
        mTvChangeOpponent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The repeat-click filter is keyed by the view id, so a quick second tap does
                // nothing.
                if (FastClickUtil.isFastDoubleClick(v.getId())) {
                    return;
                }
                mPresenter.goChallenge();
                // Finishing right after launching the match screen takes this result page off the
                // back stack.
                getActivity().finish();
            }
        });
    }

    private void initPresenter() {
        mPresenter = new PkAnswerResultPresenter(getDataLayer(), this, SchedulerProvider.getInstance(), mPkAnswerResultConfig);
        mPresenter.start();
    }

    private void initView() {
        mShHeader = (ExpComSimpleHeader) findView(R.id.sh_header);
        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
        mIvPkResult = (ImageView) findView(R.id.iv_result);
        mLlFirstResult = (LinearLayout) findView(R.id.ll_first_result);
        mLlBrushResult = (LinearLayout) findView(R.id.ll_brush_result);
        mTvPkReward = (TextView) findView(R.id.tv_pk_reward);
        mTvFirstScore = (TextView) findView(R.id.tv_first_score);
        mTvFirstCostTime = (TextView) findView(R.id.tv_first_cost_time);
        mIvBestScoreMyAvatar = (ImageView) findView(R.id.iv_best_score_my_avatar);
        mIvBestScoreWin = (ImageView) findView(R.id.iv_best_score_win);
        mTvBestScore = (TextView) findView(R.id.tv_best_score);
        mTvBestCostTime = (TextView) findView(R.id.tv_best_cost_time);
        mIvCurrentScoreMyAvatar = (ImageView) findView(R.id.iv_current_score_my_avatar);
        mIvCurrentScoreWin = (ImageView) findView(R.id.iv_current_score_win);
        mTvCurrentScore = (TextView) findView(R.id.tv_current_score);
        mTvCurrentCostTime = (TextView) findView(R.id.tv_current_cost_time);
        mTvChangeOpponent = (TextView) findView(R.id.tv_change_opponent);

        // The title comes straight from the config name, so the config must already be restored
        // here.
        mShHeader.setCenterText(mPkAnswerResultConfig.getName());
    }

    public static PkAnswerResultFragment newInstance(PkAnswerResultConfig config) {
        return FragmentBuilder
                .create(new PkAnswerResultFragment())
                .putSerializable(ANSWER_RESULT_CONFIG, config)
                .build();
    }

    /**
     * The status both picks the drawable level of the result image and decides which win badge
     * shows. For example, status 2 sets level 2 and shows the current badge. Status 3 sets level 3
     * and shows the best badge. Status 4 or any other value hides both badges.
     */
    private void refreshPkResult(int pkResultStatus) {
        mIvPkResult.setImageLevel(pkResultStatus);
        switch (pkResultStatus) {
            case 2:
                mIvCurrentScoreWin.setVisibility(View.VISIBLE);
                mIvBestScoreWin.setVisibility(View.GONE);
                break;
            case 3:
                mIvCurrentScoreWin.setVisibility(View.GONE);
                mIvBestScoreWin.setVisibility(View.VISIBLE);
                break;
            case 4:
                mIvCurrentScoreWin.setVisibility(View.GONE);
                mIvBestScoreWin.setVisibility(View.GONE);
                break;
            default:
                mIvCurrentScoreWin.setVisibility(View.GONE);
                mIvBestScoreWin.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Fills the comparison panel. Each side is written only when its PkAnswer exists, and the
     * score and time only when that answer's session exists. Otherwise the layout's existing text
     * stays. Glide shows a placeholder avatar until the icon loads.
     */
    private void updateBrushScore(@NonNull PkAnswerResult pkAnswerResult) {
        mLlBrushResult.setVisibility(View.VISIBLE);
        mLlFirstResult.setVisibility(View.GONE);
        refreshPkResult(pkAnswerResult.getStatus());

        PkAnswer myBestScorePkAnswer = pkAnswerResult.getBestHistoryPkAnswer();
        if (myBestScorePkAnswer != null) {
            Glide.with(getContext())
                    .load(PkUserUtils.getIcon(myBestScorePkAnswer))
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.drawable.ele_exp_core_avatar_empty)
                    .into(mIvBestScoreMyAvatar);

            UserExamSession userExamSession = myBestScorePkAnswer.getUserExamSession();
            if (userExamSession != null) {
                // Scores go through decimalFormatScore with a precision argument of 2. Cost time
                // goes through DateUtils.formatCostTime.
                mTvBestScore.setText(NumberUtil.decimalFormatScore(userExamSession.getScore(), 2));
                mTvBestCostTime.setText(DateUtils.formatCostTime(userExamSession.getFixCostTime()));
            }
        }
        PkAnswer pkAnswer = pkAnswerResult.getPkAnswer();
        if (pkAnswer != null) {
            Glide.with(getContext())
                    .load(PkUserUtils.getIcon(pkAnswer))
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.drawable.ele_exp_core_avatar_empty)
                    .into(mIvCurrentScoreMyAvatar);

            UserExamSession userExamSession = pkAnswer.getUserExamSession();
            if (userExamSession != null) {
                mTvCurrentScore.setText(NumberUtil.decimalFormatScore(userExamSession.getScore(), 2));
                mTvCurrentCostTime.setText(DateUtils.formatCostTime(userExamSession.getFixCostTime()));
            }
        }
    }

    private void updateFirstScore(@NonNull PkAnswerResult pkAnswerResult) {
        mLlFirstResult.setVisibility(View.VISIBLE);
        mLlBrushResult.setVisibility(View.GONE);
        // The first-attempt layout always uses image level 2, whatever status the result carries.
        mIvPkResult.setImageLevel(2);
        // The PK point value is shown as a plain integer string.
        mTvPkReward.setText(String.valueOf(pkAnswerResult.getPkPoint()));

        PkAnswer pkAnswer = pkAnswerResult.getPkAnswer();
        if (pkAnswer != null) {
            UserExamSession userExamSession = pkAnswer.getUserExamSession();
            if (userExamSession != null) {
                mTvFirstScore.setText(NumberUtil.decimalFormatScore(userExamSession.getScore(), 2));
                mTvFirstCostTime.setText(DateUtils.formatCostTime(userExamSession.getFixCostTime()));
            }
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Views must be bound before the listeners are set and before the presenter starts,
        // because the presenter calls back into them.
        super.afterCreate(savedInstanceState);
        initView();
        initClickEvent();
        initPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_pk_fragment_answer_result;
    }

    /**
     * The presenter checks this before touching views, so late responses after detaching are
     * dropped.
     */
    @Override
    public boolean isAddedFragment() {
        return isAdded();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads only if a load was interrupted. For example, leaving during the 2000 ms delay
        // leaves mLoading true, so returning calls start again, which shows loading and schedules
        // the request anew. A completed result is not fetched twice.
        if (mReloadOnStart && mPresenter != null) {
            mReloadOnStart = false;
            mPresenter.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) {
            // This is read before unSubscribe so it captures whether work was still pending.
            mReloadOnStart = mLoading;
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void refreshView(@NonNull PkAnswerResult pkAnswerResult) {
        // The branch follows the config flag, not anything in the loaded result.
        if (mPkAnswerResultConfig.isFirstAnswer()) {
            updateFirstScore(pkAnswerResult);
        } else {
            updateBrushScore(pkAnswerResult);
        }
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        mLoading = active;
        if (active) {
            mViewLoadingAndTip.showLoadingView();
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void showErrorIndicator(String message) {
        // The message may be null when the presenter got an empty response. Tapping the tip runs
        // start again, which shows loading and refetches.
        mViewLoadingAndTip.showTipView(R.drawable.ele_exp_pk_ic_empty, message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.start();
            }
        });
    }

    @Override
    public void showShareBtn() {
        // The share button is added only when the presenter calls this, after it has looked up the
        // share settings.
        mShHeader.bindRightView(R.drawable.ele_exp_com_header_share_selector, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.clickShareBtn(getContext());
            }
        });
    }

    @Override
    public void showToast(String message) {
        showMessage(message);
    }
}
