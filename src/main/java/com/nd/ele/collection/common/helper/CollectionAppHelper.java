package com.nd.ele.collection.common.helper;

import com.nd.hy.android.hermes.frame.HermesAppHelper;

/**
 * The collection component's app helper: made once, created when the component is initialised and
 * destroyed with it.
 */
public class CollectionAppHelper extends HermesAppHelper {

    private static final CollectionAppHelper INSTANCE = new CollectionAppHelper();

    public static CollectionAppHelper getInstance() {
        return INSTANCE;
    }

    @Override
    protected void afterCreate() {
    }

    @Override
    protected void onDestroy() {
    }
}
