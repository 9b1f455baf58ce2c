/*
 * Binds a list of ChapterItem rows to a RecyclerView for the wrong-question catalogue. Each row
 * shows a title, indented by its level, and the chapter's wrong-question count, coloured by
 * whether the item is selected. A click on a row goes to a single external listener with the
 * clicked view's tag set to the row's Chapter, or to null for the level-0 "all chapters" row, so
 * the listener tells the rows apart by the tag.
 */
package com.nd.ele.android.exp.wq.catalogue;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.ele.android.exp.data.model.wq.Chapter;
import com.nd.ele.android.exp.wq.R;
import com.nd.ele.android.exp.wq.model.ChapterItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 错题目录列表 adapter
 */
public class WqCatalogueAdapter extends RecyclerView.Adapter<WqCatalogueAdapter.ViewHolder> {

    /**
     * Indent added for each level below 1; the value goes into layout params, so it is in pixels.
     */
    private static final int MARGIN_UNIT = 30;
    /**
     * Set through setData; null means an empty list.
     */
    List<ChapterItem> mData;
    private View.OnClickListener mOnItemClickListener;

    public WqCatalogueAdapter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Delegates to the holder, which also attaches the click listener for this row.
        holder.onPopulateView(position, mData.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ele_exp_wq_list_item_chapter, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Only swaps the reference; the caller must tell the adapter that the data changed.
     */
    public void setData(List<ChapterItem> data) {
        mData = data;
    }

    /**
     * Shared by all rows; null turns clicks into no-ops, since each row checks it at click time.
     */
    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private Context mContext;

        LinearLayout mLlItem;
        TextView mTvTitle;
        TextView mTvNumber;

        public ViewHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            mLlItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvNumber = (TextView) itemView.findViewById(R.id.tv_number);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }


        /**
         * Rows whose ChapterItem has no Chapter are left as they are.
         */
        public void onPopulateView(int position, final ChapterItem chapterItem) {

            final Chapter chapter = chapterItem.getData();

            if (chapter != null) {

                // Level 0 is the root row: it always shows the "all chapters" string instead of
                // the chapter title and has no indent.
                if (chapterItem.getItemLevel() == 0) {
                    mTvTitle.setText(mContext.getString(R.string.ele_exp_wq_tab_all_chapter));
                    ((ViewGroup.MarginLayoutParams) mTvTitle.getLayoutParams()).leftMargin = 0;
                    mLlItem.setOnClickListener(new View.OnClickListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onClick(View v) {
                            if (mOnItemClickListener != null) {
                                // A null tag marks the root row for the listener.
                                v.setTag(null);
                                mOnItemClickListener.onClick(v);
                            }
                        }
                    });
                } else {
                    String title = chapter.getTitle();
                    mTvTitle.setText(TextUtils.isEmpty(title) ? "" : title);
                    ((ViewGroup.MarginLayoutParams) mTvTitle.getLayoutParams()).leftMargin = MARGIN_UNIT * (chapterItem.getItemLevel() - 1);
                    mLlItem.setOnClickListener(new View.OnClickListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onClick(View v) {
                            if (mOnItemClickListener != null) {
                                // The Chapter of this row travels to the listener as the view's
                                // tag.
                                v.setTag(chapter);
                                mOnItemClickListener.onClick(v);
                            }
                        }
                    });
                }

                // The count is inserted into a formatted string resource; this holds for the root
                // row as well.
                mTvNumber.setText(mContext.getString(R.string.ele_exp_wq_question_number, chapter.getWrongCount()));
                mLlItem.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ele_exp_wq_bg_list_item_selector));


                // Colours are set on both branches so a reused holder never keeps the colours of
                // the row it showed before.
                if (chapterItem.isSelected()) {
                    mTvTitle.setTextColor(mContext.getResources().getColor(R.color.ele_exp_color3));
                    mTvNumber.setTextColor(mContext.getResources().getColor(R.color.ele_exp_color3));
                } else {
                    mTvTitle.setTextColor(mContext.getResources().getColor(R.color.ele_exp_color1));
                    mTvNumber.setTextColor(mContext.getResources().getColor(R.color.ele_exp_color4));
                }

            }

        }
    }
}
