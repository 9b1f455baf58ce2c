package com.nd.hy.ele.android.search.view;

import android.app.Activity;
import android.content.Context;

import com.nd.hy.ele.android.search.view.aggregate.AggregationSearchHelper;

/**
 * Keyword search of the e-learning channels: opens the search widget's page with the aggregated
 * provider, for the named channel ("erecommend", "echannel").
 */
public class EleKeywordSearchActivity extends Activity {

    public static void start(Context context, String evChannelName) {
        AggregationSearchHelper.launchAggregateSearch(context, evChannelName);
    }
}
