/*
 * Stand-in for what DBFlow's annotation processor generates (DBFlow is not served): the application's
 * database holder: the course database and the my-study database (EleMyStudyDatabase), with
 * their adapters (already in the sources).
 */
package com.raizlabs.android.dbflow.config;

import com.nd.hy.e.train.certification.data.model.TrainActionRule_Adapter;
import com.nd.hy.android.elearning.course.data.model.CourseActionRule_Adapter;
import com.nd.hy.android.elearning.mystudy.db.EleMyStudyDatabase;
import com.nd.hy.android.elearning.mystudy.module.MyStudyStatusCountVo_Adapter;

public final class GeneratedDatabaseHolder extends DatabaseHolder {

    public GeneratedDatabaseHolder() {
        DatabaseDefinition course = new DatabaseDefinition("CourseDatabase", 1);
        course.addModelAdapter(new CourseActionRule_Adapter(this, course));
        course.addModelAdapter(new TrainActionRule_Adapter(this, course));
        addDatabase(course);
        DatabaseDefinition myStudy = new DatabaseDefinition(EleMyStudyDatabase.NAME, EleMyStudyDatabase.NEW_DB_VERSION_CODE);
        myStudy.addModelAdapter(new MyStudyStatusCountVo_Adapter(this, myStudy));
        addDatabase(myStudy);
    }
}
