/*
 * MVP contract for the ready-go dialog; beyond the base view, the presenter can ask the view to
 * dismiss the dialog.
 */
package com.nd.ele.android.exp.pk.vp.container.ready;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;

interface PkReadyGoContract {

    interface View extends BaseView<Presenter> {
        void dismissDialog();
    }

    interface Presenter extends BasePresenter {
    }
}
