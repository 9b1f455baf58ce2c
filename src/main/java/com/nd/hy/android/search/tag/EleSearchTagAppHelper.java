/*
 * Holds the search-tag module's lifecycle singleton, INSTANCE. EleSearchTagComponent calls create
 * from its onInit and destroy from its onDestroy. onInitialize stores the context before handing
 * it to the HermesAppHelper base. The afterCreate and onDestroy hooks here do nothing.
 */
package com.nd.hy.android.search.tag;

import android.content.Context;

import com.nd.hy.android.hermes.frame.HermesAppHelper;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 搜索标签模块管理类(负责生命周期)
 *
 */
public class EleSearchTagAppHelper extends HermesAppHelper{


    /** 模块application上下文管理 */
    public static final EleSearchTagAppHelper INSTANCE = new EleSearchTagAppHelper();

    /** application的上下文 */
    private Context mContext;

    public EleSearchTagAppHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void afterCreate() {

    }

    @Override
    protected void onInitialize(Context context) {
        mContext = context;
        super.onInitialize(context);
    }

    @Override
    protected void onDestroy() {

    }
}
