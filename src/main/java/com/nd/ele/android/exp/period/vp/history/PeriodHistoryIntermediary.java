/*
 * Supplies rows for the header/footer adapter. It holds the session list, creates one kind of view
 * holder, and binds each session's score, time spent, submit time and click handler. The fragment
 * appends to or clears the list and then notifies the adapter itself. The look of the result
 * column depends on the session status and on the pass mode given at construction.
 */
package com.nd.ele.android.exp.period.vp.history;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.exp.common.utils.DateUtils;
import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.common.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.ele.android.exp.core.common.utils.NumberUtil;
import com.nd.ele.android.exp.data.model.ResultUserExamSession;
import com.nd.ele.android.exp.period.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史成绩列表项
 */
class PeriodHistoryIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<PeriodHistoryIntermediary.SimpleViewHolder> {

    /**
     * Starts as an empty list so addData and clearData work before any data arrives. getItemCount
     * and getItem treat null as empty, but addData and clearData need a non-null list, including
     * one passed to setData.
     */
    private List<ResultUserExamSession> mData = new ArrayList<>();
    private Context mContext;
    private int mPassModel;
    private OnItemClick mOnItemClick;

    PeriodHistoryIntermediary(Context context, int passModel, OnItemClick onItemClick) {
        mContext = context;
        mPassModel = passModel;
        mOnItemClick = onItemClick;
    }

    @Override
    public int getItemCount() {
        return getData() == null ? 0 : getData().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout.
        return 0;
    }

    @Override
    public SimpleViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the layout params resolve.
        return new SimpleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ele_exp_ped_item_history, parent, false));
    }

    @Override
    public ResultUserExamSession getItem(int position) {
        // position must be within the list, otherwise List.get throws.
        return getData() == null ? null : getData().get(position);
    }

    @Override
    public void populateViewHolder(SimpleViewHolder viewHolder, int position) {
        ResultUserExamSession info = getItem(position);
        if (info != null) {
            populateView(viewHolder, info);
        }
    }

    private void populateView(SimpleViewHolder vh, final ResultUserExamSession userExamSession) {
        if (userExamSession != null) {
            showScore(vh, userExamSession);
            // The cost time is formatted by DateUtils into the string template. The submit time is
            // converted from ISO text to a date string.
            vh.mTvCostTime.setText(String.format(mContext.getString(R.string.ele_exp_ped_history_cost_time), DateUtils.formatRemainTime(mContext, userExamSession.getFixCostTime())));
            vh.mTvAnswerTime.setText(TimeUtils.isoToDateString(userExamSession.getSubmitTime()));
            // The listener is reset on every bind because holders are recycled. It captures the
            // session currently shown in this holder.
            vh.mMainContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClick != null) {
                        mOnItemClick.onClick(userExamSession);
                    }
                }
            });
        }
    }


    /**
     * Each branch sets the visibility of the result and unit views explicitly, since a recycled
     * holder keeps the state of its previous row. Example: in pass mode 1 with accuracy 85 on a
     * marked session, the title is shown, the result reads 85 with unit %, and the colour follows
     * isPassed.
     */
    private void showScore(SimpleViewHolder vh, ResultUserExamSession userExamSession) {
        if (userExamSession.getStatus() == 2) { // 已判卷
            String score;
            String scoreUnit;
            if (mPassModel == 1 || mPassModel == 2) { // 按正确率显示
                vh.mTvAccuracyTitle.setVisibility(View.VISIBLE);
                score = String.valueOf(userExamSession.getAccuracy());
                scoreUnit = "%";
            } else { // 按分数显示
                vh.mTvAccuracyTitle.setVisibility(View.GONE); // 隐藏正确率标题
                score = NumberUtil.decimalFormatScore(userExamSession.getScore(), 2);
                scoreUnit = mContext.getString(R.string.ele_exp_ped_score_unit_en_null);
            }
            vh.mTvResult.setVisibility(View.VISIBLE);
            vh.mTvResultUnit.setVisibility(View.VISIBLE);
            vh.mTvResult.setText(score);
            vh.mTvResultUnit.setText(scoreUnit);
            // In mode 2 the text colour is not touched at all.
            if (mPassModel != 2) { // 模式2不区分通过与未通过
                vh.mTvResult.setTextColor(mContext.getResources().getColor(userExamSession.isPassed() ? R.color.ele_exp_color20 : R.color.ele_exp_color16));
            }
        } else if (userExamSession.getStatus() == 1) { // 未判卷
            vh.mTvResult.setVisibility(View.GONE); // 隐藏分数
            vh.mTvResultUnit.setVisibility(View.VISIBLE);
            vh.mTvResultUnit.setText(R.string.ele_exp_ped_status_wait_for_mark);
        } else { // 未知状态
            vh.mTvResult.setVisibility(View.GONE);
            vh.mTvResultUnit.setVisibility(View.GONE);
        }
    }


    /**
     * Looks up the row's views once so binding does not search the layout again.
     */
    class SimpleViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mMainContainer;
        private TextView mTvCostTime;
        private TextView mTvAnswerTime;
        private TextView mTvAccuracyTitle;
        private TextView mTvResult;
        private TextView mTvResultUnit;

        SimpleViewHolder(View itemView) {
            super(itemView);
            mMainContainer = (RelativeLayout) itemView.findViewById(R.id.rl_main_container);
            mTvCostTime = (TextView) itemView.findViewById(R.id.tv_cost_time);
            mTvAnswerTime = (TextView) itemView.findViewById(R.id.tv_answer_time);
            mTvAccuracyTitle = (TextView) itemView.findViewById(R.id.tv_accuracy_title);
            mTvResult = (TextView) itemView.findViewById(R.id.tv_result);
            mTvResultUnit = (TextView) itemView.findViewById(R.id.tv_result_unit);
        }
    }

    void addData(List<ResultUserExamSession> items) {
        // Appends without checking for duplicates, so a session returned on two pages appears
        // twice.
        mData.addAll(items);
    }

    List<ResultUserExamSession> getData() {
        return mData;
    }

    void setData(List<ResultUserExamSession> data) {
        mData = data;
    }

    void clearData() {
        // Empties the list in place. The fragment must notify the adapter afterwards.
        mData.clear();
    }

    public interface OnItemClick {
        void onClick(ResultUserExamSession userExamSession);
    }
}
