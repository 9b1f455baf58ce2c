/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by Maven Central): the databases of a module, and which
 * database and adapter serve each model class. Each module's generated holder fills it.
 */
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.HashMap;
import java.util.Map;

public abstract class DatabaseHolder {

    final Map<Class<?>, DatabaseDefinition> mDatabaseForTable = new HashMap<>();
    final Map<Class<?>, ModelAdapter<?>> mModelAdapters = new HashMap<>();

    /** Registers the database with the adapters it holds. */
    protected void addDatabase(DatabaseDefinition database) {
        for (ModelAdapter<?> adapter : database.getModelAdapters()) {
            mDatabaseForTable.put(adapter.getModelClass(), database);
            mModelAdapters.put(adapter.getModelClass(), adapter);
        }
    }
}
