package com.nd.ele.android.exp.main.common.helper;

import com.nd.hy.android.hermes.frame.HermesAppHelper;

/**
 * The exam player component's app helper: made once, created when the component is initialised and
 * destroyed with it.
 */
public class ExpAppHelper extends HermesAppHelper {

    private static final ExpAppHelper INSTANCE = new ExpAppHelper();

    public static ExpAppHelper getInstance() {
        return INSTANCE;
    }

    @Override
    protected void afterCreate() {
    }

    @Override
    protected void onDestroy() {
    }
}
