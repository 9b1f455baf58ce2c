package com.nd.android.pagesdk.dao;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.nd.android.pagesdk.bean.AdItem;
import com.nd.android.pagesdk.bean.AdSimple;
import com.nd.smartcan.frame.dao.OrmDao;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/** The items of the ads kept on the device (table page_ad_item), each pointing at its ad. */
public class AdItemOrmDao extends OrmDao<AdItem, Long> {

    /** Stores the items; in one transaction when {@code batch} is set. */
    public void insert(final List<AdItem> items, boolean batch) throws SQLException {
        if (!batch) {
            for (AdItem item : items) {
                mDao.create(item);
            }
            return;
        }
        try {
            mDao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws SQLException {
                    insert(items, false);
                    return null;
                }
            });
        } catch (Exception e) {
            throw e instanceof SQLException ? (SQLException) e : new SQLException(e);
        }
    }

    /** Replaces the stored items of the ad with these. */
    public void insertOrUpdate(List<AdItem> items, AdSimple adSimple) throws SQLException {
        deleteByAdSimpleId(adSimple.getId());
        for (AdItem item : items) {
            item.setAdSimple(adSimple);
        }
        insert(items, true);
    }

    public int deleteByAdSimpleId(long adSimpleId) throws SQLException {
        DeleteBuilder<AdItem, Long> builder = mDao.deleteBuilder();
        builder.where().eq("adSimple_id", adSimpleId);
        return builder.delete();
    }
}
