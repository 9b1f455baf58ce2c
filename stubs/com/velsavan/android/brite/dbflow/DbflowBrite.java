/*
 * Stand-in for the maker's DBFlow "brite" library (not served): a saved model tells the watchers of
 * its table, and a query is an Observable that answers now and again after each save to its table.
 */
package com.velsavan.android.brite.dbflow;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

public final class DbflowBrite {

    private static final PublishSubject<String> SAVED_TABLES = PublishSubject.create();

    /** Saves the models (insert or update) and tells the watchers of their tables. */
    @SafeVarargs
    @SuppressWarnings("unchecked")
    public static <T> void save(T model, T... more) {
        List<T> models = new ArrayList<>();
        models.add(model);
        if (more != null) {
            for (T each : more) {
                models.add(each);
            }
        }
        for (T each : models) {
            ModelAdapter<T> adapter = FlowManager.getModelAdapter((Class<T>) each.getClass());
            adapter.save(each);
            SAVED_TABLES.onNext(adapter.getTableName().replace("`", ""));
        }
    }

    public static final class Query<T> {
        private final String mTable;
        private final Class<T> mModelClass;
        private String mSql;

        private Query(String table, Class<T> modelClass) {
            mTable = table.replace("`", "");
            mModelClass = modelClass;
        }

        public static <T> Query<T> from(String database, String table, Class<T> modelClass) {
            return new Query<>(table, modelClass);
        }

        public Query<T> sql(String sql) {
            mSql = sql;
            return this;
        }

        /** The first row (null for none), now and after each save to the table. */
        public Observable<T> querySingle() {
            return queryList().map(new Func1<List<T>, T>() {
                @Override
                public T call(List<T> list) {
                    return list.isEmpty() ? null : list.get(0);
                }
            });
        }

        /** The rows, now and after each save to the table. */
        public Observable<List<T>> queryList() {
            return SAVED_TABLES.filter(new Func1<String, Boolean>() {
                @Override
                public Boolean call(String table) {
                    return mTable.equals(table);
                }
            }).startWith(mTable).map(new Func1<String, List<T>>() {
                @Override
                public List<T> call(String table) {
                    return run();
                }
            });
        }

        private List<T> run() {
            ModelAdapter<T> adapter = FlowManager.getModelAdapter(mModelClass);
            List<T> list = new ArrayList<>();
            Cursor cursor = FlowManager.getDatabaseForTable(mModelClass).getWritableDatabase().rawQuery(mSql, null);
            try {
                while (cursor.moveToNext()) {
                    T model = adapter.newInstance();
                    adapter.loadFromCursor(cursor, model);
                    list.add(model);
                }
            } finally {
                cursor.close();
            }
            return list;
        }
    }
}
