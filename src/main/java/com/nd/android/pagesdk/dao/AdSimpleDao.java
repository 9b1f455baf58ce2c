/*
 * REST accessor for ad slots. Each overload builds base + "ads/" + name, adds optional biz_type
 * and scope query parameters, and fetches one AdSimple through the RestDao get. The base URL is
 * read from PageManager on every call. The shorter overloads delegate with an empty biz type,
 * which the builders treat as absent.
 */
package com.nd.android.pagesdk.dao;

import android.text.TextUtils;

import com.nd.android.pagesdk.PageManager;
import com.nd.android.pagesdk.bean.AdSimple;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

public class AdSimpleDao extends RestDao<AdSimple> {

    public AdSimpleDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @param name 广告位的名称
     * @return 该名称所对应的广告位信息
     */
    public AdSimple getAdSimple(String name) throws DaoException {
        return getAdSimple("", name);
    }

    /**
     * @param name    广告位的名称
     * @return 该名称所对应的广告位信息
     */
    public AdSimple getAdSimple(String bizType, String name) throws DaoException {
        StringBuilder stringBuilder = new StringBuilder(getResourceUri())
                .append("ads/").append(name);
        // An empty or null bizType adds no query string, e.g. name "banner" gives base +
        // "ads/banner".
        if (!TextUtils.isEmpty(bizType)) {
            stringBuilder.append("?biz_type=").append(bizType);
        }
        return get(stringBuilder.toString(), null, AdSimple.class);
    }

    /**
     * @param name      广告位的名称
     * @param scopeType 要请求的广告范围
     * @param scopeId   要请求的广告范围的id
     * @return 该名称所对应的广告位信息
     */
    public AdSimple getAdSimple(String name, String scopeType, String scopeId)
            throws DaoException {
        return getAdSimple("", name, scopeType, scopeId);
    }

    /**
     * @param name      广告位的名称
     * @param scopeType 要请求的广告范围
     * @param scopeId   要请求的广告范围的id
     * @return 该名称所对应的广告位信息
     */
    public AdSimple getAdSimple(String bizType, String name, String scopeType, String scopeId)
            throws DaoException {
        StringBuilder stringBuilder = new StringBuilder(getResourceUri())
                .append("ads/").append(name);

        // Picks the separator so scope_type follows exactly one '?' or '&': with bizType "x" the
        // query is ?biz_type=x&scope_type=…&scope_id=…, and without it ?scope_type=…&scope_id=….
        // Null scope values are appended as the text "null".
        if (!TextUtils.isEmpty(bizType)) {
            stringBuilder.append("?biz_type=").append(bizType).append("&");
        } else {
            stringBuilder.append("?");
        }
        stringBuilder
                .append("scope_type=").append(scopeType)
                .append("&scope_id=").append(scopeId);

        AdSimple adSimple = get(stringBuilder.toString(), null, AdSimple.class);

        // The scope fields of AdSimple are JsonIgnore, so they are filled here from the request; a
        // null result is returned unchanged.
        if (adSimple != null) {
            adSimple.setScopeId(scopeId);
            adSimple.setScopeType(scopeType);
        }
        return adSimple;
    }

    /**
     * 获取广告接口的请求前缀地址
     */
    @Override
    protected String getResourceUri() {
        return PageManager.getInstance().getBaseUrl();
    }

    @Override
    protected boolean isLanguageSensitive() {
        return true;
    }
}
