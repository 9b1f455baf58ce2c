/*
 * Lists the current user's study units as learning cards, a page at a time, for a tab in a
 * recycler list. requestData builds the service request through the getStatuses and requestUnits
 * hooks, maps each page to cards on the IO scheduler, and hands the cards on the main thread to
 * the base class's request subscriber. Subclasses narrow or replace the query by overriding those
 * hooks, as the completed and exam lists do. A page's total count is written to the shared
 * totalCount field during mapping.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy;

import com.nd.hy.android.elearning.mystudy.module.PagerResultUserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.request.EleMyStudyServiceManager;
import com.nd.hy.android.elearning.mystudy.request.common.SchedulerFactory;
import com.nd.hy.android.elearning.mystudy.util.CommonUtils;
import com.nd.hy.android.elearning.mystudy.view.base.BaseTabRecycleFragment;
import com.nd.hy.android.elearning.mystudy.view.base.adapter.BaseTabAdapter;
import com.nd.hy.android.elearning.mystudy.view.mine.adapter.EleRequireCourseAdapter;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * The study units the user is learning (status 0 and 1), a page at a time, as learning cards.
 */
public class EleStudyMineLearningFragment extends BaseTabRecycleFragment<LearningUnit> {

    /**
     * Static, so every instance returns this same array from getStatuses.
     */
    private static final int[] LEARNING = {0, 1};

    /** The unit states this tab lists. */
    protected int[] getStatuses() {
        return LEARNING;
    }

    /** The page of units this tab lists, from the study service. */
    protected Observable<PagerResultUserStudyUnitVo> requestUnits() {
        // A new service manager for each call; mPageNo and page_Size belong to the base fragment
        // and decide which page comes back.
        return new EleMyStudyServiceManager().getmServiceClientApi()
                .getUserStudyUnitVoListWithoutExamByGroupName(UCManagerUtil.getUserId(), getStatuses(), null, page_Size, mPageNo);
    }

    private Observable<List<LearningUnit>> studyUnits() {
        return requestUnits()
                .map(new Func1<PagerResultUserStudyUnitVo, List<LearningUnit>>() {
                    @Override
                    public List<LearningUnit> call(PagerResultUserStudyUnitVo unitVo) {
                        // A missing page or item list reaches the subscriber as a null list, and
                        // totalCount keeps its previous value.
                        if (unitVo == null || unitVo.getItems() == null) {
                            return null;
                        }
                        // Written on the IO thread, inside the map, before the list reaches the
                        // subscriber.
                        totalCount = unitVo.getTotalCount();
                        // Converts the page's service records into LearningUnit cards for the
                        // adapter.
                        return CommonUtils.convertData(unitVo.getItems(), false);
                    }
                })
                .subscribeOn(SchedulerFactory.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void requestData() {
        // Each call sends a fresh request for whatever page mPageNo holds at that moment.
        studyUnits().subscribe(getRequestSubscriber());
    }

    @Override
    public void bindDefer() {
        // The deferred bind just starts the first request.
        requestData();
    }

    @Override
    public void onTabListItemClick(int pos) {
    }

    @Override
    public BaseTabAdapter<LearningUnit> getBaseTabAdapter() {
        // A new adapter over the base class's shared data list, with this fragment passed in as
        // its third argument.
        return new EleRequireCourseAdapter(getActivity(), data, this);
    }
}
