/*
 * Shows a course's learning progress as a progress bar and one line of text, reading counts,
 * periods, status and percent from the course's extended data map. onCreated looks up both views
 * and sets a flag. onCourseUpdate ignores updates until that flag is set, then takes one of two
 * paths. In VR mode the bar is finished resources over total resources. Otherwise the bar comes
 * from the status and the stored percent, and the text follows the period display type.
 */
package com.nd.hy.android.course.plugins.expand;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hy.android.course.R;
import com.nd.hy.android.course.utils.CourseLaunchUtil;
import com.nd.hy.android.course.utils.StringUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.platform.course.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.platform.course.core.model.ExtendData;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.imapp.fix.Hack;

public class ClassHourProgressPlugin extends AbsCsPlugin {
    private TextView trainProgressDesc;
    private ProgressBar trainProgressBar;
    /**
     * 课程进度，学习中
     */
    public static final int PROGRESS_STATUS_STUDYING = 1;
    /**
     * 课程进度，尚未开始
     */
    public static final int PROGRESS_STATUS_NOTSTART = 0;
    /**
     * 课程进度，已完成
     */
    public static final int PROGRESS_STATUS_COMPLETE = 2;

    /**
     * 进度文案展示类型 次数展示
     */
    public static final int PERIOD_DISPLAY_TYPE_TIMES = 0;
    /**
     * 进度文案展示类型  百分比展示
     */
    public static final int PERIOD_DISPLAY_TYPE_PERCENT = 1;

    /**
     * 进度文案展示类型  数量展示
     */
    public static final int PERIOD_DISPLAY_TYPE_AMOUNT = 2;

    /**
     * Set once in onCreated. It keeps onCourseUpdate from touching the views before they have been
     * looked up.
     */
    private boolean afterCreat;

    public ClassHourProgressPlugin(PluginContext pluginContext, PluginEntry entry) {
        super(pluginContext, entry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Writes the effective and total period as plain float strings, so 2.5 and 10 become "2.5" and
     * "10.0". No percentage is computed here.
     */
    private void setDescPercent(float effective, float total) {
        String perUnitStr = StringUtil.getAppContextString(R.string.course_train_course_unit);
        String desc = StringUtil.getAppContextString(R.string.course_schedule_hours, String.valueOf(effective), String.valueOf(total), perUnitStr);
        trainProgressDesc.setText(desc);
    }

    @Override
    public void onCreated() {
        trainProgressBar = (ProgressBar) findViewById(R.id.course_train_progress_bar);
        trainProgressDesc = (TextView)findViewById(R.id.course_train_progress_desc_tv);
        afterCreat = true;
    }

    @Override
    public void onCourseUpdate(PlatformCourseInfo course) {
        // Updates that arrive before onCreated are dropped, not queued, so the views stay empty
        // until the next update after creation.
        if (!afterCreat) return;
        ExtendData exData = course.getExData();
        // These casts unbox directly, so both count keys must hold Integer values.
        int totalCount = (int) exData.get("courseInfo_resource_total_count");
        int effectiveCount = (int) exData.get("courseInfo_finish_resource_count");
        //vr课程首页进度展示个性化处理
        if (CourseLaunchUtil.isVrLanLearn()) {
            // Integer division truncates: 7 finished of 9 gives 700 / 9 = 77. A zero total gives 0
            // instead of a division by zero.
            int progress = totalCount == 0 ? 0 : effectiveCount * 100 / totalCount;
            trainProgressBar.setProgress(progress);
            trainProgressDesc.setText(AppContextUtil.getString(R.string.course_train_course_status, String.valueOf(effectiveCount), String.valueOf(totalCount),
                    AppContextUtil.getString(R.string.course_tab_title_task)));
        } else {
            // The period keys must hold Float values and the status key an Integer. The percent
            // and display type may be absent, because they stay boxed.
            float effective = (float) exData.get("courseInfo_effective_period");
            float total = (float) exData.get("courseInfo_total_period");
            int status = (int) exData.get("courseInfo_prpgress_status");
            Integer progressPercent = (Integer) exData.get("courseInfo_progress_percent");
            //这里是指定进度条计算文案时候的 计算方式
            Integer periodDisplayType = (Integer) exData.get("courseInfo_period_display_type");

            // Completion overrides the stored percent. Status 2 with a percent of 80 shows 100,
            // and status 1 with a null percent shows 0.
            int progress = 0;
            if (status == PROGRESS_STATUS_COMPLETE) {  //已完成 进度100%
                progress = 100;
            } else if (progressPercent == null) {   //进度百分比为空 进度0%
                progress = 0;
            } else {                                //其余情况 用进度百分比给出的进度
                progress = progressPercent;
            }
            // A display type outside 0 to 2 matches no case and leaves the text from the previous
            // update. A null type falls back to period text.
            if (periodDisplayType != null) {
                switch (periodDisplayType) {
                    case ClassHourProgressPlugin.PERIOD_DISPLAY_TYPE_TIMES:
                        setDescPercent(effective, total);
                        break;
                    case ClassHourProgressPlugin.PERIOD_DISPLAY_TYPE_PERCENT:
                        trainProgressDesc.setText(StringUtil.getAppContextString(R.string.course_schedule_percent, Integer.valueOf(progress)));
                        break;
                    case ClassHourProgressPlugin.PERIOD_DISPLAY_TYPE_AMOUNT:
                        // Amount display uses the resource counts read above, not the period
                        // values.
                        trainProgressDesc.setText(StringUtil.getAppContextString(R.string.course_schedule_amount, effectiveCount, totalCount));
                        break;
                }
            } else { //没有展示类型时按学时展示
                setDescPercent(effective, total);
            }

            // The bar is set from the same progress value whatever the text shows.
            trainProgressBar.setProgress(progress);
        }


    }

    /**
     * Both lifecycle overrides only delegate to the base plugin.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
