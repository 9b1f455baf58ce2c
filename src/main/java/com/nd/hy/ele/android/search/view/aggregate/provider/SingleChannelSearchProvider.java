/*
 * Supplies search results for a single channel to a search widget and draws each result.
 * getSearchObservable turns the keyword and paging condition into a channel-resource request and
 * passes on the item list of the first result only. getTypeFromChannelType is the shared key:
 * getItemViewType, onCreateViewHolder and onBindViewHolder must all use its codes 0 to 6, because
 * binding casts the holder by the same code that chose it at creation. Each holder keeps the item
 * it last showed. A click on its content layout passes that item to openSearchItemPage, which maps
 * the item's type string to a page address and opens it, or shows a toast when no address is
 * found.
 */
package com.nd.hy.ele.android.search.view.aggregate.provider;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.nd.hy.ele.android.search.R;
import com.nd.hy.ele.android.search.module.ChannelResourceFind;
import com.nd.hy.ele.android.search.module.ChannelResourceFindResult;
import com.nd.hy.ele.android.search.module.ChannelResourceItem;
import com.nd.hy.ele.android.search.request.ClientApi;
import com.nd.hy.ele.android.search.request.EleSearchServiceManager;
import com.nd.hy.ele.android.search.util.HourUtil;
import com.nd.hy.ele.android.search.util.TextUtil;
import com.nd.hy.ele.android.search.util.TimeUtil;
import com.nd.hy.ele.android.search.view.aggregate.AggregationSearchHelper;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class SingleChannelSearchProvider implements ISearchProvider<ChannelResourceItem> {
    /**
     * Log tag used by every holder's click listener to record the title of the clicked item.
     */
    private static final String LOG = SingleChannelSearchProvider.class.getSimpleName();

    public SingleChannelSearchProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds a new EleSearchServiceManager on each call, so each search request gets its API
     * client from a fresh manager.
     */
    public ClientApi getClientApi() {
        return (new EleSearchServiceManager()).getClientApi();
    }

    /**
     * The widget passes this code back to onCreateViewHolder. An unknown type gives 0, which
     * selects the unsupported-type layout. A null type fails, because a Java switch on a null
     * String throws NullPointerException.
     */
    @Override
    public int getItemViewType(ChannelResourceItem item) {
        return getTypeFromChannelType(item.getType());
    }

    /**
     * Results come from a network request, not from a local filter.
     */
    @Override
    public SearchMode getSearchMode() {
        return SearchMode.NET;
    }

    @Override
    public View getSearchNoneView(ViewGroup parent, String keyword) {
        return null;
    }

    /**
     * Converts the widget's offset-based paging into a page number and page size for the channel
     * request. The channel id is read from the shared AggregationSearchHelper instance, so
     * whatever channel it holds at call time is the one searched.
     */
    @Override
    public Observable<List<ChannelResourceItem>> getSearchObservable(ISearchCondition condition) {
        int offset = condition.getOffset();
        int count = condition.getCount();
        // Integer division gives a zero-based page number. For example, offset 0 with count 10
        // gives page 0, offset 20 gives page 2, and offset 25 is cut down to page 2. A count of 0
        // throws ArithmeticException.
        int page = offset / count;
        String keyword = condition.getKeyword();
        ChannelResourceFind find = new ChannelResourceFind();
        find.setResourceName(keyword);
        find.setChannelId(AggregationSearchHelper.getInstance().getChannelId());
        find.setPageNumber(page);
        find.setPageSize(count);
        return getClientApi().getChannelResourceResult(find)
                .map(new Func1<List<ChannelResourceFindResult>, List<ChannelResourceItem>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public List<ChannelResourceItem> call(List<ChannelResourceFindResult> channelResourceFindResults) {
                        // Only the first result's item list is passed on. A null or empty result
                        // list, a null item or a null item list maps to null rather than an empty list.
                        return channelResourceFindResults != null && !channelResourceFindResults.isEmpty() && channelResourceFindResults.get(0).getItem() != null
                                && channelResourceFindResults.get(0).getItem().getItems() != null ? channelResourceFindResults.get(0).getItem().getItems() : null;
                    }
                });
    }

    /**
     * Fixed id that marks results from this provider within the search widget.
     */
    @Override
    public String getSearchSourceCode() {
        return "ele_single_provider_id";
    }

    /**
     * Returns 0 instead of a string resource id for the section footer. The header below does the
     * same.
     */
    @Override
    public int getSectionFooterStringResId() {
        return 0;
    }

    @Override
    public int getSectionHeaderStringResId() {
        return 0;
    }

    /**
     * Works out the type code again from the item, so it matches the code getItemViewType returned
     * and the cast hits the holder class that onCreateViewHolder made for that code. Codes 1 and 4
     * both use the course holder. Code 0 falls through every branch, so the unsupported holder is
     * left empty.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, ChannelResourceItem item) {
        if (getTypeFromChannelType(item.getType()) == 1) {
            ((ChannelCoureseViewHolder) holder).populateView(item);
        } else if (getTypeFromChannelType(item.getType()) == 2) {
            ((ChannelTrainViewHodler) holder).populateView(item);
        } else if (getTypeFromChannelType(item.getType()) == 3) {
            ((ChannelExamViewHolder) holder).populateView(item);
        } else if (getTypeFromChannelType(item.getType()) == 4) {
            ((ChannelCoureseViewHolder) holder).populateView(item);
        } else if (getTypeFromChannelType(item.getType()) == 5) {
            ((ChannelCertificateViewHolder) holder).populateView(item);
        } else if (getTypeFromChannelType(item.getType()) == 6) {
            ((ChannelLecturerViewHolder) holder).populateView(item);
        }
    }

    /**
     * Inflates one layout per type code, without attaching it to the parent yet, and wraps it in
     * the matching holder. Types 1 and 4 share the course layout and holder. Any other code,
     * including 0 for unknown types, gets the unsupported layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        if (viewType == 1 || viewType == 4) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ele_search_item_search, parent, false);
            holder = new ChannelCoureseViewHolder(view, parent.getContext());
        } else if (viewType == 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ele_search_item_search_train, parent, false);
            holder = new ChannelTrainViewHodler(view, parent.getContext());
        } else if (viewType == 3) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ele_search_item_search_exam1, parent, false);
            holder = new ChannelExamViewHolder(view, parent.getContext());
        } else if (viewType == 5) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ele_search_item_search_certificate, parent, false);
            holder = new ChannelCertificateViewHolder(view, parent.getContext());
        } else if (viewType == 6) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ele_search_item_search_lecturer, parent, false);
            holder = new ChannelLecturerViewHolder(view, parent.getContext());
        } else {
            // unsupport type
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ele_search_item_search_unsupport, parent, false);
            holder = new UnsupportTypeViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    /**
     * Holder for types with no layout of their own. It has no views to fill, and onBindViewHolder
     * never binds it.
     */
    class UnsupportTypeViewHolder extends RecyclerView.ViewHolder {
        public UnsupportTypeViewHolder(View view) {
            super(view);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Holder for the exam-like types with code 3. It shows name, status, a start or end time,
     * participant count and cover image.
     */
    class ChannelExamViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivExamLogo;
        private TextView tvExamName;
        private TextView tvExamStatus;
        private TextView tvExamTime;
        private TextView tvExamineeCount;
        private RelativeLayout layoutContent;
        private TextView tvExamPeriodic;
        /**
         * The item last bound. The click listener reads it when the click happens, not when the
         * listener is set, so a recycled holder opens the item it currently shows.
         */
        ChannelResourceItem mChannelResourceItem;
        Context mContext;

        public ChannelExamViewHolder(View view, Context context) {
            super(view);
            mContext = context;
            initView(view);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * When the time is null, the view is hidden with INVISIBLE rather than GONE, so the row
         * keeps its layout space. Text is still set on the view afterwards.
         */
        private void resetTvExamTimeView(String endTime, TextView textView) {

            if (endTime == null) {
                textView.setVisibility(View.INVISIBLE);
            } else {
                textView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * The listener is attached once, at creation. A click before the first populateView would
         * read a null item.
         */
        public void bindListener() {
            layoutContent.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    Log.i(LOG, "title=" + mChannelResourceItem.getTitle());
                    openSearchItemPage(mContext, mChannelResourceItem);
                }
            });
        }

        /**
         * Looks views up on itemView, which RecyclerView.ViewHolder set from the same view in
         * super(view), so this must run after the super call. The holder is also stored as the
         * view's tag.
         */
        public void initView(View view) {
            ivExamLogo = (ImageView) itemView.findViewById(R.id.iv_exam_search_logo);
            tvExamName = (TextView) itemView.findViewById(R.id.tv_exam_name);
            tvExamStatus = (TextView) itemView.findViewById(R.id.tv_exam_status);
            tvExamTime = (TextView) itemView.findViewById(R.id.tv_exam_time);
            tvExamPeriodic = (TextView) itemView.findViewById(R.id.tv_periodic);  // 考试周期
            tvExamineeCount = (TextView) itemView.findViewById(R.id.tv_examinee_count);
            layoutContent = (RelativeLayout) itemView.findViewById(R.id.rl_job_job);
            bindListener();
            view.setTag(this);
        }

        /**
         * The time status picks the text. Status 2 shows the end time with the in-progress label,
         * status 1 the start time with the about-to-begin label, and status 3 the end time with
         * the completed label. Any other status leaves the time and status text from the item this
         * recycled view showed before.
         */
        public void populateView(ChannelResourceItem item) {
            this.mChannelResourceItem = item;
            tvExamName.setText(item.getTitle());
            int status = item.getTimeStatus();
            if (status == 2) {
                resetTvExamTimeView(item.getEndTime(), tvExamTime);
                tvExamTime.setText(String.format(mContext.getString(R.string.ele_mysearch_exam_end_time_prefix), TimeUtil.transData(item.getEndTime())));
                tvExamStatus.setText(mContext.getString(R.string.ele_mysearch_exam_list_status_doing));
                tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_mysearch_color_14));
            } else if (status == 1) {
                resetTvExamTimeView(item.getStartTime(), tvExamTime);
                tvExamTime.setText(String.format(mContext.getString(R.string.ele_mysearch_exam_begin_time_prefix), TimeUtil.transData(item.getStartTime())));
                tvExamStatus.setText(mContext.getString(R.string.ele_mysearch_exam_list_status_be_about_to_begin));
                tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_mysearch_color_4));
            } else if (status == 3) {
                resetTvExamTimeView(item.getEndTime(), tvExamTime);
                tvExamTime.setText(String.format(mContext.getString(R.string.ele_mysearch_exam_end_time_prefix), TimeUtil.transData(item.getEndTime())));
                tvExamStatus.setText(mContext.getString(R.string.ele_mysearch_exam_list_status_has_completed));
                tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_mysearch_color_4));
            }

            // The participant count is followed by a localized suffix, so a count of 12 becomes
            // "12" plus that suffix string.
            tvExamineeCount.setText(String.valueOf(item.getUserCount()) + mContext.getString(R.string.ele_mysearch_exam_participated_people));
            // Loads the cover through Glide into the logo view, showing a default drawable until
            // the image arrives.
            Glide.with(mContext).load(FixedEbpUrl.from(item.getCoverUrl())).placeholder(R.drawable.ele_search_default_3).crossFade().into(ivExamLogo);
        }
    }

    /**
     * Holder for certificate items with code 5. It shows title, description, participant count and
     * cover.
     */
    public class ChannelCertificateViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivCertificateLogo;
        private TextView tvCertificateTitle;
        private TextView tvCertificateDesc;
        private TextView tvCertificateCount;
        private RelativeLayout layoutContent;
        ChannelResourceItem mChannelResourceItem;
        Context mContext;

        public ChannelCertificateViewHolder(View view, Context context) {
            super(view);
            mContext = context;
            initView(view);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void bindListener() {
            layoutContent.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    Log.i(LOG, "title=" + mChannelResourceItem.getTitle());
                    openSearchItemPage(mContext, mChannelResourceItem);
                }
            });
        }

        /**
         * Finds the views on the inflated row, attaches the click listener, and tags the view with
         * this holder.
         */
        public void initView(View view) {
            ivCertificateLogo = (ImageView) view.findViewById(R.id.iv_certificate_search_logo);
            tvCertificateTitle = (TextView) view.findViewById(R.id.tv_certificate_title);
            tvCertificateDesc = (TextView) view.findViewById(R.id.tv_certificate_desc);
            tvCertificateCount = (TextView) view.findViewById(R.id.tv_certificate_count);
            layoutContent = (RelativeLayout) view.findViewById(R.id.rl_job_job);
            bindListener();
            view.setTag(this);
        }

        /**
         * The description goes through TextUtil.setTextView instead of a plain setText, unlike the
         * title. The count uses the same participant suffix as exams.
         */
        public void populateView(ChannelResourceItem item) {
            this.mChannelResourceItem = item;
            tvCertificateTitle.setText(item.getTitle());
            TextUtil.setTextView(mContext, tvCertificateDesc, item.getDescription());
            tvCertificateCount.setText(String.valueOf(item.getUserCount()) + mContext.getString(R.string.ele_mysearch_exam_participated_people));
            Glide.with(mContext).load(FixedEbpUrl.from(item.getCoverUrl())).placeholder(R.drawable.ele_search_default_3).crossFade().into(ivCertificateLogo);
        }
    }

    /**
     * Holder for lecturer items with code 6. It shows title, description, a course count and
     * cover.
     */
    public class ChannelLecturerViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivLogo;
        private TextView tvTitle;
        private TextView tvDesc;
        private TextView tvCount;
        private RelativeLayout layoutContent;
        ChannelResourceItem mChannelResourceItem;
        Context mContext;

        public ChannelLecturerViewHolder(View view, Context context) {
            super(view);
            mContext = context;
            initView(view);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void bindListener() {
            layoutContent.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    Log.i(LOG, "title=" + mChannelResourceItem.getTitle());
                    openSearchItemPage(mContext, mChannelResourceItem);
                }
            });
        }

        public void initView(View view) {
            ivLogo = (ImageView) view.findViewById(R.id.iv_search_logo);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvDesc = (TextView) view.findViewById(R.id.tv_desc);
            tvCount = (TextView) view.findViewById(R.id.tv_count);

            layoutContent = (RelativeLayout) view.findViewById(R.id.rl_job_job);
            bindListener();
            view.setTag(this);
        }

        /**
         * The count comes from the item's extra data, so an item without extra data throws
         * NullPointerException here. The count is formatted into the course-number string resource
         * as a format argument.
         */
        public void populateView(ChannelResourceItem item) {
            this.mChannelResourceItem = item;
            tvTitle.setText(item.getTitle());
            TextUtil.setTextView(mContext, tvDesc, item.getDescription());
            tvCount.setText(mContext.getString(R.string.ele_mysearch_course_num, item.getExtra().getUnitCount()));
            Glide.with(mContext).load(FixedEbpUrl.from(item.getCoverUrl())).placeholder(R.drawable.ele_search_default_6).crossFade().into(ivLogo);
        }
    }

    /**
     * Holder shared by course types with code 1 and by the specialty and plan types with code 4.
     * populateView changes the hours text for the latter two.
     */
    class ChannelCoureseViewHolder extends RecyclerView.ViewHolder {
        /**
         * The recommend and hot image views are looked up in initView, but populateView never
         * changes them.
         */
        ImageView mIvCourseLogo;
        ImageView mIvRecommend;
        ImageView mIvHot;
        ImageView mIvHotRecommend;
        TextView mTvCourseTitle;
        TextView mTvCourseDescription;
        ImageView mIvSearchHours;
        TextView mTvCourseTotalHour;
        ImageView mIvUserCount;
        TextView mTvUserCount;
        ChannelResourceItem mChannelResourceItem;
        Context mContext;
        RelativeLayout layoutContent;

        public ChannelCoureseViewHolder(View view, Context context) {
            super(view);
            mContext = context;
            initView(view);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Called from the constructor after super(view). It finds every course view, attaches the
         * click listener and tags the row with this holder.
         */
        private void initView(View view) {
            mIvCourseLogo = (ImageView) view.findViewById(R.id.iv_course_search_logo);
            mTvCourseTitle = (TextView) view.findViewById(R.id.tv_course_search_title);
            mTvCourseDescription = (TextView) view.findViewById(R.id.tv_course_search_desc);
            mTvCourseTotalHour = (TextView) view.findViewById(R.id.tv_course_search_total_hour);
            mTvUserCount = (TextView) view.findViewById(R.id.tv_course_search_user_count);
            mIvUserCount = (ImageView) view.findViewById(R.id.ic_course_search_user_count);
            mIvSearchHours = (ImageView) view.findViewById(R.id.ic_course_search_hours);
            mIvRecommend = (ImageView) view.findViewById(R.id.iv_common_recommended);
            mIvHot = (ImageView) view.findViewById(R.id.iv_common_hot);
            mIvHotRecommend = (ImageView) view.findViewById(R.id.iv_common_hotrecommended);
            layoutContent = (RelativeLayout) view.findViewById(R.id.rl_job_job);
            bindListener();
            view.setTag(this);
        }

        public void bindListener() {
            layoutContent.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    Log.i(LOG, "title=" + mChannelResourceItem.getTitle());
                    openSearchItemPage(mContext, mChannelResourceItem);
                }
            });
        }

        /**
         * Both icons are made visible on each bind, so the row looks the same whatever item the
         * recycled view showed before.
         */
        public void populateView(ChannelResourceItem item) {
            this.mChannelResourceItem = item;
            mTvCourseTitle.setText(item.getTitle());
            TextUtil.setTextView(mContext, mTvCourseDescription, item.getDescription());
            mIvUserCount.setVisibility(View.VISIBLE);
            mIvSearchHours.setVisibility(View.VISIBLE);
            // The number shown depends on the type string. "auxo-specialty" shows the extra's
            // total course score with the total-hour text, "plan" shows the pass score with the
            // total-point text, and every other type shows the period with the total-hour text.
            // All three read getExtra(), so a null extra throws NullPointerException.
            if ("auxo-specialty".equals(item.getType())) {
                mTvCourseTotalHour.setText(String.format(mContext.getString(R.string.ele_mysearch_total_hour), TextUtil.replaceString(2, HourUtil.doubleFormat(item.getExtra().getTotalCourseScore()))));
            } else if ("plan".equals(item.getType())) {
                mTvCourseTotalHour.setText(String.format(mContext.getString(R.string.ele_mysearch_total_point), TextUtil.replaceString(2, HourUtil.doubleFormat(item.getExtra().getPassScore()))));
            } else {
                mTvCourseTotalHour.setText(String.format(mContext.getString(R.string.ele_mysearch_total_hour), TextUtil.replaceString(2, HourUtil.doubleFormat(item.getExtra().getPeriod()))));
            }
            // The user count is run through the same TextUtil.replaceString(2, ...) call as the
            // hour value before being formatted.
            mTvUserCount.setText(String.format(mContext.getString(R.string.ele_mysearch_user_count), TextUtil.replaceString(2, String.valueOf(item.getUserCount()))));
            Glide.with(mContext).load(FixedEbpUrl.from(item.getCoverUrl())).placeholder(R.drawable.ele_search_default_3).crossFade().into(mIvCourseLogo);
        }
    }

    /**
     * Holder for the train type with code 2. It shows cover, title, description, user count and a
     * combined course count.
     */
    class ChannelTrainViewHodler extends RecyclerView.ViewHolder {
        ImageView mIvLogo;
        TextView mTvTitle;
        TextView mTvDesc;
        ImageView mIvMan;
        TextView mTvUserCount;
        ImageView mIvClass;

        TextView mTvCourseCount;

        ImageView mIvRecommend;
        ImageView mIvHot;
        ImageView mIvHotRecommend;
        ChannelResourceItem mChannelResourceItem;
        Context mContext;
        RelativeLayout layoutContent;

        public ChannelTrainViewHodler(View view, Context context) {
            super(view);
            mContext = context;
            initView(view);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void bindListener() {
            layoutContent.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    Log.i(LOG, "title=" + mChannelResourceItem.getTitle());
                    openSearchItemPage(mContext, mChannelResourceItem);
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

            // The class icon starts hidden and is shown again in populateView, so it is only
            // visible on rows that have been bound.
            mIvClass.setVisibility(View.INVISIBLE);

            mIvRecommend = (ImageView) view.findViewById(R.id.iv_common_recommended);
            mIvHot = (ImageView) view.findViewById(R.id.iv_common_hot);
            mIvHotRecommend = (ImageView) view.findViewById(R.id.iv_common_hotrecommended);
            layoutContent = (RelativeLayout) view.findViewById(R.id.rl_job_job);
            bindListener();
            view.setTag(this);
        }

        /**
         * The cover loads first, with its own default drawable. Title and description both go
         * through TextUtil.setTextView.
         */
        public void populateView(ChannelResourceItem item) {
            this.mChannelResourceItem = item;
            Glide.with(mContext).load(FixedEbpUrl.from(item.getCoverUrl())).placeholder(R.drawable.ele_search_default_1).crossFade().into(mIvLogo);
            TextUtil.setTextView(mContext, mTvTitle, item.getTitle());
            TextUtil.setTextView(mContext, mTvDesc, item.getDescription());
            mIvMan.setVisibility(View.VISIBLE);
            mIvClass.setVisibility(View.VISIBLE);
            mTvUserCount.setText(mContext.getResources().getString(R.string.ele_mysearch_user_count, String.valueOf(item.getUserCount())));
            // The two counts are added inside the parentheses before concatenation. For example, 3
            // optional and 5 required courses give "8", not "35".
            String total = "" + (item.getExtra().getOptionCourseCount() + item.getExtra().getRequireCourseCount());
            mTvCourseCount.setText(mContext.getResources().getString(R.string.ele_mysearch_course_num, total));
        }
    }

    /**
     * Works in two steps: first the type string becomes an internal code, then the code becomes a
     * page address. Any exception, such as a null type or missing extra data, is caught and
     * printed, so neither a page nor a toast appears.
     */
    private void openSearchItemPage(Context mContext, ChannelResourceItem item) {
        try {
            // 0 is the starting value on purpose. "competition" has no assignment and keeps it,
            // and code 0 selects the competition page below.
            int itemType = 0;
            String url = "";
            switch (item.getType()) {
                case "business_course":
                    itemType = 8;
                    break;
                case "open-course":
                    itemType = 9;
                    break;
                case "auxo-open-course":
                    itemType = 10;
                    break;
                case "auxo-train":
                    itemType = 11;
                    break;
                case "auxo-specialty":
                    itemType = 12;
                    break;
                case "pk":
                    itemType = 5;
                    break;
                case "barrier":
                    itemType = 6;
                    break;
                case "standard_exam":
                    itemType = 1;
                    break;
                case "custom_exam":
                    itemType = 2;
                    break;
                case "design_methodlogy_exam":
                    itemType = 3;
                    break;
                case "design_methodlogy_exercise":
                    itemType = 4;
                    break;
                case "online_exam":
                    itemType = 7;
                    break;
                case "plan":
                    itemType = 13;
                    break;
                case "e-certificate":
                    itemType = 14;
                    break;
                case "lecturer":
                    itemType = 15;
                    break;
                case "competition":
                    break;
                default:
                    // Unknown types get -1. No case in the second switch matches -1, so the
                    // address stays empty and the toast is shown.
                    itemType = -1;
                    break;
            }

            // Each branch adds the item's resource id as the page's query parameter. Codes 1 to 4
            // share one exam page, and codes 8 to 10 share one course page.
            switch (itemType) {
                case 0:// 竞赛
                    url = "cmp://com.nd.elearning.exam-center/competition_prepare?exam_id=" + item.getResourceId();
                    break;
                case 1://标准化考试
                case 2://自定义考试
                case 3://方法论考试
                case 4://方法论练习
                    url = "cmp://com.nd.hy.e-exam/exam_preparation?exam_id=" + item.getResourceId();
                    break;
                case 5://PK
                    url = "cmp://com.nd.sdp.component.elearning-exam-player/pk_prepare?pk_id=" + item.getResourceId();
                    break;
                case 6://闯关成长
                    // The barrier address takes four format arguments: resource id, URI-encoded
                    // title, and two fixed page addresses passed as parameters.
                    url = String.format("cmp://com.nd.sdp.component.barrier/barrier_items?barrier_project_id=%1$s&barrier_project_name=%2$s&exam_page=%3$s&exam_analyse_page=%4$s",
                            item.getResourceId(),
                            Uri.encode(item.getTitle()),
                            "cmp://com.nd.hy.e-exam/exam_response",
                            "cmp://com.nd.hy.e-exam/exam_analyse");
                    break;
                case 7://在线考试
                    url = "cmp://com.nd.sdp.component.elearning-exam-player/online_exam?online_exam_id=" + item.getResourceId();
                    break;
                case 8://电子课程
                case 9://公开课
                case 10://公开课(奥鹏)
                    url = "cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=" + item.getResourceId();
                    break;
                case 11:// 培训班
                    url = "cmp://com.nd.elearning.train/etraincert?trainId=" + item.getResourceId();
                    break;
                case 12: // 专业
                    // Specialty pages are addressed by the extra's node id and start year, not by
                    // the resource id.
                    url = "cmp://com.nd.sdp.component.ele-specialty-course/detail?specialtyId=" + item.getExtra().getNodeId() + "&startYear=" + item.getExtra().getStartYear();
                    break;
                case 13:// 计划
                    url = "cmp://com.nd.sdp.component.ele-specialty-course/detail?planId=" + item.getResourceId();
                    break;
                case 14:// 证书
                    url = "cmp://com.nd.sdp.component.ele-certificate/detail?id=" + item.getResourceId();
                    break;
                case 15://讲师
                    url = "cmp://com.nd.sdp.elearning.component.lecture-management/lectureHomepage?lectureId=" + item.getResourceId();
                    break;
            }
            // Opens the page through the app factory only when an address was built. Otherwise the
            // user gets a short toast.
            if (!TextUtils.isEmpty(url)) {
                AppFactory.instance().goPage(mContext, url);
            } else {
                Toast.makeText(mContext, R.string.ele_mysearch_cannot_show, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a type string to a view type. 1 is used for course types, 2 for train, 3 for exam-like
     * types, 4 for specialty and plan, 5 for certificate, 6 for lecturer, and 0 for any other
     * string. The exam cases fall through to one return. "competition" gets the exam layout here,
     * while openSearchItemPage gives it its own page.
     */
    public int getTypeFromChannelType(String channelType) {
        switch (channelType) {
            case "auxo-train": // 培训班
                return 2;
            case "auxo-specialty": //专业
            case "plan":
                return 4;
            case "business_course": //电子课程
            case "open-course": //公开课
            case "auxo-open-course": //公开课 - 奥鹏
                return 1;
            case "standard_exam": //标准化考试

            case "custom_exam": //自定义考试

            case "design_methodlogy_exam": //方法论考试

            case "design_methodlogy_exercise": // 方法论练习

            case "pk": // pk
            case "barrier": // 闯关
            case "online_exam": // 在线考试
            case "competition": // 竞赛
                return 3;
            case "e-certificate": // 证书
                return 5;
            case "lecturer": // 讲师
                return 6;
            default:
                return 0;
        }
    }
}
