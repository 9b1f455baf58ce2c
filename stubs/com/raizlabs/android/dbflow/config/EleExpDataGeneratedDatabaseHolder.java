/*
 * Stand-in for what DBFlow's annotation processor generates (DBFlow is not served): the database holder
 * of the exam data module, with the module's adapters (already in the sources).
 */
package com.raizlabs.android.dbflow.config;

import com.nd.ele.android.exp.data.model.AnswerMarkInfo_Adapter;
import com.nd.ele.android.exp.data.model.UserAnswerBody_Adapter;

public final class EleExpDataGeneratedDatabaseHolder extends DatabaseHolder {

    public EleExpDataGeneratedDatabaseHolder() {
        DatabaseDefinition database = new DatabaseDefinition("EleExpDataDatabase", 1);
        database.addModelAdapter(new AnswerMarkInfo_Adapter(this, database));
        database.addModelAdapter(new UserAnswerBody_Adapter(this, database));
        addDatabase(database);
    }
}
