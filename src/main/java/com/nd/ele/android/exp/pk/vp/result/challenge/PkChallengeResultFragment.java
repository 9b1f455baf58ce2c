/*
 * Shows the outcome of one PK challenge: both avatars, scores and time used, win marks, the user's
 * PK points, and buttons to challenge again. afterCreate binds the views, wires the clicks, then
 * builds the presenter from the restored record id and answer time and starts it. The presenter
 * reports back through the View contract methods for loading, errors, refreshView, the share
 * button and toasts. refreshView works out whether the current user is the record's challenger and
 * maps challenger and defender data onto the "my" and "opponent" slots. It swaps WIN and LOSE for
 * a defender, so the result reads from the user's side.
 */
package com.nd.ele.android.exp.pk.vp.result.challenge;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.ele.android.exp.common.widget.ExpComSimpleHeader;
import com.nd.ele.collection.view.widget.LoadingAndTipView;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.common.utils.NumberUtil;
import com.nd.ele.android.exp.data.model.UcUserDisplay;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.pk.PkRecord;
import com.nd.ele.android.exp.data.util.UcManagerUtil;
import com.nd.ele.android.exp.pk.R;
import com.nd.ele.android.exp.pk.common.utlis.DateUtils;
import com.nd.ele.android.exp.pk.common.utlis.PkUserUtils;
import com.nd.ele.android.exp.pk.vp.base.PkBaseFragment;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

/**
 * PK 挑战结果页
 * 特点：展示 PK 结果
 * 需要的参数有 pkId、pk 用户头像-名称-成绩。
 * 需要拉取 pk 结果接口
 * 用户可重新挑战
 *
 */
public class PkChallengeResultFragment extends PkBaseFragment implements View.OnClickListener, PkChallengeResultContract.View {

    private static final String PK_RECORD_ID = "pk_record_id";
    private static final String USER_LATEST_ANSWER_TIME = "user_last_answer_time"; // 操作时间

    private ExpComSimpleHeader mShHeader;

    private ImageView mIvPkResult;
    // 我的信息
    private ImageView mIvMyAvatar;
    private ImageView mIvMyWin;
    private TextView mTvMyScore;
    private LinearLayout mLlMyPkScore;
    private TextView mTvMyPkScore;
    private TextView mTvMyCostTime;
    // 挑战者信息
    private ImageView mIvChallengerWin;
    private ImageView mIvChallengerAvatar;
    private TextView mTvChallengerName;
    private TextView mTvChallengerScore;
    private TextView mTvChallengerCostTime;

    private LoadingAndTipView mViewLoadingAndTip;
    private TextView mTvChangeOpponent;
    private TextView mTvResponse;

    @Restore(PK_RECORD_ID)
    private String mPkRecordId;
    @Restore(USER_LATEST_ANSWER_TIME)
    private String mUserLatestAnswerTime;

    private PkChallengeResultPresenter mPresenter;

    public PkChallengeResultFragment() {
    }

    public static PkChallengeResultFragment newInstance(String pkRecordId, String userLatestAnswerTime) {
        return FragmentBuilder.create(new PkChallengeResultFragment())
                .putString(PK_RECORD_ID, pkRecordId)
                .putString(USER_LATEST_ANSWER_TIME, userLatestAnswerTime)
                .build();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initView must come first, because the click wiring and the presenter's View callbacks
        // use the view fields it assigns.
        super.afterCreate(savedInstanceState);
        initView();
        initClickEvent();
        initPresenter();
    }

    private void initClickEvent() {
        mShHeader.bindBackAction(getActivity());
        mTvChangeOpponent.setOnClickListener(this);
        mTvResponse.setOnClickListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Pending requests are cancelled when the page is destroyed.
        super.onDestroy();
        // mPresenter is null if afterCreate never ran, so the null check guards unsubscribing.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    /**
     * Fills both sides from a PkRecord. Each field goes to the "my" or "opponent" slot depending
     * on whether the current user is the challenger.
     */
    @Override
    public void refreshView(PkRecord pkRecord) {
        mShHeader.setCenterText(pkRecord.getName());

        // 是否是挑战者
        boolean challenger = false;
        // 用户头像信息
        UcUserDisplay userDisplay = pkRecord.getChallenger();
        if (userDisplay != null) {
            // The user counts as the challenger when the challenger's id, as a string, equals the
            // current user id. With no challenger at all, the flag stays false and the user is
            // treated as the defender.
            challenger = String.valueOf(userDisplay.getUserId()).equals(UcManagerUtil.getUserId());
            Glide.with(getContext())
                    .load(userDisplay.getIcon())
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.drawable.ele_exp_core_avatar_empty)
                    .into(challenger ? mIvMyAvatar : mIvChallengerAvatar);
        }

        userDisplay = pkRecord.getDefender();
        if (userDisplay != null && pkRecord.getChallenger() != null) {
            Glide.with(getContext())
                    .load(userDisplay.getIcon())
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.drawable.ele_exp_core_avatar_empty)
                    .into(challenger ? mIvChallengerAvatar : mIvMyAvatar);
            // 姓名
            mTvChallengerName.setText(PkUserUtils.getUserName(challenger? userDisplay : pkRecord.getChallenger()));
        }

        if (pkRecord.getDefenderPkAnswer() != null && pkRecord.getDefenderPkAnswer().getUserExamSession() != null) {
            UserExamSession userExamSession = pkRecord.getDefenderPkAnswer().getUserExamSession();
            if (challenger) {
                mTvChallengerScore.setText(NumberUtil.decimalFormatScore(userExamSession.getScore(), 2));
                mTvChallengerCostTime.setText(DateUtils.formatCostTime(userExamSession.getFixCostTime()));
            } else {
                mTvMyScore.setText(NumberUtil.decimalFormatScore(userExamSession.getScore(), 2));
                mTvMyCostTime.setText(DateUtils.formatCostTime(userExamSession.getFixCostTime()));
            }
        }

        // 答题记录
        if (pkRecord.getChallengerPkAnswer() != null && pkRecord.getChallengerPkAnswer().getUserExamSession() != null) {
            UserExamSession userExamSession = pkRecord.getChallengerPkAnswer().getUserExamSession();
            // 挑战者答题记录
            if (challenger) {
                mTvMyScore.setText(NumberUtil.decimalFormatScore(userExamSession.getScore(), 2));
                mTvMyCostTime.setText(DateUtils.formatCostTime(userExamSession.getFixCostTime()));
            } else {
                mTvChallengerScore.setText(NumberUtil.decimalFormatScore(userExamSession.getScore(), 2));
                mTvChallengerCostTime.setText(DateUtils.formatCostTime(userExamSession.getFixCostTime()));
            }
        }

        // pk 信息，非挑战者时对调胜负状态
        if (!challenger) {
            // Status is treated as the challenger's outcome, so for a defender WIN and LOSE swap.
            // For example, a challenger who won shows LOSE to the defender. DRAW and other values
            // are left as they are. The swap is written into pkRecord itself.
            switch (pkRecord.getStatus()) {
                case PkRecord.WIN:
                    pkRecord.setStatus(PkRecord.LOSE);
                    break;
                case PkRecord.LOSE:
                    pkRecord.setStatus(PkRecord.WIN);
                    break;
                default:
                    break;
            }
        }
        int status = pkRecord.getStatus();
        refreshPkResult(status);
        // PK points are shown only for a decided result (WIN, LOSE or DRAW). For any other status
        // the points row is left as the layout has it.
        if (status == PkRecord.WIN
                || status == PkRecord.LOSE
                || status == PkRecord.DRAW) {
            setPkScore(challenger, pkRecord);
        }
    }

    /**
     * 刷新 PK 挑战结果
     * 2 我方赢，3 对方赢，4 不显示胜利标志，其他状态显示为无效
     *
     * @param status PK 状态
     */
    private void refreshPkResult(int status) {
        // The status value is used directly as the drawable level of the result image.
        mIvPkResult.setImageLevel(status);
        switch (status) {
            case PkRecord.WIN: // 我方赢
                mIvMyWin.setVisibility(View.VISIBLE);
                mIvChallengerWin.setVisibility(View.GONE);
                break;
            case PkRecord.LOSE: // 对方赢
                mIvMyWin.setVisibility(View.GONE);
                mIvChallengerWin.setVisibility(View.VISIBLE);
                break;
            case PkRecord.DRAW: // 不显示胜利标志
                mIvMyWin.setVisibility(View.GONE);
                mIvChallengerWin.setVisibility(View.GONE);
                break;
            default:
                // Any other status is shown as void: no win marks, and placeholder strings replace
                // the opponent score and time that refreshView set just before.
                mIvMyWin.setVisibility(View.GONE);
                mIvChallengerWin.setVisibility(View.GONE);
                mTvChallengerScore.setText(R.string.ele_exp_pk_void);
                mTvChallengerCostTime.setText(R.string.ele_exp_pk_null);
                break;
        }
    }

    /**
     * 设置 PK 成绩
     *
     * @param challenger 是否是挑战者
     * @param pkRecord PK 信息
     */
    private void setPkScore(boolean challenger, PkRecord pkRecord) {
        // 显示 PK 成绩
        mLlMyPkScore.setVisibility(View.VISIBLE);
        mTvMyPkScore.setText(NumberUtil.formatPoint(challenger? pkRecord.getChallengerPkPoint(): pkRecord.getDefenderPkPoint()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_pk_fragment_challenge_result;
    }

    private void initView() {
        mShHeader = (ExpComSimpleHeader) findView(R.id.sh_header);

        mIvPkResult = (ImageView) findView(R.id.iv_result);
        mIvMyAvatar = (ImageView) findView(R.id.iv_result_my_avatar);
        mIvMyWin = (ImageView) findView(R.id.iv_result_my_win);
        mIvChallengerAvatar = (ImageView) findView(R.id.iv_result_challenger_avatar);
        mIvChallengerWin = (ImageView) findView(R.id.iv_result_challenger_win);
        mTvMyScore = (TextView) findView(R.id.tv_my_score);
        mLlMyPkScore = (LinearLayout) findView(R.id.ll_my_pk_score);
        mTvMyPkScore = (TextView) findView(R.id.tv_my_pk_score);
        mTvMyCostTime = (TextView) findView(R.id.tv_my_cost_time);
        mTvChallengerScore = (TextView) findView(R.id.tv_challenger_score);
        mTvChallengerCostTime = (TextView) findView(R.id.tv_challenger_cost_time);

        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
        mTvChangeOpponent = (TextView) findView(R.id.tv_change_opponent);
        mTvResponse = (TextView) findView(R.id.tv_response);

        mTvChallengerName = (TextView) findView(R.id.tv_challenger_name);
    }

    /**
     * The presenter gets the restored record id and answer time, and start() begins loading the
     * record.
     */
    private void initPresenter() {
        mPresenter = new PkChallengeResultPresenter(
                getDataLayer(),
                this,
                SchedulerProvider.getInstance(),
                mPkRecordId,
                mUserLatestAnswerTime);
        mPresenter.start();
    }

    @Override
    public void onClick(View v) {
        // Repeated taps on the same view inside the fast-click window are dropped, so one tap
        // triggers one challenge. Only the change-opponent button passes true.
        if (FastClickUtil.isFastDoubleClick(v.getId())) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_change_opponent) { // 换个对手
            mPresenter.goChallenge(true);
        } else if (id == R.id.tv_response) { // 回击他
            mPresenter.goChallenge(false);
        }
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mViewLoadingAndTip.showLoadingView();
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void showErrorIndicator(String msg) {
        // The tip's retry runs presenter.start() again, repeating the same load as the first one.
        mViewLoadingAndTip.showTipView(R.drawable.ele_exp_pk_ic_empty, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.start();
            }
        });
    }

    @Override
    public void showShareBtn() {
        // The share icon goes in the header's right slot. A tap hands the current context to the
        // presenter, which builds and sends the share.
        mShHeader.bindRightView(R.drawable.ele_exp_com_header_share_selector, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.clickShareBtn(getContext());
            }
        });
    }

    @Override
    public void showToast(String msg) {
        showMessage(msg);
    }

    @Override
    public boolean isAddedFragment() {
        // Reports Fragment.isAdded, so callers can tell whether the fragment is still attached to
        // an activity.
        return this.isAdded();
    }
}
