/*
 * Looks up ad definitions (AdSimple) through AdSimpleDao and keeps a local copy of them through
 * AdSimpleOrmDao and AdItemOrmDao. Each method makes its own DAO objects, so the service holds no
 * state between calls. Overloads without a locale pass an empty string as the locale.
 */
package com.nd.android.pagesdk.service;

import android.util.Log;

import com.nd.android.pagesdk.bean.AdItem;
import com.nd.android.pagesdk.bean.AdSimple;
import com.nd.android.pagesdk.dao.AdItemOrmDao;
import com.nd.android.pagesdk.dao.AdSimpleDao;
import com.nd.android.pagesdk.dao.AdSimpleOrmDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 添加，更新，查询广告
 */
public class AdService {
    public AdService() {

    }

    /**
     * Same lookup as the locale overload below, with an empty string as the locale.
     */
    public AdSimple getAdSimple(String name) throws DaoException {
        AdSimpleDao adSimpleDao = new AdSimpleDao();
        return adSimpleDao.getAdSimple("", name);
    }

    public AdSimple getAdSimple(String locale, String name) throws DaoException {
        AdSimpleDao adSimpleDao = new AdSimpleDao();
        return adSimpleDao.getAdSimple(locale, name);
    }

    public AdSimple getAdSimple(String name, String scopeType, String scopeId) throws DaoException {
        AdSimpleDao adSimpleDao = new AdSimpleDao();
        return adSimpleDao.getAdSimple("", name, scopeType, scopeId);
    }

    public AdSimple getAdSimple(String locale, String name, String scopeType, String scopeId) throws DaoException {
        AdSimpleDao adSimpleDao = new AdSimpleDao();
        return adSimpleDao.getAdSimple(locale, name, scopeType, scopeId);
    }

    public AdSimple getAdSimpleCache(long userId, String name) {
        return getAdSimpleCache(userId, name, "");
    }

    /**
     * Builds an equality filter on uid, name and locale for AdSimpleOrmDao.query and returns the
     * first row, or null when the result is null or empty. ConcurrentHashMap rejects null values,
     * so a null name or locale makes put throw NullPointerException.
     */
    public AdSimple getAdSimpleCache(long userId, String name, String locale) {
        AdSimpleOrmDao orm = new AdSimpleOrmDao();
        Map<String, Object> map = new ConcurrentHashMap<String, Object>(2);
        map.put("uid", userId);
        map.put("name", name);
        map.put("locale", locale);
        List<AdSimple> list = orm.query(map);
        return list != null && !list.isEmpty() ? list.get(0) : null;
    }

    public AdSimple getAdSimpleCache(long userId, String name, String scopeType, String scopeId) {
        return getAdSimpleCache(userId, name, "", scopeType, scopeId);
    }

    /**
     * Same as the three-key cache lookup, with scope_type and scope_id added to the filter, so a
     * row must match all five values.
     */
    public AdSimple getAdSimpleCache(long userId, String name, String locale, String scopeType, String scopeId) {
        AdSimpleOrmDao orm = new AdSimpleOrmDao();
        Map<String, Object> map = new ConcurrentHashMap<String, Object>(2);
        map.put("uid", userId);
        map.put("name", name);
        map.put("locale", locale);
        map.put("scope_type", scopeType);
        map.put("scope_id", scopeId);
        List<AdSimple> list = orm.query(map);
        return list != null && !list.isEmpty() ? list.get(0) : null;
    }

    /**
     * Passes -1 as the id. For an ad with no items this skips the delete branch, which needs an id
     * above zero. Otherwise the ad is looked up by -1 before it is saved.
     */
    public void insertAdCache(AdSimple adSimple) {
        updateAdCache(-1, adSimple);
    }

    /**
     * An ad that is null or has no items counts as a removal: the cached ad and its items are
     * deleted when the id is positive. Otherwise, if no row exists for the id, the ad and its
     * items are inserted. If a row exists, the items are upserted and the ad is updated. An
     * SQLException is only logged, so callers never learn that a write failed.
     */
    public void updateAdCache(long adSimpleId, AdSimple adSimple) {
        try {
            AdSimpleOrmDao adSimpleOrmDao = new AdSimpleOrmDao();
            AdItemOrmDao adItemOrmDao = new AdItemOrmDao();
            if (adSimple == null || adSimple.getItems() == null || adSimple.getItems().size() == 0) {
                // An id of zero or less has no stored row, so there is nothing to delete and the
                // call only returns.
                if (adSimpleId > 0) {
                    adSimpleOrmDao.delete(adSimpleId);
                    adItemOrmDao.deleteByAdSimpleId(adSimpleId);
                }
                return;
            }
            AdSimple oldAdSimple = adSimpleOrmDao.queryForId(adSimpleId);
            if (oldAdSimple == null) {
                adSimpleOrmDao.insert(adSimple);
                for (AdItem adItem : adSimple.getItems()) {
                    // Runs after the ad is inserted, so each item points to the stored ad object
                    // before the items are batch-inserted.
                    adItem.setAdSimple(adSimple);
                }
                adItemOrmDao.insert(adSimple.getItems(), true);
            } else {
                // Copies the existing id onto the incoming ad, so the item upsert and the ad
                // update both target the cached row and not a new one.
                adSimple.setId(adSimpleId);
                adItemOrmDao.insertOrUpdate(adSimple.getItems(), adSimple);
                adSimpleOrmDao.update(adSimple);
            }
        } catch (SQLException e) {
            Log.e("AdService", e.getMessage());
        }
    }

    /**
     * Writes the whole ad object back with update. Any field changed on it, not only the close
     * state, is persisted.
     */
    public void updateAdCloseState(AdSimple ad) {
        new AdSimpleOrmDao().update(ad);
    }
}
