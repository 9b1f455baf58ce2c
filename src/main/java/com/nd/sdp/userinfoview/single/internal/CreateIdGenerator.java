package com.nd.sdp.userinfoview.single.internal;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 生成在 1 到 0xffffff 之间循环递增的 create id。
 */
public final class CreateIdGenerator {

    /**
     * Holds the next id to hand out, starting at 1; it wraps back to 1 after 0xffffff, so 0 is
     * never returned.
     */
    private static final AtomicInteger sNextCreateId = new AtomicInteger(1);

    private CreateIdGenerator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Generate a create id value.
     *
     * @return a generated ID value, which always greater than, or equal to 1
     */
    public static int generateCreateId() {
        // The CAS retry loop lets concurrent callers each get a distinct value without locking,
        // until the counter wraps after 16777215 ids.
        for (; ; ) {
            final int result = sNextCreateId.get();
            int newValue = result + 1;
            if (newValue > 0xffffff) {
                newValue = 1;
            }

            if (sNextCreateId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }
}
