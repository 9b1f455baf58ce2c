/*
 * Stand-in for the maker's e-learning timer library (not served): asks the server for its time, in
 * milliseconds.
 */
package com.nd.sdp.android.ele.timer.core;

public interface GetTimeable {
    long queryTime() throws Exception;
}
