package com.nd.hy.android.search.tag.service;

import com.nd.hy.android.search.tag.store.EleTagServiceManager;

/**
 * What the tag pages reach the tag service through.
 */
public class DataLayer {

    private final EleTagServiceManager mEleSearchTagService;

    public DataLayer(EleTagServiceManager eleSearchTagService) {
        mEleSearchTagService = eleSearchTagService;
    }

    public EleTagServiceManager getEleSearchTagService() {
        return mEleSearchTagService;
    }
}
