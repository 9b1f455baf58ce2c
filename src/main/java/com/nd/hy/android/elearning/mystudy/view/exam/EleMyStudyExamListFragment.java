/*
 * Reuses the learning list's paging, mapping and display, changing only the request: it asks the
 * study service for exam units only, for the current user, page size and page number.
 */
package com.nd.hy.android.elearning.mystudy.view.exam;

import com.nd.hy.android.elearning.mystudy.module.PagerResultUserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.request.EleMyStudyServiceManager;
import com.nd.hy.android.elearning.mystudy.view.mystudy.EleStudyMineLearningFragment;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

import rx.Observable;

/**
 * The user's exams among the study units, a page at a time.
 */
public class EleMyStudyExamListFragment extends EleStudyMineLearningFragment {

    @Override
    protected Observable<PagerResultUserStudyUnitVo> requestUnits() {
        // getStatuses is not consulted here, so status overrides have no effect on this list;
        // page_Size and mPageNo come from the base fragment, and null is passed as the group name.
        return new EleMyStudyServiceManager().getmServiceClientApi()
                .getUserStudyUnitVoListOnlyExamByGroupName(UCManagerUtil.getUserId(), null, page_Size, mPageNo);
    }
}
