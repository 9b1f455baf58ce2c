/*
 * Supplies item views for one channel's list of search resources, choosing a layout and
 * view-holder class from each item's type string. Course-like types, training, certificate and
 * lecturer items each get their own holder, while exam types and any unknown type share the exam
 * layout. getView reuses a recycled view only if its tagged holder is of the class holderClassFor
 * returns for the item's type, so the two switches must agree. Each holder caches its child views
 * in onBindView and fills them from a ChannelResourceItem in populateView, loading the cover image
 * with Glide behind a placeholder drawable.
 */
package com.nd.hy.ele.android.search.view.channel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.hy.ele.android.search.R;
import com.nd.hy.ele.android.search.module.ChannelResourceItem;
import com.nd.hy.ele.android.search.util.HourUtil;
import com.nd.hy.ele.android.search.util.TextUtil;
import com.nd.hy.ele.android.search.util.TimeUtil;
import com.nd.hy.ele.android.search.view.base.AbsViewHolder;
import com.nd.hy.ele.android.search.view.base.adapter.AbsBaseAdapter;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/***
 * 名 称 : ChannelSearchResourceAdapter <BR>
 */
public class ChannelSearchResourceAdapter extends AbsBaseAdapter<ChannelResourceItem> {

    /**
     * Used to inflate layouts, to read string and color resources, and as the context for Glide
     * loads.
     */
    private Context mContext;

    public ChannelSearchResourceAdapter(Context context, List<ChannelResourceItem> data) {
        super(data);
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getType() is switched on below; a null type makes the String switch throw
        // NullPointerException.
        ChannelResourceItem channelSearchResourceData = getItem(position);
        AbsViewHolder viewHolder = null;

        // A recycled view is reused only when its holder matches the item's type; otherwise a new
        // view is inflated for that type.
        if (convertView != null && (convertView.getTag() == null
                || convertView.getTag().getClass() != holderClassFor(channelSearchResourceData.getType()))) {
            // Example: a view tagged with a ChannelTrainViewHodler that arrives for a "lecturer"
            // item fails the class check and is dropped here. A lecturer layout is then inflated
            // instead of lecturer data being bound into the train views.
            convertView = null;
        }
        if (convertView == null) {
            // The case lists here must map each type to the same holder class as holderClassFor.
            // If a type mapped to a different class there, its recycled views would never pass the
            // check and a new view would be inflated every time.
            switch (channelSearchResourceData.getType()) {
                case "business_course":
                case "open-course":
                case "auxo-open-course":
                case "auxo-specialty":
                case "plan":
                    // With a null parent, the layout_ attributes on the inflated layout's root are
                    // not applied, because there is no parent to build layout params from.
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.ele_search_item_search, null);
                    viewHolder = new ChannelCoureseViewHolder(convertView);
                    break;
                case "auxo-train":
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.ele_search_item_search_train, null);
                    viewHolder = new ChannelTrainViewHodler(convertView);
                    break;
                case "standard_exam":
                case "competition":
                case "design_methodlogy_exam":
                case "design_methodlogy_exercise":
                case "custom_exam":
                case "online_exam":
                case "pk":
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.ele_search_item_search_exam1, null);
                    viewHolder = new ChannelExamViewHolder(convertView);
                    break;
                case "e-certificate":
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.ele_search_item_search_certificate, null);
                    viewHolder = new ChannelCertificateViewHolder(convertView);
                    break;
                case "lecturer":
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.ele_search_item_search_lecturer, null);
                    viewHolder = new ChannelLecturerViewHolder(convertView);
                    break;
                // Unknown types fall back to the exam layout and holder, the same class
                // holderClassFor returns by default, so their recycled views still match.
                default:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.ele_search_item_search_exam1, null);
                    viewHolder = new ChannelExamViewHolder(convertView);
                    break;
            }
            // The tag stores the holder, so the recycle check above and the else branch below can
            // find it on later calls.
            convertView.setTag(viewHolder);
        }else{
            // Reached only when the tag's class already matches the item's type, so this cast and
            // the populate call bind to views of the right layout.
            viewHolder = (AbsViewHolder) convertView.getTag();
        }

        viewHolder.populateView(channelSearchResourceData);
        return convertView;
    }

    /**
     * Gives the holder class that getView would create for a type. The exam types that getView
     * lists explicitly fall to the default here, which returns the same ChannelExamViewHolder.
     */
    private Class<?> holderClassFor(String type) {
        switch (type) {
            case "business_course":
            case "open-course":
            case "auxo-open-course":
            case "auxo-specialty":
            case "plan":
                return ChannelCoureseViewHolder.class;
            case "auxo-train":
                return ChannelTrainViewHodler.class;
            case "e-certificate":
                return ChannelCertificateViewHolder.class;
            case "lecturer":
                return ChannelLecturerViewHolder.class;
            default:
                return ChannelExamViewHolder.class;
        }
    }




    /**
     * Holder for course-like types (business_course, open-course, auxo-open-course,
     * auxo-specialty, plan): title, description, an hours-or-points line, user count and cover.
     */
    class ChannelCoureseViewHolder extends AbsViewHolder<ChannelResourceItem> {

        ImageView mIvCourseLogo;
        TextView mTvCourseTitle;
        TextView mTvCourseDescription;
        TextView mTvCourseTotalHour;
        TextView mTvUserCount;
        ImageView mIvUserCount;
        ImageView mIvSearchHours;
        ImageView mIvRecommend;
        ImageView mIvHot;
        ImageView mIvHotRecommend;

        public ChannelCoureseViewHolder(View itemView) {
            super(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onBindView(View itemView) {
            // Caches child views in fields so that populateView only sets values; populateView
            // depends on these fields, so this lookup must have run on the holder's view first.
            mIvCourseLogo = (ImageView) itemView.findViewById(R.id.iv_course_search_logo);
            mTvCourseTitle = (TextView) itemView.findViewById(R.id.tv_course_search_title);
            mTvCourseDescription = (TextView) itemView.findViewById(R.id.tv_course_search_desc);
            mTvCourseTotalHour = (TextView) itemView.findViewById(R.id.tv_course_search_total_hour);
            mTvUserCount = (TextView) itemView.findViewById(R.id.tv_course_search_user_count);
            mIvUserCount = (ImageView) itemView.findViewById(R.id.ic_course_search_user_count);
            mIvSearchHours = (ImageView) itemView.findViewById(R.id.ic_course_search_hours);

            mIvRecommend = (ImageView) itemView.findViewById(R.id.iv_common_recommended);
            mIvHot = (ImageView) itemView.findViewById(R.id.iv_common_hot);
            mIvHotRecommend = (ImageView) itemView.findViewById(R.id.iv_common_hotrecommended);

            // Tags the root with this holder, the same value getView assigns after construction.
            itemView.setTag(this);
        }

        @Override
        public void populateView(ChannelResourceItem channelSearchResourceData) {
            mTvCourseTitle.setText(channelSearchResourceData.getTitle());
            TextUtil.setTextView(mContext, mTvCourseDescription, channelSearchResourceData.getDescription());
            // Both icons are forced visible on every bind, whatever state the recycled view had
            // before.
            mIvUserCount.setVisibility(View.VISIBLE);
            mIvSearchHours.setVisibility(View.VISIBLE);
            // The number on the hours line depends on type. auxo-specialty shows
            // getTotalCourseScore with the hours string, plan shows getPassScore with the points
            // string, and every other type shows getPeriod with the hours string. Each branch
            // reads getExtra(), so these items need a non-null extra.
            if ("auxo-specialty".equals(channelSearchResourceData.getType())) {
                mTvCourseTotalHour.setText(String.format(mContext.getString(R.string.ele_mysearch_total_hour),
                        TextUtil.replaceString(2, HourUtil.doubleFormat(channelSearchResourceData.getExtra().getTotalCourseScore()))));
            } else if ("plan".equals(channelSearchResourceData.getType())) {
                mTvCourseTotalHour.setText(String.format(mContext.getString(R.string.ele_mysearch_total_point),
                        TextUtil.replaceString(2, HourUtil.doubleFormat(channelSearchResourceData.getExtra().getPassScore()))));
            } else {
                mTvCourseTotalHour.setText(String.format(mContext.getString(R.string.ele_mysearch_total_hour),
                        TextUtil.replaceString(2, HourUtil.doubleFormat(channelSearchResourceData.getExtra().getPeriod()))));
            }
            // The user count is turned into a string and inserted into the user-count resource
            // string as its format argument.
            mTvUserCount.setText(String.format(mContext.getString(R.string.ele_mysearch_user_count),
                    TextUtil.replaceString(2, String.valueOf(channelSearchResourceData.getUserCount()))));

            // The cover shows the ele_search_default_3 placeholder until the image loads, then
            // cross-fades to it.
            Glide.with(mContext).load(FixedEbpUrl.from(channelSearchResourceData.getCoverUrl())).placeholder(R.drawable.ele_search_default_3).crossFade().into(mIvCourseLogo);
        }
    }

    /**
     * 资源类型：标准考试
     */
    public class ChannelExamViewHolder extends AbsViewHolder<ChannelResourceItem> {

        private ImageView ivExamLogo;
        private TextView tvExamName;
        private TextView tvExamStatus;
        private TextView tvExamTime;
        private TextView tvExamPeriodic;
        private TextView tvExamineeCount;

        public ChannelExamViewHolder(View itemView) {
            super(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Hides the time line with INVISIBLE rather than GONE when there is no date, so the row
         * keeps its layout. The caller still sets the text right after this call.
         */
        private void resetTvExamTimeView(String endTime, TextView textView) {
            if (endTime == null) {
                textView.setVisibility(View.INVISIBLE);
            } else {
                textView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onBindView(View itemView) {
            // Unlike the course holder, this holder does not tag the root itself; the tag comes
            // from getView after construction.
            ivExamLogo = (ImageView) itemView.findViewById(R.id.iv_exam_search_logo);
            tvExamName = (TextView) itemView.findViewById(R.id.tv_exam_name);
            tvExamStatus = (TextView) itemView.findViewById(R.id.tv_exam_status);
            tvExamTime = (TextView) itemView.findViewById(R.id.tv_exam_time);
            tvExamPeriodic = (TextView) itemView.findViewById(R.id.tv_periodic);
            tvExamineeCount = (TextView) itemView.findViewById(R.id.tv_examinee_count);
        }

        @Override
        public void populateView(ChannelResourceItem channelSearchResourceData) {
            tvExamName.setText(channelSearchResourceData.getTitle());
            // timeStatus picks the branch. 2 shows the end time with the in-progress status and
            // color 14, 1 shows the start time with the about-to-begin status, and 3 shows the end
            // time with the finished status; 1 and 3 share color 4. Any other value leaves the
            // time and status views as an earlier bind of this recycled view set them.
            int examStatus = channelSearchResourceData.getTimeStatus();
            if (examStatus == 2) {// 正在考试中
                // 考试截止时间显示
                resetTvExamTimeView(channelSearchResourceData.getEndTime(), tvExamTime);
                tvExamTime.setText(String.format(mContext.getString(R.string.ele_mysearch_exam_end_time_prefix), TimeUtil.transData(channelSearchResourceData.getEndTime())));
                tvExamStatus.setText(mContext.getString(R.string.ele_mysearch_exam_list_status_doing));
                tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_mysearch_color_14));
            } else if (examStatus == 1) {// 即将开始
                // 考试开始时间显示
                resetTvExamTimeView(channelSearchResourceData.getStartTime(), tvExamTime);
                tvExamTime.setText(String.format(mContext.getString(R.string.ele_mysearch_exam_begin_time_prefix), TimeUtil.transData(channelSearchResourceData.getStartTime())));
                tvExamStatus.setText(mContext.getString(R.string.ele_mysearch_exam_list_status_be_about_to_begin));
                tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_mysearch_color_4));
            } else if (examStatus == 3) {// 考试已截止
                // 考试截止时间显示
                resetTvExamTimeView(channelSearchResourceData.getEndTime(), tvExamTime);
                tvExamTime.setText(String.format(mContext.getString(R.string.ele_mysearch_exam_end_time_prefix), TimeUtil.transData(channelSearchResourceData.getEndTime())));
                tvExamStatus.setText(mContext.getString(R.string.ele_mysearch_exam_list_status_has_completed));
                tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_mysearch_color_4));
            }
            // Raw number followed directly by the participants string with no separator; for
            // example, 12 gives "12" plus that suffix.
            tvExamineeCount.setText(String.valueOf(channelSearchResourceData.getUserCount()) + mContext.getString(R.string.ele_mysearch_exam_participated_people));

            Glide.with(mContext).load(FixedEbpUrl.from(channelSearchResourceData.getCoverUrl())).placeholder(R.drawable.ele_search_default_3).crossFade().into(ivExamLogo);
        }
    }

    /**
     * 资源类型：证书
     */
    public class ChannelCertificateViewHolder extends AbsViewHolder<ChannelResourceItem> {

        private ImageView ivCertificateLogo;
        private TextView tvCertificateTitle;
        private TextView tvCertificateDesc;
        private TextView tvCertificateCount;

        public ChannelCertificateViewHolder(View itemView) {
            super(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onBindView(View itemView) {
            // As with the exam holder, tagging is left to getView.
            ivCertificateLogo = (ImageView) itemView.findViewById(R.id.iv_certificate_search_logo);
            tvCertificateTitle = (TextView) itemView.findViewById(R.id.tv_certificate_title);
            tvCertificateDesc = (TextView) itemView.findViewById(R.id.tv_certificate_desc);
            tvCertificateCount = (TextView) itemView.findViewById(R.id.tv_certificate_count);
        }

        @Override
        public void populateView(ChannelResourceItem channelSearchResourceData) {
            tvCertificateTitle.setText(channelSearchResourceData.getTitle());
            TextUtil.setTextView(mContext, tvCertificateDesc, channelSearchResourceData.getDescription());
            // Same count format as the exam holder: the number, then the participants string
            // appended.
            tvCertificateCount.setText(String.valueOf(channelSearchResourceData.getUserCount()) + mContext.getString(R.string.ele_mysearch_exam_participated_people));

            Glide.with(mContext).load(FixedEbpUrl.from(channelSearchResourceData.getCoverUrl())).placeholder(R.drawable.ele_search_default_3).crossFade().into(ivCertificateLogo);
        }
    }


    public class ChannelLecturerViewHolder extends AbsViewHolder<ChannelResourceItem> {

        /**
         * Overwritten on each populateView with the item just bound.
         */
        ChannelResourceItem mChannelResourceItem;
        private ImageView ivLogo;
        private TextView tvTitle;
        private TextView tvDesc;
        private TextView tvCount;

        public ChannelLecturerViewHolder(View itemView) {
            super(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onBindView(View itemView) {
            ivLogo = (ImageView) itemView.findViewById(R.id.iv_search_logo);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
            tvCount = (TextView) itemView.findViewById(R.id.tv_count);
            // Tags the root with this holder, as getView also does.
            itemView.setTag(this);
        }

        @Override
        public void populateView(ChannelResourceItem channelSearchResourceData) {
            mChannelResourceItem = channelSearchResourceData;
            tvTitle.setText(channelSearchResourceData.getTitle());
            TextUtil.setTextView(mContext, tvDesc, channelSearchResourceData.getDescription());
            // The extra's unit count is the format argument of the course-number string, so items
            // of this type need a non-null getExtra().
            tvCount.setText(mContext.getString(R.string.ele_mysearch_course_num, channelSearchResourceData.getExtra().getUnitCount()));
            // Lecturer covers use the ele_search_default_6 placeholder, unlike the other holders.
            Glide.with(mContext).load(FixedEbpUrl.from(channelSearchResourceData.getCoverUrl()))
                    .placeholder(R.drawable.ele_search_default_6).crossFade().into(ivLogo);
        }
    }

    /**
     * Holder for the "auxo-train" type: cover, title, description, user count and a combined
     * course count.
     */
    class ChannelTrainViewHodler extends AbsViewHolder<ChannelResourceItem> {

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

        public ChannelTrainViewHodler(View itemView) {
            super(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onBindView(View itemView) {
            mIvLogo = (ImageView) itemView.findViewById(R.id.ele_train_logo);
            mTvTitle = (TextView) itemView.findViewById(R.id.ele_train_title);
            mTvDesc = (TextView) itemView.findViewById(R.id.ele_train_desc);
            mTvUserCount = (TextView) itemView.findViewById(R.id.ele_train_user_count);
            mTvCourseCount = (TextView) itemView.findViewById(R.id.ele_train_course_count);

            mIvMan = (ImageView) itemView.findViewById(R.id.ele_mystudy_icon_man);

            mIvClass = (ImageView) itemView.findViewById(R.id.ele_mystudy_icon_class);
            // The class icon starts INVISIBLE when views are looked up, and populateView switches
            // it to VISIBLE on each bind.
            mIvClass.setVisibility(View.INVISIBLE);

            mIvRecommend = (ImageView) itemView.findViewById(R.id.iv_common_recommended);
            mIvHot = (ImageView) itemView.findViewById(R.id.iv_common_hot);
            mIvHotRecommend = (ImageView) itemView.findViewById(R.id.iv_common_hotrecommended);

            itemView.setTag(this);
        }

        @Override
        public void populateView(ChannelResourceItem channelSearchResourceData) {
            // Training covers use the ele_search_default_1 placeholder.
            Glide.with(mContext).load(FixedEbpUrl.from(channelSearchResourceData.getCoverUrl()))
                    .placeholder(R.drawable.ele_search_default_1).crossFade().into(mIvLogo);
            TextUtil.setTextView(mContext, mTvTitle, channelSearchResourceData.getTitle());
            TextUtil.setTextView(mContext, mTvDesc, channelSearchResourceData.getDescription());

            mIvMan.setVisibility(View.VISIBLE);
            mIvClass.setVisibility(View.VISIBLE);


            mTvUserCount.setText(mContext.getResources().getString(R.string.ele_mysearch_user_count, String.valueOf(channelSearchResourceData.getUserCount())));
            // The parentheses make the two counts add as numbers before string concatenation: 3
            // optional and 2 required give "5", where without them the result would be "32".
            String totalCount = "" + (channelSearchResourceData.getExtra().getOptionCourseCount() + channelSearchResourceData.getExtra().getRequireCourseCount());
            // The summed count is passed as the format argument of the course-number string, the
            // same resource the lecturer holder uses.
            mTvCourseCount.setText(mContext.getResources().getString(R.string.ele_mysearch_course_num, totalCount));
        }
    }

}
