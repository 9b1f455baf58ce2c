/*
 * A contract for one call that searches microblogs by keyword, paged by size and page, with flags
 * for a count and for topics.
 */
package com.nd.android.weibo.service;

import com.nd.android.weibo.bean.microblog.MicroblogSearchList;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Searches microblogs by keyword.
 */
public interface IMicroblogSearchService {

    MicroblogSearchList getSearchMicroblogList(String encodeKeyWord, boolean count, int size, int page, boolean isShowTopic) throws DaoException;
}
