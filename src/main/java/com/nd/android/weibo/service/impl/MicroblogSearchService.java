/*
 * Implements keyword search by passing all five arguments in order to a new MicroblogDao and
 * returning its result list unchanged. The keyword goes in as given, with no encoding done here.
 */
package com.nd.android.weibo.service.impl;

import com.nd.android.weibo.bean.microblog.MicroblogSearchList;
import com.nd.android.weibo.dao.microblog.MicroblogDao;
import com.nd.android.weibo.service.IMicroblogSearchService;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Searches microblogs by keyword.
 */
public class MicroblogSearchService implements IMicroblogSearchService {

    @Override
    public MicroblogSearchList getSearchMicroblogList(String encodeKeyWord, boolean count, int size, int page, boolean isShowTopic) throws DaoException {
        return new MicroblogDao().getSearchMicroblogList(encodeKeyWord, count, size, page, isShowTopic);
    }
}
