package com.nd.android.react.wrapper.core.ndbridge;

/**
 * Decides whether a caller may use a method of a module.
 */
public interface IJsAccessControl {

    boolean allowAccessMethod(String callerId, String bridgeMethodName);
}
