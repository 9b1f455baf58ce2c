/*
 * Turns a learning unit of type "auxo-specialty" or "plan" into a template-A card model. bind
 * builds the extra from the unit's first two extra strings and stores it on the unit. genViewModel
 * later reads it back from the unit, so bind must have run on that unit first. The nested
 * ExtraData holds the learner's last-study position and pass status, while SpecialtyUnitExtra's
 * data supplies the total course score and the pass score. From these two sources plus fields of
 * the unit, genViewModel derives the progress, a status label, the bottom description, the action
 * texts and up to three click commands.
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

public class MySpecialtyUnitExtra extends LearningJsonExtra<MySpecialtyUnitExtra.ExtraData, SpecialtyUnitExtra.ExtraData> {

    /**
     * Jackson-mapped record of where the learner stopped and whether they passed. Each field is
     * bound to the snake_case JSON key in its annotation, and each setter returns this so calls
     * can be chained.
     */
    public static class ExtraData implements Serializable {

        @JsonProperty( "last_study_course_id" )
        private String lastStudyCourseId;

        @JsonProperty( "last_study_course_name" )
        private String lastStudyCourseName;

        @JsonProperty( "last_study_resource_id" )
        private String lastStudyResourceId;

        @JsonProperty( "last_study_resource_type" )
        private String lastStudyResourceType;

        /**
         * Compared as text in genViewModel: "1" gives the pass label, "-1" the not-pass label, and
         * any other value falls through to the unit status.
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

    public MySpecialtyUnitExtra(ExtraData data, SpecialtyUnitExtra.ExtraData secondData) {
        super(data, secondData);
    }

    public MySpecialtyUnitExtra(String json, String secondJson) {
        super(json, secondJson);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reads entries 0 and 1 of the unit's extras, so the unit needs at least two. The result is
     * stored on the unit because genViewModel casts unit.getExtraData() rather than using the
     * instance it is called on.
     */
    @NonNull
    public static MySpecialtyUnitExtra bind(LearningUnit unit) {
        MySpecialtyUnitExtra extra = new MySpecialtyUnitExtra(unit.getExtra().get(0), unit.getExtra().get(1));
        unit.setExtraData(extra);
        return extra;
    }

    @Override
    protected int genViewType() {
        // Cards from this class use the template-A layout, which matches the TempAModel built in
        // genViewModel.
        return TempAViewBuilder.VIEW_TYPE_TEMP_A;
    }

    @Override
    protected TempViewModel genViewModel(Context context, LearningUnit unit) {
        // Works on the extra that bind stored on the unit; a unit holding another extra type fails
        // this cast with a ClassCastException.
        MySpecialtyUnitExtra extraData = (MySpecialtyUnitExtra) unit.getExtraData();
        TempAModel.Builder vm = new TempAModel.Builder()
                .setTitle(unit.getTitle())
                .setCover(unit.getCover())
                .addTag(getTag(context, unit.getUnitType()));
        // Specialties measure progress against the total course score and plans against the pass
        // score; other unit types get no progress at all.
        if ("auxo-specialty".equals(unit.getUnitType())) {
            //专业
            if (!isEmpty(extraData.getSecondData().getTotalCourseScore()) && !isEmpty(unit.getHadPeriod())) {
                try {
                    // Percent of the target reached, truncated by the int cast: hadPeriod "7" over
                    // a score of "30" gives 100*7/30 = 23.33, shown as 23. Non-numeric text makes
                    // Float.valueOf throw; the catch prints the stack trace and the card keeps no
                    // progress.
                    int progress = (int) (100 * Float.valueOf(unit.getHadPeriod()) / Float.valueOf(extraData.getSecondData().getTotalCourseScore()));
                    vm.setProgress(progress);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if ("plan".equals(unit.getUnitType())) {
            //计划
            if (!isEmpty(extraData.getSecondData().getPassScore()) && !isEmpty(unit.getHadPeriod())) {
                try {
                    int progress = (int) (100 * Float.valueOf(unit.getHadPeriod()) / Float.valueOf(extraData.getSecondData().getPassScore()));
                    vm.setProgress(progress);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Stays empty when no branch below matches, and the check after it relies on that
        // emptiness to decide whether to show study details.
        CharSequence status = "";
        // pass_status is checked before the unit status, so a pass or fail result hides status 2
        // or 3.
        if (!isEmpty(extraData.getData().getPassStatus()) && extraData.getData().getPassStatus().equals("1")) {
            //合格
            status = TextStyleUtils.getColorfulText(context, R.string.ele_lc_status_pass, R.color.ele_vt_orange);
        } else if (!isEmpty(extraData.getData().getPassStatus()) && extraData.getData().getPassStatus().equals("-1")) {
            //不合格
            status = TextStyleUtils.getColorfulText(context, R.string.ele_lc_status_not_pass, R.color.ele_vt_orange);
        } else if (unit.getStatus() == 2) {
            //待评测
            status = TextStyleUtils.getColorfulText(context, R.string.ele_lc_status_finished, R.color.ele_vt_orange);
        } else if (unit.getStatus() == 3) {
            //待审核
            status = TextStyleUtils.getColorfulText(context, R.string.ele_lc_status_pending_audit, R.color.ele_vt_orange);
        }
        vm.setStatus(status);

        // Detailed progress and the start or continue action appear only when the unit status is
        // nonzero and no label was set. Status 0, or any label, leads to the else branch, which
        // shows just the target score. For example, status 1 with an empty pass_status shows
        // had/total.
        if (unit.getStatus() != 0  && TextUtils.isEmpty(status)) {
            //添加过步骤
            if ("auxo-specialty".equals(unit.getUnitType())) {
                //专业
                vm.setDescBottom(context.getString(R.string.ele_lc_study_have_period_3,
                        CommonUtil.formatDecimal(unit.getHadPeriod()), CommonUtil.formatDecimal(extraData.getSecondData().getTotalCourseScore()))
                );
            } else if("plan".equals(unit.getUnitType())) {
                //计划
                vm.setDescBottom(context.getString(R.string.ele_lc_study_have_period_3,
                        CommonUtil.formatDecimal(unit.getHadPeriod()), CommonUtil.formatDecimal(extraData.getSecondData().getPassScore()))
                );
            }
            //添加过步骤
            if (!isEmpty(extraData.getData().getLastStudyCourseName())) {
                // Set only when a last course name is known; the action text below is set either
                // way.
                vm.setActionTitle(context.getString(R.string.ele_lc_last_study, extraData.getData().getLastStudyCourseName()));
            }
            // Without a last resource id the action reads as start, otherwise as continue.
            vm.setAction(isEmpty(extraData.getData().getLastStudyResourceId()) ?
                    context.getString(R.string.ele_lc_start) : context.getString(R.string.ele_lc_continue));
        } else {
            if ("auxo-specialty".equals(unit.getUnitType())) {
                //专业
                vm.setDescBottom(context.getString(R.string.ele_lc_study_period_3,
                        CommonUtil.formatDecimal(extraData.getSecondData().getTotalCourseScore())));
            } else if("plan".equals(unit.getUnitType())) {
                //计划
                vm.setDescBottom(context.getString(R.string.ele_lc_study_period_3, CommonUtil.formatDecimal(extraData.getSecondData().getPassScore())));
            }
        }

        // Commands are taken by position: index 0 for item click, 1 for the continue button and 2
        // for long click. Further entries are ignored, and a shorter list leaves the remaining
        // handlers unset.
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

    /**
     * Unit types other than the two handled yield an empty tag string.
     */
    protected String getTag(Context context, String type) {
        String tag = "";
        if ("auxo-specialty".equals(type)) {
            //专业
            tag = context.getString(R.string.ele_lc_tag_auxo_specialty);
        } else if("plan".equals(type)) {
            //计划
            tag = context.getString(R.string.ele_lc_tag_training_plan);
        }
        return tag;
    }

}
