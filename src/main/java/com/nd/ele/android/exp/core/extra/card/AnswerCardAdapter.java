/*
 * Adapter for a sticky-header grid answer card. Each AnswerCardInfo in the list is one header
 * section, and grid positions run flat across all sections; ViewHolder maps a flat position back
 * to the section's quiz index. Each cell shows that index plus one. It also gets a background
 * drawable level chosen from the answer result and whether the cell is current, a text colour, and
 * a mark icon. Clicks go to the single listener passed in. The view tag is either the quiz index
 * or the flat position, depending on the problem type, and mCurrentPosition is compared on the
 * same basis.
 */
package com.nd.ele.android.exp.core.extra.card;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.ele.android.exp.core.R;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.html.HtmlTagUtils;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersBaseAdapter;

import java.util.List;

/**
 * 答题卡展示适配器
 */
public class AnswerCardAdapter extends BaseAdapter implements StickyGridHeadersBaseAdapter {
    /**
     * Section list shared by reference with the caller; positions and counts are all derived from
     * it on each call.
     */
    private List<AnswerCardInfo> mAnswerCardInfo;
    private Context mContext;
    private LayoutInflater mInflater;
    private View.OnClickListener mItemClickListener;
    private ProblemContext mProblemContext;
    /**
     * Holds a quiz index or a flat grid position, matching whatever populateView uses as the tag
     * for the current problem type.
     */
    private int mCurrentPosition;

    protected class ViewHolder {
        public ImageView mIvMark;
        public TextView mTvItem;

        public ViewHolder(View view) {
            this.mTvItem = (TextView) view.findViewById(R.id.tv_answer_card_item);
            this.mIvMark = (ImageView) view.findViewById(R.id.iv_answer_card_mark);
        }

        /**
         * Walks the sections, adding up their sizes until the flat position falls inside one. For
         * example, with sections [4,5,6] and [9,10], position 3 skips the first section (running
         * total 3) and returns 9. A position past the total gives -1.
         */
        private int getRealPos(int position) {
            int accountQuizCount = 0;
            int quizIndex = -1;
            for (AnswerCardInfo answerCardInfo : mAnswerCardInfo) {
                if (position < answerCardInfo.getQuizIndexes().size() + accountQuizCount) {
                    quizIndex = answerCardInfo.getQuizIndexes().get(position - accountQuizCount);
                    break;
                } else {
                    accountQuizCount = answerCardInfo.getQuizIndexes().size() + accountQuizCount;
                }
            }
            return quizIndex;
        }

        /**
         * Problem types 1, 2 and 3 are handled here, which is separate from the per-position
         * isResponseType check in getAnswerResult.
         */
        private boolean isResponseType() {
            int problemType = mProblemContext.getProblemType();
            return problemType == 1 || problemType == 3 || problemType == 2;
        }

        public void populateView(final int position) {
            int realPos = getRealPos(position);
            // When no quiz index is found, a recycled view keeps its previous text, tag and
            // background.
            if (realPos != -1) {
                this.mTvItem.setText(String.valueOf(realPos + 1));
                this.mTvItem.setOnClickListener(mItemClickListener);
                boolean isResponseType = isResponseType();
                // The tag is what the dialog posts as the new position, so it must use the same
                // basis as mCurrentPosition.
                this.mTvItem.setTag(isResponseType ? realPos : position);
                int result = getAnswerResult(realPos);
                boolean isCurrent = mCurrentPosition == (isResponseType ? realPos : position);
                // Result values outside the listed cases keep level 0, the same level as a current
                // unanswered cell.
                int level = 0;
                // 背景图层：当前题目取偶数级，其余取奇数级
                switch (result) {
                    case 0:
                        level = isCurrent ? 0 : 1;
                        break;
                    case 1:
                        level = isCurrent ? 4 : 5;
                        break;
                    case 2:
                        level = isCurrent ? 6 : 7;
                        break;
                    case 3:
                        level = isCurrent ? 8 : 9;
                        break;
                    case 16:
                        level = isCurrent ? 2 : 3;
                        break;
                }
                this.mTvItem.getBackground().setLevel(level);
                // Only a result of 0 uses the undone colour; every other result uses the number
                // colour.
                this.mTvItem.setTextColor(mContext.getResources().getColor(result == 0 ? R.color.ele_exp_core_card_undo_frame : R.color.ele_exp_core_card_num));
                Answer userAnswer = mProblemContext.getUserAnswerByIndex(realPos);
                // The mark icon is set on both branches so that a recycled view never keeps a
                // stale icon.
                if (userAnswer != null && userAnswer.isMark()) {
                    this.mIvMark.setVisibility(View.VISIBLE);
                    return;
                } else {
                    this.mIvMark.setVisibility(View.GONE);
                    return;
                }
            }
        }
    }

    protected class HeaderViewHolder {
        public TextView mTvItemTitle;

        public HeaderViewHolder(View view) {
            this.mTvItemTitle = (TextView) view.findViewById(R.id.tv_answer_card_item_title);
        }

        public void populateView(int position) {
            String title = mAnswerCardInfo.get(position).getTitle();
            if (!TextUtils.isEmpty(title)) {
                // Line feeds are cleaned from the title before it is parsed as HTML. An empty
                // title clears the header text.
                Spanned spanned = Html.fromHtml(HtmlTagUtils.cleanHtmlLineFeed(title));
                this.mTvItemTitle.setText(spanned);
            } else {
                this.mTvItemTitle.setText("");
            }
        }
    }

    /**
     * Stores the references as given; mInflater is taken from the context here so that views can
     * be inflated later.
     */
    protected AnswerCardAdapter(Context context,ProblemContext problemContext, int currentPosition, List<AnswerCardInfo> answerCardInfo, View.OnClickListener itemClickListener) {
        this.mContext = context;
        this.mAnswerCardInfo = answerCardInfo;
        this.mItemClickListener = itemClickListener;
        this.mProblemContext = problemContext;
        this.mCurrentPosition = currentPosition;
        this.mInflater = LayoutInflater.from(this.mContext);
    }

    /**
     * For a response-type position, the result is 16 if the answer is done and 0 otherwise. For
     * other problem types except 18, the answer's result is used, and a missing answer or a result
     * of 0 becomes 2. For example, a null answer under type 5 gives 2, which maps to level 6 or 7.
     * Type 18 always gives 0.
     */
    protected int getAnswerResult(int position) {
        Answer userAnswer = this.mProblemContext.getUserAnswer(position);
        if (this.mProblemContext.isResponseType(position)) {
            if (userAnswer != null && userAnswer.isDone()) {
                return 16;
            }
            return 0;
        }
        if (this.mProblemContext.getProblemType() != 18) {
            int result = userAnswer != null ? userAnswer.getResult() : 0;
            if (result == 0) {
                result = 2;
            }
            return result;
        }
        return 0;
    }

    /**
     * Total cells across all sections; a null section list gives 0.
     */
    public int getCount() {
        int count = 0;
        if (this.mAnswerCardInfo != null) {
            for (AnswerCardInfo answerCardInfo : this.mAnswerCardInfo) {
                count += answerCardInfo.getQuizIndexes().size();
            }
        }
        return count;
    }

    /**
     * Each section's quiz index list must be non-null here and in getCount.
     */
    public int getCountForHeader(int header) {
        return this.mAnswerCardInfo.get(header).getQuizIndexes().size();
    }

    /**
     * Uses the view-holder pattern: a view is inflated only when none is recycled, and the holder
     * is kept in its tag.
     */
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder headerViewHolder;
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.ele_exp_core_item_answer_card_title, null);
            headerViewHolder = new HeaderViewHolder(convertView);
            convertView.setTag(headerViewHolder);
        } else {
            headerViewHolder = (HeaderViewHolder) convertView.getTag();
        }
        headerViewHolder.populateView(position);
        return convertView;
    }

    /**
     * Returns 0 for every position; cells get their data through populateView, not through this
     * method.
     */
    public Integer getItem(int position) {
        return Integer.valueOf(0);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public int getNumHeaders() {
        return this.mAnswerCardInfo.size();
    }

    /**
     * Cell views are recycled the same way as headers, and each one is filled again for its new
     * position.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.ele_exp_core_item_answer_card_num, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.populateView(position);
        return convertView;
    }
}
