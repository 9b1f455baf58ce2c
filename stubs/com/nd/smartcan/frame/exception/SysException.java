/* Stand-in for the maker's SDK class of the same name (not served): a system error with its message. */
package com.nd.smartcan.frame.exception;

public class SysException extends RuntimeException {

    public SysException(String message) {
        super(message);
    }
}
