/*
 * Supplies MyAnswerFragment's answer rows to RecyclerViewHeaderFooterAdapter. It reports the item
 * count and the items, inflates one row layout and binds each MyAnswerItem into a ViewHolder. It
 * keeps its own ArrayList copy of the data, which setDatas replaces. The owner must therefore call
 * setDatas after changing its list and then notify the adapter. Row clicks go to the
 * OnItemClickListener given at construction.
 */
package com.nd.hy.android.sdp.qa.view.qa.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.model.MyAnswerItem;
import com.nd.hy.android.sdp.qa.view.utils.DateUtil;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description: 问答列表intermadiary</p>
 */
public class MyAnswerIntermediary implements
        RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<MyAnswerIntermediary.ViewHolder> {

    private List<MyAnswerItem> mDatas;

    private Context mContext;

    private OnItemClickListener mItemClickListener;

    public MyAnswerIntermediary(final Context context,
            final List<MyAnswerItem> datas, OnItemClickListener onItemClickListener) {
        this.mContext = context;
        // Copies the list, so later changes to the caller's list are not seen here until setDatas
        // is called.
        mDatas = new ArrayList<MyAnswerItem>(datas);
        mItemClickListener = onItemClickListener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Appends to the internal copy only, not to the owner's list.
     */
    public void addData(List<MyAnswerItem> datas) {
        this.mDatas.addAll(datas);
    }

    @Override
    public ViewHolder getViewHolder(final ViewGroup parent, final int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ele_qa_item_answer, parent,
                        false));
    }

    @Override
    public Object getItem(final int position) {
        return mDatas.get(position);
    }

    @Override
    public void populateViewHolder(final ViewHolder holder, final int position) {
        holder.populateView(mDatas.get(position));
    }

    public void setDatas(final List<MyAnswerItem> questionItems) {
        this.mDatas = new ArrayList<MyAnswerItem>(questionItems);
    }

    @Override
    public int getItemViewType(final int position) {
        // Every row uses the same view type, so one row layout serves all positions.
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvAnswerContent;
        private TextView tvQuestionContent;
        private TextView tvQuizzer;
        private TextView tvAskTime;
        private TextView tvSource;
        private TextView tvAnswerTime;
        private TextView tvPraiseCount;
        private View     rootView;

        public ViewHolder(final View itemView) {
            super(itemView);
            findViews(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private void findViews(final View itemView) {
            this.rootView = itemView;
            tvAnswerContent = (TextView) itemView.findViewById(R.id.tv_my_answer);
            tvQuestionContent = (TextView) itemView.findViewById(R.id.tv_question_content);
            tvQuizzer = (TextView) itemView.findViewById(R.id.tv_quizzer_name);
            tvAskTime = (TextView) itemView.findViewById(R.id.tv_ask_time);
            tvSource = (TextView) itemView.findViewById(R.id.tv_source_course);
            tvAnswerTime = (TextView) itemView.findViewById(R.id.tv_anser_time);
            tvPraiseCount = (TextView) itemView.findViewById(R.id.tv_praise_count);
        }

        public void populateView(final MyAnswerItem myAnswerItem) {
            // Views are bound only for non-null items.
            if (myAnswerItem != null) {
                tvAnswerContent.setText(myAnswerItem.getContent());
                // Question fields are filled only when the answer carries question details, and a
                // missing asker shows as empty text.
                if(myAnswerItem.getQuestionDetail() != null){
                    tvQuestionContent.setText(myAnswerItem.getQuestionDetail().getTitle());
                    if(myAnswerItem.getQuestionDetail().getUserInfo() != null){
                        tvQuizzer.setText(myAnswerItem.getQuestionDetail().getUserInfo().getUcName());
                    } else {
                        tvQuizzer.setText("");
                    }
                    tvAskTime.setText(DateUtil.transferDate(myAnswerItem.getQuestionDetail().getCreateTime()));
                    tvSource.setText(myAnswerItem.getQuestionDetail().getTargetName());
                }
                tvAnswerTime.setText(DateUtil.transferDate(myAnswerItem.getCreateTime()));
                // The listener is set on every bind, so a recycled row reports the item it now
                // shows.
                rootView.setOnClickListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        // Reports the clicked item to the listener passed to the constructor;
                        // MyAnswerFragment opens the question detail screen from it.
                        mItemClickListener.onItemClick(myAnswerItem);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // Reports 0 when the list reference is null.
        return null == mDatas ? 0 : mDatas.size();
    }

    public interface OnItemClickListener{
        void onItemClick(MyAnswerItem myAnswerItem);
    }
}
