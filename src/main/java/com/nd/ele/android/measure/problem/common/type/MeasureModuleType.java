package com.nd.ele.android.measure.problem.common.type;

/**
 * The module that opens a measure: an exam (a standard or a custom one) or an exercise.
 */
public enum MeasureModuleType {
    EXAM,
    EXAM_CUSTOM,
    EXERCISE;

    public static boolean isExam(MeasureModuleType type) {
        return type == EXAM || type == EXAM_CUSTOM;
    }

    public static boolean isExercise(MeasureModuleType type) {
        return type == EXERCISE;
    }
}
