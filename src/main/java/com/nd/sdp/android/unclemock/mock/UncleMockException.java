/*
 * Test failure with a plain message; extending MockitoAssertionError makes it an AssertionError
 * that fails the running test.
 */
package com.nd.sdp.android.unclemock.mock;

import com.nd.sdp.imapp.fix.Hack;

import org.mockito.exceptions.base.MockitoAssertionError;

/**
 * 基本错误
 */
public class UncleMockException extends MockitoAssertionError {
    public UncleMockException(String message) {
        super(message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
