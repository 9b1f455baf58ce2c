package com.nd.hy.android.elearning.mystudy.view.mystudy;

/**
 * The completed study units the user can review.
 */
public class EleStudyMineReviewFragment extends EleStudyMineCompletedFragment {
}
