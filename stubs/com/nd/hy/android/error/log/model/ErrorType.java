/*
 * Stand-in for the maker's error log library (not served): the kind of error a report tells of.
 */
package com.nd.hy.android.error.log.model;

public enum ErrorType {
    RESOURCE_PLAY_FAIL
}
