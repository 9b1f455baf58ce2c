/*
 * Shows the required courses as a paged list tab. requestData fetches page mPageNo of size
 * page_Size from MyStudyStore, while bindDefer subscribes to the store's bound data. Both map the
 * store result to LearningUnit items through CommonUtils.convertData, store the total in
 * totalCount and feed the base's request subscriber. A bus event about the required count triggers
 * a refresh.
 */
package com.nd.hy.android.elearning.mystudy.view.mine;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.elearning.mystudy.module.PagerResultUserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.request.common.SchedulerFactory;
import com.nd.hy.android.elearning.mystudy.store.MyStudyStore;
import com.nd.hy.android.elearning.mystudy.util.CommonUtils;
import com.nd.hy.android.elearning.mystudy.view.base.BaseTabRecycleFragment;
import com.nd.hy.android.elearning.mystudy.view.base.adapter.BaseTabAdapter;
import com.nd.hy.android.elearning.mystudy.view.mine.adapter.EleRequireCourseAdapter;
import com.nd.sdp.android.learning.card.model.LearningUnit;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.functions.Func1;

public class EleRequiredCourseFragment extends BaseTabRecycleFragment<LearningUnit> {

    /**
     * Invoked by event name through the event bus when the required count changes, and hands off
     * to the base's refresh request.
     */
    @ReceiveEvents(name = "event_on_study_status_require_count_changed")
    private void onRequireCountChanged() {
        requestRefreshData();
    }

    @Override
    public void requestData() {
        // No subscribeOn or observeOn here, so the mapping and the subscriber run on whatever
        // threads the store's observable uses.
        MyStudyStore
                .get().requestRequiredCourse(mPageNo, page_Size)
                .map(new Func1<PagerResultUserStudyUnitVo, List<LearningUnit>>() {
                    @Override
                    public List<LearningUnit> call(PagerResultUserStudyUnitVo unitVo) {
                        // A null page maps to a null list and leaves totalCount as it was.
                        if (null != unitVo) {
                            totalCount = unitVo.getTotalCount();
                            return CommonUtils.convertData(unitVo.getItems(), true);
                        }
                        return null;
                    }
                })
                .subscribe(getRequestSubscriber());
    }

    @Override
    public void bindDefer() {
        // defer postpones calling bindRequiredCourse until subscription, so subscribeOn moves that
        // call itself onto the IO scheduler.
        Observable.defer(new Func0<Observable<PagerResultUserStudyUnitVo>>() {
            @Override
            public Observable<PagerResultUserStudyUnitVo> call() {
                return MyStudyStore.get().bindRequiredCourse();
            }
        }).map(new Func1<PagerResultUserStudyUnitVo, List<LearningUnit>>() {
            @Override
            public List<LearningUnit> call(PagerResultUserStudyUnitVo unitVo) {
                // This map runs before observeOn, so totalCount is written on the IO thread while
                // the subscriber runs on the main thread.
                if (null != unitVo) {
                    totalCount = unitVo.getTotalCount();
                    return CommonUtils.convertData(unitVo.getItems(), true);
                }
                return null;
            }
        }).subscribeOn(SchedulerFactory.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getRequestSubscriber());
    }

    @Override
    public void onTabListItemClick(int position) {
    }

    @Override
    public BaseTabAdapter<LearningUnit> getBaseTabAdapter() {
        // The adapter shares the base's data list and sends item clicks to this fragment, whose
        // click handler is empty.
        return new EleRequireCourseAdapter(getActivity(), data, this);
    }
}
