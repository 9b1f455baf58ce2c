package com.nd.sdp.android.unclemock.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The value a method returns, in general or per branch. */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface Return {
    String value() default "UNCLE_MOCK_INVALID";

    /** For a method answering an Observable: whether the item it emits is checked. */
    boolean isNeedTestInnerObservable() default true;

    If IF() default @If;

    ElseIf ELSE_IF() default @ElseIf;

    Else ELSE() default @Else;

    String simpleVerifies() default "";

    Verify[] verifies() default {};

    String assign() default "";
}
