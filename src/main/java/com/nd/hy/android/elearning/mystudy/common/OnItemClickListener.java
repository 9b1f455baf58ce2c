package com.nd.hy.android.elearning.mystudy.common;

/**
 * Taps on a list's rows and on its load-more footer.
 */
public interface OnItemClickListener {

    void onItemClick(int position);

    void onBottomLoadMoreClick();
}
