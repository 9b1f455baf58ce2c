/*
 * Turns a list of search result items into three kinds of RecyclerView rows, plugged into a
 * header/footer adapter through its intermediary interface. Each item's type string picks a row
 * kind: "open-course" gives 1 (course layout), "auxo-train" gives 2 (training layout), and
 * anything else gives 3 (exam layout). getViewHolder inflates the layout for a kind, and
 * populateViewHolder works the kind out again from the item to cast the holder and fill it. Each
 * holder remembers the position it was last filled with, so a tap on its content area reports that
 * position to the one listener stored on the adapter.
 */
package com.nd.hy.ele.android.search.view.channel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.hy.ele.android.search.R;
import com.nd.hy.ele.android.search.module.ChannelResourceItem;
import com.nd.hy.ele.android.search.util.HourUtil;
import com.nd.hy.ele.android.search.util.TextUtil;
import com.nd.hy.ele.android.search.util.TimeUtil;
import com.nd.ele.android.exp.common.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

import java.util.List;

/**
 * 搜索结果的列表适配器
 */
public class SingleChannelResourceAdapter implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<RecyclerView.ViewHolder> {

    /**
     * Held by reference as passed in, and swapped by setmDatas; a null list counts as zero rows.
     */
    private List<ChannelResourceItem> mDatas;
    private Context mContext;
    /**
     * Type strings are matched with equals on these constants, so the match is exact and
     * case-sensitive.
     */
    private final static String OPEN_COURSE = "open-course";
    private final static String AUXO_TRAIN = "auxo-train";
    public SingleChannelResourceAdapter(Context context, List<ChannelResourceItem> data) {
        this.mContext = context;
        this.mDatas = data;
    }

    @Override
    public Object getItem(int position) {
        // Returns the raw item at the position, with no bounds or null check.
        return this.mDatas.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the list shows no rows instead of failing.
        return mDatas == null ? 0 : mDatas.size();
    }


    @Override
    public int getItemViewType(int position) {
        // The row kind depends only on the item's type string, through the same mapping that
        // populateViewHolder uses.
        return getTypeFromChannelType(mDatas.get(position).getType());
    }

    /**
     * Calling equals on the constant means a null type gives no exception and falls through to 3.
     * For example, "auxo-train" gives 2, while "exam" or null gives 3.
     */
    public int getTypeFromChannelType(String  type) {
        if (OPEN_COURSE.equals(type)) {
            return 1;
        } else if (AUXO_TRAIN.equals(type)) {
            return 2;
        }
        return 3;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;
        // These numbers must match what getTypeFromChannelType returns, or a row gets the wrong
        // layout.
        if (viewType == 1) {
            View convertView = LayoutInflater.from(mContext).inflate(R.layout.ele_search_item_search, parent, false);
            viewHolder = new ChannelCoureseViewHolder(convertView);
        } else if (viewType == 2) {
            View convertView = LayoutInflater.from(mContext).inflate(R.layout.ele_search_item_search_train, parent, false);
            viewHolder = new ChannelTrainViewHodler(convertView);
        } else {
            // Every kind other than 1 and 2, including 3, gets the exam layout and holder.
            View convertView = LayoutInflater.from(mContext).inflate(R.layout.ele_search_item_search_exam1, parent, false);
            viewHolder = new ChannelExamViewHolder(convertView);
        }
        return viewHolder;
    }

    @Override
    public void populateViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The kind is worked out again from the item, not read from the holder, so each cast
        // depends on the item's type being the same now as when the holder was made for this
        // position.
        if (getTypeFromChannelType(mDatas.get(position).getType()) == 1) {
            ChannelCoureseViewHolder courseViewHolder = (ChannelCoureseViewHolder) holder;
            courseViewHolder.populateView(this.mDatas.get(position), position);
        } else if (getTypeFromChannelType(mDatas.get(position).getType()) == 2) {
            ChannelTrainViewHodler courseViewHolder = (ChannelTrainViewHodler) holder;
            courseViewHolder.populateView(this.mDatas.get(position), position);
        } else {
            ChannelExamViewHolder examViewHolder = (ChannelExamViewHolder) holder;
            examViewHolder.populateView(this.mDatas.get(position), position);
        }
    }

    /**
     * Callback for a tap on a row's content area; it gets the position the row was last filled
     * with.
     */
    public interface OnSelectItemClickListener {
        void onSelectItemClick(int position);
    }

    /**
     * Read when the tap happens, not when the holder is made, so a listener set later still
     * reaches rows that already exist.
     */
    private OnSelectItemClickListener onSelectItemClickListener;

    public void setOnSelectItemListener(OnSelectItemClickListener listener) {
        this.onSelectItemClickListener = listener;
    }
    class ChannelCoureseViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvCourseLogo;//图片
        TextView mTvCourseTitle;//标题
        TextView mTvCourseDescription;//简介
        ImageView mIvUserCount;//学习人数图标
        TextView mTvUserCount;//学习人数
        ImageView mIvSearchHours;//课时总数图标
        TextView mTvCourseTotalHour;//课时总数
        ImageView mIvRecommend;
        ImageView mIvHot;
        ImageView mIvHotRecommend;
        /**
         * Written on every populateView, so a reused holder reports its current position and not
         * the one it first showed.
         */
        int itemPosition;
        RelativeLayout layoutContent;

        public ChannelCoureseViewHolder(View convertView) {
            super(convertView);
            initView(convertView);
        }

        private void initView(View convertView) {
            mIvCourseLogo = (ImageView) convertView.findViewById(R.id.iv_course_search_logo);
            mTvCourseTitle = (TextView) convertView.findViewById(R.id.tv_course_search_title);
            mTvCourseDescription = (TextView) convertView.findViewById(R.id.tv_course_search_desc);
            mTvCourseTotalHour = (TextView) convertView.findViewById(R.id.tv_course_search_total_hour);
            mTvUserCount = (TextView) convertView.findViewById(R.id.tv_course_search_user_count);
            mIvUserCount = (ImageView) convertView.findViewById(R.id.ic_course_search_user_count);
            mIvSearchHours = (ImageView) convertView.findViewById(R.id.ic_course_search_hours);
            mIvRecommend = (ImageView)convertView.findViewById(R.id.iv_common_recommended);
            mIvHot = (ImageView)convertView.findViewById(R.id.iv_common_hot);
            mIvHotRecommend = (ImageView)convertView.findViewById(R.id.iv_common_hotrecommended);
            // All three row layouts use the same id for their clickable content block, and each
            // holder attaches its click handler to that block.
            layoutContent = (RelativeLayout)convertView.findViewById(R.id.rl_job_job);
            bindListener();
            // Stores the holder on its row view so the view can be traced back to it.
            convertView.setTag(this);
        }

        public void bindListener() {
            layoutContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps are ignored until a listener has been set.
                    if (onSelectItemClickListener != null) {
                        onSelectItemClickListener.onSelectItemClick(itemPosition);
                    }
                }
            });
        }

        public void populateView(ChannelResourceItem data, int position) {
            this.itemPosition = position;
            mTvCourseTitle.setText(data.getTitle());
            TextUtil.setTextView(mContext, mTvCourseDescription, data.getDescription());
            // Visibility is set again on each bind because the same holder is reused for other
            // items.
            mIvUserCount.setVisibility(View.VISIBLE);
            mIvSearchHours.setVisibility(View.VISIBLE);
            // The period goes through HourUtil.doubleFormat and then TextUtil.replaceString with
            // 2, and the result is put into the total-hours format string.
            mTvCourseTotalHour.setText(String.format(mContext.getString(R.string.ele_mysearch_total_hour), TextUtil.replaceString(2, HourUtil.doubleFormat(data.getExtra().getPeriod()))));
            // The user count goes through the same replaceString call as the hours before it is
            // formatted.
            mTvUserCount.setText(String.format(mContext.getString(R.string.ele_mysearch_user_count), TextUtil.replaceString(2, String.valueOf(data.getUserCount()))));

            // The placeholder drawable shows until the cover image loads, and then the image fades
            // in over it.
            Glide.with(mContext)
                    .load(FixedEbpUrl.from(data.getCoverUrl())).placeholder(R.drawable.ele_search_default_3).crossFade().into(mIvCourseLogo);
        }
    }

    class ChannelTrainViewHodler extends RecyclerView.ViewHolder {
        ImageView mIvLogo;
        TextView mTvTitle;
        TextView mTvDesc;
        TextView mTvUserCount;
        TextView mTvCourseCount;
        ImageView mIvMan;
        ImageView mIvClass;
        ImageView mIvRecommend;
        ImageView mIvHot;
        ImageView mIvHotRecommend;
        int itemPosition;
        RelativeLayout layoutContent;

        public ChannelTrainViewHodler(View view) {
            super(view);
            initView(view);
        }

        public void bindListener() {
            layoutContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onSelectItemClickListener != null) {
                        onSelectItemClickListener.onSelectItemClick(itemPosition);
                    }
                }
            });
        }

        public void initView(View view) {
            mIvLogo = (ImageView) view.findViewById(R.id.ele_train_logo);
            mTvTitle = (TextView) view.findViewById(R.id.ele_train_title);
            mTvDesc = (TextView) view.findViewById(R.id.ele_train_desc);
            mTvUserCount = (TextView) view.findViewById(R.id.ele_train_user_count);
            mTvCourseCount = (TextView) view.findViewById(R.id.ele_train_course_count);
            mIvMan = (ImageView) view.findViewById(R.id.ele_mystudy_icon_man);
            mIvClass = (ImageView) view.findViewById(R.id.ele_mystudy_icon_class);
            // Hidden at creation; populateView makes it visible once the row has data.
            mIvClass.setVisibility(View.INVISIBLE);
            mIvRecommend = (ImageView)view.findViewById(R.id.iv_common_recommended);
            mIvHot = (ImageView)view.findViewById(R.id.iv_common_hot);
            mIvHotRecommend = (ImageView)view.findViewById(R.id.iv_common_hotrecommended);
            layoutContent = (RelativeLayout)view.findViewById(R.id.rl_job_job);
            bindListener();
            view.setTag(this);
        }

        public void populateView(ChannelResourceItem data, int position) {
            this.itemPosition = position;
            //图片
            Glide.with(mContext).load(FixedEbpUrl.from(data.getCoverUrl()))
                    .placeholder(R.drawable.ele_search_default_1)
                    .crossFade().into(mIvLogo);
            TextUtil.setTextView(mContext, mTvTitle, data.getTitle());
            TextUtil.setTextView(mContext, mTvDesc, data.getDescription());
            mIvMan.setVisibility(View.VISIBLE);
            mIvClass.setVisibility(View.VISIBLE);
            // Unlike the course row, the user count is passed straight to the format string,
            // without replaceString.
            mTvUserCount.setText(mContext.getResources().getString(R.string.ele_mysearch_user_count, data.getUserCount()));
            // The brackets make Java add the two counts before joining the result to the empty
            // string. For example, 3 optional and 2 required courses give "5", whereas without the
            // brackets the result would be "32".
            String courseCount = "" + (data.getExtra().getOptionCourseCount() + data.getExtra().getRequireCourseCount());
            mTvCourseCount.setText(mContext.getResources().getString(R.string.ele_mysearch_course_num, courseCount));
        }
    }

    class ChannelExamViewHolder extends RecyclerView.ViewHolder {
        private TextView tvExamName;
        private TextView tvExamStatus;
        private TextView tvExamTime;
        private TextView tvExamPeriodic;
        private TextView tvExamineeCount;
        private View vDivider;
        private RelativeLayout layoutContent;
        int itemPosition;

        public ChannelExamViewHolder(View view) {
            super(view);
            initView(view);
        }

        public void bindListener() {
            layoutContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onSelectItemClickListener != null) {
                        onSelectItemClickListener.onSelectItemClick(itemPosition);
                    }
                }
            });
        }

        public void initView(View view) {
            // Lookups go through itemView, which is the same view that was passed to super.
            tvExamName = (TextView)itemView.findViewById(R.id.tv_exam_name);
            tvExamStatus = (TextView)itemView.findViewById(R.id.tv_exam_status);
            tvExamTime = (TextView)itemView.findViewById(R.id.tv_exam_time);
            tvExamPeriodic = (TextView)itemView.findViewById(R.id.tv_periodic);
            tvExamineeCount = (TextView)itemView.findViewById(R.id.tv_examinee_count);
            // A plain View is enough here because no widget-specific methods are called on it.
            vDivider = itemView.findViewById(R.id.v_divider);
            layoutContent = (RelativeLayout)itemView.findViewById(R.id.rl_job_job);
            bindListener();
            view.setTag(this);
        }

        public void populateView(ChannelResourceItem data, int position) {
            this.itemPosition = position;
            tvExamName.setText(data.getTitle());
            //考试状态 //0:未开始; 1:进行中; 2:已结束
            int status = data.getTimeStatus();
            if (status == 1) {
                // Both in progress (1) and ended (2) show the end time, while not started (0)
                // shows the start time.
                tvExamTime.setText(String.format(mContext.getString(R.string.ele_mysearch_exam_end_time_prefix), TimeUtil.transData(data.getEndTime())));
                tvExamStatus.setText(mContext.getString(R.string.ele_mysearch_exam_list_status_doing));
                // In-progress exams use their own status color; not-started and ended exams share
                // another one.
                tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_mysearch_color_14));
            } else if (status == 0) {
                tvExamTime.setText(String.format(mContext.getString(R.string.ele_mysearch_exam_begin_time_prefix), TimeUtil.transData(data.getStartTime())));
                tvExamStatus.setText(mContext.getString(R.string.ele_mysearch_exam_list_status_be_about_to_begin));
                tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_mysearch_color_4));
            } else if (status == 2) {
                tvExamTime.setText(String.format(mContext.getString(R.string.ele_mysearch_exam_end_time_prefix), TimeUtil.transData(data.getEndTime())));
                tvExamStatus.setText(mContext.getString(R.string.ele_mysearch_exam_list_status_has_completed));
                tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_mysearch_color_4));
            }
            // The count is joined directly to the participant suffix text, not placed through a
            // format string.
            tvExamineeCount.setText(String.valueOf(data.getUserCount()) + mContext.getString(R.string.ele_mysearch_exam_participated_people));
        }
    }

    /**
     * Replaces the list by reference only; later counts and binds read the new list.
     */
    public void setmDatas(List<ChannelResourceItem> datas) {
        this.mDatas = datas;
    }

}
