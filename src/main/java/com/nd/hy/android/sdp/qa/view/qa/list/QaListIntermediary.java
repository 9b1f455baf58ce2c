/*
 * Supplies item count, view creation and binding for a RecyclerViewHeaderFooterAdapter, drawing
 * each row from a list of question items. The class keeps its own copy of the list, taken in the
 * constructor and in setDatas, so the owner must pass the list again after changing it. Titles
 * containing the current search key get that key highlighted, and taps on a row go to the
 * OnItemClickListener with that row's question.
 */
package com.nd.hy.android.sdp.qa.view.qa.list;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.utils.DateUtil;
import com.nd.hy.android.sdp.qa.view.utils.KeywordUtil;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * description：答疑列表数据适配器
 * </pre>
 */
public class QaListIntermediary
        implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<QaListIntermediary.ViewHolder> {

    private Context mContext;
    private List<QuestionList.QuestionItem> mDatas;

    private OnItemClickListener mItemClickListener;
    private String mKeyContent;

    public QaListIntermediary(Context context, List<QuestionList.QuestionItem> questionList, OnItemClickListener itemClickListener) {
        this.mContext = context;
        // A copy is stored, so later changes to the caller's list are not seen until setDatas is
        // called.
        this.mDatas = new ArrayList<>(questionList);
        this.mItemClickListener = itemClickListener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // All rows use the one item layout, so every position reports type 0.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // The position indexes straight into the copied list, so it must be below getItemCount.
        return mDatas.get(position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ele_qa_item_base_question, parent, false));
    }

    @Override
    public void populateViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.populateView(mDatas.get(position));
    }

    public interface OnItemClickListener {
        void onItemClick(QuestionList.QuestionItem question);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvDetail;
        private TextView tvTime;
        private TextView tvFrom;
        private TextView tvSource;
        private TextView tvComment;
        private View rootView;
        private TextView tvFollowQuestion;

        public ViewHolder(View itemView) {
            super(itemView);
            findViews(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private void findViews(View itemView) {
            rootView = itemView;
            tvDetail = (TextView) itemView.findViewById(R.id.tv_detail);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvFrom = (TextView) itemView.findViewById(R.id.tv_from);
            tvSource = (TextView) itemView.findViewById(R.id.tv_source);
            tvComment = (TextView) itemView.findViewById(R.id.tv_comment);
            tvFollowQuestion = (TextView) itemView.findViewById(R.id.tv_follow_question);
        }

        public void populateView(final QuestionList.QuestionItem question) {

            // A null item leaves the views as set by any earlier binding of this holder.
            if (question == null) {
                return;
            }

            // 答疑标题
            tvDetail.setText(question.getTitle());

            // 关键词高亮显示
            if (!TextUtils.isEmpty(question.getTitle()) && !TextUtils.isEmpty(mKeyContent)
                    && question.getTitle().contains(mKeyContent)) {
                tvDetail.setText(KeywordUtil.matcherSearchTitle(Color.parseColor("#38adff"), question.getTitle(), mKeyContent));
            }

            // 答疑(回复)时间
            tvTime.setText(DateUtil.transferDate(question.getCreateTime()));

            // Both the source label and its value are hidden when there is no target name. Both
            // branches set visibility because holders are recycled between rows.
            if (TextUtils.isEmpty(question.getTargetName())) {
                tvSource.setVisibility(View.GONE);
                tvFrom.setVisibility(View.GONE);
            } else {
                tvSource.setVisibility(View.VISIBLE);
                tvFrom.setVisibility(View.VISIBLE);
                tvSource.setText(question.getTargetName());
            }

            // 评论数量
            tvComment.setText(String.valueOf(question.getReplyCount()));
            // 点击跳转到问题详情
            rootView.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(question);
                }
            });
        }
    }

    /**
     * 添加列表数据
     *
     * @param questionList 问题集合
     */
    public void addData(List<QuestionList.QuestionItem> questionList) {
        // Appends to the internal copy only; nothing here notifies the adapter, so the caller must
        // refresh the view.
        mDatas.addAll(questionList);
    }

    /**
     * 将列表的数据替换成questionList
     *
     * @param questionList 问题集合
     */
    public void setDatas(List<QuestionList.QuestionItem> questionList) {
        // Replaces the internal list with a new copy, so the caller may go on changing its own
        // list without affecting the rows.
        mDatas = new ArrayList<>(questionList);
    }

    /**
     * 设置查询关键字
     *
     * @param content 查询关键字
     */
    public void setSearchKey(String content) {
        // Stored for the next binding only; rows already shown change after the adapter rebinds
        // them.
        mKeyContent = content;
    }
}
