/*
 * Stand-in for the maker's e-learning exam data library (not served): the exam platform's settings: how
 * often (seconds) answers are saved while the exam runs, and how many unsaved answers such a save waits for.
 */
package com.nd.hy.android.ele.exam.data.config;

public class ExamPlatform {

    private static final ExamPlatform INSTANCE = new ExamPlatform();

    public static ExamPlatform getInstance() {
        return INSTANCE;
    }

    public int getSubmitAnswerIntervalTime() {
        return 60;
    }

    public int getSubmitAnswerIntervalSubjects() {
        return 1;
    }
}
