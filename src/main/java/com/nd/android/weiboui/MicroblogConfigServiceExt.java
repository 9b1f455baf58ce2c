package com.nd.android.weiboui;

import com.nd.android.cmtirt.bean.config.CmtIrtConfig;
import com.nd.android.cmtirt.dao.config.CmtIrtConfigDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboEnvironment;

/**
 * Reads the microblog's settings on the comment and interaction server.
 */
public class MicroblogConfigServiceExt {

    /**
     * The reward praise (privilege) setting of microblogs.
     */
    public CmtIrtConfig getCmtIrtConfig() throws DaoException {
        return new CmtIrtConfigDao().getConfig("MICROBLOG", WeiboEnvironment.getRangeStart(), WeiboEnvironment.getRangeEnd());
    }
}
