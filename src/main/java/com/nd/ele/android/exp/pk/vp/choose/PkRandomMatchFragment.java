/*
 * Shows the current user's PK rank, points and win rate beside a list of random opponents, and
 * starts a challenge when one is tapped. afterCreate must bind the views before it builds and
 * starts the presenter with the config's PK id. The presenter answers through the View methods
 * with loading state, the opponent list, the user's stats or errors. The header's change button
 * and the error tip ask the presenter again, and onStop unsubscribes it.
 */
package com.nd.ele.android.exp.pk.vp.choose;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.nd.ele.android.exp.common.widget.ExpComSkinHeader;
import com.nd.ele.collection.view.widget.LoadingAndTipView;
import com.nd.ele.android.exp.common.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.ele.collection.view.widget.SwipeRefreshLayoutPlus;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.common.utils.NumberUtil;
import com.nd.ele.android.exp.data.model.UcUserDisplay;
import com.nd.ele.android.exp.data.model.pk.PkRandomUser;
import com.nd.ele.android.exp.data.model.pk.PkUser;
import com.nd.ele.android.exp.data.model.pk.PkUserRank;
import com.nd.ele.android.exp.pk.R;
import com.nd.ele.android.exp.pk.common.helper.PkGoPageHelper;
import com.nd.ele.android.exp.pk.common.utlis.PkUserUtils;
import com.nd.ele.android.exp.pk.vp.base.PkBaseFragment;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

import java.util.List;

public class PkRandomMatchFragment extends PkBaseFragment implements PkRandomMatchContract.View {

    private static final String PK_RANDOM_MATCH_CONFIG = "pk_random_match_config";

    /**
     * Read under the same key that newInstance stores the config with; intiPresenter and the item
     * click both call getPkId on it.
     */
    @Restore(PK_RANDOM_MATCH_CONFIG)
    private PkRandomMatchConfig mRandomMatchConfig;

    private ExpComSkinHeader mSimpleHeader;
    private LoadingAndTipView mLoadingAndTipView;
    private SwipeRefreshLayoutPlus mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;

    private PkRandomMatchIntermediary mIntermediary;
    private PkRandomMatchContract.Presenter mPresenter;
    private RecyclerViewHeaderFooterAdapter mRecyclerViewAdapter;

    private ImageView mIvAvatar;
    private TextView mTvRankValue;
    private TextView mTvIntegral;
    private TextView mTvWinRate;

    /**
     * Must run before intiPresenter, because the presenter callbacks write into these views and
     * the intermediary.
     */
    private void initView() {
        mSimpleHeader = (ExpComSkinHeader) findView(R.id.sh_header);
        mLoadingAndTipView = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
        mSwipeRefreshLayout = (SwipeRefreshLayoutPlus) findView(R.id.srl_list);
        mRecyclerView = (RecyclerView) findView(R.id.rv_list);

        mIvAvatar= (ImageView) findView(R.id.iv_avatar);
        mTvRankValue = (TextView) findView(R.id.tv_rank_value);
        mTvIntegral= (TextView) findView(R.id.tv_integral);
        mTvWinRate= (TextView) findView(R.id.tv_win_rate);

        mSimpleHeader.bindBackAction(getActivity());
        mSimpleHeader.setCenterText(R.string.ele_exp_pk_choose_opponent);
        // Swipe refresh is disabled, so the change button turns the spinner on itself;
        // addHistoryList or showErrorIndicator turns it off.
        mSimpleHeader.bindRightView(0, getString(R.string.ele_exp_pk_change), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSwipeRefreshLayout.setRefreshing(true);
                mPresenter.onRefreshing();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false);

        mRecyclerView.setLayoutManager(layoutManager);
        mIntermediary = new PkRandomMatchIntermediary(getContext(), new PkRandomMatchIntermediary.OnItemClick() {
            @Override
            public void onClick(PkRandomUser pkRandomUser) {
                // Without a UcUserDisplay there is no user id to challenge, so the tap is ignored.
                if (pkRandomUser == null)
                    return;
                UcUserDisplay userDisplay = pkRandomUser.getUcUserDisplay();
                if (userDisplay == null)
                    return;
                String uid = String.valueOf(userDisplay.getUserId());
                // After opening the challenge, it posts the sticky REFRESH_PREPARE_FRAGMENT event
                // and finishes the host, so Back does not return to this list.
                PkGoPageHelper.goPagePkChallenge(getContext(), mRandomMatchConfig.getPkId(), uid);
                EventBus.postEventSticky("REFRESH_PREPARE_FRAGMENT");
                getActivity().finish();
            }
        });
        // The adapter wraps the intermediary, so changes to the intermediary's data appear only
        // after notifyDataSetChanged on this adapter.
        mRecyclerViewAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);

        // Swipe gestures are off; the layout only shows progress when the change button sets it.
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.ele_exp_color14,
                R.color.ele_exp_color17);
    }

    private void intiPresenter() {
        // Needs getDataLayer, which is set only after super.afterCreate has run the injection.
        mPresenter = new PkRandomMatchPresenter(getDataLayer().getPkGatewayService(), this, SchedulerProvider.getInstance(), mRandomMatchConfig.getPkId());
        mPresenter.start();
    }


    public static PkRandomMatchFragment newInstance(PkRandomMatchConfig randomMatchConfig) {
        FragmentBuilder<PkRandomMatchFragment> builder = FragmentBuilder.create(new PkRandomMatchFragment())
                .putSerializable(PK_RANDOM_MATCH_CONFIG, randomMatchConfig);

        return builder.build();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // super must run first because it injects the DataLayer that intiPresenter uses.
        super.afterCreate(savedInstanceState);
        initView();
        intiPresenter();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_pk_fragment_random_match;
    }

    @Override
    public void onStop() {
        super.onStop();
        // The check covers a stop that happens before the presenter was built.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void setLoadingIndicator(boolean loading) {
        if (loading) {
            mLoadingAndTipView.showLoadingView();
        } else {
            mLoadingAndTipView.dismissLoadingView();
        }
    }

    /**
     * Each result replaces the shown opponents instead of adding to them, and it also ends any
     * refresh spinner.
     */
    @Override
    public void addHistoryList(List<PkRandomUser> items) {
        mSwipeRefreshLayout.setRefreshing(false);
        mIntermediary.clearData();
        mIntermediary.addData(items);
        mRecyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void showErrorIndicator(String message) {
        mSwipeRefreshLayout.setRefreshing(false);
        // If opponents are already listed, the error is only a message and the list stays. If the
        // list is empty, the tip view covers the screen and its click restarts the presenter.
        if (mIntermediary != null && mIntermediary.getItemCount() > 0) {
            showMessage(message);
        } else {
            mLoadingAndTipView.showTipView(R.drawable.ele_exp_core_empty, message, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPresenter.start();
                }
            });
        }
    }

    @Override
    public void showErrorIndicator(int resId) {
        showErrorIndicator(getString(resId));
    }

    @Override
    public void setPkUser(PkUser user) {
        // A null user leaves the old values in place. A null rank leaves the rank and points
        // unchanged, but the win rate is still set.
        if(user != null) {
            showAvatar(mIvAvatar, PkUserUtils.getIcon(user.getUcUserDisplay()));
            PkUserRank pkUserRank = user.getUserRank();
            if (pkUserRank != null) {
                final int rank = pkUserRank.getRank();
                // A negative rank shows the none-rank text; for example, -1 shows that text, while
                // 0 or 12 show the number.
                if(rank < 0) {
                    mTvRankValue.setText(R.string.ele_exp_pk_none_rank);
                } else {
                    mTvRankValue.setText(String.valueOf(rank));
                }
                mTvIntegral.setText(String.valueOf(pkUserRank.getPkPoint()));
            }
            mTvWinRate.setText(NumberUtil.formatPercent(user.getWinRate()));
        }
    }

    /**
     * Glide loads the avatar as a centre-cropped bitmap with a placeholder. setResource wraps the
     * bitmap in a circular drawable instead of setting it plainly, so the avatar shows as a
     * circle.
     */
    private void showAvatar(final ImageView ivAvatar, final String avatar) {
        Glide.with(getContext())
                .load(avatar)
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.ele_exp_core_avatar_empty)
                .into(new BitmapImageViewTarget(ivAvatar) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        ivAvatar.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }
}
