package com.nd.sdp.userinfoview.single.internal;

import android.os.Build;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * For API level less than  {@link android.os.Build.VERSION_CODES#JELLY_BEAN_MR1} we provide a helper Util to generate
 * {@link View} ids.
 *
 * @see {@link View#generateViewId() more information}
 */
public final class ViewIdGenerator {

    /**
     * Used only below API 17. Newer devices use the platform counter instead.
     */
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    private ViewIdGenerator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Generate a value suitable for use in {@link View#setId(int)}. This value
     * will not collide with ID values generated at build time by aapt for R.id.
     *
     * @return a generated ID value, which always greater than, or equal to 1
     */
    public static int generateViewId() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Same CAS loop as CreateIdGenerator. Values stay in 1..0xffffff, so they never reach
            // ids that have the high byte set.
            for (; ; ) {
                final int result = sNextGeneratedId.get();
                // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
                int newValue = result + 1;
                if (newValue > 0xffffff) {
                    newValue = 1;
                }

                if (sNextGeneratedId.compareAndSet(result, newValue)) {
                    return result;
                }
            }
        } else {
            // Platform generator from API 17 on. Ids from this path and from the local counter
            // never mix on one device.
            return View.generateViewId();
        }
    }
}
