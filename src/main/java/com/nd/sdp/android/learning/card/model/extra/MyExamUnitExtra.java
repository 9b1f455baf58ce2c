/*
 * Builds the card view model for an exam the user takes part in, from a LearningUnit carrying two
 * extra strings. bind pairs this class's ExtraData (best score, last status, pass status,
 * remaining chances) with ExamUnitExtra.ExtraData and stores the pair on the unit. genViewModel
 * reads it back and fills a TempDModel with title, cover, participant count, duration, a score
 * line, a coloured status and one time line. Periodic exams take their status from the unit status
 * alone; other exams also consult the numeric last status. Every time line goes through
 * setBuilderTime, and bind must precede genViewModel.
 */
package com.nd.sdp.android.learning.card.model.extra;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.android.learning.card.R;
import com.nd.sdp.android.learning.card.model.LearningJsonExtra;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.android.learning.card.util.TextStyleUtils;
import com.nd.sdp.android.learning.card.util.TimeUtils;
import com.nd.sdp.android.view.template.view.TempDViewBuilder;
import com.nd.sdp.android.view.template.vm.TempDModel;
import com.nd.sdp.android.view.template.vm.TempViewModel;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

/**
 * getData() returns this class's ExtraData, and getSecondData() returns the exam data (count,
 * duration, pass score, begin and end times).
 */
public class MyExamUnitExtra extends LearningJsonExtra<MyExamUnitExtra.ExtraData, ExamUnitExtra.ExtraData> {
    /**
     * The exam string is wrapped in a one-element array because the parent takes an array of
     * secondary data.
     */
    public MyExamUnitExtra(String baseExtraData, String ExamExtraData) {
        super(baseExtraData, new String[]{ExamExtraData});
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public MyExamUnitExtra(ExtraData base, ExamUnitExtra.ExtraData exam) {
        super(base, new ExamUnitExtra.ExtraData[]{exam});
    }


    @NonNull
    public static MyExamUnitExtra bind(LearningUnit unit) {
        // Index 0 of the unit's extra list is this class's data and index 1 is the exam data, so
        // the list needs at least two entries.
        MyExamUnitExtra extra = new MyExamUnitExtra(unit.getExtra().get(0),  unit.getExtra().get(1));
        unit.setExtraData(extra);
        return extra;
    }

    @Override
    protected TempViewModel genViewModel(Context context, LearningUnit unit) {
        // This relies on bind having stored a MyExamUnitExtra on the unit; any other type fails
        // the cast.
        MyExamUnitExtra extraData = (MyExamUnitExtra) unit.getExtraData();

        TempDModel.Builder builder = new TempDModel.Builder()
                .setTitle(unit.getTitle())
                .setCover(unit.getCover())
                .setUserCount(context.getString(R.string.ele_lc_people, extraData.getSecondData().getUserCount()));

        if (!isEmpty(extraData.getSecondData().getDuration())) {
            // Duration is in seconds and is truncated to whole minutes, so "150" shows 2. A
            // non-numeric value makes Long.valueOf throw NumberFormatException.
            builder.setDuration(context.getString(R.string.ele_lc_duration, TimeUnit.SECONDS.toMinutes(Long.valueOf(extraData.getSecondData().getDuration()))));
        }

        // The score comes from pass status first. The last-status 32 branch below may call
        // setScore again based on the best score compared with the pass score.
        if (!isEmpty(extraData.getData().getPassStatus()) && extraData.getData().getPassStatus().equals("1")) {
            // 通过
            builder.setScore(TextStyleUtils.getColorfulText(context, R.string.ele_lc_exam_pass_score, R.color.ele_vt_green, extraData.getData().getBestScores()));
        } else if (!isEmpty(extraData.getData().getPassStatus()) && extraData.getData().getPassStatus().equals("-1")) {
            // 未通过
            builder.setScore(TextStyleUtils.getColorfulText(context, R.string.ele_lc_exam_not_pass_score, R.color.ele_vt_red, extraData.getData().getBestScores()));
        }

        // A periodic exam maps unit status 0–3 to a label, and any other value sets no status. It
        // always shows the end time, if that time is present.
        if ("periodic_exam".equals(unit.getUnitType())) {
            builder.setisPeriodicExam(true);
            if (unit.getStatus() == 0) {
                // 准备开始
                builder.setStatus(TextStyleUtils.getColorfulText(context, R.string.ele_lc_op_ready_to_start, R.color.ele_vt_gray999));
            } else if (unit.getStatus() == 1) {
                // 学习中
                builder.setStatus(TextStyleUtils.getColorfulText(context, R.string.ele_lc_op_learning, R.color.ele_vt_primary));
            }else if (unit.getStatus() == 2){
                //考试结束
                builder.setStatus(TextStyleUtils.getColorfulText(context, R.string.ele_lc_op_exam_end, R.color.ele_vt_gray999));
            } else if (unit.getStatus() == 3) {
                //待审批
                builder.setStatus(TextStyleUtils.getColorfulText(context, R.string.ele_lc_status_pending_audit, R.color.ele_vt_orange));
            }
            setBuilderTime(context, builder, R.string.ele_lc_end_time, extraData.getSecondData().getEndTime());

        } else {
            // A non-periodic exam uses the unit status, and also the last status when the unit
            // status is 1 or 2.
            builder.setisPeriodicExam(false);
            if (unit.getStatus() == 0) {
                // 准备开始
                builder.setStatus(TextStyleUtils.getColorfulText(context, R.string.ele_lc_op_ready_to_start, R.color.ele_vt_gray999));
                // Not started yet, so the begin time is shown instead of the end time.
                setBuilderTime(context, builder, R.string.ele_lc_begin_time, extraData.getSecondData().getBeginTime());
            } else if (unit.getStatus() == 2) {
                // Last status 80 or 16 shows the to-judge label, and anything else the exam-end
                // label. A non-numeric last status makes Integer.valueOf throw.
                if (!TextUtils.isEmpty(extraData.getData().getLastStatus()) && ((Integer.valueOf(extraData.getData().getLastStatus()) == 80) || Integer.valueOf(extraData.getData().getLastStatus()) == 16)) {
                    //待阅卷
                    builder.setStatus(TextStyleUtils.getColorfulText(context, R.string.ele_lc_op_to_judge, R.color.ele_vt_gray999));
                } else {
                    //考试结束
                    builder.setStatus(TextStyleUtils.getColorfulText(context, R.string.ele_lc_op_exam_end, R.color.ele_vt_gray999));
                }
                setBuilderTime(context, builder, R.string.ele_lc_end_time, extraData.getSecondData().getEndTime());
            } else if (unit.getStatus() == 3) {
                //待审批
                builder.setStatus(TextStyleUtils.getColorfulText(context, R.string.ele_lc_status_pending_audit, R.color.ele_vt_orange));
                // Pending approval shows the begin time.
                setBuilderTime(context, builder, R.string.ele_lc_begin_time, extraData.getSecondData().getBeginTime());
            } else if (unit.getStatus() == 1 && !TextUtils.isEmpty(extraData.getData().getLastStatus())) {
                // Reached only when unit status is 1 and last status is non-empty. Status 1 with
                // an empty last status sets no status and no time.
                switch (Integer.valueOf(extraData.getData().getLastStatus())) {
                    // -128 clears the status text and shows the begin time.
                    case -128:
                        builder.setStatus("");
                        setBuilderTime(context, builder, R.string.ele_lc_begin_time, extraData.getSecondData().getBeginTime());
                        break;
                    // -1 and 4 share the start-exam label, with the end time shown when present.
                    case -1:
                    case 4://未开始考试
                        builder.setStatus(TextStyleUtils.getColorfulText(context, R.string.ele_lc_op_start_exam, R.color.ele_vt_primary));
                        if (!TextUtils.isEmpty(extraData.getSecondData().getEndTime())) {
                            setBuilderTime(context, builder, R.string.ele_lc_end_time, extraData.getSecondData().getEndTime());
                        }
                        break;
                    // Code 0 shows the disabled label greyed out, with the end time.
                    case 0:
                        builder.setStatus(TextStyleUtils.getColorfulText(context, R.string.ele_lc_op_exam_disable, R.color.ele_vt_gray999));
                        setBuilderTime(context, builder, R.string.ele_lc_end_time, extraData.getSecondData().getEndTime());
                        break;
                    // Code 1 shows ready-to-start and the begin time.
                    case 1://准备开始
                        builder.setStatus(TextStyleUtils.getColorfulText(context, R.string.ele_lc_op_ready_to_start, R.color.ele_vt_gray999));
                        setBuilderTime(context, builder, R.string.ele_lc_begin_time, extraData.getSecondData().getBeginTime());
                        break;
                    // Codes 8 and 112 both show the continue label.
                    case 8:
                    case 112://进行中
                        builder.setStatus(TextStyleUtils.getColorfulText(context, R.string.ele_lc_op_continue_exam, R.color.ele_vt_primary));
                        setBuilderTime(context, builder, R.string.ele_lc_end_time, extraData.getSecondData().getEndTime());
                        break;
                    // Codes 16, 80 and 101 all show the to-judge label, the same as the 16 and 80
                    // check for unit status 2.
                    case 16:
                    case 80:
                    case 101://待阅卷
                        builder.setStatus(TextStyleUtils.getColorfulText(context, R.string.ele_lc_op_to_judge, R.color.ele_vt_gray999));
                        setBuilderTime(context, builder, R.string.ele_lc_end_time, extraData.getSecondData().getEndTime());
                        break;
                    case 32://未通过
                        // Remaining chances above 0 offer a retake. An empty value, 0 or a
                        // negative value shows the run-out label instead.
                        if (!TextUtils.isEmpty(extraData.getData().getRemainChance()) && Integer.valueOf(extraData.getData().getRemainChance()) > 0) {
                            builder.setStatus(TextStyleUtils.getColorfulText(context, R.string.ele_lc_op_exam_again, R.color.ele_vt_primary));
                        } else {
                            builder.setStatus(TextStyleUtils.getColorfulText(context, R.string.ele_lc_op_run_out, R.color.ele_vt_gray999));
                        }
                        if (!isEmpty(extraData.getData().getBestScores()) && !isEmpty(extraData.getSecondData().getPassScore())) {
                            // The two values are compared as floats with >=, so best "60" against
                            // pass "60" is green, and "58.5" against "60" is red.
                            if (Float.valueOf(extraData.getData().getBestScores()) >= Float.valueOf(extraData.getSecondData().getPassScore())) {
                                builder.setScore(TextStyleUtils.getColorfulText(context, R.string.ele_lc_exam_pass_score, R.color.ele_vt_green, extraData.getData().getBestScores()));
                            } else {
                                builder.setScore(TextStyleUtils.getColorfulText(context, R.string.ele_lc_exam_not_pass_score, R.color.ele_vt_red, extraData.getData().getBestScores()));
                            }
                        }
                        setBuilderTime(context, builder, R.string.ele_lc_end_time, extraData.getSecondData().getEndTime());
                        break;
                    case 64://考试结束
                        builder.setStatus(TextStyleUtils.getColorfulText(context, R.string.ele_lc_op_exam_end, R.color.ele_vt_gray999));
                        setBuilderTime(context, builder, R.string.ele_lc_end_time, extraData.getSecondData().getEndTime());
                        break;
                    // Any other code leaves both status and time unset.
                    default:
                        break;
                }
            }
        }

        // Index 0 is item click. Long click uses the last entry once there are two or more, so
        // with three commands index 1 is never used.
        if (unit.getCmd() != null) {
            if (unit.getCmd().size() >= 1)
                builder.setItemClickCmd(unit.getCmd().get(0));
            if (unit.getCmd().size() >= 2)
                builder.setItemLongClickCmd(unit.getCmd().get(unit.getCmd().size() - 1));
        }
        return builder.create();
    }


    /**
     * Time lines, whether labelled begin or end, are all written through setEndTime, using the
     * given string resource and TimeUtils.formatToYMDHM. An empty or null time leaves the builder
     * untouched.
     */
    void setBuilderTime(Context context, TempDModel.Builder builder, @StringRes int stringId, String time) {
        if (!isEmpty(time))
            builder.setEndTime(context.getString(stringId, TimeUtils.formatToYMDHM(time)));
    }

    @Override
    protected int genViewType() {
        // Selects template D, matching the TempDModel built in genViewModel.
        return TempDViewBuilder.VIEW_TYPE_TEMP_D;
    }

    public static class ExtraData implements Serializable {


        /**
         * 最好考试成绩
         */
        @JsonProperty("best_scores")
        private String bestScores;


        /**
         * 最后考试状态
         */
        @JsonProperty("last_status")
        private String lastStatus;

        /**
         * 及格状态 "1":通过，“-1”：未通过
         */
        @JsonProperty("pass_status")
        private String passStatus;

        /**
         * 剩余重考次数
         */
        @JsonProperty("remain_chance")
        private String remainChance;

        public ExtraData() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getBestScores() {
            return bestScores;
        }

        public String getLastStatus() {
            return lastStatus;
        }

        public String getPassStatus() {
            return passStatus;
        }

        public String getRemainChance() {
            return remainChance;
        }

        public ExtraData setBestScores(String bestScores) {
            this.bestScores = bestScores;
            return this;
        }

        public ExtraData setLastStatus(String lastStatus) {
            this.lastStatus = lastStatus;
            return this;
        }

        public ExtraData setPassStatus(String passStatus) {
            this.passStatus = passStatus;
            return this;
        }

        public ExtraData setRemainChance(String remainChance) {
            this.remainChance = remainChance;
            return this;
        }
    }
}
