/*
 * Deprecated store for the learning list. requestLearningList fetches a page of the study list
 * and, when the page number is 0, saves it tagged with the current user and status;
 * bindLearningList reads back the row for that user and status. Status is a primitive int, so
 * there is no null-to-default mapping. No schedulers are applied, so threading is left to the
 * caller.
 */
package com.nd.hy.android.elearning.mystudy.store;

import com.nd.hy.android.elearning.mystudy.module.EleStudyListInfo;
import com.nd.hy.android.elearning.mystudy.module.EleStudyListInfo_Table;
import com.nd.hy.android.elearning.mystudy.store.base.BaseMyStudyStore;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import rx.Observable;
import rx.functions.Action1;

@Deprecated
public class MyLearningListStore extends BaseMyStudyStore {

    public MyLearningListStore() {
        // Boolean.FALSE unboxes to false, so this print never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * Builds the same key that saveLearningList writes: the current user id plus the exact status
     * passed in.
     */
    private BaseModelQueriable<EleStudyListInfo> createQueryLearning(int status) {
        return new Select().from(EleStudyListInfo.class)
                           .where(EleStudyListInfo_Table.user_id.eq(UCManagerUtil.getUserId()),
                                  EleStudyListInfo_Table.status.eq(status));
    }

    /**
     * Creates a new store on every call.
     */
    public static MyLearningListStore get() {
        return new MyLearningListStore();
    }

    public Observable<EleStudyListInfo> bindLearningList(int status) {

        return DbflowBrite.Query.from("MyStudyDatabase", "learninglist", EleStudyListInfo.class)
                                .sql(createQueryLearning(status).getQuery()).querySingle();

    }

    /**
     * Pages other than 0 pass through unsaved. Because no subscribeOn or observeOn is set here,
     * the save runs on whatever thread emits the response.
     */
    public Observable requestLearningList(final int pageSize, final int page_no, final int status) {
        return getClientApi().getStudyList(pageSize, page_no, status).doOnNext(new Action1<EleStudyListInfo>() {

            @Override
            public void call(EleStudyListInfo eleStudyListInfo) {
                if (eleStudyListInfo != null && page_no == 0) {
                    saveLearningList(eleStudyListInfo, status);
                }
            }
        });
    }


    /**
     * Mutates the given object, replacing its user id and status before saving it.
     */
    public void saveLearningList(EleStudyListInfo eleStudyListInfo, int status) {
        eleStudyListInfo.setUserId(UCManagerUtil.getUserId());
        eleStudyListInfo.setStatus(status);
        DbflowBrite.save(eleStudyListInfo);
    }

}
