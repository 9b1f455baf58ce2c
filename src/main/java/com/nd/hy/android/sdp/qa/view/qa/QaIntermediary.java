/*
 * Binds a flat list of rows to RecyclerView holders for the header/footer adapter, where each row
 * is either a month group header (type 0) or a question (type 1). The constructor and setDatas
 * keep their own copy of the row list, and getItemViewType reads each row's type from it.
 * getViewHolder then inflates the matching layout, and ViewHolder looks up only that layout's
 * views. populateViewHolder casts the row's data to QaItemGroup or QuestionItem according to the
 * holder's type. The isFromCourse flag decides whether the first header's divider is shown and
 * whether question rows can show a module label. The click listener is read when each holder is
 * built, so it reaches only holders created after setOnItemClickListener is called.
 */
package com.nd.hy.android.sdp.qa.view.qa;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.callback.OnItemClickListener;
import com.nd.hy.android.sdp.qa.view.model.QaItem;
import com.nd.hy.android.sdp.qa.view.model.QaItemGroup;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.utils.DateUtil;
import com.nd.hy.android.sdp.qa.view.utils.LayoutDirectionUtil;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 居于Adapter与ViewHolder之间 职责：绑定数据到每项的View上
 */
public class QaIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<QaIntermediary.ViewHolder> {

    private static final String TAG = QaIntermediary.class.getSimpleName();

    /**
     * Row list whose indexes are the positions passed to getItem, getItemViewType and
     * populateViewHolder.
     */
    private List<QaItem> mDatas;

    private OnItemClickListener onItemClickListener;
    
    
    /**
     * When true, the divider of the first group header stays visible and question rows never show
     * the module label.
     */
    private boolean isFromCourse;

    public QaIntermediary(List<QaItem> mDatas, boolean isFromCourse) {
        // Copies into a new ArrayList, so later adds or removes on the caller's list do not change
        // the rows shown here; the QaItem objects themselves are shared.
        this.mDatas = new ArrayList<>(mDatas);
        this.isFromCourse = isFromCourse;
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

        // Only 0 (group header) and 1 (question) are handled when inflating and binding.
        return mDatas.get(position).getType();
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        LayoutInflater layoutInflater = LayoutInflater.from(AppContextUtil.getContext());
        // 0: 分组头, 1: 问答项
        if (viewType == 0) {
            view = layoutInflater.inflate(R.layout.ele_qa_list_item_group_qa, null);
        } else if (1 == viewType) {
            view = layoutInflater.inflate(R.layout.ele_qa_list_item_qa, null);
        }
        // The type is passed on so findViews looks up only the ids of the inflated layout; the
        // other type's view fields stay null.
        return new ViewHolder(view, viewType);
    }

    @Override
    public void populateViewHolder(ViewHolder viewHolder, int position) {
        // RecyclerView set this type from getItemViewType for the holder, so it matches the data
        // class cast below.
        final int itemViewType = viewHolder.getItemViewType();
        
        if (itemViewType == 0) {
            QaItemGroup item = (QaItemGroup) mDatas.get(position).getData();

            viewHolder.tvGroupTime.setText(item.getDate());
            viewHolder.tvGroupCnt.setText(String.format(AppContextUtil.getString(R.string.ele_qa_question_month_cnt_x), item.getCnt()));
            
            // 第一个并且不是从课件来的，分割线要隐藏
            if (position == 0 && !isFromCourse) {
                viewHolder.rlDivider.setVisibility(View.GONE);
            } else {
                viewHolder.rlDivider.setVisibility(View.VISIBLE);
            }
        } else if (itemViewType == 1) {
            QuestionList.QuestionItem item = (QuestionList.QuestionItem) mDatas.get(position).getData();

            LayoutDirectionUtil.setTextDirection(viewHolder.tvContent);
            viewHolder.tvContent.setText(item.getContent());
            viewHolder.tvDate.setText(DateUtil.transferDate(item.getLastAnswerTime()));
            // The label is reset to GONE first and shown only when a name is found. The target
            // name wins over the first module name, so target "" with module "Unit 2" shows "Unit
            // 2", and both empty leaves the label hidden.
            if (!isFromCourse) {
                viewHolder.tvModule.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(item.getTargetName())) {
                    viewHolder.tvModule.setText(item.getTargetName());
                    viewHolder.tvModule.setVisibility(View.VISIBLE);
                } else if (!TextUtils.isEmpty(item.getFirstModuleName())) {
                    viewHolder.tvModule.setText(item.getFirstModuleName());
                    viewHolder.tvModule.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.tvModule.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replaces the rows with a fresh copy, as the constructor does.
     */
    public void setDatas(List<QaItem> datas) {
        this.mDatas = new ArrayList<>(datas);
    }

    /**
     * Read in the ViewHolder constructor, so it affects only holders created afterwards.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvGroupTime, tvGroupCnt, tvModule;
        private TextView tvDate, tvContent;
        private RelativeLayout rlDivider;


        public ViewHolder(View itemView, int type) {
            super(itemView);

            findViews(itemView, type);

            if (QaIntermediary.this.onItemClickListener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition is read at click time, so it gives the holder's
                        // current position rather than the one it was bound at.
                        QaIntermediary.this.onItemClickListener.onItemClick(v, getAdapterPosition());
                    }
                });
            }
        }

        /**
         * Type 0 binds the header views; any other type binds the question views.
         */
        private void findViews(View view, int type) {
            if (type == 0) {
                tvGroupTime = (TextView) view.findViewById(R.id.ele_qa_tv_group_time);
                tvGroupCnt = (TextView) view.findViewById(R.id.ele_qa_tv_child_qa_count);
                rlDivider = (RelativeLayout) view.findViewById(R.id.rl_divider);
            } else {
                tvDate = (TextView) view.findViewById(R.id.tv_date);
                tvContent = (TextView) view.findViewById(R.id.tv_content);
                tvModule = (TextView) view.findViewById(R.id.tv_module);
            }
        }
    }

}
