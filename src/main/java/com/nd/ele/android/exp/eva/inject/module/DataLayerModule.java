/*
 * Dagger module that provides one ExamService, built as an ExamManager, and one DataLayer wrapped
 * around it. Dagger fills provideDataLayer's parameter from provideExamService, so within a
 * component the DataLayer holds that same singleton service.
 */
package com.nd.ele.android.exp.eva.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.data.service.manager.ExamManager;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class DataLayerModule {

    public DataLayerModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Provides
    @Singleton
    public DataLayer.ExamService provideExamService() {
        return new ExamManager();
    }

    @Provides
    @Singleton
    public DataLayer provideDataLayer(DataLayer.ExamService examService) {
        return new DataLayer(examService);
    }
}
