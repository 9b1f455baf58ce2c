/*
 * Turns a LearningUnit that carries two extra strings into a card view model for an enrolled
 * course. bind passes the first string to the parent as this class's ExtraData and the second as
 * the course data, then stores the result on the unit. genViewModel reads it back through
 * unit.getExtraData() and fills a TempAModel builder with title, cover, tag, progress, a coloured
 * status, a study-period line, an action label and up to three click commands. bind must run
 * before genViewModel, because genViewModel casts the unit's stored extra data to this type.
 */
package com.nd.sdp.android.learning.card.model.extra;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.android.learning.card.R;
import com.nd.sdp.android.learning.card.model.LearningJsonExtra;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.android.learning.card.util.CommonUtil;
import com.nd.sdp.android.learning.card.util.TextStyleUtils;
import com.nd.sdp.android.view.template.view.TempAViewBuilder;
import com.nd.sdp.android.view.template.vm.TempAModel;
import com.nd.sdp.android.view.template.vm.TempViewModel;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * The first type argument is the data returned by getData(), such as pass status and last studied
 * resource. The second is the course data returned by getSecondData(), such as the total period.
 */
public class MyCourseUnitExtra extends LearningJsonExtra<MyCourseUnitExtra.ExtraData, CourseUnitExtra.ExtraData> {

    /**
     * The parent takes an array of secondary data, so the one course string is wrapped in a
     * one-element array.
     */
    public MyCourseUnitExtra(String baseExtraData, String CourseExtraData) {
        super(baseExtraData, new String[]{CourseExtraData});
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Same wrapping as the string constructor, for data objects that are already built.
     */
    public MyCourseUnitExtra(ExtraData base, CourseUnitExtra.ExtraData course) {
        super(base, new CourseUnitExtra.ExtraData[]{course});
    }


    @NonNull
    public static MyCourseUnitExtra bind(LearningUnit unit) {
        // The unit's extra list must hold at least two entries: index 0 is this class's data and
        // index 1 is the course data.
        MyCourseUnitExtra extra = new MyCourseUnitExtra(unit.getExtra().get(0),  unit.getExtra().get(1));
        // genViewModel reads this stored object back, so a unit that never went through bind
        // cannot be rendered by it.
        unit.setExtraData(extra);
        return extra;
    }

    @Override
    protected TempViewModel genViewModel(Context context, LearningUnit unit) {
        // The cast fails if the unit's extra data was attached by a different extra type.
        MyCourseUnitExtra extraData = (MyCourseUnitExtra) unit.getExtraData();

        TempAModel.Builder builder = new TempAModel.Builder()
                .setTitle(unit.getTitle())
                .setCover(unit.getCover())
                .addTag(getTag(context, unit));

        builder.setProgress(unit.getProgress());

        // Pass status "1" wins, then "-1", then unit status 2, then 3; otherwise the status stays
        // empty. For example, pass status "-1" with unit status 2 shows the not-passed label, not
        // the finished one.
        CharSequence status = "";
        // Checking isEmpty first keeps a null pass status away from equals.
        if (!isEmpty(extraData.getData().getPassStatus()) && extraData.getData().getPassStatus().equals("1")) {
            //通过
            status = TextStyleUtils.getColorfulText(context, R.string.ele_lc_status_pass, R.color.ele_vt_orange);
        } else if (!isEmpty(extraData.getData().getPassStatus()) && extraData.getData().getPassStatus().equals("-1")) {
            //未通过
            status = TextStyleUtils.getColorfulText(context, R.string.ele_lc_status_not_pass, R.color.ele_vt_orange);
        } else if (unit.getStatus() == 2){
            //已完成
            status = TextStyleUtils.getColorfulText(context, R.string.ele_lc_status_finished, R.color.ele_vt_orange);
        } else if (unit.getStatus() == 3) {
            //待审核
            status = TextStyleUtils.getColorfulText(context, R.string.ele_lc_status_pending_audit, R.color.ele_vt_orange);
        }

        builder.setStatus(status);
        // A started unit (status not 0) with no chosen label shows hours studied out of the total
        // plus an action, e.g. status 1 with no pass status. Every other case shows only the total
        // period and sets no action.
        if (unit.getStatus() != 0 && TextUtils.isEmpty(status)) {
            builder.setDescBottom(context.getString(R.string.ele_lc_study_have_period, CommonUtil.formatDecimal(unit.getHadPeriod()), CommonUtil.formatDecimal(extraData.getSecondData().getPeriod())));
            // The label is start when there is no last studied resource id, and continue when
            // there is one.
            builder.setAction(context.getString(TextUtils.isEmpty(extraData.getData().getLastStudyResourceId()) ?
                    R.string.ele_lc_start :
                    R.string.ele_lc_continue));
        } else {
            builder.setDescBottom(context.getString(R.string.ele_lc_study_period, CommonUtil.formatDecimal(extraData.getSecondData().getPeriod())));
        }

        // Commands are positional: index 0 is item click, index 1 is the continue button and index
        // 2 is long click. Missing ones stay unset, and entries past index 2 are ignored.
        if (unit.getCmd() != null) {
            if (unit.getCmd().size() >= 1)
                builder.setItemClickCmd(unit.getCmd().get(0));
            if (unit.getCmd().size() >= 2)
                builder.setContinueClickCmd(unit.getCmd().get(1));
            if (unit.getCmd().size() >= 3)
                builder.setItemLongClickCmd(unit.getCmd().get(2));
        }

        return builder.createTempAModel();
    }

    /**
     * Because this is protected, a subclass can return a different tag; here it is always the
     * open-course tag.
     */
    protected String getTag(Context context, LearningUnit unit) {
        return context.getString(R.string.ele_lc_tag_open_course);
    }

    @Override
    protected int genViewType() {
        // Selects template A, matching the TempAModel built in genViewModel.
        return TempAViewBuilder.VIEW_TYPE_TEMP_A;
    }

    public static class ExtraData implements Serializable {

        /**
         * 平均评分
         */
        @JsonProperty("avg_score")
        private String avgScore;

        /**
         * 总学好亮星数
         */
        @JsonProperty("effective_star")
        private String effectiveStar;

        /**
         * 个人学习的课程下已完成资源数
         */
        @JsonProperty("finish_resource_count")
        private String finishResourceCount;

        /**
         * 最后学习的资源id
         */
        @JsonProperty("last_study_resource_id")
        private String lastStudyResourceId;

        /**
         * 最后学习的课件类型
         */
        @JsonProperty("last_study_resource_type")
        private String lastStudyResourceType;

        /**
         * 及格状态 "1":通过，“-1”：未通过
         */
        @JsonProperty("pass_status")
        private String passStatus;

        public ExtraData() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getAvgScore() {
            return avgScore;
        }

        public String getEffectiveStar() {
            return effectiveStar;
        }

        public String getFinishResourceCount() {
            return finishResourceCount;
        }

        public String getLastStudyResourceId() {
            return lastStudyResourceId;
        }

        public String getLastStudyResourceType() {
            return lastStudyResourceType;
        }

        public String getPassStatus() {
            return passStatus;
        }

        public ExtraData setAvgScore(String avgScore) {
            this.avgScore = avgScore;
            return this;
        }

        public ExtraData setEffectiveStar(String effectiveStar) {
            this.effectiveStar = effectiveStar;
            return this;
        }

        public ExtraData setFinishResourceCount(String finishResourceCount) {
            this.finishResourceCount = finishResourceCount;
            return this;
        }

        public ExtraData setLastStudyResourceId(String lastStudyResourceId) {
            this.lastStudyResourceId = lastStudyResourceId;
            return this;
        }

        public ExtraData setLastStudyResourceType(String lastStudyResourceType) {
            this.lastStudyResourceType = lastStudyResourceType;
            return this;
        }

        public ExtraData setPassStatus(String passStatus) {
            this.passStatus = passStatus;
            return this;
        }
    }
}
