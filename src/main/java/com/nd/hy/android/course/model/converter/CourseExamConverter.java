/*
 * Converts a CourseExam response into display rows of type CourseExamVM. For a logged-in user,
 * convertToList keeps only items whose status passes isAdd. Each kept item goes through
 * convertToVm, which sets status via setByStatus and setStatusInExam, then score and the click and
 * registration flags. For a logged-out user, every item goes through converToVmNoUser with UNKNOWN
 * status and an end-time label. The class holds no state, so one instance can convert any number
 * of lists.
 */
package com.nd.hy.android.course.model.converter;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.android.course.R;
import com.nd.hy.android.course.model.CourseExamVM;
import com.nd.hy.android.course.utils.DateUtil;
import com.nd.hy.android.course.utils.ExamBusinessUtil;
import com.nd.hy.android.elearning.course.data.model.CourseExam;
import com.nd.hy.android.elearning.course.data.model.CourseExamItem;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 课程考试List数据
 */
public class CourseExamConverter {

    public CourseExamConverter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 是否是已参加考试
     */
    private boolean isExamed(CourseExamItem item) {
        // An attempt has been made once remaining chances drop below the exam's total. For
        // example, 3 total and 2 remaining gives true, while 3 and 3 gives false.
        return item.getUserExamVo().getExamChance() < item.getExamChance();
    }

    /**
     * 是否已经注册
     */
    private boolean isRegistStatus(CourseExamItem item) {
        // Only registration status 1 counts as registered.
        return item.getUserExamVo().getUserCourseRegistStatus() == 1;
    }

    /**
     * 是否是需要自动报名
     */
    private boolean isNeedAutoAccess(CourseExamItem item) {
        // The user can be registered automatically when not yet registered and the course's
        // registration type is 1.
        return !isRegistStatus(item) && item.getCourseRegistType() == 1;
    }

    /**
     * 是否可以点击
     */
    private boolean isEnableClick(CourseExamItem item) {
        // A row is clickable only if the user is registered or auto-registrable, and also has
        // enough study hours. For example, unregistered, type 1 and enough hours gives true.
        return (isRegistStatus(item) || isNeedAutoAccess(item)) && !isInsufficientHours(item);
    }

    private boolean isInsufficientHours(CourseExamItem item) {
        return !item.getUserExamVo().isEnoughStudyHour();
    }

    /**
     *是否通过
     */
    private boolean isPass(CourseExamItem item) {
        // Passing includes equality, so a best score of 60 against a passing score of 60 passes.
        // setScore calls this only after confirming that max user data exists.
        return item.getUserExamVo().getMaxUserData().getScore() >= item.getPassingScore();
    }

    /**
     * @return 考试状态是否属于登录后需要展示的状态
     */
    private boolean isAdd(CourseExamItem item) {
        boolean result = false;
        try {
            // Statuses outside this set, such as 0 and 101, are hidden from logged-in users.
            // Status is re-read for each comparison.
            if (item.getUserExamVo().getStatus() == 1 ||
                    item.getUserExamVo().getStatus() == 4 ||
                    item.getUserExamVo().getStatus() == 112 ||
                    item.getUserExamVo().getStatus() == 8 ||
                    item.getUserExamVo().getStatus() == 16 ||
                    item.getUserExamVo().getStatus() == 32 ||
                    item.getUserExamVo().getStatus() == 64 ||
                    item.getUserExamVo().getStatus() == 80 ||
                    item.getUserExamVo().getStatus() == 96
                    ) {
                result = true;
            }
        } catch (NullPointerException e) {
            // A missing user exam record throws here, and the item is then dropped because result
            // stays false.
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 转换成课程考试表
     */
    public List<CourseExamVM> convertToList(Context context, CourseExam coursrExam) {
        List<CourseExamVM> list = new ArrayList<CourseExamVM>();

        // A null exam, null items or an empty list all yield an empty list, never null.
        if (coursrExam != null && coursrExam.getItems() != null &&
                coursrExam.getItems().size() > 0) {
            for (CourseExamItem item : coursrExam.getItems()) {

                // Login is checked per item, so every item is routed the same way as long as login
                // state does not change mid-loop.
                if (UCManagerUtil.isUserLogin()) {
                    if (isAdd(item)) {
                        list.add(convertToVm(context, item));
                    }
                } else {
                    list.add(converToVmNoUser(context, item));
                }
            }
        }
        return list;
    }

    /**
     * 转换成课程考试
     */
    public CourseExamVM convertToVm(Context context, CourseExamItem item) {
        CourseExamVM vm = new CourseExamVM();
        vm.id = item.getId();
        vm.name = item.getTitle();

        // A zero duration leaves duration null. Otherwise the formatted remaining time is inserted
        // into the hour string.
        if (item.getDuration() == 0) {
            vm.duration = null;
        } else {
            String time = ExamBusinessUtil.formatRemainTime(context, item.getDuration());
            vm.duration = context.getResources().getString(R.string.course_exam_hour, time);
        }
        // setByStatus reads the user exam record with no null guard. Items arriving through
        // convertToList are safe because isAdd has already dereferenced it.
        setByStatus(context, vm, item);

        setScore(context, vm, item);
        vm.isRegist = isRegistStatus(item);
        vm.enableClick = isEnableClick(item);
        vm.isNeedAutoAccess = isNeedAutoAccess(item);

        return vm;
    }

    /**
     * 未登录状态下获取考试item
     */
    public CourseExamVM converToVmNoUser(Context context, CourseExamItem item) {
        CourseExamVM vm = new CourseExamVM();
        vm.id = item.getId();
        vm.name = item.getTitle();

        if (item.getDuration() == 0) {
            vm.duration = null;
        } else {
            String time = ExamBusinessUtil.formatRemainTime(context, item.getDuration());
            vm.duration = context.getResources().getString(R.string.course_exam_hour, time);
        }
        // Without a login, only the end time is shown, whatever the exam's status.
        vm.time = getTime(context, item.getEndTime(), R.string.course_exam_end_time);

        vm.examStatus = CourseExamVM.ExamStatus.UNKNOWN;
        // Clickability is granted unconditionally here, since registration and hours cannot be
        // checked without a user.
        vm.enableClick = true;

        return vm;
    }

    /**
     * Returns "" for an empty input or an unparsable date. Otherwise the date is reformatted and
     * inserted into the given string resource.
     */
    private String getTime(Context context, String remainTime, int res) {
        String time = "";
        if (!TextUtils.isEmpty(remainTime)) {
            try {
                time = DateUtil.getYyyyMmDdHhMm(remainTime);
                time = context.getResources().getString(res, time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return time;
    }

    private void setByStatus(Context context, CourseExamVM vm, CourseExamItem item) {
        switch (item.getUserExamVo().getStatus()) {
            // Statuses 0 and 101 leave status, examStatus and time untouched. Through
            // convertToList they never arrive, because isAdd filters them out.
            case 0:
            case 101:
                break;
            case 1:
                // Only the upcoming state shows the begin time. Every other labelled state shows
                // the end time.
                vm.status = context.getResources().getString(R.string.course_exam_status_upcoming);
                vm.examStatus = CourseExamVM.ExamStatus.UPCOMING;
                vm.time = getTime(context, item.getBeginTime(), R.string.course_exam_start_time);
                break;
            case 64:
                vm.status = context.getResources().getString(R.string.course_exam_status_finished);
                vm.examStatus = CourseExamVM.ExamStatus.FINISHED;
                vm.time = getTime(context, item.getEndTime(), R.string.course_exam_end_time);
                break;
            case 96:
                vm.status = context.getResources().getString(R.string.course_exam_status_finished);
                vm.examStatus = CourseExamVM.ExamStatus.FINISHED_AND_SCORE;
                vm.time = getTime(context, item.getEndTime(), R.string.course_exam_end_time);
                break;
            default:
                // Statuses 4, 8, 16, 32, 80 and 112 land here, as does any other unlisted value.
                setStatusInExam(context, vm, item);
                break;
        }
    }

    private void setStatusInExam(Context context, CourseExamVM vm, CourseExamItem item) {
        // Lacking hours overrides the status label whenever the user could otherwise take the
        // exam. For example, status 8 when registered but short of hours shows INSUFFICIENT_HOURS
        // instead of CONTINUE.
        if ((isRegistStatus(item) || isNeedAutoAccess(item)) && isInsufficientHours(item)) {//注册并进度不够=（状态 ： 进度不足）
            setExamInsufficientHours(context, vm, item);
        } else {
            // Statuses other than those listed leave the row's status fields unset.
            switch (item.getUserExamVo().getStatus()) {
                case 4: //开始考试
                case 112:
                    setExamStart(context, vm, item);
                    break;
                case 8: //继续考试
                    setExamContinue(context, vm, item);
                    break;
                case 16://判卷中
                case 80:
                    setExamNeedCorrect(context, vm, item);
                    break;
                case 32://重试
                    // For status 32, zero remaining chances turns a retry into NO_CHANCE.
                    if (item.getUserExamVo().getExamChance() == 0) {//无机会
                        setExamNoChance(context, vm, item);
                    } else {//重试
                        setExamRetry(context, vm, item);
                    }
                    break;
            }
        }

    }

    private void setExamRetry(Context context, CourseExamVM vm, CourseExamItem item) {
        vm.status = context.getResources().getString(R.string.course_exam_status_retry);
        vm.examStatus = CourseExamVM.ExamStatus.RETRY;
        vm.time = getTime(context, item.getEndTime(), R.string.course_exam_end_time);
    }

    private void setExamNoChance(Context context, CourseExamVM vm, CourseExamItem item) {
        vm.status = context.getResources().getString(R.string.course_exam_status_no_chance);
        vm.examStatus = CourseExamVM.ExamStatus.NO_CHANCE;
        vm.time = getTime(context, item.getEndTime(), R.string.course_exam_end_time);
    }

    private void setExamNeedCorrect(Context context, CourseExamVM vm, CourseExamItem item) {
        vm.status = context.getResources().getString(R.string.course_exam_status_need_correct);
        vm.examStatus = CourseExamVM.ExamStatus.NEED_CORRECT;
        vm.time = getTime(context, item.getEndTime(), R.string.course_exam_end_time);
    }

    private void setExamContinue(Context context, CourseExamVM vm, CourseExamItem item) {
        vm.status = context.getResources().getString(R.string.course_exam_status_continue);
        vm.examStatus = CourseExamVM.ExamStatus.CONTINUE;
        vm.time = getTime(context, item.getEndTime(), R.string.course_exam_end_time);
    }

    private void setExamStart(Context context, CourseExamVM vm, CourseExamItem item) {
        vm.status = context.getResources().getString(R.string.course_exam_status_start);
        vm.examStatus = CourseExamVM.ExamStatus.START;
        vm.time = getTime(context, item.getEndTime(), R.string.course_exam_end_time);
    }

    private void setExamInsufficientHours(Context context, CourseExamVM vm, CourseExamItem item) {
        vm.status = context.getResources().getString(R.string.course_exam_status_insufficient_hours);
        vm.examStatus = CourseExamVM.ExamStatus.INSUFFICIENT_HOURS;
        // The time slot holds the required progress percentage instead of a date. "%" is appended
        // after formatting, so a condition of 80 ends in "80" followed by "%".
        vm.time = context.getResources().getString(R.string.course_exam_need_progress_percent,
                item.getProgressPercentCondition());
        vm.time += "%";
    }

    private void setScore(Context context, CourseExamVM vm, CourseExamItem item) {
        // With no best attempt recorded, the score is blanked and both flags are cleared.
        if (item.getUserExamVo().getMaxUserData() == null) {
            vm.hasScore = false;
            vm.isPassed = false;
            vm.score = "";
        } else {
            // When no attempt counts, isPassed and score keep whatever the view model already
            // held.
            vm.hasScore = isExamed(item);
            if (vm.hasScore) {
                vm.isPassed = isPass(item);
                if (vm.isPassed) {
                    // The best score is formatted into either the pass or the fail string, chosen
                    // by isPass.
                    String format = context.getString(R.string.course_exam_pass_score,
                            item.getUserExamVo().getMaxUserData().getScore());
                    vm.score = format;
                } else {
                    String format = context.getString(R.string.course_exam_no_pass_score,
                            item.getUserExamVo().getMaxUserData().getScore());
                    vm.score = format;
                }
            }
        }

    }
}
