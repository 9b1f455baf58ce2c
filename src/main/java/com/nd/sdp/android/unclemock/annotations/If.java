package com.nd.sdp.android.unclemock.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** A branch of a tested method: the condition under which it is taken (unset: UNCLE_MOCK_INVALID). */
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface If {
    String condition() default "UNCLE_MOCK_INVALID";

    /** Whether every combination of the condition's parts is tried. */
    boolean isMatchAllCase() default false;

    /** The exception expected in this branch; NONE for none. */
    Class exception() default NONE.class;

    /** The value(s) returned (or assigned) in this branch, comma-separated. */
    String value() default "UNCLE_MOCK_INVALID";

    /** Members expected to be called in this branch, comma-separated. */
    String simpleVerifies() default "";

    Verify[] verifies() default {};

    /** An assignment "field = value" expected in this branch. */
    String assign() default "";
}
