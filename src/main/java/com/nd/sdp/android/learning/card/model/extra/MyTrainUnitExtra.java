/*
 * Builds the template-A card for a training unit, using TrainUnitExtra's data as the second
 * source. bind creates the extra from the unit's first two extra strings and saves it on the unit,
 * and genViewModel reads it back from there, so bind has to run first. Progress is taken straight
 * from the unit, and the status label comes from pass_status or the unit status. Only units with
 * no label and a status other than 0 get the studied-period description and a start or continue
 * action; all others show just the total period.
 */
package com.nd.sdp.android.learning.card.model.extra;

import android.content.Context;
import android.support.annotation.NonNull;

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

public class MyTrainUnitExtra extends LearningJsonExtra<MyTrainUnitExtra.ExtraData, TrainUnitExtra.ExtraData> {

    /**
     * Carries the last course and resource studied plus the pass status, each bound to the JSON
     * key in its annotation, with setters that return this for chaining.
     */
    public static class ExtraData implements Serializable {

        @JsonProperty("last_study_course_id")
        private String lastStudyCourseId;

        @JsonProperty("last_study_course_name")
        private String lastStudyCourseName;

        @JsonProperty("last_study_resource_id")
        private String lastStudyResourceId;

        @JsonProperty("last_study_resource_type")
        private String lastStudyResourceType;

        /**
         * Compared as text in genViewModel: "1" gives the pass label, "-1" the not-pass label, and
         * any other value defers to the unit status.
         */
        @JsonProperty( "pass_status" )
        private String passStatus;

        public ExtraData() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getLastStudyCourseId() {
            return lastStudyCourseId;
        }

        public String getLastStudyCourseName() {
            return lastStudyCourseName;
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

        public ExtraData setLastStudyCourseId(String lastStudyCourseId) {
            this.lastStudyCourseId = lastStudyCourseId;
            return this;
        }

        public ExtraData setLastStudyCourseName(String lastStudyCourseName) {
            this.lastStudyCourseName = lastStudyCourseName;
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

    public MyTrainUnitExtra(ExtraData data, TrainUnitExtra.ExtraData secondData) {
        super(data, secondData);
    }

    public MyTrainUnitExtra(String json, String secondJson) {
        super(json, secondJson);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Needs at least two extras on the unit; storing the result there lets genViewModel find it
     * through unit.getExtraData().
     */
    @NonNull
    public static MyTrainUnitExtra bind(LearningUnit unit) {
        MyTrainUnitExtra extra = new MyTrainUnitExtra(unit.getExtra().get(0), unit.getExtra().get(1));
        unit.setExtraData(extra);
        return extra;
    }

    @Override
    protected int genViewType() {
        return TempAViewBuilder.VIEW_TYPE_TEMP_A;
    }

    @Override
    protected TempViewModel genViewModel(Context context, LearningUnit unit) {
        // Depends on bind having stored a MyTrainUnitExtra on this unit; any other extra type
        // fails the cast.
        MyTrainUnitExtra extraData = (MyTrainUnitExtra) unit.getExtraData();
        TempAModel.Builder vm = new TempAModel.Builder()
                .setTitle(unit.getTitle())
                .setCover(unit.getCover())
                .addTag(context.getString(R.string.ele_lc_tag_auxo_train));
        // Progress is not computed here; the card shows the value the unit already reports.
        vm.setProgress(unit.getProgress());
        // The chain tests pass_status "1", pass_status "-1", then status 2, 3 and 0 in that order.
        // The first match sets the label and a bottom line with only the total period, so a pass
        // result wins over any unit status.
        if (!isEmpty(extraData.getData().getPassStatus()) && extraData.getData().getPassStatus().equals("1")) {
            //合格
            vm.setStatus(TextStyleUtils.getColorfulText(context, R.string.ele_lc_status_pass, R.color.ele_vt_orange));
            vm.setDescBottom(context.getString(R.string.ele_lc_study_period, CommonUtil.formatDecimal(extraData.getSecondData().getTotalPeriod())));
        } else if (!isEmpty(extraData.getData().getPassStatus()) && extraData.getData().getPassStatus().equals("-1")) {
            //不合格
            vm.setStatus(TextStyleUtils.getColorfulText(context, R.string.ele_lc_status_not_pass, R.color.ele_vt_orange));
            vm.setDescBottom(context.getString(R.string.ele_lc_study_period, CommonUtil.formatDecimal(extraData.getSecondData().getTotalPeriod())));
        } else if (unit.getStatus() == 2) {
            //待评测
            vm.setStatus(TextStyleUtils.getColorfulText(context, R.string.ele_lc_status_finished, R.color.ele_vt_orange));
            vm.setDescBottom(context.getString(R.string.ele_lc_study_period, CommonUtil.formatDecimal(extraData.getSecondData().getTotalPeriod())));
        } else if (unit.getStatus() == 3) {
            //待审核
            vm.setStatus(TextStyleUtils.getColorfulText(context, R.string.ele_lc_status_pending_audit, R.color.ele_vt_orange));
            vm.setDescBottom(context.getString(R.string.ele_lc_study_period, CommonUtil.formatDecimal(extraData.getSecondData().getTotalPeriod())));
        } else if (unit.getStatus() == 0) {
            //未添加步骤
            vm.setDescBottom(context.getString(R.string.ele_lc_study_period, CommonUtil.formatDecimal(extraData.getSecondData().getTotalPeriod())));
        } else {
            // Reached for any other status, for example 1. It shows the studied period against the
            // total and sets the action texts, with no status label.
            vm.setDescBottom(context.getString(R.string.ele_lc_study_have_period,
                    CommonUtil.formatDecimal(unit.getHadPeriod()), CommonUtil.formatDecimal(extraData.getSecondData().getTotalPeriod())));
            //添加过步骤
            if (!isEmpty(extraData.getData().getLastStudyCourseName())) {
                // Set only when a last course name exists; the action text below is set
                // regardless.
                vm.setActionTitle(context.getString(R.string.ele_lc_last_study, extraData.getData().getLastStudyCourseName()));
            }
            // An empty last resource id means nothing has been opened yet, so the action reads as
            // start; otherwise it reads as continue.
            vm.setAction(isEmpty(extraData.getData().getLastStudyResourceId()) ?
                    context.getString(R.string.ele_lc_start) : context.getString(R.string.ele_lc_continue));
        }
        // Commands are taken by position: 0 for item click, 1 for continue and 2 for long click. A
        // null list sets none of them.
        if (unit.getCmd() != null) {
            if (unit.getCmd().size() >= 1) {
                vm.setItemClickCmd(unit.getCmd().get(0));
            }
            if (unit.getCmd().size() >= 2) {
                vm.setContinueClickCmd(unit.getCmd().get(1));
            }
            if (unit.getCmd().size() >= 3) {
                vm.setItemLongClickCmd(unit.getCmd().get(2));
            }
        }
        return vm.createTempAModel();
    }

}
