/*
 * Pairs remote requests with local reads for four kinds of my-study data: channel settings, module
 * settings, required courses and overall study data. Each request method calls the client or
 * service API and saves non-null results in doOnNext; for required courses this happens only on
 * page 0. Those request methods deliver on the main thread and subscribe on the IO scheduler. Each
 * bind method reads the matching row from MyStudyDatabase with a query from the private helpers.
 * The two requestCancleRegister overloads only forward the call and move delivery to the main
 * thread.
 */
package com.nd.hy.android.elearning.mystudy.store;

import com.nd.hy.android.elearning.mystudy.module.EleChannelSetting;
import com.nd.hy.android.elearning.mystudy.module.EleChannelSetting_Table;
import com.nd.hy.android.elearning.mystudy.module.EleModuleSettings;
import com.nd.hy.android.elearning.mystudy.module.EleModuleSettings_Table;
import com.nd.hy.android.elearning.mystudy.module.EleMyStudyData;
import com.nd.hy.android.elearning.mystudy.module.EleMyStudyData_Table;
import com.nd.hy.android.elearning.mystudy.module.PagerResultUserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.module.PagerResultUserStudyUnitVo_Table;
import com.nd.hy.android.elearning.mystudy.request.common.SchedulerFactory;
import com.nd.hy.android.elearning.mystudy.store.base.BaseMyStudyStore;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MyStudyStore extends BaseMyStudyStore {

    public MyStudyStore() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Module settings are keyed by user id, which requestModuleSetting stamps before saving.
     */
    private BaseModelQueriable<EleModuleSettings> createModuleQuery() {
        return new Select().from(EleModuleSettings.class)
                .where(EleModuleSettings_Table.user_id.eq(UCManagerUtil.getUserId()));
    }

    /**
     * This overload of createModuleQuery selects channel settings and filters by type alone. The
     * rows are saved without a user id, so the lookup does not depend on the current user.
     */
    private BaseModelQueriable<EleChannelSetting> createModuleQuery(String channelType) {
        return new Select().from(EleChannelSetting.class)
                           .where(EleChannelSetting_Table.type.eq(channelType));
    }

    /**
     * Study data is keyed by user id, which saveStudyData sets before saving.
     */
    private BaseModelQueriable<EleMyStudyData> createQuery() {
        return new Select().from(EleMyStudyData.class)
                .where(EleMyStudyData_Table.user_id.eq(UCManagerUtil.getUserId()));
    }

    /**
     * Required courses are keyed by did, which saveRequiredCourse sets to the user id.
     */
    private BaseModelQueriable<PagerResultUserStudyUnitVo> createRequiredCourseQuery() {
        return new Select().from(PagerResultUserStudyUnitVo.class)
                           .where(PagerResultUserStudyUnitVo_Table.did.eq(UCManagerUtil.getUserId()));
    }


    /**
     * Returns a new store on every call.
     */
    public static MyStudyStore get() {
        return new MyStudyStore();
    }

    public Observable<EleChannelSetting> bindChannelSetting(String channelType) {

        return DbflowBrite.Query.from("MyStudyDatabase", "ele_channel_setting", EleChannelSetting.class)
                                .sql(createModuleQuery(channelType).getQuery()).querySingle();

    }

    public Observable<EleModuleSettings> bindModuleSetting() {

        return DbflowBrite.Query.from("MyStudyDatabase", "ele_module_setting", EleModuleSettings.class)
                .sql(createModuleQuery().getQuery()).querySingle();

    }

    public Observable<PagerResultUserStudyUnitVo> bindRequiredCourse() {

        return DbflowBrite.Query.from("MyStudyDatabase", "pager_result_user_study_unit_vo", PagerResultUserStudyUnitVo.class)
                                .sql(createRequiredCourseQuery().getQuery()).querySingle();

    }

    public Observable<EleMyStudyData> bindStudyData() {
        return DbflowBrite.Query.from("MyStudyDatabase", "ele_study_data", EleMyStudyData.class)
                .sql(createQuery().getQuery()).querySingle();

    }

    /**
     * Only delivery moves to the main thread; the subscription thread is left to the caller. The
     * response string passes through and nothing is saved.
     */
    public Observable requestCancleRegister(String object_id, int type) {
        return getClientApi().cancleRegister(object_id, type)
                             .doOnNext(new Action1<String>() {

                                 @Override
                                 public void call(String s) {

                                 }
                             }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Behaves like the two-argument overload, with status sent as an extra query value.
     */
    public Observable requestCancleRegister(String object_id, int type, int status) {
        return getClientApi().cancleRegister(object_id, type, status)
                             .doOnNext(new Action1<String>() {

                                 @Override
                                 public void call(String s) {

                                 }
                             }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Saves the response unchanged. bindChannelSetting can find it only through the type value the
     * response already carries.
     */
    public Observable requestChannelSetting(String channleType) {
        return getClientApi().getChannelSetting(channleType)
                             .doOnNext(new Action1<EleChannelSetting>() {

                                 @Override
                                 public void call(EleChannelSetting eleModuleSettings) {
                                     if (eleModuleSettings != null) {
                                         DbflowBrite.save(eleModuleSettings);
                                     }
                                 }
                             }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(SchedulerFactory.getIoScheduler());
    }

    /**
     * Stamps the current user id before saving, so bindModuleSetting, which filters by that id,
     * finds the row.
     */
    public Observable requestModuleSetting() {
        return getClientApi().getProjectSetting()
                             .doOnNext(new Action1<EleModuleSettings>() {

                                 @Override
                                 public void call(EleModuleSettings eleModuleSettings) {
                                     if (eleModuleSettings != null) {
                                         eleModuleSettings.setUserId(UCManagerUtil.getUserId());
                                         DbflowBrite.save(eleModuleSettings);
                                     }
                                 }
                             }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(SchedulerFactory.getIoScheduler());
    }

    /**
     * page and size are swapped when forwarded, to fit getRequiredCourse's (userId, size, page)
     * order. For example, requestRequiredCourse(0, 20) calls getRequiredCourse(userId, 20, 0), and
     * because it is page 0 the result is cached.
     */
    public Observable<PagerResultUserStudyUnitVo> requestRequiredCourse(final int page, final int size) {
        return getServiceClientApi().getRequiredCourse(UCManagerUtil.getUserId(), size, page)
                                    .doOnNext(new Action1<PagerResultUserStudyUnitVo>() {

                                        @Override
                                        public void call(PagerResultUserStudyUnitVo pagerResultUserStudyUnitVo) {
                                            // Only the first page is cached. If page 0 returns a
                                            // total count of 0, it replaces the previously cached
                                            // required courses.
                                            if (page == 0 && pagerResultUserStudyUnitVo != null) {
                                                saveRequiredCourse(pagerResultUserStudyUnitVo);
                                            }
                                        }
                                    }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(SchedulerFactory.getIoScheduler());
    }

    /**
     * Sets did to the current user id so that createRequiredCourseQuery matches this row.
     */
    private void saveRequiredCourse(PagerResultUserStudyUnitVo pagerResultUserStudyUnitVo) {

        if (pagerResultUserStudyUnitVo != null) {
            pagerResultUserStudyUnitVo.setDid(UCManagerUtil.getUserId());
            DbflowBrite.save(pagerResultUserStudyUnitVo);
        }
    }

    /**
     * Every non-null response is saved in doOnNext before delivery switches to the main thread.
     */
    public Observable requestStudyData() {

        return getClientApi().getStudyData()
                             .doOnNext(new Action1<EleMyStudyData>() {

                                 @Override
                                 public void call(EleMyStudyData eleMyStudyData) {
                                     if (eleMyStudyData != null) {
                                         saveStudyData(eleMyStudyData);
                                     }
                                 }
                             }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(SchedulerFactory.getIoScheduler());
    }

    /**
     * Overwrites the user id on the passed object, so the row matches createQuery's filter.
     */
    public void saveStudyData(EleMyStudyData studyData) {
        studyData.setUserId(UCManagerUtil.getUserId());
        DbflowBrite.save(studyData);
    }
}
