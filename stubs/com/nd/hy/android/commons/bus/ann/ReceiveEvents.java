/*
 * Stand-in for the maker's e-learning commons library (not served): marks a method that
 * EventBus.registerAnnotatedReceiver calls for the named events, with the event's data when the
 * method takes one parameter.
 */
package com.nd.hy.android.commons.bus.ann;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ReceiveEvents {
    String[] name();
}
