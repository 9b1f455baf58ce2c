/*
 * Stand-in for the maker's e-learning commons library (not served): marks a field of a page that
 * is filled from the page's arguments or saved state under the given key (the field name when
 * the key is empty). RestoreUtil does the work.
 */
package com.nd.hy.android.commons.data;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Restore {
    String value() default "";
}
