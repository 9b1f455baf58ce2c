package com.nd.android.weiboui;

import java.util.ArrayList;
import java.util.List;

/**
 * How interactions and microblogs are completed for showing: whether the microblog an interaction
 * is on is fetched, at once or queued for one batch request.
 */
public class MicroblogExtOption extends TimeLineFilter {

    public boolean fetchContent;
    public boolean fetchDetailDirectly;
    public List<String> pendingObjectIds = new ArrayList<String>();

    /**
     * Fetches the microblogs of interactions in one batch.
     */
    public static MicroblogExtOption createDefault() {
        MicroblogExtOption option = new MicroblogExtOption();
        option.fetchContent = true;
        return option;
    }

    /**
     * For a microblog just posted, which needs nothing fetched.
     */
    public static MicroblogExtOption createForPost() {
        return new MicroblogExtOption();
    }
}
