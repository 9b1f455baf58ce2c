/*
 * Cache-backed accessor for a named page's PageInfo. Its URL joins the PageManager base URL,
 * "pages/" and the page name, adds optional biz_type and cache_key parameters, and may then pass
 * through an ExtendUrl hook. getDefaultDetailDefine hands that URL to the base CacheDao. The cache
 * key and the hook can be replaced through the setters and are read each time
 * getDefaultDetailDefine runs.
 */
package com.nd.android.pagesdk.dao;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.pagesdk.PageManager;
import com.nd.android.pagesdk.bean.PageInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.Map;

public class PageInfoCacheDao extends CacheDao<PageInfo> {

    /**
     * Receives the fully built URL, cache_key included, and returns the address actually used.
     */
    public interface ExtendUrl {
        public String getExtentUri(String currentUrl);
    }

    public interface CacheExtraKey {
        public String getCacheExtraKey();
    }

    private final String mPageName;
    private String mBizType;
    private CacheExtraKey mCacheExtraKey;
    private ExtendUrl mExtendUrl;

    public PageInfoCacheDao(String pageName) {
        mPageName = pageName;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PageInfoCacheDao(String bizType, String pageName) {
        mBizType = bizType;
        mPageName = pageName;
    }

    public PageInfoCacheDao(String pageName, CacheExtraKey key) {
        mCacheExtraKey = key;
        mPageName = pageName;
    }

    public PageInfoCacheDao(String bizType, String pageName, CacheExtraKey key) {
        mBizType = bizType;
        mCacheExtraKey = key;
        mPageName = pageName;
    }

    /**
     * Only this constructor and setExtendUrl install the hook; the other constructors leave it
     * null.
     */
    public PageInfoCacheDao(String bizType, String pageName, ExtendUrl extendUrl) {
        mBizType = bizType;
        mPageName = pageName;
        mExtendUrl = extendUrl;
    }

    /**
     * 根据CacheExtraKey，创建 CacheExtraKey，相同CacheExtraKey的数据会被单独缓存。
     *
     * @return 创建缓存的Key
     */
    @NonNull
    private String getCacheExtraKey() {
        return mCacheExtraKey != null && mCacheExtraKey.getCacheExtraKey() != null ?
                Uri.encode(mCacheExtraKey.getCacheExtraKey(), "utf-8") : "";
    }

    /**
     * 获取默认的页面数据，使用默认的Api DataLayer
     */
    public PageInfo get(Map<String, Object> paramMap, boolean refresh) throws DaoException {
        // Passes the default detail data layer and the caller's refresh flag on to the base get.
        return get(getDefaultDetailDataLayer(), paramMap, refresh);
    }

    public void setCacheExtraKey(CacheExtraKey key) {
        mCacheExtraKey = key;
    }

    public void setExtendUrl(ExtendUrl extendUrl) {
        mExtendUrl = extendUrl;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {

        String url = getApiWithCacheExtraKey();

        // The hook runs after cache_key is appended, so it sees that parameter and may keep or
        // drop it.
        if (mExtendUrl != null) {
            url = mExtendUrl.getExtentUri(url);
        }

        return super.getDefaultDetailDefine().withApi(url);
    }

    @NonNull
    public String getApiWithCacheExtraKey() {
        StringBuilder sb = new StringBuilder(PageManager.getInstance().getBaseUrl()).
                append("pages/").append(mPageName);

        if (!TextUtils.isEmpty(mBizType)) {
            sb.append("?biz_type=").append(mBizType);
        }

        // Same query assembly as PageHeaderCacheDao: e.g. page "home" with biz type "b" and key
        // "k" gives base + "pages/home?biz_type=b&cache_key=k".
        String str = TextUtils.isEmpty(getCacheExtraKey()) ? sb.toString() :
                (sb.toString().contains("?") ?
                        (sb.toString().endsWith("?") ? sb : sb.append("&")).append("cache_key=").append(getCacheExtraKey()).toString() :
                        sb.append("?").append("cache_key=").append(getCacheExtraKey()).toString());

        return str;
    }


    @Override
    protected String getResourceUri() {
        return null;
    }

    @Override
    protected boolean isLanguageSensitive() {
        return true;
    }
}
