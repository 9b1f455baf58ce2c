/*
 * Loads one ranking list and shows it in a recycler view. onCreate registers for the refresh
 * event, takes any page parameters into RankingConstants and calls load, which reads rank_id from
 * those parameters, fetches the list on a new thread and hands it to show on the main thread. show
 * fills mItems, which the adapter reads, sets the end text and keeps the user's own rank. Each
 * refresh event reruns load with the same parameters.
 */
package com.nd.sdp.android.ranking;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.sdp.android.ranking.common.RankingConstants;
import com.nd.sdp.android.ranking.common.URLContants;
import com.nd.sdp.android.ranking.dataProvider.RankMyRankDataProvider;
import com.nd.sdp.android.ranking.entiy.RankingItemData;
import com.nd.sdp.android.ranking.entiy.RankingListData;
import com.nd.sdp.android.ranking.itemView.RankingItemRankView;
import com.nd.sdp.android.ranking.itemView.RankingItemView;
import com.nd.sdp.android.ranking.util.RankingUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

/**
 * The ranking list page: loads the list that the page's parameters name (its rank_id) from the
 * ranking service, and shows the top three with their medals
 * and the others as plain cards. The list reloads on the component's refresh event.
 */
public class RankingMainActivity extends Activity implements EventReceiver<Object> {
    private static final String TAG = "RankingMainActivity";
    /**
     * Adapter view types: a plain card, or a ranked card for items whose isRank is true.
     */
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_RANK = 1;
    /**
     * Extra key whose value is kept apart from the other parameters, in sCMP_TRANSMISSION_PARAM.
     */
    private static final String TRANSMISSION_PARAM_KEY = "pblrankinglist_transmission_param";

    /**
     * Written only by show, on the main thread, and read by the adapter, so the list and the
     * adapter stay in step.
     */
    private final List<RankingItemData> mItems = new ArrayList<RankingItemData>();
    private RecyclerView mList;
    private TextView mEndText;
    /**
     * The signed-in user's id as text, handed to every item view together with its data.
     */
    private String mCurUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ranking_main_activity);
        mList = (RecyclerView) findViewById(R.id.ranking_list);
        mEndText = (TextView) findViewById(R.id.ranking_end_text);
        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.setAdapter(new RankingAdapter());
        mCurUid = Long.toString(RankingConstants.getUserId());
        EventBus.registerReceiver(this, RankingConstants.EVENT_BUS_RANK_REFRESH_LIST);
        // Must come before load, which builds the request from the sCMP_PARAM set here.
        readPageParams();
        load();
    }

    /**
     * Opened from its page URI the page gets the URI's parameters as extras; they take the place of
     * those the component's goPage keeps in RankingConstants, the transmission parameter apart.
     */
    private void readPageParams() {
        Bundle extras = getIntent().getExtras();
        // Without a rank_id extra the parameters already kept in RankingConstants stay as they
        // are.
        if (extras == null || !extras.containsKey("rank_id")) {
            return;
        }
        StringBuilder params = new StringBuilder();
        // Cleared first, so a transmission parameter from an earlier opening does not carry over
        // when this intent has none.
        RankingConstants.sCMP_TRANSMISSION_PARAM = "";
        // Sorting the keys fixes the order of the query: extras rank_id=7 and a=1 give
        // "a=1&rank_id=7".
        for (String key : new TreeSet<String>(extras.keySet())) {
            // String.valueOf turns an extra of any type, or a null one, into text (null becomes
            // "null").
            String value = String.valueOf(extras.get(key));
            if (TRANSMISSION_PARAM_KEY.equals(key)) {
                // Only this value is URI-decoded; the others are joined as they come.
                RankingConstants.sCMP_TRANSMISSION_PARAM = Uri.decode(value);
            } else {
                params.append(params.length() == 0 ? "" : "&").append(key).append('=').append(value);
            }
        }
        RankingConstants.sCMP_PARAM = params.toString();
    }

    @Override
    protected void onDestroy() {
        EventBus.unregisterReceiver(this);
        super.onDestroy();
    }

    @Override
    public void onEvent(String event, Object data) {
        load();
    }

    private void load() {
        // The leading & makes the first parameter, too, stand after an & like all the others.
        final String rankId = RankingUtils.getKeyValueFromCmpUrl("&" + RankingConstants.sCMP_PARAM, "rank_id");
        // With no rank id there is nothing to request, so the page only says that there is no
        // list.
        if (TextUtils.isEmpty(rankId)) {
            mEndText.setText(R.string.ranking_no_list);
            return;
        }
        // The whole parameter string, rank_id included, becomes the query: rank id 7 with
        // parameters a=1&rank_id=7 gives RANKING_LIST + "7?a=1&rank_id=7".
        final String url = URLContants.RANKING_LIST + rankId + "?" + RankingConstants.sCMP_PARAM;
        // ClientResource.get blocks, so each load runs it on a thread of its own and returns to
        // the main thread to show the result.
        new Thread(new Runnable() {
            @Override
            public void run() {
                RankingListData data = null;
                try {
                    data = new ClientResource(url).get(RankingListData.class);
                } catch (ResourceException e) {
                    // Only a ResourceException is caught; it leaves data null, which show turns
                    // into the failure text.
                    Logger.w(TAG, "ranking list " + rankId + ": " + e.getMessage());
                }
                final RankingListData result = data;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        show(rankId, result);
                    }
                });
            }
        }).start();
    }

    private void show(String rankId, RankingListData data) {
        // A reply that comes after the page has started finishing is dropped.
        if (isFinishing()) {
            return;
        }
        // Cleared before either outcome, so a failed reload leaves the list empty rather than
        // stale.
        mItems.clear();
        if (data == null) {
            mEndText.setText(R.string.ranking_load_failed);
        } else {
            if (data.getData() != null) {
                for (RankingItemData item : data.getData()) {
                    // The list's style type is copied onto each of its items.
                    item.setStyleType(data.getStyleType());
                }
                mItems.addAll(Arrays.asList(data.getData()));
            }
            // The end text shows only on the last page and is cleared otherwise.
            mEndText.setText(data.isLastPage() ? data.getEndText() : null);
            if (data.getUserInfo() != null) {
                // The user's own rank is stored per rank id in RankMyRankDataProvider.
                RankMyRankDataProvider.setMyRank(rankId, data.getUserInfo().getRank());
            }
        }
        mList.getAdapter().notifyDataSetChanged();
    }

    private class RankingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            return mItems.get(position).isRank() ? TYPE_RANK : TYPE_NORMAL;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = viewType == TYPE_RANK ? new RankingItemRankView(parent.getContext())
                    : new RankingItemView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // ViewHolder is abstract, so an empty anonymous subclass only wraps the item view.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The holder holds no type of its own, so the item view's class decides which setData
            // to call.
            if (holder.itemView instanceof RankingItemRankView) {
                ((RankingItemRankView) holder.itemView).setData(mItems.get(position), mCurUid);
            } else {
                ((RankingItemView) holder.itemView).setData(mItems.get(position), mCurUid);
            }
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            // Each item view is told when it is recycled, through the same class check as binding.
            if (holder.itemView instanceof RankingItemRankView) {
                ((RankingItemRankView) holder.itemView).recycleView();
            } else {
                ((RankingItemView) holder.itemView).recycleView();
            }
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }
}
