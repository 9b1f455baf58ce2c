/*
 * Stand-in for the maker's download library (not served by any registry): a download that cannot go on.
 */
package com.nd.sdp.ele.android.download.core.exception;

public class DownloadException extends Exception {
    public DownloadException(String message) {
        super(message);
    }
}
