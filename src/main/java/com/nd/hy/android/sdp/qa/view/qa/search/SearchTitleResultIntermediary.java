/*
 * Supplies question search results as rows for a RecyclerView header/footer adapter. It keeps its
 * own copy of the question list and inflates one layout for every row. Each row shows the question
 * title and an answer-count text. Callers replace the list with setDatas or extend it with
 * addData. Tapping a bound row passes that row's question item to the listener given at
 * construction.
 */
package com.nd.hy.android.sdp.qa.view.qa.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class SearchTitleResultIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<SearchTitleResultIntermediary.ViewHolder>{

    private List<QuestionList.QuestionItem> mDatas;
    private Context mContext;
    private OnItemClickListener mItemClickListener;

    public SearchTitleResultIntermediary(Context context, List<QuestionList.QuestionItem> datas, OnItemClickListener mListener) {
        this.mContext = context;
        // The list is copied, so later changes to the caller's list do not change the rows; a null
        // list throws here.
        this.mDatas = new ArrayList<>(datas);
        this.mItemClickListener = mListener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(QuestionList.QuestionItem item);
    }

    /**
     * Appends to the internal copy only. Nothing here notifies the adapter, so the caller must
     * trigger a refresh for the new rows to appear.
     */
    public void addData(List<QuestionList.QuestionItem> list){
        mDatas.addAll(list);
    }

    /**
     * Swaps in a fresh copy, so the previously held list is no longer referenced.
     */
    public void setDatas(List<QuestionList.QuestionItem> list){
        mDatas = new ArrayList<>(list);
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0:mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // There is only one view type, so every position is built by getViewHolder with the same
        // layout.
        return 0;
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ele_qa_item_search_title_result,viewGroup,false));
    }

    @Override
    public void populateViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.populateView(mDatas.get(position));
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        private View rootView;
        private TextView tvTitle;
        private TextView tvAnswerCount;
        public ViewHolder(View itemView) {
            super(itemView);
            findViews(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private void findViews(View view) {
            rootView = view;
            tvTitle  = (TextView) view.findViewById(R.id.tv_question_title);
            tvAnswerCount  = (TextView) view.findViewById(R.id.tv_answer_count);
        }

        public void populateView(final QuestionList.QuestionItem item){
            // A null item leaves the recycled view's earlier text and click listener in place.
            if (item != null){
                tvTitle.setText(item.getTitle());
                // The count is formatted only when positive: replyCount 5 gives the answer-count
                // string filled with 5, while 0 or below shows the no-answer-yet string.
                if (item.getReplyCount() > 0){
                    tvAnswerCount.setText(mContext.getString(R.string.ele_qa_answer_count, item.getReplyCount()));
                } else {
                    tvAnswerCount.setText(mContext.getString(R.string.ele_qa_no_answer_yet));
                }
                // A new listener is set on every bind, so a recycled view reports the item bound
                // to it now rather than one from an earlier position.
                rootView.setOnClickListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        mItemClickListener.onItemClick(item);
                    }
                });
            }
        }

    }
}
