/*
 * Stand-in for the maker's error log library (not served): the kind of resource a report concerns.
 */
package com.nd.hy.android.error.log.model;

public enum ResourceType {
    VIDEO
}
