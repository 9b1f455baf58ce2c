package com.nd.sdp.android.unclemock.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Calls a method is expected to make, in general or per branch. */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface Verifies {
    If IF() default @If;

    ElseIf ELSE_IF() default @ElseIf;

    Else ELSE() default @Else;

    String simpleVerifies() default "";

    Verify[] verifies() default {};

    String assign() default "";
}
