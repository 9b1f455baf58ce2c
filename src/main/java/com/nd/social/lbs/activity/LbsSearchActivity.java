/*
 * Location picker screen that returns a chosen point of interest to its caller. It has two
 * pull-up-to-load lists: an empty-query list, headed by a "don't show location" row and filled
 * from the keyword passed in the intent, and a typed-query list fed by the search box. Each list
 * has its own LbsSearchHelper, callback and data list, and each callback appends result pages to
 * its list. The flag mIsEmptySearchRefresh records which list is visible, and the shared click
 * handler and completeUI use it to pick which list they act on. Picking an item returns RESULT_OK
 * with coordinates, title, address and city code.
 */
package com.nd.social.lbs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.skin.compat.SkinSearchView;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.social.lbs.R;
import com.nd.social.lbs.adapter.LbsSearchAdapter;
import com.nd.social.lbs.in.LbsSearchCallBack;
import com.nd.social.lbs.service.LbsSearchHelper;
import com.nd.social.lbs.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import utils.EventAspect;

public class LbsSearchActivity extends SocialBaseCompatActivity {

    /**
     * Shows results for non-empty search text; fed by searchHelper through callBack.
     */
    private PullToRefreshListView listView;
    private LbsSearchAdapter adapter;
    /**
     * Backs mLvEmptySearch, the list shown while the search text is empty.
     */
    private LbsSearchAdapter mEmptySearchAdapter;
    private Context context;
    /**
     * Read from the "keyword" intent extra and used only for the initial empty-state search; null
     * if the extra is absent.
     */
    private String keyWord;

    /**
     * Accumulates every loaded page for the typed query. The same list instance is handed to
     * adapter.setData, and it is cleared on each text change.
     */
    private List<PoiItem> datas = new ArrayList<>();
    private List<PoiItem> mEmptySearchDatas = new ArrayList<>();

    private PullToRefreshListView mLvEmptySearch;

    private PoiSearch.Query query;
    private LbsSearchHelper searchHelper;
    private LbsSearchHelper mEmptySearchHelper;

    /**
     * True while the empty-state list is visible. Set true in init and flipped by
     * onQueryTextChange.
     */
    private boolean mIsEmptySearchRefresh;

    private Toolbar mToolbar;
    private LinearLayout mNoshowLayout;

    private TextView mNoShowLocationTv;

    /**
     * Appends the item delivered by the helper's locate-current callback to the empty-state list.
     * Nothing checks whether it is already present.
     */
    private LbsSearchHelper.OnLocatCurrentCallback mCurrentCallback = new LbsSearchHelper.OnLocatCurrentCallback() {
        @Override
        public void onLocatCurrent(PoiItem poiItem) {
            mEmptySearchDatas.add(poiItem);
            mEmptySearchAdapter.setData(mEmptySearchDatas);
            mEmptySearchAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Shared by both lists; the visibility flag decides which adapter and list the position refers
     * to.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            LbsSearchAdapter adapter1;
            PullToRefreshListView listView1;

            if (mIsEmptySearchRefresh) {
                adapter1 = mEmptySearchAdapter;
                listView1 = mLvEmptySearch;
            } else {
                adapter1 = adapter;
                listView1 = listView;
            }

            // No data yet means nothing to return, so the tap is ignored.
            if (adapter1 == null || adapter1.getData() == null || adapter1.getData().size() <= 0) {
                return;
            }
            EventAspect.statisticsEvent(LbsSearchActivity.this, "social_LBS_SearchLocation_cell_click", null);
            // ListView positions count header views. In mLvEmptySearch the no-show header occupies
            // position 0, so tapping the first POI gives position 1, minus 1 header, which is pos
            // 0.
            int pos = position - listView1.getRefreshableView().getHeaderViewsCount();

            // Rejects positions outside the data, such as -1 for the header row or footer rows.
            if (pos < 0 || pos >= adapter1.getData().size()) {
                return;
            }
            PoiItem poiItem = adapter1.getData().get(pos);
            LatLonPoint latLonPoint =  poiItem.getLatLonPoint();
            Intent intent = new Intent();
            intent.putExtra("latitude",latLonPoint.getLatitude());
            intent.putExtra("longitude",latLonPoint.getLongitude());
            intent.putExtra("title",poiItem.getTitle());
            // Fields are joined with no separator: province + city + ad name + snippet.
            intent.putExtra("address",poiItem.getProvinceName()+poiItem.getCityName()+poiItem
                    .getAdName()+poiItem.getSnippet());
            intent.putExtra("city_code",poiItem.getCityCode());
            // The caller receives the extras through onActivityResult.
            setResult(RESULT_OK,intent);
            finish();
        }
    };

    private LbsSearchCallBack callBack = new LbsSearchCallBack() {
        @Override
        public void onSuc(List<PoiItem> poiItem) {
            if (poiItem!=null && poiItem.size()>0) {
                datas.addAll(poiItem);
                adapter.setData(datas);
                adapter.notifyDataSetChanged();
            } else {
                CommonUtil.showToast(context, R.string.lbs_search_no_more_data);
            }
            completeUI();
        }

        @Override
        public void onErr(String errMsg) {
            onErrDeal(errMsg);
        }
    };

    /**
     * Mirrors callBack but fills the empty-state list.
     */
    private LbsSearchCallBack emptySearchcallBack = new LbsSearchCallBack() {
        @Override
        public void onSuc(List<PoiItem> poiItem) {
            if (poiItem!=null && poiItem.size()>0) {
                mEmptySearchDatas.addAll(poiItem);
                mEmptySearchAdapter.setData(mEmptySearchDatas);
                mEmptySearchAdapter.notifyDataSetChanged();
            } else {
                CommonUtil.showToast(context, R.string.lbs_search_no_more_data);
            }
            completeUI();
        }
        @Override
        public void onErr(String errMsg) {
            onErrDeal(errMsg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Drops the window background drawable.
        getWindow().setBackgroundDrawable(null);
        EventAspect.statisticsEvent(this, "social_LBS_SearchLocation_view", null);
        // Order matters: init creates the adapters and helpers that initView attaches to the
        // lists. initData starts the first search only after the lists exist.
        init();
        initView();
        initData();
    }

    /**
     * Created with the activity, so it posts to the main thread's looper.
     */
    private Handler handler = new Handler();

    /**
     * Stop refreshing
     */
    private void completeUI() {
        try {
            // The flag is read when the runnable runs, 200 ms later, not when it is posted. If the
            // user switches lists in between, the now-visible list is the one completed.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                        if (mIsEmptySearchRefresh) {
                            mLvEmptySearch.onRefreshComplete();
                        } else {
                            listView.onRefreshComplete();
                        }
                }
            }, 200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Initialization member information
     */
    private void init() {
        context = this;
        keyWord = getIntent().getStringExtra("keyword");
        adapter = new LbsSearchAdapter(context);
        mEmptySearchAdapter = new LbsSearchAdapter(context);
        searchHelper = new LbsSearchHelper(this, callBack);
        mEmptySearchHelper = new LbsSearchHelper(this, emptySearchcallBack);
        CommonUtil.syncSDKLanuage(getApplicationContext());

        // The screen starts on the empty-state list.
        mIsEmptySearchRefresh = true;
    }

    /**
     * Start fetching data
     */
    private void initData() {
        mEmptySearchHelper.setOnLocatCurrentCallback(mCurrentCallback);
        // The locate-current callback is registered before the first search starts.
        mEmptySearchHelper.doSearch(keyWord, 10, 0);
    }

    /**
     * Initialization control
     */
    private void initView() {
        setContentView(R.layout.lbs_search_activity_layout);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.lbs_location_search_title);

        mNoshowLayout = (LinearLayout) getLayoutInflater()
                .inflate(R.layout.lbs_no_show_lication_header, null);
        mNoShowLocationTv = (TextView) mNoshowLayout.findViewById(R.id.tv_search_no_show);

        listView = (PullToRefreshListView) findViewById(R.id.list_view);
        // Only pull-up is enabled, which is why onPullDownToRefresh is empty.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Loads the next page of the helper's last query; results arrive in callBack.
                    searchHelper.nextPage();
            }
        });

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(onItemClickListener);

        mLvEmptySearch = (PullToRefreshListView) findViewById(R.id.lv_empty_search);
        // The header is added before setAdapter, which ListView requires on older platform
        // versions.
        mLvEmptySearch.getRefreshableView().addHeaderView(mNoshowLayout);
        mLvEmptySearch.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mLvEmptySearch.setAdapter(mEmptySearchAdapter);
        mLvEmptySearch.setOnItemClickListener(onItemClickListener);
        mLvEmptySearch.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mEmptySearchHelper.nextPage();
            }
        });

        // Tapping the header leaves without a chosen location.
        mNoshowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventAspect.statisticsEvent(LbsSearchActivity.this, "social_LBS_SearchLocation_unShowCell_click", null);
                // RESULT_OK with no intent means choosing not to show a location.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Processing error
     */
    private void onErrDeal(String errMsg) {
        // The message is shown as received, then the refresh indicator is stopped like a success.
        CommonUtil.showToast(context, errMsg);
        completeUI();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.chat_search_group, menu);
        setMenuIconFromSkin(menu.findItem(R.id.chat_menu_search), R.drawable.general_top_icon_search_android);
        // Assumes the menu item's action view is a SkinSearchView; another type would throw
        // ClassCastException.
        SkinSearchView searchView = (SkinSearchView) MenuItemCompat.getActionView(menu.findItem(R.id.chat_menu_search));
        MenuItemCompat.setOnActionExpandListener(menu.findItem(R.id.chat_menu_search),
                new MenuItemCompat.OnActionExpandListener() {
                    @Override
                    public boolean onMenuItemActionCollapse(MenuItem item) {
                        // Returning true lets the search view collapse normally.
                        return true;
                    }
                    @Override
                    public boolean onMenuItemActionExpand(MenuItem item) {
                        EventAspect.statisticsEvent(LbsSearchActivity.this, "social_LBS_SearchLocation_searchBar_click", null);
                        return true;
                    }
                });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit is left to SearchView's default handling; searching happens on every text
                // change instead.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Trimming makes whitespace-only input count as empty.
                String text = newText.toString().trim();
                // Clearing first stops the new query's pages from appending to the previous
                // query's results.
                datas.clear();
                if (TextUtils.isEmpty(text)) {
                    // Going back to empty text starts no search; the empty-state list keeps
                    // whatever it already loaded.
                    mIsEmptySearchRefresh = true;
                    listView.setVisibility(View.GONE);
                    mLvEmptySearch.setVisibility(View.VISIBLE);
                } else {
                    mLvEmptySearch.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    mIsEmptySearchRefresh = false;
                    // Every change in non-empty text starts a fresh search.
                    searchHelper.doSearch(text,10,0);
                }
                return false;
            }
        });

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each helper is released when the activity is destroyed.
        searchHelper.destroy();
        mEmptySearchHelper.destroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation finishes without setResult, so the caller receives RESULT_CANCELED.
        finish();
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the analytics session and page opened in onResume.
        EventAspect.endSession(this);
        EventAspect.endPage(LbsSearchActivity.this,"social_LBS_LbsSearch");
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventAspect.beginSession(this);
        EventAspect.startPage(LbsSearchActivity.this,"social_LBS_LbsSearch");
    }
}
