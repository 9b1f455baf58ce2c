package com.nd.android.pagesdk.dao;

import com.nd.android.pagesdk.bean.AdSimple;
import com.nd.smartcan.frame.dao.OrmDao;

/** The ads kept on the device (table page_ad_simple). */
public class AdSimpleOrmDao extends OrmDao<AdSimple, Long> {
}
