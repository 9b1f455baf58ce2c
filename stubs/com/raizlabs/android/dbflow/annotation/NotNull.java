/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by Maven Central): marks a value that must not be null.
 */
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface NotNull {
}
