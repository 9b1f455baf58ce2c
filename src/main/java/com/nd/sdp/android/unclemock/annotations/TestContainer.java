package com.nd.sdp.android.unclemock.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** A method that changes a container field: which field and what it does. */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface TestContainer {
    /** What the method does to the container. */
    enum TestAction {
        ADD, REMOVE, CLEAR, CONTAINS, GET
    }

    /** What adding under an existing key does: as the container type does, replace, or keep. */
    enum ActionWhenExist {
        DEFAULT, REPLACE, KEEP
    }

    String field();

    TestAction action();

    /** The exception the method throws for a null key; NONE for none. */
    Class errorWhenNullKey() default NONE.class;

    ActionWhenExist replaceWhenExist() default ActionWhenExist.DEFAULT;
}
