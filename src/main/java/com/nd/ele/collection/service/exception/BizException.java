package com.nd.ele.collection.service.exception;

/**
 * A request the collection module refuses before sending, such as one without an app key.
 */
public class BizException extends RuntimeException {

    public BizException(String message) {
        super(message);
    }
}
