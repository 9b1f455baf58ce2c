/*
 * Holds string literals for the learning content types the module supports. They are public static
 * final fields, so they are compile-time constants and are inlined where they are used. The class
 * keeps no state, and its public constructor does nothing.
 */
package com.nd.hy.android.elearning.mystudy.config;

public class LearningUtilSupportTypeConstants {

    public LearningUtilSupportTypeConstants() { }

    public static final String AUXO_SPECIALTY = "auxo-specialty";
    public static final String AUXO_TRAIN = "auxo-train";
    public static final String MOOC_GRADECOURSE = "mooc-gradecourse";
    public static final String MOOC_EXAM ="mooc-exam";
    public static final String MOOC_EXERCISE = "mooc-exercise";
    public static final String OPEN_COURSE ="open-course";
    /**
     * Unlike the hyphenated keys above, these keys use underscores, and the separator is part of
     * the value.
     */
    public static final String CUSTOM_EXAM = "custom_exam";
    public static final String STANDARD_EXAM = "standard_exam";
    public static final String BUSINESS_COURSE = "business_course";
    public static final String COMPETITION = "competition";
    public static final String BARRIER = "barrier";

    public static final String EXAM = "exam";
    public static final String EXERCISE = "exercise";
    public static final String PLAN = "plan";
}
