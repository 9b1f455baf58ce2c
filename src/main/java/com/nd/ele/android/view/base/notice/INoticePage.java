package com.nd.ele.android.view.base.notice;

/**
 * A page that takes EleNotice's notices while it is the one in front.
 */
public interface INoticePage {

    /**
     * @return whether the page is shown now
     */
    boolean isPageShow();
}
