/* Stand-in for the maker's SDK class of the same name (not served): only the members the app calls. */
package com.nd.smartcan.frame.dao;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.nd.smartcan.frame.orm.OrmHandler;

import java.lang.reflect.ParameterizedType;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A local table of entities (ORMLite) in the frame's database (OrmHandler's); the table is made on first use. */
public abstract class OrmDao<T, ID> {
    private static final String TAG = "OrmDao";

    protected final Dao<T, ID> mDao;

    @SuppressWarnings("unchecked")
    public OrmDao() {
        Class<T> type = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            ConnectionSource source = OrmHandler.getOrmDatabaseHelper().getConnectionSource();
            TableUtils.createTableIfNotExists(source, type);
            mDao = DaoManager.createDao(source, type);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The rows whose columns hold the given values (bound as parameters); empty on a database error. */
    public List<T> query(Map<String, Object> fieldValues) {
        try {
            return mDao.queryForFieldValuesArgs(fieldValues);
        } catch (SQLException e) {
            Log.e(TAG, "query: " + e.getMessage());
            return new ArrayList<T>();
        }
    }

    /** The rows whose column holds the value (bound as a parameter); empty on a database error. */
    public List<T> query(String fieldName, Object value) {
        try {
            return mDao.queryForEq(fieldName, value);
        } catch (SQLException e) {
            Log.e(TAG, "query: " + e.getMessage());
            return new ArrayList<T>();
        }
    }

    public T queryForId(ID id) throws SQLException {
        return mDao.queryForId(id);
    }

    /** The rows added; 0 on a database error. */
    public int insert(T data) {
        try {
            return mDao.create(data);
        } catch (SQLException e) {
            Log.e(TAG, "insert: " + e.getMessage());
            return 0;
        }
    }

    /** The rows changed; 0 on a database error. */
    public int update(T data) {
        try {
            return mDao.update(data);
        } catch (SQLException e) {
            Log.e(TAG, "update: " + e.getMessage());
            return 0;
        }
    }

    public int delete(ID id) throws SQLException {
        return mDao.deleteById(id);
    }

    public int executeRaw(String statement, String... arguments) throws SQLException {
        return mDao.executeRaw(statement, arguments);
    }
}
