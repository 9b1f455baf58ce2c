package com.nd.sdp.android.unclemock.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** What a method answers for each of the given inputs of one parameter (from), and for any other input (defaultResult). */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface SimpleOutput {
    String from() default "";

    String input();

    String output() default "";

    String defaultResult() default "";

    /** The outputs are the constants of the returned enum, in order. */
    boolean isEnumValue() default false;
}
