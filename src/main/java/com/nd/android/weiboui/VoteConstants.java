package com.nd.android.weiboui;

/**
 * Values of the vote pages.
 */
public final class VoteConstants {

    /**
     * A vote without a deadline; shown as the default deadline text.
     */
    public static final long NO_DEADLINE = 0L;
    public static final long DEFAULT_DEADLINE = NO_DEADLINE;

    private VoteConstants() {
    }
}
