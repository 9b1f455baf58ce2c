/*
 * Shows a user's ongoing enrollments as cards in a RecyclerView, with an optional load-more footer
 * as the last row. setData replaces the rows and setCanPage decides whether getItemCount adds a
 * footer slot. getItemViewType marks the position equal to the data size as that footer, and
 * onCreateViewHolder and onBindViewHolder dispatch on that type. populateView reads each
 * Registration and its extra map by object type to fill the counts, hours or score, the price and
 * the status label, and sets a cmp URI that AppFactory opens on tap. setBottomState changes the
 * footer's state and rebinds the last row.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.module.DisplayInfoVo;
import com.nd.hy.android.elearning.mystudy.module.Registration;
import com.nd.hy.android.elearning.mystudy.util.CommonUtils;
import com.nd.hy.android.elearning.mystudy.view.mystudy.EleStudyMineOnClickListener;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EleStudyMineEnrollUnderwayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Used only by the footer, which asks this listener to load the next page.
     */
    private EleStudyMineOnClickListener click;
    private LayoutInflater mLayoutInflater;
    private List<Registration> dataList;

    /**
     * Log tag used when a tapped card has no URI to open.
     */
    private final String TAG = "EleStudyMineEnrollUnderwayAdapter";

    /**
     * View type codes produced by getItemViewType and matched in both onCreateViewHolder and
     * onBindViewHolder, so the three must stay in step.
     */
    final int VIEW_TYPE_OBLIGATIONS_ITEM = 1;
    final int VIEW_TYPE_LOAD_MORE = 2;

    // 0 loading, 1 load failed, 2 no more data, 3 hidden
    private int mBottomState = 3;

    private Context mContext;

    /**
     * When true, getItemCount reserves one extra position after the data for the load-more footer.
     */
    private boolean isCanPage = false;

    /**
     * Optional; while it is null, long presses on cards do nothing.
     */
    private IOnLongClick iOnLongClick;

    /**
     * Receives the unit id of the registration whose card was long-pressed.
     */
    public interface IOnLongClick {
       void onLongClick(String unit_id);
    }

    /**
     * The context is kept for inflating, Glide loading, resource lookups and page navigation.
     */
    public EleStudyMineEnrollUnderwayAdapter(Context context, EleStudyMineOnClickListener click) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.click = click;
    }

    public void setCanPage(boolean isCanPage){
         this.isCanPage = isCanPage;
    }

    /**
     * Copies the given list into a new ArrayList, so later changes to the caller's list do not
     * alter the rows; a null list throws. It does not notify the RecyclerView, so the caller must
     * do that after setting the data.
     */
    public void setData(List<Registration> list) {
        dataList = new ArrayList<>(list);
    }

    @Override
    public int getItemCount() {
        // With no data there are zero rows and no footer, even when paging is on.
        if (dataList == null) {
            return 0;
        }
        // Example: 10 registrations with paging on gives 11 rows, and position 10 is the footer.
        if (isCanPage) {
            return dataList.size() + 1;
        } else {
            return dataList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position equal to the data size only exists when paging is on; otherwise the last index
        // is size minus 1 and every row is a registration card.
        if (position == dataList.size()) {
            return VIEW_TYPE_LOAD_MORE;
        }
        return VIEW_TYPE_OBLIGATIONS_ITEM;
    }

    /**
     * Returns the current footer state code (0 loading, 1 failed, 2 no more data, 3 hidden).
     */
    public int getLoadState() {
        return mBottomState;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's own type, which onCreateViewHolder fixed to match the holder
        // class that the casts below expect.
        switch (holder.getItemViewType()) {
        case VIEW_TYPE_OBLIGATIONS_ITEM:
            populateView(holder, position);
            break;
        case VIEW_TYPE_LOAD_MORE:
            ((BottomLoadMoreHolder)holder).bindView(mBottomState);
            break;
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a type other than the two constants, which getItemViewType never
        // returns.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
        case VIEW_TYPE_OBLIGATIONS_ITEM:
            View convertView = mLayoutInflater.inflate(R.layout.ele_mystudy_item_study_mine_obligations, parent, false);
            holder = new ViewHolder(convertView);
            break;
        case VIEW_TYPE_LOAD_MORE:
            View view = mLayoutInflater.inflate(R.layout.ele_mystudy_lv_bottom_loading_layout, parent, false);
            holder =  new BottomLoadMoreHolder(view);
            break;
        }
        return holder;
    }

    /**
     * Fills one card: loads the cover, sets the title and price, picks count, hours or score and
     * the link by object type, then sets the status label and the tap and long-press handlers.
     */
    private void populateView(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final Registration registration = dataList.get(position);
        // A null entry is skipped and nothing on the card is set.
        if (registration != null) {
            String objectType;
            String cmpUri = "";
            String mLogoUrl = "";
            String mTitle;
            String mPrice;
            // Zero values mean that line is hidden further down, so any type that does not set
            // them shows no count, hours or score.
            int mCourseCount = 0;
            double mCourseHours = 0;
            double mCourseScore = 0;
            int mStatus;
            DisplayInfoVo displayInfoVo = registration.getDisplayInfoVo();
            Map extra = null;
            boolean isUnKnowType = false;
            if(displayInfoVo != null){
                mLogoUrl = displayInfoVo.getCoverUrl();
                extra =  displayInfoVo.getExtra();
            }
            // When there is no display info the URL stays empty, and Glide shows the placeholder
            // drawable.
            Glide.with(mContext).load(FixedEbpUrl.from(mLogoUrl)).placeholder(R.drawable.ele_mystudy_default_2).into(viewHolder.mIvLogo);
            mTitle = registration.getTitle();
            viewHolder.mTvTitle.setText(mTitle);
            mPrice = registration.getPrice();
            // The price line appears only for a non-empty price string.
            if (!TextUtils.isEmpty(mPrice)) {
                viewHolder.mTvPrice.setVisibility(View.VISIBLE);
                viewHolder.mTvPrice.setText(mPrice);
            } else {
                viewHolder.mTvPrice.setVisibility(View.GONE);
            }

            objectType = registration.getObjectType();
            // Training: the course count is required plus optional courses, for example "3" and
            // "2" give 5, and the hours come from total_period. A missing key counts as 0, and a
            // non-numeric string makes parseInt or parseDouble throw.
            if ("auxo-train".equals(objectType)) {
                //培训
                if(extra != null){
                    String require_course_count_string = (String) extra.get("require_course_count");
                    String option_course_count_string = (String) extra.get("option_course_count");
                    String total_course_hours_string = (String) extra.get("total_period");
                    int require_course_count = !TextUtils.isEmpty(require_course_count_string) ? Integer.parseInt(require_course_count_string) : 0;
                    int option_course_count = !TextUtils.isEmpty(option_course_count_string) ? Integer.parseInt(option_course_count_string) : 0;
                    mCourseCount =  require_course_count + option_course_count;
                    mCourseHours = !TextUtils.isEmpty(total_course_hours_string) ? Double.parseDouble(total_course_hours_string) : 0;

                }

                // The training link is built from the registration's unit id.
                cmpUri = "cmp://com.nd.elearning.train/etraincert?trainId=" + registration.getUnitId();

            } else if (CommonUtils.isExam(objectType)) {
                //考试
                cmpUri = CommonUtils.getExamCmpByUnitType(objectType, registration.getUnitId());
            } else if ("auxo-specialty".equals(objectType)) {
                //专业
                String course_count_string ;
                if(extra != null){
                    course_count_string = (String) extra.get("course_count");
                    mCourseCount = !TextUtils.isEmpty(course_count_string) ? Integer.parseInt(course_count_string) : 0;
                    String total_course_score_string = (String) extra.get("total_course_score");
                    mCourseScore = !TextUtils.isEmpty(total_course_score_string) ? Double.parseDouble(total_course_score_string) : 0;
                }

                // The specialty link needs node_id as the specialty id and start_year as the year.
                // Without node_id the link stays empty, so tapping the card only logs.
                String spec_id = extra != null ? (String) extra.get("node_id") : null;
                String start_year = extra != null ? (String) extra.get("start_year") : null;

                if (!TextUtils.isEmpty(spec_id)) {
                    cmpUri = "cmp://com.nd.sdp.component.ele-specialty-course/detail?" + "specialtyId=" + spec_id + "&startYear=" + start_year;
                }


            } else if ("plan".equals(objectType)) {
                //计划
                String course_count_string;
                if(extra != null){
                    course_count_string = (String) extra.get("course_count");
                    mCourseCount = !TextUtils.isEmpty(course_count_string) ? Integer.parseInt(course_count_string) : 0;
                    String  pass_score_string = (String) extra.get("pass_score");
                    mCourseScore = !TextUtils.isEmpty(pass_score_string) ? Double.parseDouble(pass_score_string) : 0;
                }
                // Plan: pass_score is stored as the score, which is shown with the score label,
                // and the link carries the unit id as planId.
                cmpUri = "cmp://com.nd.sdp.component.ele-specialty-course/detail?planId=" + registration.getUnitId();
            } else if ("open-course".equals(objectType)) {
                //公共课（公开课，原精品课）
                String period_string;
                if(extra != null ){
                    // Open course: only the period is read, as hours.
                    if(!TextUtils.isEmpty((period_string = (String) extra.get("period")))){
                        mCourseHours = Double.parseDouble(period_string);
                    }

                }

                cmpUri = "cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=" + registration.getUnitId();
            } else if ("mooc-gradecourse".equals(objectType)) {
                //学分课
                if (extra != null) {
                    String total_course_score_string = (String) extra.get("total_course_score");
                    mCourseScore = !TextUtils.isEmpty(total_course_score_string) ? Double.parseDouble(total_course_score_string) : 0;
                }
            } else if ("mooc-gradecourse".equals(objectType)) {
                //MOOC-学分课
            } else if ("mooc-exercise".equals(objectType)) {
                //MOOC-练习

            } else if ("business_course".equals(objectType)) {
                //校本课
                cmpUri = "cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=" + registration.getUnitId();

                // School course: resource_total_count gives the count and period gives the hours,
                // and the link uses the same course page as open courses.
                String resource_total_count_string;
                String period_string;
                if(extra != null){
                    resource_total_count_string = (String) extra.get("resource_total_count");
                    mCourseCount = !TextUtils.isEmpty(resource_total_count_string) ? Integer.parseInt(resource_total_count_string) : 0;
                    if(!TextUtils.isEmpty((period_string = (String) extra.get("period")))){
                        mCourseHours = Double.parseDouble(period_string);
                    }
                }
            } else {
                // Any type not matched above is flagged, so the count line shows an unknown-type
                // label instead.
                isUnKnowType = true;
            }
            // Stored on the holder and then handed to the click listener below.
            viewHolder.mCMPUri = cmpUri;
            // Count line priority: a non-zero count with its icon, else the unknown-type label,
            // else hidden. The label branch clears the icon that a recycled view may still carry.
            if (mCourseCount != 0) {
                viewHolder.mTvCourseCount.setVisibility(View.VISIBLE);
                viewHolder.mTvCourseCount.setText(String.format(mContext.getResources().getString(R.string.ele_mystudy_enroll_underway_course_count), mCourseCount));
                Drawable courseDrawable = mContext.getResources().getDrawable(R.drawable.ele_mystudy_icon_course);
                // setCompoundDrawables draws with the drawable's own bounds, so they must be set
                // first or the icon has zero size.
                courseDrawable.setBounds(0, 0, courseDrawable.getMinimumWidth(), courseDrawable.getMinimumHeight());
                // Gap between icon and text, in pixels.
                viewHolder.mTvCourseCount.setCompoundDrawablePadding(10);
                viewHolder.mTvCourseCount.setCompoundDrawables(courseDrawable, null, null, null);
            } else if (isUnKnowType) {
                viewHolder.mTvCourseCount.setVisibility(View.VISIBLE);
                viewHolder.mTvCourseCount.setText(mContext.getResources().getString(R.string.ele_vt_unknown_type));
                viewHolder.mTvCourseCount.setCompoundDrawables(null, null, null, null);
            } else {
                viewHolder.mTvCourseCount.setVisibility(View.GONE);
            }
            // The same view shows the score for specialty and plan cards and hours for all other
            // types. Example: a plan with pass_score "60" shows the score string formatted by
            // formatDecimal with the score icon.
            if ("auxo-specialty".equals(objectType) || "plan".equals(objectType)) {
                if (mCourseScore != 0) {
                    viewHolder.mTvCourseHours.setVisibility(View.VISIBLE);
                    viewHolder.mTvCourseHours.setText(String.format(mContext.getResources().getString(R.string.ele_mystudy_enroll_underway_course_score), CommonUtils.formatDecimal(mCourseScore)));
                    Drawable scoreDrawable = mContext.getResources().getDrawable(R.drawable.el_mystudy_score_icon);
                    scoreDrawable.setBounds(0, 0, scoreDrawable.getMinimumWidth(), scoreDrawable.getMinimumHeight());
                    viewHolder.mTvCourseHours.setCompoundDrawablePadding(10);
                    viewHolder.mTvCourseHours.setCompoundDrawables(scoreDrawable, null, null, null);
                } else {
                    // The text is cleared as well as hidden, so a recycled view does not keep the
                    // previous row's value.
                    viewHolder.mTvCourseHours.setText("");
                    viewHolder.mTvCourseHours.setVisibility(View.GONE);
                }
            } else {
                if (mCourseHours != 0) {
                    viewHolder.mTvCourseHours.setVisibility(View.VISIBLE);
                    viewHolder.mTvCourseHours.setText(String.format(mContext.getResources().getString(R.string.ele_mystudy_enroll_underway_course_hour), CommonUtils.formatDecimal(mCourseHours)));
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.ele_mystudy_obligations_icon_hours);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    viewHolder.mTvCourseHours.setCompoundDrawablePadding(10);
                    viewHolder.mTvCourseHours.setCompoundDrawables(drawable, null, null, null);
                } else {
                    viewHolder.mTvCourseHours.setText("");
                    viewHolder.mTvCourseHours.setVisibility(View.GONE);
                }
            }
            // Status codes 0, 1, 2 and 5 each get their own label and color, with 0 and 5 sharing
            // a color; any other code hides the label.
            mStatus = registration.getStatus();
            if (mStatus == 0) {
                // 等待审核
                viewHolder.mTvStatus.setVisibility(View.VISIBLE);
                viewHolder.mTvStatus.setText(mContext.getResources().getString(R.string.ele_mystudy_enroll_underway_status_review));
                viewHolder.mTvStatus.setTextColor(mContext.getResources().getColor(R.color.ele_mystudy_color_2));
            } else if (mStatus == 1) {
                // 审核拒绝
                viewHolder.mTvStatus.setVisibility(View.VISIBLE);
                viewHolder.mTvStatus.setText(mContext.getResources().getString(R.string.ele_mystudy_enroll_underway_status_review_refuse));
                viewHolder.mTvStatus.setTextColor(mContext.getResources().getColor(R.color.ele_mystudy_color_16));
            } else if (mStatus == 2) {
                // 等待支付
                viewHolder.mTvStatus.setVisibility(View.VISIBLE);
                viewHolder.mTvStatus.setText(mContext.getResources().getString(R.string.ele_mystudy_enroll_underway_status_wait_pay));
                viewHolder.mTvStatus.setTextColor(mContext.getResources().getColor(R.color.ele_mystudy_color_14));
            } else if (mStatus == 5) {
                // 资料完善
                viewHolder.mTvStatus.setVisibility(View.VISIBLE);
                viewHolder.mTvStatus.setText(mContext.getResources().getString(R.string.ele_mystudy_enroll_underway_status_perfect_data));
                viewHolder.mTvStatus.setTextColor(mContext.getResources().getColor(R.color.ele_mystudy_color_2));
            } else {
                viewHolder.mTvStatus.setVisibility(View.GONE);
            }

            // Both handlers are set again on each bind, so a recycled view acts on its current
            // registration and URI rather than an earlier one.
            viewHolder.mRlItemRoot.setOnClickListener(new ItemClickListener(viewHolder.mCMPUri));
            viewHolder.mRlItemRoot.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning false leaves the long press unconsumed, so the tap handler may
                    // also run when the finger lifts.
                    if (iOnLongClick!=null){
                        iOnLongClick.onLongClick(registration.getUnitId());
                    }
                    return false;
                }
            });
        }
    }


    public void setiOnLongClick(IOnLongClick iOnLongClick) {
        this.iOnLongClick = iOnLongClick;
    }

    /**
     * Looks up the card's views once per inflated layout; mCMPUri is rewritten on every bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout mRlItemRoot;
        ImageView mIvLogo;
        TextView mTvTitle;
        TextView mTvCourseCount;
        TextView mTvCourseHours;
        TextView mTvPrice;
        TextView mTvStatus;
        String mCMPUri;


        public ViewHolder (View view){
            super(view);
            mRlItemRoot = (RelativeLayout) view.findViewById(R.id.rl_item_root);
            mIvLogo = (ImageView) view.findViewById(R.id.iv_logo);
            mTvTitle = (TextView) view.findViewById(R.id.tv_title);
            mTvCourseCount = (TextView) view.findViewById(R.id.tv_course_count);
            mTvCourseHours = (TextView) view.findViewById(R.id.tv_course_hours);
            mTvPrice = (TextView) view.findViewById(R.id.tv_price);
            mTvStatus = (TextView) view.findViewById(R.id.tv_status);
        }


    }

    /**
     * Footer row. A tap on it in any state asks the listener to load more.
     */
    class BottomLoadMoreHolder extends RecyclerView.ViewHolder{

        LinearLayout mBottomView;
        ProgressBar progressBar;
        TextView stateTv;
        public BottomLoadMoreHolder(View view){
            super(view);
            mBottomView = (LinearLayout) view.findViewById(R.id.ll_bottom_load_more);
            mBottomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    click.onBottomLoadMoreClick();
                }
            });
            progressBar=(ProgressBar)view.findViewById(R.id.loading_processbar);
            stateTv=(TextView)view.findViewById(R.id.state);
        }

        /**
         * Maps the state code from setBottomState onto the spinner and text; only loading shows
         * the spinner.
         */
        public void bindView(int state){
            switch (state) {
            case 0:
                // loading
                mBottomView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                stateTv.setVisibility(View.VISIBLE);
                stateTv.setText(R.string.ele_mystudy_listview_loading);
                break;
            case 1:
                // load failed
                mBottomView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                stateTv.setVisibility(View.VISIBLE);
                stateTv.setText(R.string.ele_mystudy_listview_loadfail);
                break;
            case 2:
                // no more data
                mBottomView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                stateTv.setVisibility(View.VISIBLE);
                stateTv.setText(R.string.ele_mystudy_listview_no_more_data);
                break;
            case 3:
                // hidden
                mBottomView.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.GONE);
                stateTv.setVisibility(View.GONE);
                break;
            // An unknown code changes nothing, so the footer keeps its previous look.
            default:
                break;
            }
        }
    }


    /**
     * Rebinds only on a real change. It refreshes the last position, which is the footer only
     * while paging is on; otherwise the last registration card is rebound.
     */
    public void setBottomState(int state) {
        if (mBottomState != state) {
            mBottomState = state;
            notifyItemChanged(getItemCount() - 1);
        }
    }

    /**
     * Takes the URI at bind time, so a tap opens the link of the row this card showed when it was
     * bound.
     */
    class ItemClickListener implements View.OnClickListener {
        private String cmpUri = null;

        public ItemClickListener(String cmpUri) {
            this.cmpUri = cmpUri;
        }


        @Override
        public void onClick(View view) {
            // A null or blank URI, for example a specialty with no node_id, only writes an error
            // log and no page opens.
            if (cmpUri != null && cmpUri.trim().length() > 0) {
                AppFactory.instance().goPage(mContext, cmpUri);
            } else {
                Log.e(TAG, "cmpUri is :[" + cmpUri + "]");
            }
        }
    }

}
