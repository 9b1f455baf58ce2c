/*
 * Checks TimeUtils.getTimeDivider against a fixed now. Each result pairs a unit index with a count
 * in that unit, and anything under a minute returns null.
 */
package com.nd.module_im.common.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * The chat's time dividers: how long ago a message came, in the largest unit that fits.
 */
public class TimeDividerTest {
    /**
     * A fixed now keeps the results independent of the clock.
     */
    private static final long NOW = 1_800_000_000_000L;
    private static final long MINUTE = 60_000L;

    @Test
    public void countsInTheLargestUnitThatFits() {
        assertNull(TimeUtils.getTimeDivider(NOW - 30_000L, NOW));
        assertArrayEquals(new int[]{0, 59}, TimeUtils.getTimeDivider(NOW - 59 * MINUTE, NOW));
        // At exactly 60 minutes the larger unit takes over, so the result is {1, 1} and not {0,
        // 60}.
        assertArrayEquals(new int[]{1, 1}, TimeUtils.getTimeDivider(NOW - 60 * MINUTE, NOW));
        assertArrayEquals(new int[]{2, 3}, TimeUtils.getTimeDivider(NOW - 3 * 24 * 60 * MINUTE, NOW));
        assertArrayEquals(new int[]{3, 2}, TimeUtils.getTimeDivider(NOW - 65L * 24 * 60 * MINUTE, NOW));
        assertArrayEquals(new int[]{4, 1}, TimeUtils.getTimeDivider(NOW - 400L * 24 * 60 * MINUTE, NOW));
    }
}
