/*
 * Caches the current user's exam list locally and exposes it both as a database read and as a
 * network request that fills that cache. requestMyExamList fetches one page from the client API;
 * for page 0 only, it stamps the result with the user id and status and saves it. bindMyExamList
 * reads back the row with the same user and status. Both sides map a null status to -1, so they
 * agree on the key.
 */
package com.nd.hy.android.elearning.mystudy.store;

import com.nd.hy.android.elearning.mystudy.module.EleExamListInfo;
import com.nd.hy.android.elearning.mystudy.module.EleExamListInfo_Table;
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

public class EleMyExamStore extends BaseMyStudyStore {

    public EleMyExamStore() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * Filters by current user id and exam status, replacing null with -1 exactly as saveExamList
     * does. For example, bindMyExamList(null) looks for status -1, which is what
     * requestMyExamList(size, 0, null) stores.
     */
    private BaseModelQueriable<EleExamListInfo> createQueryExamList(Integer exam_status) {
        return new Select().from(EleExamListInfo.class)
                .where(EleExamListInfo_Table.user_id.eq(UCManagerUtil.getUserId()),
                       EleExamListInfo_Table.status.eq(exam_status == null ? -1 : exam_status));

    }

    /**
     * Returns a new store on every call; no instance is shared.
     */
    public static EleMyExamStore get() {
        return new EleMyExamStore();
    }

    public Observable<EleExamListInfo> bindMyExamList(Integer exam_status) {

        return DbflowBrite.Query.from("MyStudyDatabase", "ele_mystudy_myexam_list", EleExamListInfo.class)
                                .sql(createQueryExamList(exam_status).getQuery()).querySingle();

    }

    /**
     * Only page 0 is cached: (20, 0, 3) saves the result with status 3, while (20, 1, 3) only
     * passes data through. The save sits in doOnNext, upstream of observeOn, so it runs on the
     * emitting thread before main-thread subscribers receive the item. Subscription itself is
     * moved to the IO scheduler.
     */
    public Observable requestMyExamList(final int pageSize, final int page_no, final Integer exam_status) {
        return getClientApi().getMyExamList(pageSize, page_no, exam_status)
                             .doOnNext(new Action1<EleExamListInfo>() {

                                 @Override
                                 public void call(EleExamListInfo eleExamListInfo) {
                                     if (eleExamListInfo != null && page_no == 0) {
                                         saveExamList(eleExamListInfo, exam_status);
                                     }
                                 }
                             }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(SchedulerFactory.getIoScheduler());
    }


    /**
     * Overwrites the user id and status on the passed object before saving, so the stored row
     * matches the filter built in createQueryExamList.
     */
    public void saveExamList(EleExamListInfo eleStudyListInfo, Integer exam_status) {
        eleStudyListInfo.setUserId(UCManagerUtil.getUserId());
        eleStudyListInfo.setStatus(exam_status == null ? -1 : exam_status);
        DbflowBrite.save(eleStudyListInfo);
    }

}
