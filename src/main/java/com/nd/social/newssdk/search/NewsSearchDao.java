/*
 * Runs a paged news search. search puts the keyword, an optional object type and the paging
 * parameters into a map, UrlBuilder turns them into a query on the resource URI plus "/search",
 * and the inherited get call returns the result as a SearchResultDetail.
 */
package com.nd.social.newssdk.search;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.newssdk.bean.SearchResultDetail;
import com.nd.social.newssdk.common.UrlBuilder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NewsSearchDao extends RestDao<SearchResultDetail> {
	public NewsSearchDao(){
		super();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	@Override
	protected String getResourceUri() {
		return "${trade_baseURL}news";
	}
	public SearchResultDetail search(String keyword,String objectType,long offset,int limit) throws DaoException{
		// ConcurrentHashMap rejects null values, so a null keyword throws NullPointerException
		// here. Its iteration order also sets the parameter order in the URL.
		Map<String, String> args = new ConcurrentHashMap<String, String>();
		args.put("keyword", keyword);
		// A null or empty objectType is left out rather than sent empty.
		if (!TextUtils.isEmpty(objectType)) {
			args.put("objecttype", objectType);
		}

		args.put("$count", "true");
		args.put("$limit", String.valueOf(limit));
		args.put("$offset", String.valueOf(offset));
		// Example: keyword "abc", no type, offset 20 and limit 10 add keyword=abc, $count=true,
		// $limit=10 and $offset=20 to "${trade_baseURL}news/search".
		return get(UrlBuilder.appendQuery(getResourceUri()+"/search", args),null,SearchResultDetail.class);
	}

}
