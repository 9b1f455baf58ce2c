/*
 * Supplies the exam service as an ExamManager and builds the DataLayer around whatever ExamService
 * the graph provides. Both are marked singleton.
 */
package com.nd.ele.android.exp.excos.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.data.service.manager.ExamManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class DataLayerModule {

    @Provides @Singleton
    public DataLayer.ExamService provideExamService() {
        return new ExamManager();
    }

    @Provides @Singleton
    public DataLayer provideDataLayer(DataLayer.ExamService examService) {
        return new DataLayer(examService);
    }

}
