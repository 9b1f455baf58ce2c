/*
 * Cache-backed accessor for one user's page header, keyed by uid and optionally by a biz type and
 * a caller-supplied cache key. getDefaultDetailDefine points the base CacheDao at the URL built by
 * getApiWithCacheExtraKey, so each combination of biz type and cache key gives its own request
 * address.
 */
package com.nd.android.pagesdk.dao;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.pagesdk.PageManager;
import com.nd.android.pagesdk.bean.PageHeaderInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.model.DataSourceDefine;

public class PageHeaderCacheDao extends CacheDao<PageHeaderInfo> {

    /**
     * Supplies the raw cache_key value; it is asked again on every URL build, so its value may
     * change between calls.
     */
    public interface CacheExtraKey {
        public String getCacheExtraKey();
    }

    private String mBizType;
    private final long mUid;
    private CacheExtraKey mCacheExtraKey;

    public PageHeaderCacheDao(long uid) {
        mUid = uid;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PageHeaderCacheDao(String bizType, long uid) {
        mBizType = bizType;
        mUid = uid;
    }

    public PageHeaderCacheDao(CacheExtraKey key, long uid) {
        mCacheExtraKey = key;
        mUid = uid;
    }

    public PageHeaderCacheDao(String bizType, CacheExtraKey key, long uid) {
        mBizType = bizType;
        mCacheExtraKey = key;
        mUid = uid;
    }

    @NonNull
    public String getApiWithCacheExtraKey() {
        StringBuilder sb = new StringBuilder(PageManager.getInstance().getPageHeadUrl()).append(mUid);

        if (!TextUtils.isEmpty(mBizType)) {
            sb.append("?biz_type=").append(mBizType);
        }

        // Adds cache_key only when the encoded key is non-empty, using '&' if a query already
        // exists and '?' otherwise. Example: uid 5, biz type "a" and key "k" give headUrl +
        // "5?biz_type=a&cache_key=k"; with no biz type the result is headUrl + "5?cache_key=k".
        String api = TextUtils.isEmpty(getCacheExtraKey()) ? sb.toString() :
                (sb.toString().contains("?") ?
                        (sb.toString().endsWith("?") ? sb : sb.append("&")).append("cache_key=").append(getCacheExtraKey()).toString() :
                        sb.append("?").append("cache_key=").append(getCacheExtraKey()).toString());

        return api;
    }

    /**
     * 根据CacheExtraKey，创建 CacheExtraKey，相同CacheExtraKey的数据会被单独缓存。
     *
     * @return 创建缓存的Key
     */
    @NonNull
    public String getCacheExtraKey() {
        // A null callback or a null key gives "", which leaves the URL without cache_key.
        return mCacheExtraKey != null && mCacheExtraKey.getCacheExtraKey() != null ?
                Uri.encode(mCacheExtraKey.getCacheExtraKey(), "utf-8") : "";
    }


    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        return super.getDefaultDetailDefine().withApi(getApiWithCacheExtraKey());
    }

    @Override
    protected boolean isLanguageSensitive() {
        return true;
    }

    @Override
    protected String getResourceUri() {
        return null;
    }
}
