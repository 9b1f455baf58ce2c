/*
 * Stand-in for what DBFlow's annotation processor generates (DBFlow is not served): the application's
 * database holder: the course database (action rules, the e-course's course information and catalogues, the train introductions) and the my-study database (EleMyStudyDatabase), with
 * their adapters (already in the sources, or JsonModelAdapter for the tables whose generated adapters are missing).
 */
package com.raizlabs.android.dbflow.config;

import com.nd.hy.android.elearning.course.data.model.CourseCatalog;
import com.nd.hy.android.elearning.course.data.model.CourseCatalog_Table;
import com.nd.hy.android.elearning.course.data.model.CourseInfo;
import com.nd.hy.android.elearning.course.data.model.CourseInfo_Table;
import com.nd.hy.e.train.certification.data.model.TrainActionRule_Adapter;
import com.nd.hy.android.elearning.course.data.model.CourseActionRule_Adapter;
import com.nd.hy.android.elearning.mystudy.db.EleMyStudyDatabase;
import com.nd.hy.android.elearning.mystudy.module.EleChannelSetting;
import com.nd.hy.android.elearning.mystudy.module.EleChannelSetting_Table;
import com.nd.hy.android.elearning.mystudy.module.EleContinueStudyInfo;
import com.nd.hy.android.elearning.mystudy.module.EleContinueStudyInfo_Table;
import com.nd.hy.android.elearning.mystudy.module.EleExamListInfo;
import com.nd.hy.android.elearning.mystudy.module.EleExamListInfo_Table;
import com.nd.hy.android.elearning.mystudy.module.EleModuleSettings;
import com.nd.hy.android.elearning.mystudy.module.EleModuleSettings_Table;
import com.nd.hy.android.elearning.mystudy.module.EleMyStudyData;
import com.nd.hy.android.elearning.mystudy.module.EleMyStudyData_Table;
import com.nd.hy.android.elearning.mystudy.module.EleStudyListInfo;
import com.nd.hy.android.elearning.mystudy.module.EleStudyListInfo_Table;
import com.nd.hy.android.elearning.mystudy.module.MyStudyStatusCountVo_Adapter;
import com.nd.hy.android.elearning.mystudy.module.PagerResultRegistrations;
import com.nd.hy.android.elearning.mystudy.module.PagerResultRegistrations_Table;
import com.nd.hy.android.elearning.mystudy.module.PagerResultUserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.module.PagerResultUserStudyUnitVo_Table;
import com.nd.hy.e.train.certification.data.model.TrainInfoIntro;
import com.nd.hy.e.train.certification.data.model.TrainInfoIntro_Table;
import com.raizlabs.android.dbflow.structure.JsonModelAdapter;

/**
 * DBFlow's generated holder also registers its built-in type converters, but this one adds no type
 * converters and no migrations, so on a version change the stub DatabaseDefinition only runs the
 * tables' creation queries.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {

    public GeneratedDatabaseHolder() {
        DatabaseDefinition course = new DatabaseDefinition("CourseDatabase", 1);
        course.addModelAdapter(new CourseActionRule_Adapter(this, course));
        course.addModelAdapter(new TrainActionRule_Adapter(this, course));
        course.addModelAdapter(new JsonModelAdapter<>(course, TrainInfoIntro.class, "train_info_intro", TrainInfoIntro_Table.id));
        course.addModelAdapter(new JsonModelAdapter<>(course, CourseInfo.class, "course_info", CourseInfo_Table.id, CourseInfo_Table.user_id));
        course.addModelAdapter(new JsonModelAdapter<>(course, CourseCatalog.class, "course_catalog",
                CourseCatalog_Table.id, CourseCatalog_Table.user_id));
        addDatabase(course);
        DatabaseDefinition myStudy = new DatabaseDefinition(EleMyStudyDatabase.NAME, EleMyStudyDatabase.NEW_DB_VERSION_CODE);
        myStudy.addModelAdapter(new MyStudyStatusCountVo_Adapter(this, myStudy));
        myStudy.addModelAdapter(new JsonModelAdapter<>(myStudy, EleChannelSetting.class, "ele_channel_setting", EleChannelSetting_Table.type));
        myStudy.addModelAdapter(new JsonModelAdapter<>(myStudy, EleContinueStudyInfo.class, "ele_continue_study_info", EleContinueStudyInfo_Table.user_id));
        myStudy.addModelAdapter(new JsonModelAdapter<>(myStudy, EleExamListInfo.class, "ele_mystudy_myexam_list",
                EleExamListInfo_Table.user_id, EleExamListInfo_Table.status));
        myStudy.addModelAdapter(new JsonModelAdapter<>(myStudy, EleModuleSettings.class, "ele_module_setting", EleModuleSettings_Table.user_id));
        myStudy.addModelAdapter(new JsonModelAdapter<>(myStudy, EleMyStudyData.class, "ele_study_data", EleMyStudyData_Table.user_id));
        myStudy.addModelAdapter(new JsonModelAdapter<>(myStudy, EleStudyListInfo.class, "learninglist",
                EleStudyListInfo_Table.user_id, EleStudyListInfo_Table.status));
        myStudy.addModelAdapter(new JsonModelAdapter<>(myStudy, PagerResultRegistrations.class, "pager_result_registrations",
                PagerResultRegistrations_Table.user_id, PagerResultRegistrations_Table.status));
        myStudy.addModelAdapter(new JsonModelAdapter<>(myStudy, PagerResultUserStudyUnitVo.class, "pager_result_user_study_unit_vo",
                PagerResultUserStudyUnitVo_Table.did));
        addDatabase(myStudy);
    }
}
