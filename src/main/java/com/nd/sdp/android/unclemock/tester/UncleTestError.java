/*
 * Assertion error raised by the testers and by UncleTest.test. It can carry the exception thrown
 * inside reflectively invoked code, which callers print in preference to the error's own message;
 * it is null unless built from an InvocationTargetException.
 */
package com.nd.sdp.android.unclemock.tester;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.InvocationTargetException;

import org.mockito.exceptions.base.MockitoAssertionError;

public class UncleTestError extends MockitoAssertionError {
    private Throwable mTargetException;

    public UncleTestError(String message) {
        super(message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public UncleTestError(String message, Object... args) {
        super(String.format(message, args));
    }

    /**
     * The InvocationTargetException's own message is often null, so the wrapped target exception
     * is kept for reporting.
     */
    public UncleTestError(InvocationTargetException e) {
        super(e.getMessage());
        mTargetException = e.getTargetException();
    }

    public Throwable getTargetException() {
        return mTargetException;
    }

}
