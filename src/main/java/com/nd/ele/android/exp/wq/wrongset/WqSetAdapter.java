/*
 * Lists the tag statistics of one Component, each row showing a tag name and its count. The
 * component chosen at construction decides which list of QuestionTags is read: subject tags for
 * HOMEWORK, course tags for COURSE. Data can be replaced with setQuestionTags, after which the
 * caller must notify the adapter itself. A row click stores the bound stat object as the clicked
 * view's tag and forwards the view to the single registered listener, which tells the two kinds
 * apart by the tag's type.
 */
package com.nd.ele.android.exp.wq.wrongset;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.ele.android.exp.data.model.wq.QuestionTags;
import com.nd.ele.android.exp.data.model.wq.SubjectTagStat;
import com.nd.ele.android.exp.data.model.wq.TagStat;
import com.nd.ele.android.exp.wq.R;
import com.nd.ele.android.exp.wq.model.Component;

import java.util.List;

public class WqSetAdapter extends RecyclerView.Adapter<WqSetAdapter.ViewHolder> {

    /**
     * May be null; getItemCount then reports zero, so no row is bound.
     */
    private QuestionTags mQuestionTags;
    private View.OnClickListener mOnItemClickListener;
    /**
     * Fixed for the adapter's lifetime; a null component also gives zero rows.
     */
    private Component mComponent;

    public WqSetAdapter(QuestionTags subjectTagStats, Component component) {
        mQuestionTags = subjectTagStats;
        mComponent = component;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ele_exp_wq_list_item_wq_set, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Reads the same list that getItemCount measured, so position stays in range as long as
        // data changes are followed by a notify.
        switch (mComponent) {
            case HOMEWORK:
                final SubjectTagStat tagStat = mQuestionTags.getSubjectTags().get(position);
                holder.onBindView(tagStat.getTagName(), tagStat.getNumber());
                // A new listener is set on every bind so a recycled holder never keeps the stat of
                // a position it showed earlier.
                holder.mLlRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks are ignored while no listener is registered.
                        if (mOnItemClickListener != null) {
                            // The stat travels on the view's tag, letting one plain
                            // OnClickListener serve both kinds of rows.
                            v.setTag(tagStat);
                            mOnItemClickListener.onClick(v);
                        }
                    }
                });
                break;
            case COURSE:
                final TagStat courseTagStat = mQuestionTags.getCourseTags().get(position);
                holder.onBindView(courseTagStat.getTagName(), courseTagStat.getNumber());
                holder.mLlRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            v.setTag(courseTagStat);
                            mOnItemClickListener.onClick(v);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Stays 0 for null data, a null component, or a null list of the chosen kind; e.g.
        // HOMEWORK with null subject tags and three course tags still gives 0.
        int size = 0;
        if (mQuestionTags != null && mComponent != null) {
            switch (mComponent) {
                case HOMEWORK:
                    List<SubjectTagStat> subjectTags = mQuestionTags.getSubjectTags();
                    size = subjectTags == null ? 0 : subjectTags.size();
                    break;
                case COURSE:
                    List<TagStat> courseTags = mQuestionTags.getCourseTags();
                    size = courseTags == null ? 0 : courseTags.size();
                    break;

            }

        }
        return size;
    }

    /**
     * Looks up the title, count and clickable root views once, when the holder is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTvTitle;
        TextView mTvNumber;
        LinearLayout mLlRoot;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvNumber = (TextView) itemView.findViewById(R.id.tv_number);
            mLlRoot = (LinearLayout) itemView.findViewById(R.id.ll_root);
        }

        public void onBindView(String title, int number) {
            // A null title is shown as empty text.
            mTvTitle.setText(TextUtils.isEmpty(title) ? "" : title);
            // Converted to a String because passing the int straight to setText would treat it as
            // a string resource id.
            mTvNumber.setText(String.valueOf(number));
        }
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Only swaps the data; WqSetFragment.showWqList calls notifyDataSetChanged right after.
     */
    public void setQuestionTags(QuestionTags questionTags) {
        mQuestionTags = questionTags;
    }
}
