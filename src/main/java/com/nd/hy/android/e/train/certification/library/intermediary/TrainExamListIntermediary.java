/*
 * Binds a list of training exams into RecyclerView rows, and each row shows a title, a time line,
 * a duration, a best-score label, study-hour progress and a status whose click opens exam
 * preparation. Items are held in dataList, filled by setItems or addItems, and populateViewHolder
 * reads them by position. For each bound row, populateViewHolder opens the SharedPreferences keyed
 * by user and train and stores it in the sharedPreferences field. It reads the finished study
 * hours, study status and enroll flag from it, and the row's click handler reads the enroll flag
 * through that same field. The status text is built up in a local variable and only written to the
 * view at the end of binding, so later checks can replace it.
 */
package com.nd.hy.android.e.train.certification.library.intermediary;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.hy.android.e.train.certification.library.adapter.LoadMoreIntermediary;
import com.nd.hy.android.e.train.certification.library.utils.DateUtil;
import com.nd.hy.android.e.train.certification.library.utils.DimensUtils;
import com.nd.hy.android.e.train.certification.library.utils.NumberUtil;
import com.nd.hy.android.e.train.certification.library.utils.TextUtil;
import com.nd.hy.android.e.train.certification.library.utils.TimeUtil;
import com.nd.hy.android.e.train.certification.library.utils.TrainLaunchUtil;
import com.nd.hy.android.e.train.certification.library.utils.TrainLoginUtil;
import com.nd.hy.e.train.certification.data.model.TrainIntroExam;
import com.nd.hy.e.train.certification.data.service.uc.UcManager;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter part of a load-more list whose rows are TrainIntroExamItemViewHolder and whose items are
 * TrainIntroExam.
 */
public class TrainExamListIntermediary extends LoadMoreIntermediary<TrainExamListIntermediary
        .TrainIntroExamItemViewHolder, TrainIntroExam> {

    /**
     * Stays null until setItems or addItems supplies data, and every reader checks for null before
     * using it.
     */
    private List<TrainIntroExam> dataList;
    private LayoutInflater mLayoutInflater;
    private FragmentActivity mContext;
    /**
     * Set again on every bind, so it always points at the preferences of the item bound most
     * recently.
     */
    private SharedPreferences sharedPreferences;

    private OnGoEnrollListener onGoEnrollListener;

    /**
     * These three values are compared only against getExamStatus(), which is the exam's own phase.
     */
    private static int EXAM_STATUS_WAITING = 0;
    private static int EXAM_STATUS_UNDER_WAY = 1;
    private static int EXAM_STATUS_FINISHED = 2;

    /**
     * These values are compared only against getLastUserExamStatus(). DISABLE and WAITING are both
     * 0, but they never clash because they are checked against different fields.
     */
    private static int EXAM_STATUS_DISABLE = 0;
    private static int EXAM_STATUS_READY = 4;
    private static int EXAM_STATUS_JOINING = 8;
    private static int EXAM_STATUS_SUBMIT = 16;
    private static int EXAM_STATUS_MARKED = 32;
    private static int EXAM_STATUS_MARKED_AND_FINISHED = 96;
    private static int EXAM_STATUS_TIME_OUT = 101;
    private static int EXAM_STATUS_PREPARE = 112;

    /**
     * The activity is kept because it is needed both for resources and for the support fragment
     * manager used by the login dialog.
     */
    public TrainExamListIntermediary(FragmentActivity context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Appends to the current items and creates the backing list the first time it is needed. A
     * null argument is ignored, and nothing here notifies the view of the change.
     */
    @Override
    public void addItems(List<TrainIntroExam> list) {
        if (list != null) {
            if (dataList == null) {
                dataList = new ArrayList<>();
            }
            dataList.addAll(list);
        }
    }

    /**
     * Returns null when no data has been set. A position outside the list makes the list itself
     * throw.
     */
    @Override
    public Object getItem(int position) {
        return dataList == null ? null : dataList.get(position);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * The row is inflated without a parent, so layout params declared on the root of the item
     * layout are not applied from a parent.
     */
    @Override
    public TrainIntroExamItemViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.ele_etc_list_item_exam_info_new, null);
        return new TrainIntroExamItemViewHolder(view);
    }

    @Override
    public void populateViewHolder(final TrainIntroExamItemViewHolder holder, int position) {
        final TrainIntroExam trainIntroExam = dataList.get(position);
        // The preferences name joins a fixed prefix, the user id and the train id, so each user
        // and train pair reads its own stored hours and flags.
        sharedPreferences = mContext.getSharedPreferences("SP_CACHE_FINISH_HOUR" + UcManager.getUserId() + trainIntroExam.getTrainId(), Context.MODE_APPEND);
        holder.mTvTitle.setText(trainIntroExam.getTitle());
        // This is the pass label's own params object. Its left margin is changed below and then
        // applied back at the setLayoutParams call.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.tvIsPassed.getLayoutParams();

        //status
        String status = "";
        // A waiting exam always shows its begin time, formatted as yyyy-MM-dd HH:mm. The end-time
        // branches below instead hide the time view when the end time is empty.
        if (trainIntroExam.getExamStatus() == EXAM_STATUS_WAITING) {
            holder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_4));
            status = mContext.getString(R.string.ele_etc_exam_best_status_waiting);
            holder.mtvTime.setVisibility(View.VISIBLE);
            String beginTime = TimeUtil.dateToString(DateUtil.format(trainIntroExam.getBeginTime()), "yyyy-MM-dd HH:mm");
            holder.mtvTime.setText(String.format(mContext.getString(R.string.ele_etc_exam_begin_time_prefix), beginTime));
        } else if (trainIntroExam.getExamStatus() == EXAM_STATUS_FINISHED) {
            status = mContext.getString(R.string.ele_etc_exam_best_status_unjoinAndFinished);
            isHiddenTimeTv(trainIntroExam, holder.mtvTime);
            holder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_4));
            String beginTime = TimeUtil.dateToString(DateUtil.format(trainIntroExam.getEndTime()), "yyyy-MM-dd HH:mm");
            holder.mtvTime.setText(String.format(mContext.getString(R.string.ele_etc_exam_end_time_prefix), beginTime));
        } else if (trainIntroExam.getExamStatus() == EXAM_STATUS_UNDER_WAY) {
            // While the exam is under way, the text and colour depend on the user's last attempt
            // status. A status not listed here leaves the status empty and the time view
            // untouched.
            if (trainIntroExam.getLastUserExamStatus() == EXAM_STATUS_JOINING) {
                status = mContext.getString(R.string.ele_etc_exam_best_status_marked_has_chance);
                holder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_14));
                isHiddenTimeTv(trainIntroExam, holder.mtvTime);
                String beginTime = TimeUtil.dateToString(DateUtil.format(trainIntroExam.getEndTime()), "yyyy-MM-dd HH:mm");
                holder.mtvTime.setText(String.format(mContext.getString(R.string.ele_etc_exam_end_time_prefix), beginTime));
            } else if (trainIntroExam.getLastUserExamStatus() == EXAM_STATUS_SUBMIT) {
                status = mContext.getString(R.string.ele_etc_exam_best_status_submit);
                holder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_4));
                isHiddenTimeTv(trainIntroExam, holder.mtvTime);
                String beginTime = TimeUtil.dateToString(DateUtil.format(trainIntroExam.getEndTime()), "yyyy-MM-dd HH:mm");
                holder.mtvTime.setText(String.format(mContext.getString(R.string.ele_etc_exam_end_time_prefix), beginTime));
            } else if (trainIntroExam.getLastUserExamStatus() == EXAM_STATUS_MARKED) {
                // Shows the retry text only when attempts remain. For example, a chance of 3 with
                // 2 attempts used gives 1 and retry is offered, while a chance of 3 with 3 used
                // gives 0 and the no-chance text is shown.
                if (trainIntroExam.getExamChance() - trainIntroExam.getExamTimes() > 0) {
                    status = mContext.getString(R.string.ele_etc_exam_best_status_joining);
                    holder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_14));
                } else {
                    status = mContext.getString(R.string.ele_etc_exam_best_status_marked_no_chance);
                    holder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_4));
                }
                isHiddenTimeTv(trainIntroExam, holder.mtvTime);
                String beginTime = TimeUtil.dateToString(DateUtil.format(trainIntroExam.getEndTime()), "yyyy-MM-dd HH:mm");
                holder.mtvTime.setText(String.format(mContext.getString(R.string.ele_etc_exam_end_time_prefix), beginTime));
            } else if (trainIntroExam.getLastUserExamStatus() == EXAM_STATUS_PREPARE) {
                holder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_14));
                status = mContext.getString(R.string.ele_etc_exam_best_status_prepare);
                isHiddenTimeTv(trainIntroExam, holder.mtvTime);
                String beginTime = TimeUtil.dateToString(DateUtil.format(trainIntroExam.getEndTime()), "yyyy-MM-dd HH:mm");
                holder.mtvTime.setText(String.format(mContext.getString(R.string.ele_etc_exam_end_time_prefix), beginTime));
            } else if (trainIntroExam.getLastUserExamStatus() == EXAM_STATUS_DISABLE) {
                status = mContext.getString(R.string.ele_etc_exam_best_status_disable);
                holder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_4));
                isHiddenTimeTv(trainIntroExam, holder.mtvTime);
                String beginTime = TimeUtil.dateToString(DateUtil.format(trainIntroExam.getEndTime()), "yyyy-MM-dd HH:mm");
                holder.mtvTime.setText(String.format(mContext.getString(R.string.ele_etc_exam_end_time_prefix), beginTime));
            } else if (trainIntroExam.getLastUserExamStatus() == EXAM_STATUS_TIME_OUT) {
                // A timed-out attempt reuses the same submitted text and colour as status 16.
                status = mContext.getString(R.string.ele_etc_exam_best_status_submit);
                holder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_4));
                isHiddenTimeTv(trainIntroExam, holder.mtvTime);
                String beginTime = TimeUtil.dateToString(DateUtil.format(trainIntroExam.getEndTime()), "yyyy-MM-dd HH:mm");
                holder.mtvTime.setText(String.format(mContext.getString(R.string.ele_etc_exam_end_time_prefix), beginTime));
            } else if (trainIntroExam.getLastUserExamStatus() == EXAM_STATUS_READY) {
                status = mContext.getString(R.string.ele_etc_exam_best_status_ready);
                holder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_14));
                isHiddenTimeTv(trainIntroExam, holder.mtvTime);
                String beginTime = TimeUtil.dateToString(DateUtil.format(trainIntroExam.getEndTime()), "yyyy-MM-dd HH:mm");
                holder.mtvTime.setText(String.format(mContext.getString(R.string.ele_etc_exam_end_time_prefix), beginTime));
            } else if (trainIntroExam.getLastUserExamStatus() == -1) {
                status = mContext.getString(R.string.ele_etc_exam_best_status_ready);
                holder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_14));
                isHiddenTimeTv(trainIntroExam, holder.mtvTime);
                String beginTime = TimeUtil.dateToString(DateUtil.format(trainIntroExam.getEndTime()), "yyyy-MM-dd HH:mm");
                holder.mtvTime.setText(String.format(mContext.getString(R.string.ele_etc_exam_end_time_prefix), beginTime));
            }
        }


        // A duration of 0 hides the duration view and pulls the pass label to the left edge. Any
        // other value shows it and sets a 26dp margin.
        if (trainIntroExam.getDuration() == 0) {
            holder.mTvDuration.setVisibility(View.GONE);
            params.leftMargin = 0;
        } else {
            holder.mTvDuration.setVisibility(View.VISIBLE);
            params.leftMargin = DimensUtils.dip2px(mContext, 26);
            // The duration is divided by 60 before formatting, so a value of 3600 is shown as 60.
            holder.mTvDuration.setText(String.format(mContext.getString(R.string.ele_etc_exam_duration), trainIntroExam.getDuration() / 60));
        }

        // The label is reset to hidden and empty before the checks below, so a recycled row does
        // not keep an earlier item's result.
        holder.tvIsPassed.setLayoutParams(params);
        holder.tvIsPassed.setVisibility(View.GONE);
        holder.tvIsPassed.setText("");

        // The label is shown when the last attempt is marked (32 or 96). Only a case-insensitive
        // "false" counts as not passed, and any other value, including null, counts as passed.
        if (trainIntroExam.getLastUserExamStatus() == EXAM_STATUS_MARKED || trainIntroExam.getLastUserExamStatus() == EXAM_STATUS_MARKED_AND_FINISHED) {
            holder.tvIsPassed.setVisibility(View.VISIBLE);
            if ("false".equalsIgnoreCase(trainIntroExam.getBestPassStatus())) {
                holder.tvIsPassed.setText(String.format(mContext.getString(R.string.ele_etc_exam_has_not_passed), decimalFormatScore(trainIntroExam.getBestScore())));
                holder.tvIsPassed.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_16));
            } else {
                holder.tvIsPassed.setText(String.format(mContext.getString(R.string.ele_etc_exam_has_passed), decimalFormatScore(trainIntroExam.getBestScore())));
                holder.tvIsPassed.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_20));
            }
        }

        // A non-empty best pass status shows the label whatever the last attempt status is. It
        // uses the same rule as above, so when both conditions match, the text is the same.
        if (!TextUtils.isEmpty(trainIntroExam.getBestPassStatus())) {
            holder.tvIsPassed.setVisibility(View.VISIBLE);
            if ("false".equalsIgnoreCase(trainIntroExam.getBestPassStatus())) {
                holder.tvIsPassed.setText(String.format(mContext.getString(R.string.ele_etc_exam_has_not_passed), decimalFormatScore(trainIntroExam.getBestScore())));
                holder.tvIsPassed.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_16));
            } else {
                holder.tvIsPassed.setText(String.format(mContext.getString(R.string.ele_etc_exam_has_passed), decimalFormatScore(trainIntroExam.getBestScore())));
                holder.tvIsPassed.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_20));
            }
        }
        // The middle row is hidden only when both the duration and the pass label text are absent.
        if (holder.mTvDuration.getVisibility() == View.GONE && holder.tvIsPassed.getText().toString().isEmpty()) {
            holder.rlMidden.setVisibility(View.GONE);
        } else {
            holder.rlMidden.setVisibility(View.VISIBLE);
        }

        // Hours missing from the preferences read as 0. They are read as floats and widened to
        // double.
        double finishRequiredHour = sharedPreferences.getFloat("finish_require_hour", 0);
        double finishOptionHour = sharedPreferences.getFloat("finish_option_hour", 0);
        boolean isRequiredFinish = true;
        boolean isOptionFinish = true;
        // With no access rule, both hour rows are hidden and both finished flags stay true, so the
        // study-hour gate below cannot block the row.
        if (trainIntroExam.getExamAccessRule() == null) {
            holder.mLLOptionRoot.setVisibility(View.GONE);
            holder.mLLRequiredRoot.setVisibility(View.GONE);
        } else {
            if (trainIntroExam.getExamAccessRule().getRequireHour() == 0) {
                holder.mLLRequiredRoot.setVisibility(View.GONE);
            } else {
                holder.mLLRequiredRoot.setVisibility(View.VISIBLE);
                // An hour requirement counts as met when the finished hours are no more than 0.01
                // below it. For example, 9.995 finished against 10 required gives -0.005 and
                // counts as met, while 9.98 gives -0.02 and shows the progress text with the unmet
                // icon level 0.
                if (finishRequiredHour - trainIntroExam.getExamAccessRule().getRequireHour() > -0.01) {
                    holder.ivHasFinishRequired.setImageLevel(1);
                    isRequiredFinish = true;
                    holder.tvHasFinishRequired.setText(mContext.getString(R.string.ele_etc_exam_course_hour_has_finished));
                } else {
                    holder.ivHasFinishRequired.setImageLevel(0);
                    isRequiredFinish = false;
                    holder.tvHasFinishRequired.setText(String.format(mContext.getString(R.string.ele_etc_course_finish_status), TextUtil.formatDecimal(finishRequiredHour), TextUtil.formatDecimal(trainIntroExam.getExamAccessRule().getRequireHour())));

                }
            }

            // A requirement of 0 hides that hour row and leaves its finished flag true.
            if (trainIntroExam.getExamAccessRule().getOptionHour() == 0) {
                holder.mLLOptionRoot.setVisibility(View.GONE);
            } else {
                holder.mLLOptionRoot.setVisibility(View.VISIBLE);
                if (finishOptionHour - trainIntroExam.getExamAccessRule().getOptionHour() > -0.01) {
                    holder.ivHasFinishOption.setImageLevel(1);
                    isOptionFinish = true;
                    holder.tvHasFinishOption.setText(mContext.getString(R.string.ele_etc_exam_course_hour_has_finished));
                } else {
                    holder.ivHasFinishOption.setImageLevel(0);
                    isOptionFinish = false;
                    holder.tvHasFinishOption.setText(String.format(mContext.getString(R.string.ele_etc_course_finish_status), TextUtil.formatDecimal(finishOptionHour), TextUtil.formatDecimal(trainIntroExam.getExamAccessRule().getOptionHour())));
                }
            }
        }

        // true when the required or optional study hours are not yet reached
        boolean isReachHour = false;
        // Missing either the required or the optional hours replaces any status chosen above with
        // the hours-lacking text.
        if (!isRequiredFinish || !isOptionFinish) {
            isReachHour = true;
            status = mContext.getString(R.string.ele_etc_train_hour_lack);
            holder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_4));
        }

        // Defaults to 0 when nothing is stored. Only the three values checked below make the row
        // clickable for a logged-in user.
        int studyStatus = sharedPreferences.getInt("user_train_study_status", 0);

        // A logged-out user can always tap the row, but the tap opens the login dialog instead of
        // the exam, and the status is hidden.
        if (!UcManager.isUserLogin()) {
            holder.mLLRoot.setEnabled(true);
            holder.tvExamStatus.setVisibility(View.GONE);
            holder.mLLRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrainLoginUtil.showLoginDialog(mContext, mContext.getSupportFragmentManager());
                }
            });
        } else {
            // Outside these three study states, the row is disabled and the status is hidden, even
            // when the hours are met.
            if (studyStatus == 1001
                    || studyStatus == 1002
                    || studyStatus == 1003) {
                // When hours are lacking, the row is disabled and no new click listener is set,
                // but the status stays visible so the hours-lacking text is shown.
                if (isReachHour) {
                    holder.mLLRoot.setEnabled(false);
                } else {
                    holder.mLLRoot.setEnabled(true);
                    holder.mLLRoot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The enroll callback fires only when a listener is registered and the
                            // stored enroll flag is false. The flag defaults to false, so a
                            // missing flag also triggers it.
                            if (onGoEnrollListener != null && !sharedPreferences.getBoolean("is_train_enroll", false)) {
                                onGoEnrollListener.goEnroll();
                            }
                            // Navigation happens whether or not the enroll callback ran.
                            goExamPreparePage(trainIntroExam.getExamId());
                        }
                    });
                }

                holder.tvExamStatus.setVisibility(View.VISIBLE);
            } else {
                holder.mLLRoot.setEnabled(false);
                holder.tvExamStatus.setVisibility(View.GONE);
            }
        }

        // Written last so that the hours-lacking override, or an empty status from an unmatched
        // branch, is what the row finally shows.
        holder.tvExamStatus.setText(status);
    }


    /**
     * Keeps the passed list itself, so a later addItems appends into that same list. A null
     * argument makes getItemCount return 0.
     */
    @Override
    public void setItems(List<TrainIntroExam> data) {
        this.dataList = data;
    }

    /**
     * Formats the score through NumberUtil with 2 as the precision argument.
     */
    private String decimalFormatScore(double score) {
        return NumberUtil.decimalFormatScore(score, 2);
    }

    /**
     * Builds a cmp page URI and hands it to AppFactory, which resolves and opens the page.
     */
    private void goExamPreparePage(String examId) {
        StringBuilder stringBuilder;
        // The route prefix depends on whether the mutual frame has been initialised. In both cases
        // the path ends in exam_preparation?exam_id= followed by the raw exam id, so an id of abc
        // is appended as exam_id=abc without encoding.
        if (TrainLaunchUtil.isMutualFrameInit()) {
            stringBuilder = new StringBuilder("cmp://com.nd.hy.elearning/eexam/").append("exam_preparation").append("?exam_id=").append(examId);
        } else {
            stringBuilder = new StringBuilder("cmp://com.nd.hy.e-exam/").append("exam_preparation").append("?exam_id=").append(examId);
        }
        AppFactory.instance().goPage(mContext, stringBuilder.toString());
    }


    /**
     * Caches every view the binder touches, so each row looks its views up only once, when it is
     * created.
     */
    class TrainIntroExamItemViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvTitle;
        private TextView mtvTime;
        private TextView mTvDuration;
        private TextView tvExamStatus;
        private LinearLayout mLLRoot;
        private LinearLayout mLLRequiredRoot;
        private LinearLayout mLLOptionRoot;
        private RelativeLayout rlMidden;
        private TextView tvHasFinishRequired;
        private TextView tvHasFinishOption;
        private ImageView ivHasFinishRequired;
        private ImageView ivHasFinishOption;
        private TextView tvIsPassed;

        /**
         * Each lookup is cast to the type the field expects, so the item layout must define these
         * ids with matching view types.
         */
        public TrainIntroExamItemViewHolder(View view) {
            super(view);
            mTvTitle = (TextView) view.findViewById(R.id.tv_exam_title);
            mTvDuration = (TextView) view.findViewById(R.id.tv_exam_duration);
            mtvTime = (TextView) view.findViewById(R.id.tv_exam_time);
            tvExamStatus = (TextView) view.findViewById(R.id.tv_exam_status);
            tvIsPassed = (TextView) view.findViewById(R.id.tv_exam_is_passed);
            mLLRoot = (LinearLayout) view.findViewById(R.id.exam_list_item);

            mLLRequiredRoot = (LinearLayout) view.findViewById(R.id.ll_exam_required_course);
            mLLOptionRoot = (LinearLayout) view.findViewById(R.id.ll_exam_option_course);
            rlMidden = (RelativeLayout) view.findViewById(R.id.rl_duration_is_passed);
            tvHasFinishRequired = (TextView) view.findViewById(R.id.tv_exam_required_has_finish);
            tvHasFinishOption = (TextView) view.findViewById(R.id.tv_exam_option_has_finish);

            ivHasFinishRequired = (ImageView) view.findViewById(R.id.iv_exam_required_course);
            ivHasFinishOption = (ImageView) view.findViewById(R.id.iv_exam_option_couse);

        }
    }

    /**
     * Hides the time view when the end time is null or empty and shows it otherwise. Every branch
     * except the waiting branch calls it.
     */
    private void isHiddenTimeTv(TrainIntroExam trainIntroExam, TextView mtvTime) {
        if (TextUtils.isEmpty(trainIntroExam.getEndTime())) {
            mtvTime.setVisibility(View.GONE);
        } else {
            mtvTime.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The listener is optional. While it is null, clicks skip the enroll callback and still open
     * the exam.
     */
    public void setOnGoEnrollListener(OnGoEnrollListener onGoEnrollListener) {
        this.onGoEnrollListener = onGoEnrollListener;
    }

    /**
     * Callback used to ask the host to start enrolment before the exam page opens.
     */
    public interface OnGoEnrollListener {
        void goEnroll();
    }

}
