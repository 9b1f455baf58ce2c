/*
 * Binds a list of randomly matched PK opponents into RecyclerView rows for a header/footer
 * adapter, which calls getItemCount, getViewHolder and populateViewHolder. Each row shows a
 * circular avatar, name and organisation, a win/draw/lose point prediction, and a summary of win
 * rate, points and rank. Tapping a row passes that row's PkRandomUser to the OnItemClick given to
 * the constructor. The row list is held here and changed through setData, addData and clearData.
 */
package com.nd.ele.android.exp.pk.vp.choose;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.nd.ele.android.exp.common.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.ele.android.exp.core.common.utils.NumberUtil;
import com.nd.ele.android.exp.data.model.UcUserDisplay;
import com.nd.ele.android.exp.data.model.pk.PkPrediction;
import com.nd.ele.android.exp.data.model.pk.PkRandomUser;
import com.nd.ele.android.exp.data.model.pk.PkUserRank;
import com.nd.ele.android.exp.data.model.pk.PkUserVo;
import com.nd.ele.android.exp.pk.R;
import com.nd.ele.android.exp.pk.common.utlis.PkUserUtils;

import java.util.ArrayList;
import java.util.List;

class PkRandomMatchIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<PkRandomMatchIntermediary.SimpleViewHolder> {

    private Context mContext;
    private OnItemClick mOnItemClick;

    /**
     * Starts as an empty list so getItemCount and addData work before any setData call.
     */
    private List<PkRandomUser> mData = new ArrayList<>();

    public interface OnItemClick {
        void onClick(PkRandomUser content);
    }

    PkRandomMatchIntermediary(Context context, OnItemClick onItemClick) {
        mContext = context;
        mOnItemClick = onItemClick;
    }

    /**
     * Each part of a row (user, prediction, pk stats) is written from its data object, and a null
     * part resets those views to empty.
     */
    private void populateView(SimpleViewHolder holder, final PkRandomUser pkRandomUser) {
        if (pkRandomUser == null) {
            return;
        }

        // avatar
        UcUserDisplay ucUserDisplay = pkRandomUser.getUcUserDisplay();
        if (ucUserDisplay != null) {
            showAvatar(holder.mIvAvatar, ucUserDisplay.getIcon());
            holder.mTvName.setText(PkUserUtils.getUserName(ucUserDisplay));
            holder.mTvOrg.setText("(" + PkUserUtils.getNodeName(ucUserDisplay) + ")");
        } else {
            // Cancelling the pending Glide request matters because views are recycled: a load
            // started for an earlier user could otherwise finish later and replace the empty
            // avatar.
            Glide.clear(holder.mIvAvatar);
            holder.mIvAvatar.setImageResource(R.drawable.ele_exp_core_avatar_empty);
            holder.mTvName.setText("");
            holder.mTvOrg.setText("");
        }

        // prediction
        PkPrediction pkPrediction = pkRandomUser.getPkPrediction();
        if (pkPrediction != null) {
            holder.mTvPrediction.setText(mContext.getString(R.string.ele_exp_pk_prediction,
                    NumberUtil.formatPoint(pkPrediction.getWinPkPoint()),
                    NumberUtil.formatPoint(pkPrediction.getDrawnPkPoint()),
                    NumberUtil.formatPoint(pkPrediction.getLosePkPoint())));
        } else {
            holder.mTvPrediction.setText("");
        }

        // pk info
        PkUserVo pkUserVo = pkRandomUser.getPkUserVo();
        PkUserRank userRank = pkRandomUser.getUserRank();
        // These defaults are what the info line shows when there is no PK record or no rank data.
        String winPer = "0%";
        String pointText = "";
        String rankText = "";

        if (pkUserVo != null && pkUserVo.getPkTimes() > 0) {
            int pkTimes = pkUserVo.getWinTimes() + pkUserVo.getDrawTimes() + pkUserVo.getLoseTimes();
            // The win rate uses the sum of the three outcome counts, not getPkTimes(). For
            // example, 3 wins, 1 draw and 1 loss give pkTimes 5 and per 0.6, which
            // NumberUtil.formatPercent then formats.
            float per = pkUserVo.getWinTimes() / ((float) pkTimes);
            winPer = NumberUtil.formatPercent(per);
        }

        if (userRank != null) {
            // point
            pointText = userRank.getPkPoint() + mContext.getString(R.string.ele_exp_pk_integral);
            // rank
            int rankV = userRank.getRank();
            // A rank of 0 or more is shown as the number plus the rank unit, so 12 becomes "12"
            // followed by the unit. A negative rank shows the no-rank string.
            rankText = (rankV >= 0) ? "" + rankV + mContext.getString(R.string.ele_exp_pk_rank_unit) :
                    mContext.getString(R.string.ele_exp_pk_none_rank);
        }
        holder.mTvPkInfo.setText(mContext.getString(R.string.ele_exp_pk_info, winPer, pointText, rankText));

        // click
        holder.mMainContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is set again on every bind, so a recycled row always reports the
                // user it is bound to now.
                mOnItemClick.onClick(pkRandomUser);
            }
        });
    }

    /**
     * The placeholder shows until the bitmap arrives. setResource is overridden so the
     * centre-cropped bitmap is shown as a circular RoundedBitmapDrawable rather than as a square
     * image.
     */
    private void showAvatar(final ImageView ivAvatar, String imgUrl) {
        Glide.with(mContext)
                .load(imgUrl)
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.ele_exp_core_avatar_empty)
                .into(new BitmapImageViewTarget(ivAvatar){
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        ivAvatar.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    @Override
    public int getItemViewType(int position) {
        // There is only one row layout, so every position reports view type 0.
        return 0;
    }

    @Override
    public SimpleViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new SimpleViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.ele_exp_pk_item_random_match, parent, false)
        );
    }

    @Override
    public void populateViewHolder(SimpleViewHolder holder, int position) {
        final PkRandomUser pkRandomUser = getItem(position);
        if (pkRandomUser != null) {
            populateView(holder, pkRandomUser);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return getData() == null ? 0 : getData().size();
    }

    List<PkRandomUser> getData() {
        return mData;
    }

    void setData(List<PkRandomUser> data) {
        // The given list is kept, not copied, so later addData and clearData calls change the
        // caller's list itself.
        mData = data;
    }

    @Override
    public PkRandomUser getItem(int position) {
        return getData() == null ? null : getData().get(position);
    }

    class SimpleViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mMainContainer;
        private ImageView mIvAvatar;
        private TextView mTvName;
        private TextView mTvOrg;
        private TextView mTvPrediction;
        private TextView mTvPkInfo;

        SimpleViewHolder(View itemView) {
            super(itemView);
            mMainContainer = (RelativeLayout) itemView.findViewById(R.id.rl_main_container);
            mIvAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvOrg = (TextView) itemView.findViewById(R.id.tv_org);
            mTvPrediction = (TextView) itemView.findViewById(R.id.tv_prediction);
            mTvPkInfo = (TextView) itemView.findViewById(R.id.tv_pk_info);
        }
    }

    void addData(List<PkRandomUser> list) {
        // Appends after the rows already there. The caller must tell the adapter about the change,
        // because nothing here notifies it.
        mData.addAll(list);
    }

    void clearData() {
        mData.clear();
    }
}
