/*
 * Wraps AMap location and POI search for one caller. doSearch needs a fix that carries a city, so
 * without one it starts a one-shot high-accuracy fix, and the location listener then replays the
 * saved keyword and paging or reports an error. Search results arrive asynchronously through
 * onPoiSearchListener, which forwards only responses for the latest query to the
 * LbsSearchCallBack, and nextPage reissues that query one page further. doSearchLatLng searches a
 * 1000 m circle around a given point without needing a fix, and doLocation runs a caller's own
 * listener on the same client, which destroy stops.
 */
package com.nd.social.lbs.service;

import android.content.Context;
import android.text.TextUtils;
import android.widget.CompoundButton;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.lbs.R;
import com.nd.social.lbs.config.GlobalData;
import com.nd.social.lbs.in.LbsSearchCallBack;
import com.nd.social.lbs.utils.CommonUtil;

import java.util.ArrayList;

public class LbsSearchHelper implements CompoundButton.OnCheckedChangeListener, AMapLocationListener, LocationSource {
    /**
     * Receives the stored fix as a PoiItem with an empty id and empty area names, the fix's POI
     * name and address as title and snippet, and its city code.
     */
    public interface OnLocatCurrentCallback {
        void onLocatCurrent(PoiItem poiItem);
    }

    private AMap aMap;

    private Context mContext;
    /**
     * Last fix kept by aMapLocationListener; doSearch treats it as usable only when it has a city
     * name.
     */
    private AMapLocation currentAmapLoc;
    private PoiSearch poiSearch;
    private PoiResult poiResult;
    /**
     * Latest issued query; a response whose query differs is dropped, so a newer search supersedes
     * an older one still in flight.
     */
    private PoiSearch.Query query;
    private LbsSearchCallBack callBack;

    /**
     * Zero-based page last requested through nextPage; each new search resets it to 0.
     */
    private int currentPage;

    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    private OnLocatCurrentCallback mLocatCurrentCallback;

    /**
     * Listener for the fixes started by doLocationInner; it records the fix, then either replays
     * the pending search or reports a failure.
     */
    private AMapLocationListener aMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
			if (amapLocation != null) {
				if (amapLocation.getErrorCode() == 0) {
					// A held fix without a city is replaced by the next successful fix. Once a fix
					// with a city is held, later successful fixes return here, so they neither
					// replace the position nor trigger another search.
					if (currentAmapLoc != null && !TextUtils.isEmpty(currentAmapLoc.getCity())) {
						return;
					}

					// The fix is also published through GlobalData.lastPosition.
					GlobalData.lastPosition = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
					currentAmapLoc = amapLocation;
					if (mLocatCurrentCallback!=null) {
						PoiItem poiItem = new PoiItem("", new LatLonPoint(currentAmapLoc.getLatitude(), currentAmapLoc.getLongitude()),
								currentAmapLoc.getPoiName(), currentAmapLoc.getAddress());
						poiItem.setAdName("");
						poiItem.setCityName("");
						poiItem.setProvinceName("");
						poiItem.setCityCode(currentAmapLoc.getCityCode());
						mLocatCurrentCallback.onLocatCurrent(poiItem);
					}
					
				} else {
					Logger.e("AmapErr", "Location ERR:" + amapLocation.getErrorCode());
				}
			}
			// Error and null callbacks also reach this point. With a stored city, the pending
			// keyword search reruns with the page size and page the caller asked for.
			if (currentAmapLoc != null && !TextUtils.isEmpty(currentAmapLoc.getCity())) {
				doSearch(keyWord, pendingPageSize, pendingPageNumber);
			} else {
				if (callBack != null) {
					callBack.onErr(mContext.getResources().getString(R.string.lbs_search_hit_err));
				}
			}
        }
    };
    /**
     * All three search paths register this listener, so it handles results for doSearch,
     * doSearchLatLng and nextPage alike.
     */
    private PoiSearch.OnPoiSearchListener onPoiSearchListener = new PoiSearch.OnPoiSearchListener() {
        @Override
        public void onPoiSearched(PoiResult result, int rcode) {
            // 1000 is the success code; a success with a null result or query, or one from a
            // superseded query, is ignored without any callback.
            if (rcode == 1000) {
                if (result != null && result.getQuery() != null) {
                    if (result.getQuery().equals(query)) {
                        poiResult = result;

                        ArrayList<PoiItem> poiItems = poiResult.getPois();
                        if (callBack != null) {
                            callBack.onSuc(poiItems);
                        }
                    }
                }

            } else {
                // Codes 1802, 1804 and 1806 map to the network-error string, 1002 to the key-error
                // string, and any other code to the unknown-error string; errors skip the
                // stale-query check.
                String errStr = mContext.getResources().getString(R.string.lbs_unknow_err);
                if (rcode == 1804 ||
                        rcode == 1806 ||
                        rcode == 1802) {
                    errStr = mContext.getResources().getString(R.string.lbs_net_err);
                } else if (rcode == 1002) {
                    errStr = mContext.getResources().getString(R.string.lbs_key_err);
                }
                if (callBack != null) {
                    callBack.onErr(errStr);
                }
            }

        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int rcode) {

        }
    };

    /**
     * Only stores the context and callback; nothing locates or searches until doSearch,
     * doSearchLatLng or doLocation is called.
     */
    public LbsSearchHelper(final Context mContext, LbsSearchCallBack callBack) {
        this.mContext = mContext;
        this.callBack = callBack;
    }

    public AMapLocation getCurrentAmapLoc() {
        return currentAmapLoc;
    }

    /**
     * Pending search arguments, saved by each doSearch call so the location listener can replay
     * them; before any call they are page size 10 and page 0.
     */
    private String keyWord;
    private int pendingPageSize = 10;
    private int pendingPageNumber = 0;

    /**
     * An empty keyword searches within 1000 m of the fix inside its city; a non-empty one searches
     * the whole city. Example: doSearch("cafe", 20, 0) before any fix only saves the arguments and
     * starts locating; a later fix with a city calls doSearch("cafe", 20, 0) again, which now
     * issues the query.
     */
    public void doSearch(String keyWord, int pageSize, int pageNumber) {
        this.keyWord = keyWord;
        this.pendingPageSize = pageSize;
        this.pendingPageNumber = pageNumber;
        if (currentAmapLoc == null || TextUtils.isEmpty(currentAmapLoc.getCity())) {
        	// 没取到位置, 开启定位
			doLocationInner();
            return;
        }
        currentPage = 0;
        boolean searchAround = false;

        if (!TextUtils.isEmpty(keyWord)) {
            searchAround = false;
            query = new PoiSearch.Query(keyWord, "", currentAmapLoc.getCity());// 第一个参数表示搜索字符串，第二个参数表示POI搜索类型，第三个参数表示POI搜索区域（空字符串代表全国）
        } else {
            query = new PoiSearch.Query("", "", currentAmapLoc.getCity());
            searchAround = true;
        }
        query.setPageSize(pageSize);// 设置每页最多返回多少条poiitem
        query.setPageNum(pageNumber);// 设置查询页码
        // A new PoiSearch is built per search; nextPage reuses this instance together with its
        // query.
        poiSearch = new PoiSearch(mContext.getApplicationContext(), query);

        // The SDK language follows the device locale before every request.
        CommonUtil.syncSDKLanuage(mContext.getApplicationContext());
        LatLonPoint searchPosition = new LatLonPoint(currentAmapLoc.getLatitude(), currentAmapLoc.getLongitude());
        if (searchAround) {
            // 设置搜索区域为以当前位置为圆心，其周围1000米范围
            poiSearch.setBound(new PoiSearch.SearchBound(searchPosition, 1000, true));
        }
        poiSearch.setOnPoiSearchListener(onPoiSearchListener);// 设置数据返回的监听器
        poiSearch.searchPOIAsyn();
    }

    /**
     * Searches within 1000 m of the given point with no keyword or city, independent of any fix
     * and of the pending keyword; results use the same listener and nextPage can continue them.
     */
    public void doSearchLatLng(double lat, double lng, int pageSize, int pageNumber) {
        currentPage = 0;
        query = new PoiSearch.Query("", "", "");
        query.setPageSize(pageSize);// 设置每页最多返回多少条poiitem
        query.setPageNum(pageNumber);// 设置查询页码
        poiSearch = new PoiSearch(mContext.getApplicationContext(), query);

        CommonUtil.syncSDKLanuage(mContext.getApplicationContext());
        LatLonPoint searchPosition = new LatLonPoint(lat, lng);
        poiSearch.setBound(new PoiSearch.SearchBound(searchPosition, 1000));
        poiSearch.setOnPoiSearchListener(onPoiSearchListener);// 设置数据返回的监听器
        poiSearch.searchPOIAsyn();
    }

    /**
     * Stops and destroys the client but keeps the reference; both location starters call this
     * first, so the previous client is shut down before a new one is made.
     */
    public void destroy() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    /**
     * 加载下一页搜索结果
     */
    public void nextPage() {
        // Needs a prior successful search, otherwise nothing happens. With getPageCount() of 3,
        // calls move currentPage from 0 to 1 to 2, and a further call reports onSuc(null) to mark
        // the end.
        if (query != null && poiSearch != null && poiResult != null) {
            if (poiResult.getPageCount() - 1 > currentPage) {
                currentPage++;
                query.setPageNum(currentPage);
                poiSearch.searchPOIAsyn();
            } else {
                if (callBack != null) {
                    callBack.onSuc(null);
                }
            }
        }
    }


    /**
     * These LocationSource, check-change and location methods are empty; the helper's own fixes
     * arrive through aMapLocationListener instead.
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {

    }

    @Override
    public void deactivate() {

    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {

    }

    @Override
    public void onLocationChanged(AMapLocation location) {
    }

    /**
     * Starts a one-shot fix for the internal listener, replacing any previous client.
     */
    private void doLocationInner() {
        destroy();
        mLocationClient = new AMapLocationClient(mContext);
        // 设置定位监听
        mLocationClient.setLocationListener(this.aMapLocationListener);

		initGpsState(this.mContext, true);

    }

	/**
	 * The outside listener receives fixes instead of aMapLocationListener, so no pending search is
	 * replayed; with once false the client keeps locating every 5000 ms until destroy.
	 */
	public void doLocation(Context context, AMapLocationListener listener,
			boolean once) {
		
		destroy();
		mLocationClient = null;
		mLocationClient = new AMapLocationClient(context);
		// 设置定位监听
		mLocationClient.setLocationListener(listener);
		initGpsState(context, once);
	}

	/**
	 * mLocationClient must be set before this call; the 5000 ms interval only matters when once is
	 * false.
	 */
	private void initGpsState(Context context, boolean once) {
		//初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次
        mLocationOption.setOnceLocation(once);
        //设置强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        //设置不允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(5000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
	}
	
	

    public void setOnLocatCurrentCallback(OnLocatCurrentCallback callback) {
    	this.mLocatCurrentCallback = callback;
    }


}
