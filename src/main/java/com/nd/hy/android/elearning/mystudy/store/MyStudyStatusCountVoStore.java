/*
 * Keeps the current user's study status counts in step between the service API and the local
 * database. getMyStudyStatusCountVo requests counts for a fixed group name and saves each non-null
 * response with did set to the current user id. bindMyStudyStatusCountVo reads back the row whose
 * did matches that id. No schedulers are set here, so the caller chooses the threads.
 */
package com.nd.hy.android.elearning.mystudy.store;

import com.nd.hy.android.elearning.mystudy.module.MyStudyStatusCountVo;
import com.nd.hy.android.elearning.mystudy.module.MyStudyStatusCountVo_Table;
import com.nd.hy.android.elearning.mystudy.store.base.BaseMyStudyStore;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import rx.Observable;
import rx.functions.Action1;

public class MyStudyStatusCountVoStore extends BaseMyStudyStore {

    /**
     * Sent as the group_name value on every count request, so this store never asks for another
     * group.
     */
    private static final String STUDY_COUNT_GROUP_NAME = "course_barrier_group";

    /**
     * The constructor is private, so instances come only from get(), which still creates a new one
     * per call.
     */
    private MyStudyStatusCountVoStore() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Relies on did holding the user id, which save writes before storing.
     */
    private BaseModelQueriable<MyStudyStatusCountVo> createQuery() {
        return new Select().from(MyStudyStatusCountVo.class)
                .where(MyStudyStatusCountVo_Table.did.eq(UCManagerUtil.getUserId()));
    }

    public static MyStudyStatusCountVoStore get() {
        return new MyStudyStatusCountVoStore();
    }

    public Observable<MyStudyStatusCountVo> bindMyStudyStatusCountVo() {
        return DbflowBrite.Query.from("MyStudyDatabase", "my_study_status_count_vo", MyStudyStatusCountVo.class)
                .sql(createQuery().getQuery())
                .querySingle();
    }

    public Observable<MyStudyStatusCountVo> getMyStudyStatusCountVo() {
        // Every non-null response is saved, with no paging involved.
        return getServiceClientApi().getMyStudyStatusCountVo(STUDY_COUNT_GROUP_NAME)
                .doOnNext(new Action1<MyStudyStatusCountVo>() {
                    @Override
                    public void call(MyStudyStatusCountVo myStudyStatusCountVo) {
                        if (myStudyStatusCountVo != null) {
                            save(myStudyStatusCountVo);
                        }
                    }
                });
    }

    /**
     * Mutates the response object by setting did before saving it.
     */
    private void save(MyStudyStatusCountVo myStudyStatusCountVo) {
        myStudyStatusCountVo.setDid(UCManagerUtil.getUserId());
        DbflowBrite.save(myStudyStatusCountVo);
    }
}
