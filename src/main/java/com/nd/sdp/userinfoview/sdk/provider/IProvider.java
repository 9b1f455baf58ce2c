package com.nd.sdp.userinfoview.sdk.provider;

import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;

import java.util.List;
import java.util.Map;

/**
 * A source of users' information. Providers are asked in their order (memory, database,
 * network); each takes the users it found out of the id list, so the next one is asked only for
 * the rest.
 */
public abstract class IProvider implements Comparable<IProvider> {

    /** Lower comes first. */
    protected abstract int getPriority();

    public abstract List<DBUserInfo> getInfos(String component, List<Long> ids, Map<String, String> ext) throws Exception;

    @Override
    public int compareTo(IProvider other) {
        return getPriority() - other.getPriority();
    }

    /** The oldest update time that is still valid, for an expiry of the given seconds. */
    static long validSince(long invalidDurationSeconds) {
        return System.currentTimeMillis() - invalidDurationSeconds * 1000;
    }
}
