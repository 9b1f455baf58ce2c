package com.nd.sdf.activity.service.lbs;

/** The location service could not show a place. */
public class ActLBSException extends Exception {
    public ActLBSException(String message, Throwable cause) {
        super(message, cause);
    }
}
