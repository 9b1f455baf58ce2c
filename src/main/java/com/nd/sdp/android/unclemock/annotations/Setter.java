package com.nd.sdp.android.unclemock.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Members a method sets (to) from its parameters or values (from), in general or per branch. */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface Setter {
    String from() default "";

    String to();

    If IF() default @If;

    ElseIf ELSE_IF() default @ElseIf;

    Else ELSE() default @Else;

    String simpleVerifies() default "";

    Verify[] verifies() default {};
}
