/*
 * Shows the PK answering header. It holds the player's avatar, running score, progress bar and a
 * timer, and outside plain answering mode it also shows the defender's avatar, name, score and
 * bar. The config arrives as a Serializable argument and must be in mPkTitleBarConfig by
 * afterCreate, which builds and starts the presenter with it. initView arranges the header
 * according to the PK stage. Each question-mark event goes to the presenter, which adds up the
 * scores and calls back into the setter methods here to refresh the labels and animate the bars.
 */
package com.nd.ele.android.exp.pk.vp.container.title;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.nd.ele.android.exp.core.common.utils.NumberUtil;
import com.nd.ele.android.exp.core.data.model.PkProgressType;
import com.nd.ele.android.exp.core.data.model.QuestionMarkInfo;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.data.model.UserInfo;
import com.nd.ele.android.exp.core.extra.titlebar.BaseResponseTitleBarFragment;
import com.nd.ele.android.exp.core.provider.ExpExtraEventProvider;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.pk.R;
import com.nd.ele.android.exp.pk.vp.widget.RollProgressBar;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.device.ResourceUtils;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

public class PkTitleBarFragment extends BaseResponseTitleBarFragment implements PkTitleBarContract.View{

    public static final String TAG = "PkTitleBarFragment";

    /**
     * Every method here reads this config without a null check, so newInstance must be given a
     * non-null config.
     */
    @Restore("pk_container_config")
    private PkTitleBarConfig mPkTitleBarConfig;
    /**
     * 挑战者分数
     */
    private TextView mTvChallengeScore;
    /**
     * 挑战者分数进度条
     */
    private RollProgressBar mSbChallenge;
    /**
     * 防守者信息
     */
    private RelativeLayout mRlDefender;
    /**
     * 防守者头像
     */
    private ImageView mIvDefenderAvatar;
    /**
     * 防守者用户名
     */
    private TextView mTvDefenderName;
    /**
     * 防守者分数
     */
    private TextView mTvDefenderScore;
    /**
     * 防守者分数进度条
     */
    private RollProgressBar mSbDefender;
    /**
     * 挑战者的头像
     */
    private ImageView mIvChallengeAvatar;
    /**
     * 防守者分数进度条的分割线
     */
    private View mSeekBarDivider;

    private PkTitleBarContract.Presenter mPresenter;

    public static PkTitleBarFragment newInstance(PkTitleBarConfig titleBarConfig) {
        return FragmentBuilder.create(new PkTitleBarFragment())
                .putSerializable("pk_container_config", titleBarConfig)
                .build();
    }

    /**
     * True only for the CHALLENGE stage. WAIT, ANSWER and any other stage return false, so the
     * defender score advances only during a challenge.
     */
    private boolean isPkChallenge() {
        return mPkTitleBarConfig.getPkProgressType() == PkProgressType.CHALLENGE;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        mPresenter = new PkTitleBarPresenter(this, mPkTitleBarConfig);
        // start must run before any question-mark event, because it loads the defender marks and
        // the question total that the update methods read.
        mPresenter.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_pk_fragment_titlebar;
    }

    @Override
    protected StartAnswerInfo getStartAnswerInfo() {
        return mPkTitleBarConfig.getStartAnswerInfo();
    }

    @Override
    protected TextView getTimerView() {
        return findView(R.id.tv_timer);
    }

    @Override
    protected void initView() {
        super.initView();

        // All views are looked up before the score setters below, which write into
        // mTvChallengeScore and mTvDefenderScore.
        mIvChallengeAvatar = findView(R.id.iv_my_avatar);
        mTvChallengeScore = findView(R.id.tv_my_score);
        mRlDefender = findView(R.id.rl_defender);
        mIvDefenderAvatar = findView(R.id.iv_defender_avatar);
        mTvDefenderName = findView(R.id.tv_defender_name);
        mTvDefenderScore = findView(R.id.tv_defender_score);
        mSbChallenge = findView(R.id.sb_challenger);
        mSbDefender = findView(R.id.sb_defender);
        mSeekBarDivider = findView(R.id.view_divider);

        // Both labels begin at zero points. In the WAIT stage the defender label is then
        // overwritten with the waiting text.
        setChallengeScore(0);
        setDefenderScore(0);
        // 闯关使用头像
        setAvatar(mIvChallengeAvatar, UCManagerUtil.getUserAvatar());

        // Tapping the timer posts a manual-submit event rather than submitting locally. mTvTimer
        // is a base-class field.
        mTvTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExpExtraEventProvider.postManualSubmit();
            }
        });
        // ANSWER mode has no defender, so the defender block is left untouched. The timer alone is
        // moved to the right edge, vertically centred and 6 dp from the edge.
        if (mPkTitleBarConfig.getPkProgressType() == PkProgressType.ANSWER) {
            // 闯关
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                    (RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.rightMargin = ResourceUtils.dpToPx(getContext(), 6f);
            mTvTimer.setLayoutParams(params);
        } else {
            // Every other stage shows the defender block. Without user info the name stays unset
            // and setAvatar receives a null URL.
            mRlDefender.setVisibility(View.VISIBLE);
            // 挑战
            String avatar = null;
            UserInfo userInfo = mPkTitleBarConfig.getDefenderUserInfo();
            if (userInfo != null) {
                avatar = userInfo.getIcon();
                mTvDefenderName.setText(userInfo.getName());
            }
            setAvatar(mIvDefenderAvatar, avatar);
            // The score label shows the wait-response text at 10sp instead of a score, and the
            // divider and defender bar are not made visible.
            if (mPkTitleBarConfig.getPkProgressType() == PkProgressType.WAIT) {
                // 被挑战等待
                mTvDefenderScore.setText(R.string.ele_exp_pk_wait_response);
                mTvDefenderScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            } else {
                // 被挑战接受, 被挑战答题, 挑战答题
                mSeekBarDivider.setVisibility(View.VISIBLE);
                mSbDefender.setVisibility(View.VISIBLE);
                mSbChallenge.setThumb(getResources().getDrawable(R.drawable.ele_exp_pk_challenge_seekbar_thumb_anim));
            }
        }
    }

    /**
     * Loads the URL as a centre-cropped bitmap with the empty-avatar placeholder. setResource is
     * overridden so the bitmap is shown as a circular RoundedBitmapDrawable. ivAvatar is final so
     * the anonymous target can use it.
     */
    private void setAvatar(final ImageView ivAvatar, String avatar) {
        Glide.with(this).load(avatar).asBitmap().centerCrop()
                .placeholder(R.drawable.ele_exp_core_avatar_empty)
                .into(new BitmapImageViewTarget(ivAvatar) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable roundedBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getContext().getResources
                                        (), resource);
                        roundedBitmapDrawable.setCircular(true);
                        ivAvatar.setImageDrawable(roundedBitmapDrawable);
                    }
                });
    }

    private void setScore(TextView textView, float score) {
        // A score shown as 1 reads as one point; any other (0, a fraction, more) as points.
        String shown = NumberUtil.decimalFormatScore(score, 2);
        textView.setText(getResources().getQuantityString(R.plurals.ele_exp_core_score_unit, "1".equals(shown) ? 1 : 2, shown));
    }

    @Override
    public void onStop() {
        super.onStop();
        // The null check covers onStop arriving before afterCreate has created the presenter.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    /**
     * Runs for each QuestionMarkInfo posted under this event name. The challenger is updated
     * first, and in a challenge the defender then advances by the same question position, so both
     * sides move one question at a time.
     */
    @ReceiveEvents(name = "ele.exp.core.ON_QUESTION_MARK")
    private void updateScoreAndPassRate(QuestionMarkInfo questionMarkInfo) {
        if (questionMarkInfo == null) {
            ExpLog.e("PkTitleBarFragment#updateScoreAndPassRate()", "questionMarkInfo is null");
            return;
        }
        mPresenter.updateChallengeScoreAndPassRate(questionMarkInfo);
        // 如果是闯关的话是没有防守者的
        if (isPkChallenge()) {
            // 挑战
            mPresenter.updateDefenderScoreAndPassRate(questionMarkInfo.getPosition());
        }
    }

    @Override
    public void setChallengeProgress(int progress) {
        // Receives a percentage worked out by the presenter and animates the bar toward it with
        // duration argument 500.
        mSbChallenge.setProgressAnim(progress, 500);
    }

    @Override
    public void setChallengeScore(float score) {
        setScore(mTvChallengeScore, score);
    }

    @Override
    public void setDefenderProgress(int progress) {
        // Receives the presenter's inverted percentage, so this bar shrinks as the defender's
        // correct answers accumulate.
        mSbDefender.setProgressAnim(progress, 500);
    }

    @Override
    public void setDefenderScore(float score) {
        setScore(mTvDefenderScore, score);
    }
}
