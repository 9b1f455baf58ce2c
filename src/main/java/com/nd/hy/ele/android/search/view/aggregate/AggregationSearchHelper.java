/*
 * Stores a channel id that is shared between search screens, through a lazily created singleton,
 * and starts the aggregate search. launchAggregateSearch records the channel name in
 * EleSearchAppHelper, registers AllChannelSearchProvider with the shared SearchManager, and opens
 * the search screen for that portal. When the user taps a channel's "search more" row,
 * AllChannelSearchProvider writes that channel's id here.
 */
package com.nd.hy.ele.android.search.view.aggregate;

import android.content.Context;

import com.nd.hy.ele.android.search.EleSearchAppHelper;
import com.nd.hy.ele.android.search.view.aggregate.provider.AllChannelSearchProvider;
import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class AggregationSearchHelper {

    private static AggregationSearchHelper instance;

    private String channelId;

    private AggregationSearchHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Creates the instance on first call. The second null check inside the lock keeps two racing
     * first callers from each building one.
     */
    public static AggregationSearchHelper getInstance() {
        if (instance == null) {
            synchronized (AggregationSearchHelper.class) {
                if (instance == null) {
                    instance = new AggregationSearchHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Registers the provider, then the portal that lists it, then starts the activity. The portal
     * id passed to startSearchActivity must match the id it was registered under.
     */
    public static void launchAggregateSearch(Context context, String evChannelName){
        EleSearchAppHelper.getInstance().setEvChannelName(evChannelName);
        SearchManager.INSTANCE.registerSearchProvider("ele_all_provider_id", AllChannelSearchProvider.class);
        List<String> registerList = new ArrayList<>();
        registerList.add("ele_all_provider_id");
        SearchManager.INSTANCE.registerSearchPortal("ele_provider_protal", registerList);
        SearchManager.INSTANCE.startSearchActivity(context, "ele_provider_protal");
    }

    public String getChannelId() {
        return channelId;
    }

    /**
     * Called from AllChannelSearchProvider just before it opens the single-channel search.
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
