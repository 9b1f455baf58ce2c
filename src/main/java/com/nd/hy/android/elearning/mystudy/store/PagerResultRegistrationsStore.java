/*
 * Fetches paged course registrations from the client API and keeps the first page of each status
 * in a local DBFlow table, which callers can observe. getRegistrations stamps each page with the
 * status and a user key and saves page 0. bindList reads that row back using the same user key and
 * status filter in createQuery. Both sides must build the key the same way, or the observed row
 * never matches what was saved. cancelRegister only calls the API and leaves the cached page as it
 * is.
 */
package com.nd.hy.android.elearning.mystudy.store;

import com.nd.hy.android.elearning.mystudy.module.PagerResultRegistrations;
import com.nd.hy.android.elearning.mystudy.module.PagerResultRegistrations_Table;
import com.nd.hy.android.elearning.mystudy.module.Registration;
import com.nd.hy.android.elearning.mystudy.request.common.SchedulerFactory;
import com.nd.hy.android.elearning.mystudy.store.base.BaseMyStudyStore;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class PagerResultRegistrationsStore extends BaseMyStudyStore {

    public PagerResultRegistrationsStore() {
    }

    /**
     * Filters on user_id and status. user_id is built with the same UCManagerUtil.getUserId() +
     * status expression that getRegistrations writes, so each user and status pair maps to its own
     * cached row.
     */
    private BaseModelQueriable<PagerResultRegistrations> createQuery(int status) {
        return new Select()
            .from(PagerResultRegistrations.class)
                .where(
                        PagerResultRegistrations_Table.user_id.eq(UCManagerUtil.getUserId() + status),
                        PagerResultRegistrations_Table.status.eq(status)
                );
    }

    /**
     * Returns a new instance on every call, with no shared state between instances.
     */
    public static PagerResultRegistrationsStore get() {
        return new PagerResultRegistrationsStore();
    }

    /**
     * Saves through DbflowBrite so that queries opened by bindList on this table can emit the
     * updated row.
     */
    private void save(PagerResultRegistrations pagerResultRegistrations) {
        DbflowBrite.save(pagerResultRegistrations);
    }

    /**
     * Runs createQuery's SQL through DbflowBrite against the named database and table. querySingle
     * emits one matching row, so the database and table names must match where
     * PagerResultRegistrations is stored.
     */
    public Observable<PagerResultRegistrations> bindList(int status) {
        return DbflowBrite.Query.from("MyStudyDatabase", "pager_result_registrations", PagerResultRegistrations.class)
                .sql(createQuery(status).getQuery())
                .querySingle();
    }

    /**
     * The network call runs on the IO scheduler, and results are delivered on the Android main
     * thread.
     */
    public Observable cancelRegister(String id) {
        return getClientApi().cancelRegister(id).subscribeOn(SchedulerFactory.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unlike cancelRegister, no schedulers are set here. isenrolled goes only to the API. The
     * doOnNext step rewrites and caches each page before subscribers receive it.
     */
    public Observable<PagerResultRegistrations> getRegistrations(final int isenrolled, final int pageNo, final int status) {

        return getClientApi().getRegistrations(isenrolled, pageNo, status).doOnNext(new Action1<PagerResultRegistrations>() {
            @Override
            public void call(PagerResultRegistrations pagerResultRegistrations) {
                if (pagerResultRegistrations != null) {
                    List<Registration> items = pagerResultRegistrations.getItems();
                    if (items != null && items.size() != 0) {
                        for (Registration registration : items) {
                            // Tags each item with the requested status.
                            registration.setActiveStatus(status);
                        }
                    }

                    // These two fields form the key that createQuery filters on.
                    pagerResultRegistrations.setStatus(status);
                    pagerResultRegistrations.setUserId(UCManagerUtil.getUserId() + status);

                    // only the first page is cached locally
                    if (pageNo == 0)
                        save(pagerResultRegistrations);
                }
            }
        });
    }

}
