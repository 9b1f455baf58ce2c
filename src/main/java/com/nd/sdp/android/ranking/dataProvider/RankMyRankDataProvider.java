package com.nd.sdp.android.ranking.dataProvider;

import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The signed-in user's rank in each ranking list the ranking page has loaded, by the list's rank
 * id; other components read it from the app's data centre.
 */
public class RankMyRankDataProvider extends KvDataProviderBase {
    public static final String PROVIDER_NAME = "com.nd.pbl.pblrankinglist.myrank";

    private static final Map<String, String> sMyRanks = new ConcurrentHashMap<String, String>();
    private static RankMyRankDataProvider sInstance;

    public RankMyRankDataProvider() {
        sInstance = this;
    }

    /** Keeps the user's rank in a list and tells the key's observers. */
    public static void setMyRank(String rankId, String rank) {
        if (rankId == null || rank == null) {
            return;
        }
        sMyRanks.put(rankId, rank);
        if (sInstance != null) {
            sInstance.notifyChange(rankId, rank);
        }
    }

    @Override
    public String getProviderName() {
        return PROVIDER_NAME;
    }

    @Override
    public String getString(String key) {
        return key == null ? null : sMyRanks.get(key);
    }
}
