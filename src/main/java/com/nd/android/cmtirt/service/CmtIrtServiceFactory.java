/*
 * Hands out service objects through a single enum instance. Each getter builds a new
 * implementation on every call, so callers share no service object and may keep or drop what they
 * receive.
 */
package com.nd.android.cmtirt.service;

import com.nd.android.cmtirt.service.impl.CmtIrtCommentService;
import com.nd.android.cmtirt.service.impl.CmtIrtCounterService;
import com.nd.android.cmtirt.service.impl.CmtIrtInterActionService;

/**
 * Hands out the services of the comment and interaction server.
 */
public enum CmtIrtServiceFactory {
    INSTANCE;

    public ICmtIrtCommentService getCmtIrtCommentService() {
        return new CmtIrtCommentService();
    }

    public ICmtIrtCounterService getCmtIrtCounterService() {
        return new CmtIrtCounterService();
    }

    public ICmtIrtInterActionService getCmtIrtInterActionService() {
        return new CmtIrtInterActionService();
    }
}
