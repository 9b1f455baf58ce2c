package com.nd.sdp.android.unclemock.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The branch taken when neither the If nor the ElseIf condition holds. */
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface Else {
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
