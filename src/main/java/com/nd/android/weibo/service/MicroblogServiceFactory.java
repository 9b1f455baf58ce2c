/*
 * An enum singleton that hands out each service interface backed by its implementation class.
 * Every getter builds a new instance on each call, so two calls never return the same object.
 */
package com.nd.android.weibo.service;

import com.nd.android.weibo.service.impl.MicroblogFriendshipService;
import com.nd.android.weibo.service.impl.MicroblogHotService;
import com.nd.android.weibo.service.impl.MicroblogSearchService;
import com.nd.android.weibo.service.impl.MicroblogService;
import com.nd.android.weibo.service.impl.MicroblogTimeLineService;
import com.nd.android.weibo.service.impl.MicroblogUserService;

/**
 * Hands out the services of the microblog server.
 */
public enum MicroblogServiceFactory {
    /**
     * This is the sole constant. The enum keeps one instance, even across Java serialization.
     */
    INSTANCE;

    public IMicroblogService getMicroblogService() {
        // A new service is created on each call, and this factory caches nothing.
        return new MicroblogService();
    }

    public IMicroblogTimeLineService getMicroblogTimeLineService() {
        return new MicroblogTimeLineService();
    }

    public IMicroblogHotService getMicroblogHotService() {
        return new MicroblogHotService();
    }

    public IMicroblogSearchService getMicroblogSearchService() {
        return new MicroblogSearchService();
    }

    public IMicroblogFriendshipService getMicroblogFriendshipService() {
        return new MicroblogFriendshipService();
    }

    public IMicroblogUserService getMicroblogUserService() {
        return new MicroblogUserService();
    }
}
