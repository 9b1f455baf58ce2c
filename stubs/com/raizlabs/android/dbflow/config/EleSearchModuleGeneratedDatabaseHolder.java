/*
 * Stand-in for what DBFlow's annotation processor generates (DBFlow is not served): the database holder
 * of the search module, with the search tag adapter (already in the sources).
 */
package com.raizlabs.android.dbflow.config;

import com.nd.hy.android.search.tag.model.SearchTag_Adapter;

public final class EleSearchModuleGeneratedDatabaseHolder extends DatabaseHolder {

    public EleSearchModuleGeneratedDatabaseHolder() {
        DatabaseDefinition database = new DatabaseDefinition("EleSearchDatabase", 1);
        database.addModelAdapter(new SearchTag_Adapter(this, database));
        addDatabase(database);
    }
}
