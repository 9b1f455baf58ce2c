/*
 * Serves as the wrong-question list adapter on top of the shared load-more base. It keeps one list
 * of questions, which setItems replaces and addItems appends to. Each row shows a question-type
 * label, then either a preview image or a placeholder, and a formatted creation time. Row clicks
 * go to one listener with the position stored as the clicked view's tag, and the view holder keeps
 * the placeholder's height tied to its width.
 */
package com.nd.ele.android.exp.wq.wqlist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.ele.android.exp.common.adapter.LoadMoreIntermediary;
import com.nd.ele.android.exp.data.model.wq.WrongQuestion;
import com.nd.ele.android.exp.wq.R;
import com.nd.ele.android.exp.wq.model.QuestionType;
import com.nd.ele.android.exp.wq.utils.TimeUtil;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * 错题列表adaper
 */

public class WrongQuestionsIntermediary extends LoadMoreIntermediary<WrongQuestionsIntermediary
        .ViewHoler, WrongQuestion> {

    private static final String TAG = WrongQuestionsIntermediary.class.getName();
    /**
     * Null until the first setItems or addItems, and the count and item lookups treat null as
     * empty; setItems keeps the caller's list instance, so a later addItems appends into that same
     * list.
     */
    private List<WrongQuestion> mWrongQuestions;
    private Context mContext;
    private View.OnClickListener mItemClickListener;

    public WrongQuestionsIntermediary(Context context) {
        mContext = context;
    }

    @Override
    public void addItems(List<WrongQuestion> wrongQuestions) {
        // Created on demand, so appending works even if setItems was never called.
        if(mWrongQuestions == null){
            mWrongQuestions = new ArrayList<>();
        }

        mWrongQuestions.addAll(wrongQuestions);
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end of the list return null instead of throwing.
        return mWrongQuestions != null && mWrongQuestions.size() > position ? mWrongQuestions.get
                (position) : null;
    }

    @Override
    public int getItemCount() {
        return mWrongQuestions == null ? 0 : mWrongQuestions.size();
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share the single layout inflated in getViewHolder.
        return 0;
    }

    @Override
    public ViewHoler getViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.ele_exp_wq_wq_list_item, parent, false);
        return new ViewHoler(view);
    }

    public List<WrongQuestion> getWrongQuestions() {
        return mWrongQuestions;
    }

    @Override
    public void populateViewHolder(ViewHoler holder, int position) {
        WrongQuestion wrongQuestion = mWrongQuestions.get(position);
        //题型
        QuestionType typeFromCode = QuestionType.fromCode(wrongQuestion.getQuestionType());
        holder.tvQuestionType.setText(typeFromCode.getName());

        //界面内容预览
        String previewUrl = wrongQuestion.getPreviewUrl();
        // An empty or null URL shows the placeholder and hides the image; both visibilities are
        // set in each branch because a recycled holder keeps the state of its previous row.
        if(TextUtils.isEmpty(previewUrl)){
            holder.rlQuestionNull.setVisibility(View.VISIBLE);
            holder.ivQuestion.setVisibility(View.GONE);
        }else{
            holder.rlQuestionNull.setVisibility(View.GONE);
            holder.ivQuestion.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(FixedEbpUrl.from(previewUrl))
                    .into(holder.ivQuestion);
        }

        //时间
        String createTime = wrongQuestion.getCreateTime();
        if (TextUtils.isEmpty(createTime)) {
            // Set explicitly so a recycled row does not keep the previous question's time.
            holder.tvCreateTime.setText("");
        } else {
            holder.tvCreateTime.setText(TimeUtil.formatTime(mContext, createTime, System
	                .currentTimeMillis()));
        }

        //监听点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a click on a row does nothing.
                if (mItemClickListener != null) {
                    v.setTag(position);
                    mItemClickListener.onClick(v);
                }
            }
        });
    }

    @Override
    public void setItems(List<WrongQuestion> wrongQuestions) {
        mWrongQuestions = wrongQuestions;
    }

    public void setOnItemClickListener(View.OnClickListener clickListener) {
        mItemClickListener = clickListener;
    }

    class ViewHoler extends RecyclerView.ViewHolder {
        TextView tvQuestionType;
        TextView tvCreateTime;
        ImageView ivQuestion;
        RelativeLayout rlQuestionNull;

        public ViewHoler(View itemView) {
            super(itemView);
            tvQuestionType = (TextView) itemView.findViewById(R.id.tv_question_type);
            tvCreateTime = (TextView) itemView.findViewById(R.id.tv_create_time);
            ivQuestion = (ImageView) itemView.findViewById(R.id.iv_question);
            rlQuestionNull = (RelativeLayout) itemView.findViewById(R.id.rl_question_null);

            // keep the placeholder at a 16:9 aspect ratio
            // Runs on every layout pass of the item and is held by the item view itself.
            itemView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    ViewGroup.LayoutParams layoutParams = rlQuestionNull.getLayoutParams();
                    int measuredWidth = rlQuestionNull.getMeasuredWidth();
                    // For a measured width of 320 pixels the height becomes 180, with integer
                    // division rounding down; the comparison skips setLayoutParams, and the layout
                    // request it triggers, when the height is already right.
                    int height = measuredWidth * 9 / 16;
                    if (layoutParams.height != height) {
                        layoutParams.height = height;
                        rlQuestionNull.setLayoutParams(layoutParams);
                    }
                }
            });
        }
    }

}
