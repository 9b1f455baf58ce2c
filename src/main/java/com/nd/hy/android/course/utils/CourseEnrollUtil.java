package com.nd.hy.android.course.utils;

import com.nd.hy.android.course.R;
import com.nd.hy.android.enroll.depend.EnrollServiceManager;
import com.nd.hy.android.enroll.model.UserEnroll;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The e-course's enrolment rules, from the course's status code (0 open for enrolment, 1 enrolment
 * not open yet, 2 closed, 3 full, 4 being checked, 5 rejected, 6 offline, 7 signed out, 20 in the
 * course, 21 not begun, 22 over, 23 locked), its enrolment type (1 none needed, 2 and 3 by
 * enrolment, 4 offline) and whether the service tells the user has the course.
 */
public class CourseEnrollUtil {

    /**
     * Whether the enrolment component's button stands in for the course's own enrolment bar: a course
     * taken by enrolment that the user does not have yet; a signed-out user and a locked course keep
     * the bar (sign in, unlock).
     */
    public static boolean isShowEnrollContainer(Boolean isAccessed, int registType, int statusCode) {
        if (isAccessed == null || isAccessed || statusCode == 7 || statusCode == 23) {
            return false;
        }
        return registType == 2 || registType == 3;
    }

    /**
     * @return null when the user may study the course, else what keeps the user from it
     */
    public static String getUnLearnTip(String courseId, Boolean isAccessed, int registType, int statusCode,
                                       String priorTitle, int unlockType, Object passAllPriorCourse) {
        if (Boolean.TRUE.equals(isAccessed) || statusCode == 20 || statusCode == 0 && registType == 1) {
            return null;
        }
        switch (statusCode) {
            case 0:
                return StringUtil.getAppContextString(registType == 4 ? R.string.course_offline_enroll : R.string.course_enroll_first_tip);
            case 1:
                return StringUtil.getAppContextString(R.string.course_state_will_enroll);
            case 2:
                return StringUtil.getAppContextString(R.string.course_finish_enroll);
            case 3:
                return StringUtil.getAppContextString(R.string.course_number_full);
            case 4:
                return StringUtil.getAppContextString(R.string.course_state_waiting_auditings);
            case 6:
                return StringUtil.getAppContextString(R.string.course_offline_enroll);
            case 7:
                return StringUtil.getAppContextString(R.string.course_unlogin);
            case 21:
                return StringUtil.getAppContextString(R.string.course_will_begin);
            case 22:
                return StringUtil.getAppContextString(R.string.course_course_over);
            case 23:
                if (unlockType == 1) {
                    return StringUtil.getAppContextString(R.string.course_stock_or_unlock_content, priorTitle);
                }
                if (unlockType == 2 && !Boolean.TRUE.equals(passAllPriorCourse)) {
                    return StringUtil.getAppContextString(R.string.course_stock_and_unlock_content, priorTitle);
                }
                return StringUtil.getAppContextString(R.string.course_course_unlock);
            default:
                return StringUtil.getAppContextString(R.string.course_enroll_first_tip);
        }
    }

    /**
     * Enrols the user in a course that needs no enrolment form (the course is the enrolment unit), then
     * has the open course page load again; a failure leaves the course as it was.
     */
    public static void requestEnroll(String courseId) {
        EnrollServiceManager.INSTANCE.getEnrollGateway().enroll(courseId, new UserEnroll())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserEnroll>() {
                    @Override
                    public void call(UserEnroll userEnroll) {
                        MethodBridgeUtil.refreshEnroll();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }
}
