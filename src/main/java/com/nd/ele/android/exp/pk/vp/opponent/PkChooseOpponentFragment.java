/*
 * Shows the current user's PK stats beside an opponent's and sends the buttons to a
 * PkChooseOpponentPresenter, which in turn drives the view through the contract methods here.
 * afterCreate finds the views, binds the clicks, and then builds and starts the presenter. That
 * order matters because start calls back into the view at once. The presenter checks
 * isAddedFragment before touching any view, and onStop cancels its pending requests. Loading,
 * refreshing, errors, the rule text and the forbid dialog are all shown through the contract
 * methods.
 */
package com.nd.ele.android.exp.pk.vp.opponent;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.ele.android.exp.common.widget.ExpComSimpleHeader;
import com.nd.ele.collection.view.widget.LoadingAndTipView;
import com.nd.ele.collection.view.widget.SwipeRefreshLayoutPlus;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.common.utils.NumberUtil;
import com.nd.ele.android.exp.data.model.pk.PkUser;
import com.nd.ele.android.exp.pk.R;
import com.nd.ele.android.exp.pk.common.utlis.PkUserUtils;
import com.nd.ele.android.exp.pk.vp.base.PkBaseFragment;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

public class PkChooseOpponentFragment extends PkBaseFragment implements View.OnClickListener, PkChooseOpponentContract.View {

    /**
     * These key strings match the ones the activity uses. newInstance stores the ids in the
     * fragment arguments under these keys, and the Restore fields read them back.
     */
    private static final String PK_RECORD_ID = "pk_record_id";
    private static final String PK_RIVAL_ID = "rival_id";
    @Restore(PK_RECORD_ID)
    private String mPkId;
    @Restore(PK_RIVAL_ID)
    private String mRivalId;
    private ExpComSimpleHeader mShHeader;
    private TextView mTvOpponentScore;
    private TextView mTvOpponentWinRate;
    private TextView mTvOpponentAccuracyRate;
    private TextView mTvMyScore;
    private TextView mTvMyWinRate;
    private TextView mTvMyAccuracyRate;
    private TextView mTvOpponentName;
    private TextView mTvMyOrg;
    private TextView mTvOpponentOrg;
    private TextView mTvCancle;
    private TextView mTvResponse;
    private ImageView mIvOpponentAvatar;
    private ImageView mIvMyAvatar;
    private LoadingAndTipView mViewLoadingAndTip;
    private SwipeRefreshLayoutPlus mSrlOpponent;
    private PkChooseOpponentPresenter mPresenter;
    private TextView mTvPkRule;

    /**
     * The rival id may be empty. The presenter then fetches a random opponent instead of a chosen
     * one.
     */
    public static PkChooseOpponentFragment newInstance(String mPkId, String mRivalId) {
        return FragmentBuilder
                .create(new PkChooseOpponentFragment())
                .putString(PK_RECORD_ID, mPkId)
                .putString(PK_RIVAL_ID, mRivalId)
                .build();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // initView must run first, because initClickEvent and initPresenter both use the views it
        // finds. start immediately calls setLoadingIndicator, which needs mViewLoadingAndTip.
        initView();
        initClickEvent();
        initPresenter();
    }

    private void initClickEvent() {
        mShHeader.bindBackAction(getActivity());
        // The header's right view gets this fragment as its listener. onClick handles it through
        // the tv_header_right branch, which asks the presenter for a new random opponent.
        mShHeader.bindRightView(0, getString(R.string.ele_exp_pk_change_opponent), this);
        mTvCancle.setOnClickListener(this);
        mTvResponse.setOnClickListener(this);
    }

    private void initView() {
        mShHeader = findView(R.id.sh_header);
        mTvOpponentScore = findView(R.id.tv_opponent_pk_score);
        mTvOpponentWinRate = findView(R.id.tv_opponent_pk_win_rate);
        mTvOpponentAccuracyRate = findView(R.id.tv_opponent_pk_accuracy_rate);
        mTvMyScore = findView(R.id.tv_my_pk_score);
        mTvMyWinRate = findView(R.id.tv_my_pk_win_rate);
        mTvMyAccuracyRate = findView(R.id.tv_my_pk_accuracy_rate);
        mTvOpponentName = findView(R.id.tv_opponent_name);
        mTvMyOrg = findView(R.id.tv_my_org);
        mTvOpponentOrg = findView(R.id.tv_opponent_org);
        mTvCancle = findView(R.id.tv_cancle);
        mTvResponse = findView(R.id.tv_response);
        mIvOpponentAvatar = findView(R.id.iv_pk_opponent_avatar);
        mIvMyAvatar = findView(R.id.iv_pk_my_avatar);
        mViewLoadingAndTip = findView(R.id.view_loading_and_tip);
        mSrlOpponent = findView(R.id.srl_opponent);
        mTvPkRule = findView(R.id.tv_pk_rule);
        // Pull-to-refresh is turned off, so the layout only shows its spinner when setRefreshing
        // is called during a random match.
        mSrlOpponent.setEnabled(false);
        mShHeader.setCenterText(R.string.ele_exp_pk_random_match_opponent);
    }

    private void initPresenter() {
        // The ids come from the Restore fields filled from the arguments. The presenter keeps its
        // own copy of the rival id and updates it as opponents change.
        mPresenter = new PkChooseOpponentPresenter(getDataLayer(), this, SchedulerProvider.getInstance(), mPkId, mRivalId);
        mPresenter.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_pk_fragment_choose_opponent;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_cancle) {
            // Cancel behaves like the back key, so the host activity decides how to close.
            getActivity().onBackPressed();
        } else if (i == R.id.tv_response) {
            mPresenter.goChallenge();
        } else if (i == R.id.tv_header_right) {
            mPresenter.randomMatch();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // mPresenter is only assigned in afterCreate. The null check covers a stop that happens
        // before that point. Clearing the subscriptions drops any results that arrive after the
        // stop.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public boolean isAddedFragment() {
        // The presenter calls this before every view update, so late network results are ignored
        // once the fragment is detached.
        return isAdded();
    }

    @Override
    public void refreshView(PkUser myUser, PkUser opponentUser) {
        // The opponent block sits inside the myUser check, so without my user neither side is
        // updated. When org info is missing, the org text keeps its previous value.
        if (myUser != null) {
            // Points are shown with two decimals, while the accuracy and win rates go through the
            // percent formatter.
            mTvMyScore.setText(NumberUtil.decimalFormatScore(myUser.getPkPoint(), 2));
            mTvMyAccuracyRate.setText(NumberUtil.formatPercent(myUser.getPrecisionRate()));
            mTvMyWinRate.setText(NumberUtil.formatPercent(myUser.getWinRate()));
            if (myUser.getUcUserDisplay() != null) {
                // The placeholder image stays in place while the avatar loads, and also when there
                // is no icon.
                Glide.with(getContext()).load(myUser.getUcUserDisplay().getIcon()).asBitmap().centerCrop().placeholder(com.nd.ele.android.exp.pk.R.drawable.ele_exp_core_avatar_empty).into(mIvMyAvatar);
                if(myUser.getUcUserDisplay().getOrgExinfo() != null) {
                    mTvMyOrg.setText(getString(com.nd.ele.android.exp.pk.R.string.ele_exp_pk_org, myUser.getUcUserDisplay().getOrgExinfo().getNodeName()));
                }
            }
            if (opponentUser != null) {
                mTvOpponentScore.setText(NumberUtil.decimalFormatScore(opponentUser.getPkPoint(), 2));
                mTvOpponentAccuracyRate.setText(NumberUtil.formatPercent(opponentUser.getPrecisionRate()));
                mTvOpponentWinRate.setText(NumberUtil.formatPercent(opponentUser.getWinRate()));
                if (opponentUser.getUcUserDisplay() != null) {
                    mTvOpponentName.setText(PkUserUtils.getUserName(opponentUser.getUcUserDisplay()));
                    // The opponent's name and icon go through PkUserUtils, while my avatar reads
                    // the icon field directly.
                    Glide.with(getContext()).load(PkUserUtils.getIcon(opponentUser.getUcUserDisplay())).asBitmap().centerCrop().placeholder(com.nd.ele.android.exp.pk.R.drawable.ele_exp_core_avatar_empty).into(mIvOpponentAvatar);
                    if (opponentUser.getUcUserDisplay().getOrgExinfo() != null) {
                        mTvOpponentOrg.setText(getString(com.nd.ele.android.exp.pk.R.string.ele_exp_pk_org, opponentUser.getUcUserDisplay().getOrgExinfo().getNodeName()));
                    }
                }
            }
        }
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // The same tip view is used later by showErrorIndicator to replace the spinner with an
        // error message.
        if (active) {
            mViewLoadingAndTip.showLoadingView();
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        mSrlOpponent.setRefreshing(refreshing);
    }

    @Override
    public void showErrorIndicator(String errorMsg, boolean retryEnable) {
        if(retryEnable){
            // A retry calls start again. This shows the loading view and reloads the PK detail,
            // both users and the prediction from scratch.
            mViewLoadingAndTip.showTipView(R.drawable.ele_exp_pk_ic_empty, errorMsg, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPresenter.start();
                }
            });
        }else {
            mViewLoadingAndTip.showTipView(R.drawable.ele_exp_pk_ic_empty, errorMsg, null);
        }
    }

    @Override
    public void showToast(String msg) {
        showMessage(msg);
    }

    @Override
    public void showPkForbidDialog(final String pkId, final String name) {
        // The tag names the dialog in the fragment manager. The builder only runs if DialogUtils
        // decides to show the dialog.
        DialogUtils.safeShowDialogFragment(this.getFragmentManager(), new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                return PkForbidDialogFragment.newInstance(pkId, name);
            }
        }, "PkForbidDialogFragment");
    }

    @Override
    public void setPkRule(int times, String score1, String score2, String score3) {
        // The resource string is filled with the remaining answer count and the formatted win,
        // draw and lose points, in that order.
        mTvPkRule.setText(getString(R.string.ele_exp_pk_rule, times, score1, score2, score3));
    }
}
