/*
 * Stand-in for the maker's download library (not served by any registry): the library's error codes.
 */
package com.nd.sdp.ele.android.download.core.base;

public class Constants {
    /** A repository whose resources cannot be found. */
    public static final String EXCEPTION_REPOSITORY_ERROR = "repository_error";
}
