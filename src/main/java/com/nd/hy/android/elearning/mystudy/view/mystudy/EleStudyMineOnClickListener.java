package com.nd.hy.android.elearning.mystudy.view.mystudy;

import com.nd.hy.android.elearning.mystudy.module.EleStudyListItem;

/**
 * Taps on a study list's rows, their last-course entry, the load-more footer, and a changed count of
 * enrolments.
 */
public interface EleStudyMineOnClickListener {

    void onItemClick(EleStudyListItem itemData);

    void onItemLastCourseClick(EleStudyListItem itemData);

    void onBottomLoadMoreClick();

    void onEnrollingCountChanged();
}
