package com.nd.sdp.android.ranking.common;

/**
 * The ranking service's addresses, made from the host the component reads into
 * RankingConstants.SERVICE_RANKING.
 */
public class URLContants {
    /** One ranking list, by its rank id; the page's other parameters follow as the query. */
    public static String RANKING_LIST = RankingConstants.SERVICE_RANKING + "/v0.1/rankings/";

    public static void setServiceUrl() {
        RANKING_LIST = RankingConstants.SERVICE_RANKING + "/v0.1/rankings/";
    }
}
