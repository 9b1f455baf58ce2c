/*
 * Hands out int ids from one process-wide counter starting at 1, across threads.
 */
package com.nd.ent;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.atomic.AtomicInteger;

public final class CreateIdGenerator {

    private static final AtomicInteger sNextCreateId = new AtomicInteger(1);

    private CreateIdGenerator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static int generateCreateId() {
        while (true) {
            final int result = sNextCreateId.get();
            int newValue = result + 1;
            // Wraps to 1, so ids run from 1 to MAX_VALUE - 1 and then repeat.
            if (newValue >= Integer.MAX_VALUE) {
                newValue = 1;
            }
            // A failed compare-and-set means another thread moved the counter, so retry.
            if (sNextCreateId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

}
