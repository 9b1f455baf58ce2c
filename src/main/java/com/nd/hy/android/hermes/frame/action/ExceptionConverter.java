package com.nd.hy.android.hermes.frame.action;

/**
 * Gets the first chance at an exception thrown by an action; returns true when it has handled it.
 */
public interface ExceptionConverter {

    boolean convert(Exception e);
}
