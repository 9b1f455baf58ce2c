/*
 * Hands out view ids. Below API 17 they come from a process-wide atomic counter, and otherwise
 * from View.generateViewId.
 */
package com.nd.ent;

import android.os.Build;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * API等级小于17时递增生成ViewId
 */
public final class ViewIdGenerator {

    /**
     * 使用纯粹的递增, 避免使用负数<br/>
     * id从1开始, 超过16777215后, 再从1开始.
     */
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    public static int generateViewId() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            int result;
            int newValue;
            // If another thread moved the counter between get and compareAndSet, the loop retries,
            // so concurrent callers never take the same step. The old value is returned, so the
            // first id is 1.
            do {
                result = sNextGeneratedId.get();
                newValue = result + 1;
                // At the top, result 16777215 gives newValue 16777216, which is above 0x00FFFFFF,
                // so the counter resets to 1 after 16777215 is returned.
                if (newValue > 0x00FFFFFF)
                    newValue = 1;
            } while (!sNextGeneratedId.compareAndSet(result, newValue));
            return result;
        } else {
            return View.generateViewId();
        }
    }

    private ViewIdGenerator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
