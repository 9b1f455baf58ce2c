/*
 * Supplies the reply rows to the header/footer adapter. It reports the row count, uses one view
 * type, and binds each ReplyItem into a ViewHolder. The constructor and setDatas each copy the
 * given list, so later changes to the caller's list stay invisible until setDatas runs again. Long
 * presses and adopt taps go to the OnItemClickListener with the item and its position.
 * mShowAccepted applies the same adopt-button visibility to every row.
 */
package com.nd.hy.android.sdp.qa.view.qa.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.glide.GlideCircleTransform;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;
import com.nd.hy.android.sdp.qa.view.utils.DateUtil;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

import java.util.ArrayList;
import java.util.List;

public class QuestionDetailIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<QuestionDetailIntermediary.ViewHolder> {
    private Context mContext;
    private List<QuestionReplyList.ReplyItem> mDatas;
    private OnItemClickListener mItemClickListener;
    /**
     * One flag for all rows; the fragment updates it through setShowAccepted after fetching the
     * question detail.
     */
    private boolean mShowAccepted;

    /**
     * Appends to the internal copy only; it notifies nothing, so the caller must refresh the
     * adapter.
     */
    public void addData(List<QuestionReplyList.ReplyItem> datas) {
        mDatas.addAll(datas);
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same answer layout.
        return 0;
    }


    /**
     * Implemented by QuestionDetailFragment: long press opens edit/delete for the author, and
     * adoptAnswer sends the acceptance request.
     */
    public interface OnItemClickListener {
        void onLongItemClick(QuestionReplyList.ReplyItem replyItem, int index);
        void adoptAnswer(QuestionReplyList.ReplyItem replyItem);
    }

    public QuestionDetailIntermediary(Context context, List<QuestionReplyList.ReplyItem> datas, OnItemClickListener itemClickListener, boolean showAdopt) {
        this.mContext = context;
        // Copied, so changes to the passed list do not alter the rows until setDatas is called.
        this.mDatas = new ArrayList<>(datas);
        this.mItemClickListener = itemClickListener;
        this.mShowAccepted = showAdopt;
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ele_qa_item_question_detail_answer, parent, false));
    }

    @Override
    public void populateViewHolder(ViewHolder holder, int position) {
        holder.populateView(mDatas.get(position), position);
    }



    class ViewHolder extends RecyclerView.ViewHolder {


        private View rootView;
        private ImageView ivAvatar;
        private ImageView ivHasAdopted;
        private TextView tvUserName;
        private TextView tvAnswerContent;
        private TextView tvAnswerTime;
        private TextView tvCommentCount;
        private TextView tvAdopt;
        private TextView tvPraiseCount;

        public ViewHolder(View view) {
            super(view);
            findViews(view);
        }

        private void findViews(View rootView) {
            this.rootView = rootView;
            this.ivAvatar = (ImageView) rootView.findViewById(R.id.iv_answer_avatar);
            this.ivHasAdopted = (ImageView) rootView.findViewById(R.id.iv_has_adopted);

            this.tvUserName = (TextView) rootView.findViewById(R.id.ele_qa_tv_user_name);
            this.tvAnswerContent = (TextView) rootView.findViewById(R.id.ele_qa_tv_answer_content);
            this.tvAnswerTime = (TextView) rootView.findViewById(R.id.tv_anser_time);
            this.tvCommentCount = (TextView) rootView.findViewById(R.id.tv_comment_count);
            this.tvAdopt = (TextView) rootView.findViewById(R.id.tv_adopt);
            this.tvPraiseCount = (TextView) rootView.findViewById(R.id.tv_praise_count);

        }

        /**
         * A null item returns early, leaving the holder's previous contents and listeners in
         * place.
         */
        public void populateView(final QuestionReplyList.ReplyItem questionItem, final int position) {
            if (questionItem == null) {
                return;
            }
            if (questionItem.getUserInfo() != null) {
                Glide.with(mContext)
                        .load(FixedEbpUrl.from(questionItem.getUserInfo().getIcon()))
                        .placeholder(R.drawable.ele_qa_default_user_avatar)
                        .transform(new GlideCircleTransform(mContext))
                        .into(ivAvatar);
                tvUserName.setText(questionItem.getUserInfo().getUcName());
            } else {
                Glide.clear(ivAvatar);
                ivAvatar.setImageResource(R.drawable.ele_qa_default_user_avatar);
                tvUserName.setText("");
            }
            ivHasAdopted.setVisibility(questionItem.isAnswerAccepted() ? View.VISIBLE : View.GONE);
            tvAnswerContent.setText(questionItem.getContent());
            tvAnswerTime.setText(DateUtil.transferDate(questionItem.getCreateTime()));
            // Controlled by the shared flag rather than per item, so every row shows or hides the
            // adopt button together.
            tvAdopt.setVisibility(mShowAccepted ? View.VISIBLE : View.GONE);
            // Rebuilt on each bind so the listener captures this row's item and its current
            // position.
            rootView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mItemClickListener.onLongItemClick(questionItem, position);
                    return true;
                }
            });

            tvAdopt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.adoptAnswer(questionItem);
                }
            });
        }

    }

    public void setDatas(List<QuestionReplyList.ReplyItem> datas) {
        // Replaces the internal list with a fresh copy; the adapter still has to be notified
        // separately.
        this.mDatas = new ArrayList<>(datas);
    }

    public void setShowAccepted(boolean mShowAccepted) {
        this.mShowAccepted = mShowAccepted;
    }
}
