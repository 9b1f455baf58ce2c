/*
 * Adds no behaviour to BasePreparePresenter. The constructor passes the data layer, view,
 * schedulers and competition id straight to the base class, which does all the loading.
 */
package com.nd.ele.android.exp.pk.vp.prepare.pk;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.pk.vp.prepare.base.BasePrepareContract;
import com.nd.ele.android.exp.pk.vp.prepare.base.BasePreparePresenter;

public class PkPreparePresenter extends BasePreparePresenter {

    public PkPreparePresenter(DataLayer dataLayer, BasePrepareContract.View view,
                              BaseSchedulerProvider baseSchedulerProvider, String examId) {
        super(dataLayer, view, baseSchedulerProvider, examId);
    }
}
