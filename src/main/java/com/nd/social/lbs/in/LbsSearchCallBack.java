package com.nd.social.lbs.in;

import com.amap.api.services.core.PoiItem;

import java.util.List;

/**
 * Answers a place search: a page of places (null or empty when there are no more), or an error text.
 */
public interface LbsSearchCallBack {

    void onSuc(List<PoiItem> poiItem);

    void onErr(String errMsg);
}
