/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by Maven Central): the registry of databases and adapters.
 * init loads the application's generated holder (GeneratedDatabaseHolder, when there is one) and
 * the configured ones; initModule adds a module's holder.
 */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class FlowManager {

    private static final String APP_HOLDER = "com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder";
    private static Context sContext;
    private static final Set<Class<?>> sLoadedHolders = new HashSet<>();
    private static final Map<Class<?>, DatabaseDefinition> sDatabaseForTable = new HashMap<>();
    private static final Map<Class<?>, ModelAdapter<?>> sModelAdapters = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized void init(FlowConfig config) {
        sContext = config.getContext();
        try {
            initModule((Class<? extends DatabaseHolder>) Class.forName(APP_HOLDER));
        } catch (ClassNotFoundException e) {
            // the application declares no database of its own
        }
        for (Class<? extends DatabaseHolder> holder : config.getDatabaseHolders()) {
            initModule(holder);
        }
    }

    public static synchronized void initModule(Class<? extends DatabaseHolder> holderClass) {
        if (!sLoadedHolders.add(holderClass)) {
            return;
        }
        DatabaseHolder holder;
        try {
            holder = holderClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("cannot create " + holderClass, e);
        }
        sDatabaseForTable.putAll(holder.mDatabaseForTable);
        sModelAdapters.putAll(holder.mModelAdapters);
    }

    public static Context getContext() {
        if (sContext == null) {
            throw new IllegalStateException("FlowManager.init was not called");
        }
        return sContext;
    }

    /**
     * For a class with no registered database, DBFlow throws its InvalidDBConfiguration here and
     * in getModelAdapter, while this stub throws IllegalArgumentException in both.
     */
    public static synchronized DatabaseDefinition getDatabaseForTable(Class<?> table) {
        DatabaseDefinition database = sDatabaseForTable.get(table);
        if (database == null) {
            throw new IllegalArgumentException("no database holds " + table.getName());
        }
        return database;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        ModelAdapter<T> adapter = (ModelAdapter<T>) sModelAdapters.get(table);
        if (adapter == null) {
            throw new IllegalArgumentException("no adapter for " + table.getName());
        }
        return adapter;
    }
}
