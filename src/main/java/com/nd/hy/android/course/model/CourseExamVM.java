package com.nd.hy.android.course.model;

/**
 * A course's exam as the exam tab shows it: its name, duration, time and state for the user, the
 * best score, and whether it may be opened (or the user is first enrolled on the course).
 */
public class CourseExamVM {

    public enum ExamStatus {
        UNKNOWN, UPCOMING, START, CONTINUE, NEED_CORRECT, RETRY, NO_CHANCE, FINISHED, FINISHED_AND_SCORE, INSUFFICIENT_HOURS
    }

    public String id;
    public String name;
    public String duration;
    public String time;
    public String status;
    public ExamStatus examStatus;
    public boolean hasScore;
    public boolean isPassed;
    public String score;
    public boolean isRegist;
    public boolean enableClick;
    public boolean isNeedAutoAccess;
}
